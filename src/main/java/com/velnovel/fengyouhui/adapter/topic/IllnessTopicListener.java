/*
 * Callbacks the topic adapter uses to report selection changes and position-0 button clicks.
 */
package com.velnovel.fengyouhui.adapter.topic;

public interface IllnessTopicListener {
    void onTopicSelected(int position);
    void onTopicDeselected(int position);
    void onMoreClicked();
    void onEditClicked();
}
