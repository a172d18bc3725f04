/*
 * Three click callbacks, each passing the clicked view and its item index, for separate item
 * actions.
 */
package com.alneno.cplayedu.interfaces;

import android.view.View;

/**
 * 描述：内嵌于UploadAdapter中的接口，用来处理Item的点击事件
 */
public interface UploadAdapterInterface{
    void onAdapterGameExperienceClick(View v, int index);
    void onAdapterGameJoinClick(View v, int index);
    void onAdapterSelectPicClick(View v, int index);
}
