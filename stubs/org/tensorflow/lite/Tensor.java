// Stand-in for TensorFlow Lite (org.tensorflow.lite), whose interpreter runs on a native library that cannot load here.
package org.tensorflow.lite;

public class Tensor {
    private final int[] shape;

    public Tensor(int[] shape) {
        this.shape = shape;
    }

    public int[] shape() {
        return shape.clone();
    }
}
