/*
 * Bundles what one download needs, namely the URL, the target file name and the progress callback,
 * and afterwards holds the result. Instances are made through Builder. The three inputs are final
 * and package-visible so that OkHttpUtil can read them, while OkHttpUtil sets retDetail once the
 * download ends.
 */
package com.alneno.cplayedu.net.otherNetLib.okhttplib;

import com.alneno.cplayedu.net.otherNetLib.okhttplib.callback.ProgressCallback;

/**
 * 一次下载的请求信息与结果
 */
public class HttpInfo {

    final String url;
    final String fileName;
    final ProgressCallback callback;
    private String retDetail;

    private HttpInfo(Builder builder) {
        url = builder.url;
        fileName = builder.fileName;
        callback = builder.callback;
    }

    public static Builder Builder() {
        return new Builder();
    }

    /**
     * 结果详情：下载成功时为保存的文件路径，失败时为空
     */
    public String getRetDetail() {
        return retDetail;
    }

    /**
     * Package-private, so only OkHttpUtil fills it, and it does so before posting onResponseMain.
     */
    void setRetDetail(String retDetail) {
        this.retDetail = retDetail;
    }

    public static class Builder {
        private String url;
        private String fileName;
        private ProgressCallback callback;

        /**
         * 下载 url 保存为 fileName（在 OkHttpUtil 的下载目录里）
         */
        public Builder addDownloadFile(String url, String fileName, ProgressCallback callback) {
            this.url = url;
            this.fileName = fileName;
            this.callback = callback;
            return this;
        }

        public HttpInfo build() {
            return new HttpInfo(this);
        }
    }
}
