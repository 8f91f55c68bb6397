// Stand-in for TensorFlow Lite (org.tensorflow.lite), whose interpreter runs on a native library that cannot load here.
package org.tensorflow.lite.support.image;

public interface ImageOperator {
    TensorImage apply(TensorImage image);
}
