/*
 * Carries the outcome of one upload as an immutable pair, whether it succeeded and which list row
 * it belongs to, so a receiver can update that row.
 */
package com.alneno.cplayedu.models.events;

/**
 * 上传结果事件：上传服务经 EventBus 发出，position 为启动服务时传入的列表行
 */
public class BaseEvent {
    /**是否成功*/
    private boolean success;
    /**对应的列表位置*/
    private int position;

    public BaseEvent(boolean success, int position) {
        this.success = success;
        this.position = position;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getPosition() {
        return position;
    }
}
