// Stand-in for TensorFlow Lite (org.tensorflow.lite), whose interpreter runs on a native library that cannot load here.
package org.tensorflow.lite.support.image.ops;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.tensorflow.lite.support.image.ImageOperator;
import org.tensorflow.lite.support.image.TensorImage;

/** Crops the centre of the image, or pads it with black around the centre, to height x width. */
public class ResizeWithCropOrPadOp implements ImageOperator {
    private final int targetHeight;
    private final int targetWidth;

    public ResizeWithCropOrPadOp(int targetHeight, int targetWidth) {
        this.targetHeight = targetHeight;
        this.targetWidth = targetWidth;
    }

    @Override
    public TensorImage apply(TensorImage image) {
        Bitmap source = image.getBitmap();
        Bitmap target = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        new Canvas(target).drawBitmap(source, (targetWidth - source.getWidth()) / 2f,
                (targetHeight - source.getHeight()) / 2f, null);
        TensorImage result = new TensorImage(image.getDataType());
        result.load(target);
        return result;
    }
}
