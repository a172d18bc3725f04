/*
 * Callback an adapter uses to report which item view was clicked, and where.
 */
package com.alneno.cplayedu.interfaces;

import android.view.View;

/**
 * 描述： 内嵌于Adapter中的接口，用来处理Item的点击事件
 */
public interface AdapterInterface {
    void onAdapterItemClick(View v, int index);
}
