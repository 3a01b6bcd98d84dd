/*
 * Stand-in for the session of one location request: a is the provider it asks.
 */
package d6;

public final class f_2 {

    public final String a;

    public f_2(String provider) {
        this.a = provider;
    }
}
