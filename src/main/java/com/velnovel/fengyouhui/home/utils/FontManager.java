/*
 * Lazily created singleton that loads five typefaces from the app's assets once and hands them out
 * through getters. Creation uses double-checked locking on the class. If loading fails partway,
 * that font and every later one stay null, and their getters then return null.
 */
package com.velnovel.fengyouhui.home.utils;

import android.graphics.Typeface;

import com.velnovel.fengyouhui.app.App;

public class FontManager {

    /**
     * Declared volatile so that the unlocked first check in getInstance sees a fully constructed
     * object.
     */
    private static volatile FontManager instance;

    private Typeface dinTypeface;
    private Typeface helveticaTypeface;
    private Typeface xiaoShuaiBoldTypeface;
    private Typeface xiaoShuaiRegularTypeface;
    private Typeface oppoSansTypeface;

    private FontManager() {
        // Fonts load in this order. An exception stops at the failing font, yet the constructor
        // still completes, so the instance is stored and loading is never retried.
        try {
            oppoSansTypeface = Typeface.createFromAsset(App.getInstance().getApplicationContext().getAssets(), "fonts/OPPOSans-M.ttf");
            dinTypeface = Typeface.createFromAsset(App.getInstance().getApplicationContext().getAssets(), "fonts/DIN-Medium.ttf");
            helveticaTypeface = Typeface.createFromAsset(App.getInstance().getApplicationContext().getAssets(), "fonts/Helvetica.ttf");
            xiaoShuaiBoldTypeface = Typeface.createFromAsset(App.getInstance().getApplicationContext().getAssets(), "fonts/XiaoShuaiGeShuZiTi-Bold.ttf");
            xiaoShuaiRegularTypeface = Typeface.createFromAsset(App.getInstance().getApplicationContext().getAssets(), "fonts/XiaoShuaiGeShuZiTi-Regular.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static FontManager getInstance() {
        if (instance == null) {
            synchronized (FontManager.class) {
                if (instance == null) {
                    instance = new FontManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the Helvetica typeface.
     */
    public Typeface getTypeface() {
        return helveticaTypeface;
    }

    public Typeface getDinFont() {
        return dinTypeface;
    }

    public Typeface getOppoSansFont() {
        return oppoSansTypeface;
    }

    public Typeface getXiaoShuaiRegularFont() {
        return xiaoShuaiRegularTypeface;
    }

    public Typeface getXiaoShuaiBoldFont() {
        return xiaoShuaiBoldTypeface;
    }
}
