/*
 * Saves search terms under one key with a limit of three, checks the stored order, then checks
 * that clearing leaves nothing.
 */
package com.velnovel.fengyouhui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryUtilsTest {

    @Test
    public void newestFirstWithoutRepeatsAndAtMostTheLimit() {
        Context context = RuntimeEnvironment.getApplication();
        SearchHistoryUtils.saveHistory(context, "indexSearch", "感冒", 3);
        SearchHistoryUtils.saveHistory(context, "indexSearch", "头痛", 3);
        SearchHistoryUtils.saveHistory(context, "indexSearch", " ", 3);
        SearchHistoryUtils.saveHistory(context, "indexSearch", "感冒", 3);
        SearchHistoryUtils.saveHistory(context, "indexSearch", "发烧", 3);
        SearchHistoryUtils.saveHistory(context, "indexSearch", "咳嗽", 3);
        // Trace: 感冒 is saved, 头痛 goes in front, the blank term is skipped, 感冒 moves back to the
        // front, 发烧 is added, and 咳嗽 pushes the oldest, 头痛, past the limit of three.
        assertEquals(Arrays.asList("咳嗽", "发烧", "感冒"), SearchHistoryUtils.getHistory(context, "indexSearch"));

        // clearHistory reports success with true.
        assertTrue(SearchHistoryUtils.clearHistory(context, "indexSearch"));
        assertTrue(SearchHistoryUtils.getHistory(context, "indexSearch").isEmpty());
    }
}
