package com.velnovel.fengyouhui.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a search keyword stands in a text, for highlighting it.
 */
public class HighlightUtils {

    /**
     * Start indexes of every occurrence of keyword in text, left to right, not overlapping. Empty
     * when either is null or empty.
     */
    public static List<Integer> findIndexes(String text, String keyword) {
        List<Integer> indexes = new ArrayList<>();
        if (text == null || keyword == null || keyword.isEmpty()) {
            return indexes;
        }
        int index = text.indexOf(keyword);
        while (index >= 0) {
            indexes.add(index);
            index = text.indexOf(keyword, index + keyword.length());
        }
        return indexes;
    }

    public static List<Integer> getKeywordPositions(String text, String keyword) {
        return findIndexes(text, keyword);
    }

    public static List<Integer> findMatchIndexes(String text, String keyword) {
        return findIndexes(text, keyword);
    }
}
