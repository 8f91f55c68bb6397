// Stand-in for TensorFlow Lite (org.tensorflow.lite), whose interpreter runs on a native library that cannot load here.
package org.tensorflow.lite.support.tensorbuffer;

import org.tensorflow.lite.DataType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TensorBuffer {
    private final int[] shape;
    private final DataType dataType;
    private final ByteBuffer buffer;

    private TensorBuffer(int[] shape, DataType dataType) {
        this.shape = shape.clone();
        this.dataType = dataType;
        // Shape values go unchecked here, unlike TensorFlow Lite, which rejects negatives; only a
        // negative product fails, inside allocateDirect.
        int size = 1;
        for (int dim : shape) {
            size *= dim;
        }
        buffer = ByteBuffer.allocateDirect(size * dataType.byteSize()).order(ByteOrder.nativeOrder());
    }

    public static TensorBuffer createFixedSize(int[] shape, DataType dataType) {
        return new TensorBuffer(shape, dataType);
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int[] getShape() {
        return shape.clone();
    }

    public float[] getFloatArray() {
        buffer.rewind();
        int count = buffer.capacity() / dataType.byteSize();
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = dataType == DataType.FLOAT32 ? buffer.getFloat() : (buffer.get() & 0xff);
        }
        buffer.rewind();
        return values;
    }
}
