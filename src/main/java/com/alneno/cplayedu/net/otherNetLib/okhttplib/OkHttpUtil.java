/*
 * Downloads a file over HTTP into a configured directory and reports progress and the final result
 * through the ProgressCallback held in HttpInfo. doDownloadFileAsync enqueues the request.
 * OkHttp's worker thread then streams the body to disk in save, while postProgress and
 * postResponse move every callback onto the main thread. Each instance owns a client derived from
 * one shared base client and tags all of its requests with its own tag, so cancelRequest can find
 * them. A cancelled call never produces a final callback.
 */
package com.alneno.cplayedu.net.otherNetLib.okhttplib;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 基于 OkHttp 的文件下载：在 OkHttp 的后台线程写文件，进度与结果在主线程回调
 */
public class OkHttpUtil {

    /** 所有实例共用一个 Dispatcher，cancelRequest 才能找到别的实例发出的请求 */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    private final OkHttpClient client;
    private final String downloadFileDir;
    private final String tag;

    private OkHttpUtil(OkHttpClient client, String downloadFileDir, String tag) {
        this.client = client;
        this.downloadFileDir = downloadFileDir;
        this.tag = tag;
    }

    public static Builder Builder() {
        return new Builder();
    }

    /**
     * Uses the base client with no download directory and no tag; with a null directory, new
     * File(null, name) resolves the name against the process's working directory.
     */
    public static OkHttpUtil getDefault() {
        return new OkHttpUtil(BASE_CLIENT, null, null);
    }

    /**
     * 取消带 tag 的全部请求
     */
    public void cancelRequest(String tag) {
        // A call can sit in either list when cancellation is asked for, so both are scanned; tag
        // must be non-null here because equals is called on it.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /**
     * 异步下载 info 的文件到下载目录
     */
    public void doDownloadFileAsync(final HttpInfo info) {
        final File file = new File(downloadFileDir, info.fileName);
        Request request = new Request.Builder().url(info.url).tag(tag).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call also arrives here as a failure; skipping it means cancelRequest
                // leads to no onResponseMain at all.
                if (!call.isCanceled()) postResponse(info, file, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = false;
                try {
                    // save runs only for a 2xx response, so any other status, or an IOException
                    // while writing, counts as failure.
                    ok = response.isSuccessful() && save(response.body(), file, info);
                } catch (IOException e) {
                    ok = false;
                } finally {
                    // Closing in finally releases the connection whether or not the body was fully
                    // read.
                    response.close();
                }
                if (!call.isCanceled()) postResponse(info, file, ok);
            }
        });
    }

    private boolean save(ResponseBody body, File file, final HttpInfo info) throws IOException {
        // contentLength is -1 when the server sends no length; the loop then reports 0 percent
        // throughout.
        final long total = body.contentLength();
        // Creates the download directory the first time; a directory that already exists is left
        // as it is.
        file.getParentFile().mkdirs();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            long written = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                written += n;
                // Example: with total 20000, reads ending at 8192, 16384 and 20000 give 40, 81 and
                // 100, and done becomes true on the last one.
                int percent = total > 0 ? (int) (written * 100 / total) : 0;
                // Posting only when the percent changes limits a large file to about 101 progress
                // posts instead of one per buffer.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(info, percent, written, total, total > 0 && written >= total);
                }
            }
            // When the length is unknown, a final post with 100 percent and done true after the
            // last byte still tells the caller that the download finished.
            if (total <= 0) postProgress(info, 100, written, total, true);
            return true;
        } finally {
            // Only the output is closed here; the input belongs to the response body, which the
            // caller closes together with the response.
            out.close();
        }
    }

    private void postProgress(final HttpInfo info, final int percent, final long written,
                              final long total, final boolean done) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                info.callback.onProgressMain(percent, written, total, done);
            }
        });
    }

    private void postResponse(final HttpInfo info, final File file, final boolean ok) {
        // retDetail is set before posting, so the main-thread callback sees the path on success
        // and an empty string on failure, while filePath is passed either way.
        info.setRetDetail(ok ? file.getAbsolutePath() : "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                info.callback.onResponseMain(file.getAbsolutePath(), info);
            }
        });
    }

    public static class Builder {
        private int readTimeout = 10;
        private String downloadFileDir;

        /** 读超时，单位秒 */
        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setDownloadFileDir(String downloadFileDir) {
            this.downloadFileDir = downloadFileDir;
            return this;
        }

        /**
         * @param tag 请求标记，用于 cancelRequest
         */
        public OkHttpUtil build(String tag) {
            // newBuilder shares the base client's dispatcher and connection pool, so cancelRequest
            // on any instance reaches every instance's calls; only the read timeout differs, 10
            // seconds unless setReadTimeout changed it.
            OkHttpClient client = BASE_CLIENT.newBuilder().readTimeout(readTimeout, TimeUnit.SECONDS).build();
            return new OkHttpUtil(client, downloadFileDir, tag);
        }
    }
}
