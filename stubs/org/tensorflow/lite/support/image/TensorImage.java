// Stand-in for TensorFlow Lite (org.tensorflow.lite), whose interpreter runs on a native library that cannot load here.
package org.tensorflow.lite.support.image;

import android.graphics.Bitmap;

import org.tensorflow.lite.DataType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** An RGB image held as a bitmap; its buffer is the pixels as height x width x 3 values. */
public class TensorImage {
    private final DataType dataType;
    private Bitmap bitmap;

    public TensorImage(DataType dataType) {
        this.dataType = dataType;
    }

    public void load(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public DataType getDataType() {
        return dataType;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public ByteBuffer getBuffer() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        ByteBuffer buffer = ByteBuffer.allocateDirect(pixels.length * 3 * dataType.byteSize()).order(ByteOrder.nativeOrder());
        for (int pixel : pixels) {
            int[] rgb = {(pixel >> 16) & 0xff, (pixel >> 8) & 0xff, pixel & 0xff};
            for (int channel : rgb) {
                if (dataType == DataType.FLOAT32) {
                    buffer.putFloat(channel);
                } else {
                    buffer.put((byte) channel);
                }
            }
        }
        buffer.rewind();
        return buffer;
    }
}
