/*
 * Stand-in for the splash-screen library's installer on Android 12 and later.
 */
package Q;

import android.app.Activity;

public class f_2 extends g_2 {

    public f_2(Activity activity) {
        super(activity);
    }
}
