/*
 * Pairs an activity with a new e_2 update manager and passes both to startUpdateFlowForResult,
 * together with type IMMEDIATE and request code 1001.
 */
package support;

import android.app.Activity;

import z2.AppUpdateInfo;
import z2.e_2;

/**
 * Holds the activity and its in-app update manager, and starts the immediate update flow.
 */
public class PlayUpdateManager {

    /**
     * Request code the flow is started with; code that reads the flow's result must compare
     * against this same value.
     */
    public static final int UPDATE_REQUEST_CODE = 1001;

    public final Activity activity;
    public final e_2 appUpdateManager;

    public PlayUpdateManager(Activity activity) {
        this.activity = activity;
        this.appUpdateManager = new e_2();
    }

    public void startImmediateUpdate(AppUpdateInfo info) {
        appUpdateManager.startUpdateFlowForResult(
                info, e_2.IMMEDIATE, activity, UPDATE_REQUEST_CODE);
    }
}
