/*
 * Stand-in for the live updater: its default channel (o) and its logger (a_4).
 */
package ee.forgr.capacitor_updater;

public class s_2 {

    public String o;
    public B_2 a_4 = new B_2();
}
