// Stand-in for TensorFlow Lite (org.tensorflow.lite), whose interpreter runs on a native library that cannot load here.
// A plain stand-in: it reads no model and answers like a single-pose model that sees nobody
// (input [1, 256, 256, 3], output [1, 1, 17, 3] of zeros: every key point at 0,0 with score 0).
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class Interpreter {
    private final Tensor input = new Tensor(new int[]{1, 256, 256, 3});
    private final Tensor output = new Tensor(new int[]{1, 1, 17, 3});
    private boolean closed;

    public static class Options {
        int numThreads = 1;
        final List<Delegate> delegates = new ArrayList<>();

        public Options setNumThreads(int numThreads) {
            this.numThreads = numThreads;
            return this;
        }

        public Options addDelegate(Delegate delegate) {
            delegates.add(delegate);
            return this;
        }
    }

    public Interpreter(ByteBuffer model, Options options) {
    }

    public Tensor getInputTensor(int index) {
        return input;
    }

    public Tensor getOutputTensor(int index) {
        return output;
    }

    public void run(Object input, Object output) {
        if (closed) {
            throw new IllegalStateException("Interpreter closed");
        }
        if (output instanceof ByteBuffer) {
            ByteBuffer buffer = (ByteBuffer) output;
            while (buffer.hasRemaining()) {
                buffer.put((byte) 0);
            }
            buffer.rewind();
        }
    }

    public void close() {
        closed = true;
    }
}
