/*
 * Starts a Backend serving the stub JSON files and points the app at it through AppBackend.point.
 * It then builds StartAC from a launcher intent and follows at most four started activities.
 * Before each hop it idles the main looper so delayed starts fire. The screen reached last has its
 * visible texts printed and its decor view drawn into a PNG. Native graphics mode makes root.draw
 * paint real pixels into the bitmap.
 */
package com.velnovel.fengyouhui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnovel.fengyouhui.activity.StartAC;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

/**
 * The README's start command: runs the launcher as a device would (manifest, App, StartAC), follows the
 * screens it starts, prints the texts of the one it reaches and writes a picture of it to
 * target/start-screen.png, the backend stand-in of stubs/backend answering. -Dstart.later=true starts as after the
 * guide was passed once. Not a test of its own: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        // The backend answers from the files under stubs/backend/json; start() returns the base
        // URL the app is pointed at.
        Backend backend = new Backend(new File("stubs/backend/json"));
        AppBackend.point(backend.start());
        // Boolean.getBoolean reads the system property start.later; when it is true, firstStartKey
        // is stored as false before launch, so the run starts as after the guide.
        if (Boolean.getBoolean("start.later")) {
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.firstStartKey, false);
        }
        // A MAIN/LAUNCHER intent, so StartAC receives what a home-screen launch would send.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(StartAC.class, launcher).setup().get();
        // Each hop idles the looper, takes the intent the current screen started and builds that
        // activity from it. The loop stops when nothing was started or the intent names no
        // component; four hops at most keep a screen that keeps restarting from looping forever.
        for (int hop = 0; hop < 4; hop++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            // The component's class name is loaded and narrowed to Activity; asSubclass throws if
            // the class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        // Lets the reached screen finish its posted work before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen reached: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        File png = new File("target/start-screen.png");
        // createBitmap rejects a width or height of 0, which a decor view that was never laid out
        // reports, so each side is at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality of 100 has no effect; try-with-resources closes the file
        // even if compress fails.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        // Lists the paths the app requested from the backend during the run.
        System.out.println("Backend asked for: " + backend.paths());
        backend.stop();
    }

    /**
     * Depth-first walk over the view tree. A view that is not VISIBLE is skipped together with all
     * of its children. Every TextView with non-empty text is printed, including subclasses such as
     * Button and EditText. Children are visited in index order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
