/*
 * Checks the start indexes HighlightUtils.findIndexes returns, and that it returns an empty result
 * for an empty pattern or null text.
 */
package com.velnovel.fengyouhui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class HighlightUtilsTest {

    @Test
    public void findsEveryOccurrenceWithoutOverlap() {
        assertEquals(Arrays.asList(1, 4), HighlightUtils.findIndexes("#感冒#感冒", "感冒"));
        // In "aaaaa" the matches start at 0 and 2: the search resumes after each match's end, so 1
        // and 3 are skipped.
        assertEquals(Arrays.asList(0, 2), HighlightUtils.findIndexes("aaaaa", "aa"));
        assertTrue(HighlightUtils.findIndexes("abc", "").isEmpty());
        assertTrue(HighlightUtils.findIndexes(null, "a").isEmpty());
    }
}
