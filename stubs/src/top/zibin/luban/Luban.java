/*
 * Stand-in written for this project, replacing the Luban image compressor (top.zibin.luban.Luban).
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses images on a background thread, one after another in load order. A file the filter
 * accepts and larger than ignoreBy KB is decoded at a halved sample size until its longer side is
 * at most 1280 px and written as JPEG quality 60 into the target folder; any other file is passed
 * through. Results reach the listener on the main thread.
 */
public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private List<String> mPaths = new ArrayList<>();
    private int mIgnoreBy = 100;
    private String mTargetDir;
    private CompressionPredicate mPredicate;
    private OnCompressListener mListener;
    private OnRenameListener mRenameListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static Luban with(Context context) {
        // The context is ignored; the library uses it for a default cache folder when no target
        // folder is set.
        return new Luban();
    }

    public Luban load(List<String> paths) {
        mPaths = new ArrayList<>(paths);
        return this;
    }

    /** Size in KB up to which files are not compressed. */
    public Luban ignoreBy(int size) {
        mIgnoreBy = size;
        return this;
    }

    /** Existing folder the compressed files are written into. */
    public Luban setTargetDir(String targetDir) {
        mTargetDir = targetDir;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        mPredicate = predicate;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    public Luban setRenameListener(OnRenameListener listener) {
        mRenameListener = listener;
        return this;
    }

    public void launch() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onStart is posted once per run, even for an empty list; the library posts it
                // once per file and reports an empty list through onError.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener throws here, while the library's handler skips the
                        // callback.
                        mListener.onStart();
                    }
                });
                for (final String path : mPaths) {
                    try {
                        final File file = compress(path);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onSuccess(file);
                            }
                        });
                    } catch (final Exception e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onError(e);
                            }
                        });
                    }
                }
            }
        }, "Luban").start();
    }

    private File compress(String path) throws IOException {
        File source = new File(path);
        if ((mPredicate != null && !mPredicate.apply(path)) || source.length() <= mIgnoreBy * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        String name = mRenameListener != null ? mRenameListener.rename(path) : System.currentTimeMillis() + ".jpg";
        File target = new File(mTargetDir, name);
        FileOutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
