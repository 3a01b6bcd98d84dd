/*
 * Stand-in for Kotlin's generated enum-entries helper: hands on to the stdlib.
 */
package Y2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class b_2 {

    private b_2() {
    }

    public static <E extends Enum<E>> EnumEntries<E> p(E[] values) {
        return EnumEntriesKt.enumEntries(values);
    }
}
