/*
 * Stand-in written for this project, replacing the Luban library's listener
 * (top.zibin.luban.OnCompressListener).
 */
package top.zibin.luban;

import java.io.File;

/** Called on the main thread: once before the run, then once per file with its result or error. */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
