package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velnovel.fengyouhui.activity.circle.PublishDynamicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The state a post being written keeps while the publish screen is closed and opened again: the
 * picked images and the draft text, and the keyboard helpers the screen uses on leaving.
 */
public class PublishDraft {

    /** Images picked for the post. */
    public static class ShareState {
        public static List<Bitmap> bitmaps = new ArrayList<>();
        public static List<String> imagePaths = new ArrayList<>();
        public static int count = 0;
    }

    /** The draft text of the post. */
    public static class DraftCache {
        public static void clear() {
            PublishDynamicActivity.draftText = null;
        }
    }

    public static class KeyboardState {

        /** The keyboard counts as shown when it covers more than a quarter of the window. */
        public static boolean isKeyboardShowing(View rootView) {
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            int height = rootView.getHeight();
            return height - visible.bottom > height / 4;
        }

        public static void hideSoftInput(Context context, IBinder windowToken) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }
}
