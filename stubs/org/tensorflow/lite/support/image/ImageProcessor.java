// Stand-in for TensorFlow Lite (org.tensorflow.lite), whose interpreter runs on a native library that cannot load here.
package org.tensorflow.lite.support.image;

import java.util.ArrayList;
import java.util.List;

/** Runs its operators in the order they were added. */
public class ImageProcessor {
    private final List<ImageOperator> operators;

    private ImageProcessor(List<ImageOperator> operators) {
        this.operators = operators;
    }

    public TensorImage process(TensorImage image) {
        for (ImageOperator operator : operators) {
            image = operator.apply(image);
        }
        return image;
    }

    public static class Builder {
        private final List<ImageOperator> operators = new ArrayList<>();

        public Builder add(ImageOperator operator) {
            operators.add(operator);
            return this;
        }

        public ImageProcessor build() {
            return new ImageProcessor(new ArrayList<>(operators));
        }
    }
}
