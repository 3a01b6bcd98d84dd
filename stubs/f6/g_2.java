/*
 * Stand-in for Kotlin's Result box: a holds the value, or a kotlin.Result.Failure.
 */
package f6;

public final class g_2 {

    public final Object a;

    public g_2(Object value) {
        this.a = value;
    }
}
