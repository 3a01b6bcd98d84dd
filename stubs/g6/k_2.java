/*
 * Stand-in for Kotlin's collection helpers: M gives a collection's size, or 10 for another
 * iterable.
 */
package g6;

import java.util.Collection;

public final class k_2 {

    private k_2() {
    }

    public static int M(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
