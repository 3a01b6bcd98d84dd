/*
 * Stand-in for a Kotlin coroutines channel: m sends the element to the receiver it was made with.
 */
package F6;

import kotlin.jvm.functions.Function1;

public final class u_2 implements v_2 {

    private final Function1 receiver;

    public u_2(Function1 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void m(Object element) {
        receiver.invoke(element);
    }
}
