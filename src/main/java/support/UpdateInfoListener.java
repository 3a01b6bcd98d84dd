/*
 * Filters update info by mode before starting the immediate flow through PlayUpdateManager. Only
 * two combinations start it, and any mode other than 0 or 1 never does.
 */
package support;

import com.google.android.gms.tasks.OnSuccessListener;

import z2.AppUpdateInfo;

/**
 * Receives the update info. Mode 0 (onCreate) starts an available update that may run as an
 * immediate one; mode 1 (onResume) resumes an update already in progress.
 */
public class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {

    private final PlayUpdateManager manager;
    private final int mode;

    public UpdateInfoListener(PlayUpdateManager manager, int mode) {
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Example: mode 0 with an available update whose immediateAllowed is false does nothing.
        // Mode 1 ignores every availability except UPDATE_IN_PROGRESS.
        if ((mode == 0 && info.availability == AppUpdateInfo.UPDATE_AVAILABLE && info.immediateAllowed)
                || (mode == 1 && info.availability == AppUpdateInfo.UPDATE_IN_PROGRESS)) {
            manager.startImmediateUpdate(info);
        }
    }
}
