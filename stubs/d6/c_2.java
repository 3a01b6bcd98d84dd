/*
 * Stand-in for an unchecked Kotlin exception that a location request fails with.
 */
package d6;

public class c_2 extends RuntimeException {

    public c_2(String message) {
        super(message);
    }
}
