package com.capacitorjs.plugins.camera;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.getcapacitor.PluginCall;

import java.util.List;

/**
 * In onActivityResult, kind 1 reads the result as a List and any other value reads it as a
 * single Uri; onSelected ignores kind.
 */
public final class a_2 implements CameraBottomSheetDialogFragment.BottomSheetOnSelectedListener, ActivityResultCallback {
    public final int kind;
    public final CameraPlugin plugin;
    public final PluginCall call;

    public a_2(CameraPlugin plugin, PluginCall call, int kind) {
        this.kind = kind;
        this.plugin = plugin;
        this.call = call;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (this.kind) {
            case 1:
                CameraPlugin.e(this.plugin, this.call, (List) result);
                break;
            default:
                CameraPlugin.g(this.plugin, this.call, (Uri) result);
                break;
        }
    }

    @Override
    public void onSelected(int choice) {
        CameraPlugin.d(this.plugin, this.call, choice);
    }
}
