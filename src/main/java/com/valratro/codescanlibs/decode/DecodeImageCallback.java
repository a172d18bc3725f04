/*
 * Receives the outcome of DecodeImageThread; one of the two methods is called per run, on the
 * decoding thread.
 */
package com.valratro.codescanlibs.decode;

import com.google.zxing.Result;

/**
 * 图片解码结果回调，在解码线程中调用。
 */
public interface DecodeImageCallback {

    void decodeSucceeded(Result result);

    /**
     * @param what DecodeImageThread.ERROR_IMAGE（图片无法读取）或 ERROR_NO_CODE（未发现二维码）
     * @param data 图片路径
     */
    void decodeFailed(int what, String data);
}
