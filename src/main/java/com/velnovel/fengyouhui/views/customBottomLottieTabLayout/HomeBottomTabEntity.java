/*
 * Holds one bottom-tab entry for the flyco CustomTabEntity interface: a title, selected and
 * unselected icon resource ids, optional selected and unselected bitmaps, a lottieJsonFile string,
 * and JSON data with a refresh flag. The three interface methods return the title and the two icon
 * ids. The other members are plain getters and setters, and most fields are also public, so they
 * can be read or changed directly.
 */
package com.velnovel.fengyouhui.views.customBottomLottieTabLayout;

import android.graphics.Bitmap;

import com.flyco.tablayout.listener.CustomTabEntity;

public class HomeBottomTabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;
    /**
     * The constructor does not set this, so it stays false until setAnimation is called.
     */
    public boolean isAnimation;
    private Bitmap selectedDrawable;
    private Bitmap unselectedDrawable;
    public String lottieJsonFile;
    /**
     * This class offers no accessor for it; after the constructor it is reached only through the
     * public field.
     */
    public boolean isRefreshable;//是否需要动画的数据刷新
    public String jsonData;//选择的json数据

    /**
     * Each argument is stored as given, with no null checks, so the bitmaps passed in are the same
     * objects the caller holds.
     */
    public HomeBottomTabEntity(String title, int selectedIcon, int unSelectedIcon, Bitmap selectedDrawable, Bitmap unselectedDrawable, String lottieJsonFile, boolean isRefreshable, String jsonData) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
        this.selectedDrawable = selectedDrawable;
        this.unselectedDrawable = unselectedDrawable;
        this.lottieJsonFile = lottieJsonFile;
        this.isRefreshable = isRefreshable;
        this.jsonData=jsonData;
    }

    public String getJsonData() {
        return jsonData;
    }

    public Bitmap getSelectedDrawable() {
        return selectedDrawable;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }

    public Bitmap getUnselectedDrawable() {
        return unselectedDrawable;
    }

    public boolean isAnimation() {
        return isAnimation;
    }

    public void setAnimation(boolean animation) {
        isAnimation = animation;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setSelectedDrawable(Bitmap selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnSelectedIcon(int unSelectedIcon) {
        this.unSelectedIcon = unSelectedIcon;
    }

    public void setUnselectedDrawable(Bitmap unselectedDrawable) {
        this.unselectedDrawable = unselectedDrawable;
    }
}
