/*
 * Shrinks an image file into the images folder under the app cache, either at once through
 * compressToCache or lazily through an RxJava Flowable. Both compress methods end in
 * compressToCache, which hands BitmapCompressor a 612 by 816 size limit, JPEG format and quality
 * 80. No setters exist here, so these values cannot change.
 */
package image.cache;

import android.content.Context;
import android.graphics.Bitmap;

import io.reactivex.Flowable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public class ImageCompressor {

    private final String cacheDirPath;

    private int maxWidth = 612;

    private int maxHeight = 816;

    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    private int quality = 80;

    public ImageCompressor(Context context) {
        // Resolved once in the constructor, so every output lands under the context's cache dir
        // plus /images.
        cacheDirPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    public File compressToCache(File imageFile, String filename) throws IOException {
        return BitmapCompressor.compress(
                imageFile, maxWidth, maxHeight, compressFormat, quality,
                cacheDirPath + File.separator + filename);
    }

    /**
     * Reuses the source file name, so two sources with the same name in different folders map to
     * the same cache path.
     */
    public Flowable<File> compress(final File imageFile) {
        return compressAsync(imageFile, imageFile.getName());
    }

    public Flowable<File> compressAsync(final File imageFile, final String filename) {
        return Flowable.defer(new Callable<Flowable<File>>() {
            @Override
            public Flowable<File> call() {
                // compressToCache runs only when this Callable is called, not when compressAsync
                // returns; an IOException goes to Flowable.error instead of being thrown.
                try {
                    return Flowable.just(compressToCache(imageFile, filename));
                } catch (IOException e) {
                    return Flowable.error(e);
                }
            }
        });
    }
}
