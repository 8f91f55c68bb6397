// Stand-in for TensorFlow Lite (org.tensorflow.lite), whose interpreter runs on a native library that cannot load here.
package org.tensorflow.lite.support.image.ops;

import android.graphics.Bitmap;

import org.tensorflow.lite.support.image.ImageOperator;
import org.tensorflow.lite.support.image.TensorImage;

/** Scales the image to width x height. */
public class ResizeOp implements ImageOperator {
    public enum ResizeMethod {
        BILINEAR, NEAREST_NEIGHBOR
    }

    private final int targetHeight;
    private final int targetWidth;
    private final boolean filter;

    public ResizeOp(int targetHeight, int targetWidth, ResizeMethod method) {
        this.targetHeight = targetHeight;
        this.targetWidth = targetWidth;
        this.filter = method == ResizeMethod.BILINEAR;
    }

    @Override
    public TensorImage apply(TensorImage image) {
        TensorImage result = new TensorImage(image.getDataType());
        result.load(Bitmap.createScaledBitmap(image.getBitmap(), targetWidth, targetHeight, filter));
        return result;
    }
}
