/*
 * Decodes in two passes: the first reads only the dimensions, the second decodes at the chosen
 * sample size. An exact downscale and a compress into the destination file follow, and that file
 * is returned.
 */
package image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a smaller copy of an image: decoded at the largest power-of-two reduction that still
 * covers maxWidth x maxHeight, scaled down to fit inside it, and encoded in the given format.
 */
class BitmapCompressor {

    static File compress(File imageFile, int maxWidth, int maxHeight, Bitmap.CompressFormat format,
                         int quality, String destinationPath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        int sampleSize = 1;
        // Doubles the sample size while halving again would still cover both limits. Example:
        // 4000x3000 into 1000x1000 gives 2000 and 1500, both covered, so the size becomes 2. Next,
        // 1000 and 750 fail on the height, so the decode is 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + imageFile);
        }
        // The scale is capped at 1, so images already inside the box are never enlarged. For the
        // 2000x1500 example, min(0.5, 0.667) gives 0.5, which produces 1000x750.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File destination = new File(destinationPath);
        File parent = destination.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if the directory is still missing, the
            // FileOutputStream constructor throws.
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(destination)) {
            bitmap.compress(format, quality, out);
        }
        return destination;
    }
}
