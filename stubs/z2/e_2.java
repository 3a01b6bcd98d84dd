/*
 * Stand-in for Play's in-app update manager. Like the store on a device that has no update for
 * the app, it reports "no update available"; only a test's own call to reportForTest changes
 * that. Starting an update flow starts the store's update screen for a result, as an intent the
 * activity records.
 */
package z2;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class e_2 {

    public static final String ACTION_UPDATE_FLOW = "com.android.vending.UPDATE_FLOW";
    public static final int IMMEDIATE = 1;

    private static AppUpdateInfo reported =
            new AppUpdateInfo(AppUpdateInfo.UPDATE_NOT_AVAILABLE, false);

    public static void reportForTest(AppUpdateInfo info) {
        reported = info;
    }

    /** Asks for the app's update info. */
    public Task<AppUpdateInfo> b() {
        return Tasks.forResult(reported);
    }

    /**
     * Ignores info and never checks that the type is allowed; Play's version launches the info's
     * own pending intent and returns false when the type isn't allowed.
     */
    public void startUpdateFlowForResult(
            AppUpdateInfo info, int updateType, Activity activity, int requestCode) {
        activity.startActivityForResult(
                new Intent(ACTION_UPDATE_FLOW).putExtra("updateType", updateType), requestCode);
    }
}
