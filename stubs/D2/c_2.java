/*
 * Stand-in for Play Integrity's manager factory.
 */
package D2;

import android.content.Context;

public final class c_2 {

    private c_2() {
    }

    public static d_2 a(Context context) {
        return new d_2();
    }
}
