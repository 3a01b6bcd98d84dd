/*
 * Stand-in for the camera plugin: starts taking or picking a photo as the sheet's choice says, and
 * settles the call with what was picked.
 */
package com.capacitorjs.plugins.camera;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;

import org.json.JSONArray;

import java.util.List;

public class CameraPlugin extends Plugin {

    public static final int REQUEST_IMAGE_CAPTURE = 1;
    public static final int REQUEST_IMAGE_PICK = 2;

    /** Choice 0 takes a photo, 1 picks one from the gallery. */
    public static void d(CameraPlugin plugin, PluginCall call, int choice) {
        if (choice == 0) {
            plugin.getActivity().startActivityForResult(
                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
        } else if (choice == 1) {
            plugin.getActivity().startActivityForResult(
                    new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_IMAGE_PICK);
        }
    }

    public static void g(CameraPlugin plugin, PluginCall call, Uri uri) {
        if (uri == null) {
            call.reject("User cancelled photos app");
            return;
        }
        call.resolve(new JSObject().put("path", uri.toString()));
    }

    public static void e(CameraPlugin plugin, PluginCall call, List uris) {
        if (uris == null || uris.isEmpty()) {
            call.reject("User cancelled photos app");
            return;
        }
        JSONArray photos = new JSONArray();
        for (Object uri : uris) {
            photos.put(uri.toString());
        }
        call.resolve(new JSObject().put("photos", photos));
    }
}
