/*
 * Declares string reads and object writes by key for a registered provider.
 */
package com.model_middle.provider;

public interface StorageProvider extends BaseProvider {
    String getString(String key);

    void putValue(String key, Object value);
}
