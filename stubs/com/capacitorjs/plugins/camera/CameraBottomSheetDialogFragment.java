/*
 * Stand-in for the camera plugin's source-choice sheet: only its selection listener.
 */
package com.capacitorjs.plugins.camera;

public class CameraBottomSheetDialogFragment {

    public interface BottomSheetOnSelectedListener {
        void onSelected(int index);
    }
}
