/*
 * Stand-in written for this project, replacing the MultiImageSelector library
 * (me.nereo.multi_image_selector): opens MultiImageSelectorActivity for a result.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Builder for the picker. The chosen paths come back in onActivityResult as the string list
 * extra "select_result".
 */
public class MultiImageSelector {

    /**
     * Off unless showCamera(true) is called, unlike the library, whose builder shows the camera
     * entry by default.
     */
    private boolean mShowCamera = false;
    private int mMaxCount = 9;
    private ArrayList<String> mOriginData = new ArrayList<>();

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /** Whether the picker shows a "拍照" entry that takes a new photo with the device's camera app. */
    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    public MultiImageSelector count(int count) {
        mMaxCount = count;
        return this;
    }

    /** Several images may be chosen (the only mode of this stand-in). */
    public MultiImageSelector multi() {
        return this;
    }

    /** Paths shown as already chosen. */
    public MultiImageSelector origin(ArrayList<String> images) {
        mOriginData = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, mShowCamera);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, mMaxCount);
        intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mOriginData);
        activity.startActivityForResult(intent, requestCode);
    }
}
