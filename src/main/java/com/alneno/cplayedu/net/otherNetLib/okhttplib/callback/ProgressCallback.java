package com.alneno.cplayedu.net.otherNetLib.okhttplib.callback;

import com.alneno.cplayedu.net.otherNetLib.okhttplib.HttpInfo;

/**
 * 下载进度回调，两个方法都在主线程调用
 */
public abstract class ProgressCallback {

    /**
     * 下载进度
     * @param percent 已下载的百分比
     * @param bytesWritten 已写入的字节数
     * @param contentLength 文件总长度（未知时为 -1）
     * @param done 是否已下载完
     */
    public abstract void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done);

    /**
     * 下载结束
     * @param filePath 文件路径
     * @param info 结果：成功时 getRetDetail() 为文件路径，失败时为空
     */
    public abstract void onResponseMain(String filePath, HttpInfo info);
}
