/*
 * Downloads an image from a URL with Glide on a background thread, saves it as a PNG in an "adv"
 * external-storage directory and reports the result through an ImageCallback. loadImage hands each
 * request to an ImageDownloadTask. Its run method fetches the bitmap, saveBitmap writes it, and a
 * finally block then picks onLoaded or onFailed. Both callbacks are invoked on that worker thread,
 * not on the caller's thread. getAdFile points at the same fixed path that saveBitmap writes, so a
 * later reader can pick up the last saved image.
 */
package com.velnovel.fengyouhui.app;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.velnovel.fengyouhui.utils.ViewUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class AdImageCache {

    /**
     * Shared by saveBitmap and getAdFile, so each successful load overwrites the previously saved
     * image.
     */
    private final String fileName = "fyh_adv.png";

    /**
     * Held weakly so a pending download does not keep the activity alive; it is read only when the
     * task starts fetching.
     */
    private WeakReference<Activity> activityRef;

    public AdImageCache(Activity activity){
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Returns at once; every call starts its own thread and gets its own callback invocation.
     */
    public void loadImage(String imageUrl, ImageCallback callback) {
        ImageDownloadTask imageDownloadTask = new ImageDownloadTask(imageUrl, callback);
        Thread thread = new Thread(imageDownloadTask);
        thread.start();
    }

    class ImageDownloadTask implements Runnable {

        private String imageUrl;
        private ImageCallback callback;
        private File cacheFile;
        private ImageDownloadTask(String imageUrl, ImageCallback callback) {
            this.callback = callback;
            this.imageUrl = imageUrl;
        }

        @Override
        public void run() {
            Bitmap adBit = null;
            try {
                // submit(...).get() blocks this worker thread until Glide delivers the bitmap or
                // throws, and SIZE_ORIGINAL keeps the source dimensions.
                adBit = Glide.with(activityRef.get())
                        .asBitmap()
                        .load(imageUrl)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                if (adBit != null) {
                    saveBitmap(adBit);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // saveBitmap resets cacheFile to null when writing fails, so a fetched but unsaved
                // bitmap still ends in onFailed.
                if (adBit != null && cacheFile != null && cacheFile.exists()) {
                    callback.onLoaded(adBit);
                } else {
                    callback.onFailed();
                }
            }
        }

        private void saveBitmap (Bitmap bm) {
            // cacheFile is assigned here, and the finally check in run reads it; the image is
            // written to a temporary file first and replaces the old image only once complete.
            cacheFile = new File(getAdDir(), fileName);
            File tmpFile = new File(getAdDir(), fileName + ".tmp");
            boolean saved = false;

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(tmpFile);
                // compress returns false when encoding fails; PNG is lossless, so the quality
                // value has no effect.
                boolean compressed = bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                saved = compressed;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // A failed close may leave the temp file incomplete, so the write counts
                        // as unsaved.
                        saved = false;
                        e.printStackTrace();
                    }
                }
            }
            // The old image is deleted only after the new one was written completely, so a failed
            // write leaves it in place.
            if (saved && cacheFile.exists()) {
                cacheFile.delete();
            }
            // On a failed write or rename the partial temp file is removed, and the null cacheFile
            // makes run report failure.
            if (!saved || !tmpFile.renameTo(cacheFile)) {
                tmpFile.delete();
                cacheFile = null;
            }
        }
    }

    public File getAdFile() {
        return new File(getAdDir(), fileName);
    }

    /**
     * Returns the directory path and creates the directory if it is missing; the mkdirs result is
     * not checked, so a failed create shows up later as a failed write.
     */
    public String getAdDir() {
        String adDirStr = ViewUtils2.getExternalStoragePath("adv");
        File adDir = new File(adDirStr);
        if (!adDir.exists()) {
            adDir.mkdirs();
        }
        return adDirStr;
    }

    public interface ImageCallback {
        void onLoaded(Bitmap bitmap);
        void onFailed();
    }

}
