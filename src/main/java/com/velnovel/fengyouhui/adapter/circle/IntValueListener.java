/*
 * Callback that passes a single int to update.
 */
package com.velnovel.fengyouhui.adapter.circle;

public interface IntValueListener {
    void update(int data);
}
