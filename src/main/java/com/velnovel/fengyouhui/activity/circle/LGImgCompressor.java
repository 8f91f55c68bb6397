/*
 * Reads a picture twice through the content resolver: once for its size, and once decoded at a
 * power-of-two sample. It then scales the picture down and re-encodes it in quality steps of 10
 * until it fits, writing the bytes to a new cache file. One shared instance holds the application
 * context, a main-thread handler and the last listener set. The asynchronous path captures that
 * listener at the start, works on a new thread and posts the outcome back to the main thread,
 * where every end callback gets the same result.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shrinks a picture before upload: scaled to fit maxWidth x maxHeight (never enlarged), then
 * written as JPEG at the highest quality (100, 90, ... 10) whose size is at most maxSizeKB.
 * The copy goes to the app's cache directory. compress(uri, w, h, kb) works off the main thread
 * and reports through the listener; compress(path) and compressImage(...) return the new path
 * (480 x 800, 100 KB).
 */
public class LGImgCompressor {

    private static final int DEFAULT_WIDTH = 480;
    private static final int DEFAULT_HEIGHT = 800;
    private static final int DEFAULT_SIZE_KB = 100;

    /**
     * There is one instance per process, created by the first call and keeping only the
     * application context, so no activity is held.
     */
    private static LGImgCompressor instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by all callers of the single instance, so setting a listener replaces any other
     * screen's listener.
     */
    private CompressListener listener;

    private LGImgCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LGImgCompressor getInstance(Context context) {
        if (instance == null) {
            instance = new LGImgCompressor(context);
        }
        return instance;
    }

    public static LGImgCompressor with(Context context) {
        return getInstance(context);
    }

    public LGImgCompressor withListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public LGImgCompressor setListener(CompressListener listener) {
        return withListener(listener);
    }

    public LGImgCompressor setCompressListener(CompressListener listener) {
        return withListener(listener);
    }

    public LGImgCompressor setCallback(CompressListener listener) {
        return withListener(listener);
    }

    public void starCompress(String imageUri, int maxWidth, int maxHeight, int maxSizeKB) {
        compress(imageUri, maxWidth, maxHeight, maxSizeKB);
    }

    public void startCompress(String imageUri, int maxWidth, int maxHeight, int maxSizeKB) {
        compress(imageUri, maxWidth, maxHeight, maxSizeKB);
    }

    public void compress(final String imageUri, final int maxWidth, final int maxHeight, final int maxSizeKB) {
        // Captured now, so a listener set later does not receive this job's outcome.
        final CompressListener target = listener;
        if (target != null) {
            // Called on the calling thread before the work starts.
            target.onCompressStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the new thread, and the path or null is handed back to the main thread.
                final String outPath = compressToFile(imageUri, maxWidth, maxHeight, maxSizeKB);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (target == null) {
                            return;
                        }
                        // A null path covers unreadable input, failed decodes and failed writes
                        // alike, and no result object is built then.
                        if (outPath == null) {
                            target.onCompressFailed();
                            return;
                        }
                        CompressResult result = new CompressResult(CompressResult.RESULT_OK, imageUri, outPath);
                        target.onCompressEnd(result);
                        target.onCompressed(result);
                        target.onCompressFinished(result);
                        target.onImageCompressed(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Compresses at once; returns the new file's path, or null when the picture cannot be read.
     */
    public String compress(String imagePath) {
        return compressToFile(imagePath, DEFAULT_WIDTH, DEFAULT_HEIGHT, DEFAULT_SIZE_KB);
    }

    public String compressImage(String imagePath) {
        return compress(imagePath);
    }

    public String compressImage(File imageFile) {
        return compress(imageFile.getAbsolutePath());
    }

    private InputStream open(String image) throws IOException {
        Uri uri = Uri.parse(image);
        // A string with no scheme, such as a plain file path, is read as a file. Content and file
        // URIs go straight to the resolver.
        if (uri.getScheme() == null) {
            uri = Uri.fromFile(new File(image));
        }
        return context.getContentResolver().openInputStream(uri);
    }

    /**
     * The largest power of two that keeps the decoded picture at least as large as the target:
     * 4000 x 3000 into 480 x 800 decodes at 1/2 (2000 x 1500), as 1/4 would leave 750 < 800.
     */
    static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        // Halving stops as soon as either side would fall below its target. A picture already
        // smaller than the target keeps sample 1.
        while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    String compressToFile(String image, int maxWidth, int maxHeight, int maxSizeKB) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // A bounds-only decode reads just the size, so the stream is opened again for the real
            // decode below.
            try (InputStream in = open(image)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            // A width or height of 0 or below means the decoder could not read a picture.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxWidth, maxHeight);
            Bitmap bitmap;
            try (InputStream in = open(image)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            // The scale is capped at 1, so small pictures are never enlarged. For example, 2000 x
            // 1500 into 480 x 800 gives min(0.24, 0.533) = 0.24, producing 480 x 360.
            float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
            if (scale < 1f) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                // createScaledBitmap can return the same bitmap, and recycling it would then
                // destroy the result.
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Steps down from 100 by 10 while the output is over the limit, and stops at 10 even
            // if it is still too large. For example, with a 100 KB limit, 180 KB at quality 100
            // and 95 KB at quality 90 ends at quality 90. The limit is computed as a long.
            while (out.size() > maxSizeKB * 1024L && quality > 10) {
                quality -= 10;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            bitmap.recycle();
            // nanoTime in the name gives each call a new file, and this class deletes none of
            // them.
            File outFile = new File(context.getCacheDir(), "compressed_" + System.nanoTime() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(outFile)) {
                out.writeTo(fos);
            }
            return outFile.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * Told when a compression starts and ends. Each screen overrides the end method it uses; all
     * of them get the same result.
     */
    public interface CompressListener {
        default void onCompressStart() {
        }

        default void onCompressEnd(CompressResult result) {
        }

        default void onCompressed(CompressResult result) {
        }

        default void onCompressFinished(CompressResult result) {
        }

        default void onImageCompressed(CompressResult result) {
        }

        default void onCompressFailed() {
        }
    }

    public interface CompressCallback extends CompressListener {
    }

    /**
     * A finished compression: the source picture and the compressed copy.
     */
    public static class CompressResult {
        /**
         * This is the only status this class creates. Failures go to onCompressFailed instead.
         */
        public static final int RESULT_OK = 0;

        private final int status;
        private final String srcPath;
        private final String outPath;

        public CompressResult(int status, String srcPath, String outPath) {
            this.status = status;
            this.srcPath = srcPath;
            this.outPath = outPath;
        }

        public int getStatus() {
            return status;
        }

        public String getSrcPath() {
            return srcPath;
        }

        public String getOutPath() {
            return outPath;
        }

        public String getOutputPath() {
            return outPath;
        }

        public String getPath() {
            return outPath;
        }
    }
}
