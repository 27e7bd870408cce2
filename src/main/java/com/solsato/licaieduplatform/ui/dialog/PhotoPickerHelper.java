/*
 * Provides a lazily created shared instance whose openPicker shows a selection dialog via
 * CommonUtils and takes the chosen index back through a ChoiceListener. Index 1 leads to the
 * ImagePicker pick calls and index 0 to the capture calls. isFragment chooses between the fragment
 * variant and the activity variant, and the Uri and request codes are passed through unchanged.
 */
package com.solsato.licaieduplatform.ui.dialog;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.ImagePicker;

public class PhotoPickerHelper {

    /**
     * Created on the first getInstance call and kept afterwards; the helper holds no other state.
     */
    private static PhotoPickerHelper instance = null;

    private PhotoPickerHelper() {
    }

    public static PhotoPickerHelper getInstance() {
        if (instance == null) {
            instance = new PhotoPickerHelper();
        }
        return instance;
    }

    public void openPicker(boolean isFragment, Fragment fragment, Activity activity,
                           Uri imageUri, int pickRequestCode, int cameraRequestCode, int cropRequestCode) {
        CharSequence[] items = {"", "拍照", "从相册选取", "取消"};
        CommonUtils.showSelectDialog(activity, items, new ChoiceListener() {
            @Override
            public void onChoice(int which) {
                // Any index other than 0 or 1 does nothing.
                switch (which) {
                    case 1:
                        if (!isFragment) {
                            ImagePicker.pickImageFromFragment(fragment, activity, imageUri,
                                    pickRequestCode, cropRequestCode);
                        } else {
                            ImagePicker.pickImage(activity, imageUri, pickRequestCode, cropRequestCode);
                        }
                        break;
                    case 0:
                        if (!isFragment) {
                            ImagePicker.captureFromCameraFragment(fragment, activity, imageUri,
                                    cameraRequestCode, cropRequestCode);
                        } else {
                            ImagePicker.captureFromCamera(activity, imageUri,
                                    cameraRequestCode, cropRequestCode);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
