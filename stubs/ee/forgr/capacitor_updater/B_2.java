/*
 * Stand-in for the live updater's logger: b logs an error line, c an info line.
 */
package ee.forgr.capacitor_updater;

import android.util.Log;

public class B_2 {

    private static final String TAG = "CapacitorUpdater";

    public void b(String message) {
        Log.e(TAG, message);
    }

    public void c(String message) {
        Log.i(TAG, message);
    }
}
