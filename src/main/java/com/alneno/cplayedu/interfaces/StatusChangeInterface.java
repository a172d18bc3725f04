/*
 * Callback that hands a BaseEvent to a listener so it can refresh its data.
 */
package com.alneno.cplayedu.interfaces;

import com.alneno.cplayedu.models.events.BaseEvent;

/**
 * 描述： 内嵌与Adapter中的接口，用来处理发送提交事件之后的处理
 */
public interface StatusChangeInterface {
    void refreshGetData(BaseEvent event);
}
