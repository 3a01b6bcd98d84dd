/*
 * Stand-in for a Kotlin coroutines send channel.
 */
package F6;

public interface v_2 {
    void m(Object element);
}
