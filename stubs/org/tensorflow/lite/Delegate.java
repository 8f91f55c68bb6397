// Stand-in for TensorFlow Lite (org.tensorflow.lite), whose interpreter runs on a native library that cannot load here.
package org.tensorflow.lite;

public interface Delegate {
    void close();
}
