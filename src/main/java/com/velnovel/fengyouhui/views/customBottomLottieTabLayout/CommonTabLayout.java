/*
 * Builds a row of equal-width tabs, each a Lottie icon over a title with a badge, and pairs tab
 * positions with fragments in one container. setTabData adds every fragment hidden, rebuilds the
 * tab views and selects tab 0. With a listener set, a tap only reports: onTabSelect for another
 * tab and onTabReselect for the current one. The switch happens only when setCurrentTab is called,
 * which shows the matching fragment, hides the others and updates each tab's checked look.
 */
package com.velnovel.fengyouhui.views.customBottomLottieTabLayout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnovel.fengyouhui.utils.DensityUtils3;

import java.util.ArrayList;

/**
 * The bottom tab bar of the main screen: one Lottie icon and title per tab, a message badge, and the tab
 * fragments shown in a container. A tap only reports the tab to the listener, which decides whether to
 * switch with setCurrentTab (a tab may need a login first); a tap on the current tab is a reselect.
 */
public class CommonTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = Color.parseColor("#2173F6");
    private static final int UNSELECTED_COLOR = Color.parseColor("#666666");

    private final ArrayList<TabView> tabs = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * -1 means no tab is selected yet, so the first setCurrentTab call is never skipped as a
     * repeat.
     */
    private int currentTab = -1;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<HomeBottomTabEntity> entities, FragmentActivity activity, int containerViewId,
                           ArrayList<Fragment> tabFragments) {
        fragmentManager = activity.getSupportFragmentManager();
        containerId = containerViewId;
        fragments = tabFragments;
        // All fragments are added and hidden in one transaction, committed at once so they exist
        // before setCurrentTab shows one.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerId, fragment);
            transaction.hide(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < entities.size(); i++) {
            TabView tab = new TabView(getContext(), entities.get(i));
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            // Width 0 with weight 1 splits the bar equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        // Reset so a repeated setTabData still selects tab 0, even when tab 0 was current before.
        currentTab = -1;
        setCurrentTab(0);
    }

    private void onTabClick(int position) {
        // Without a listener, a tap switches tabs directly.
        if (listener == null) {
            setCurrentTab(position);
        } else if (position == currentTab) {
            listener.onTabReselect(position);
        } else {
            listener.onTabSelect(position);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int position) {
        // Out-of-range positions and the current tab are ignored, so selecting the same tab twice
        // does no fragment work.
        if (position < 0 || position >= tabs.size() || position == currentTab) {
            return;
        }
        // When there are fewer fragments than tabs, a tab past the last fragment only changes the
        // checked look and leaves the shown fragment as it was.
        if (fragmentManager != null && position < fragments.size()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == position) {
                    transaction.show(fragments.get(i));
                } else {
                    transaction.hide(fragments.get(i));
                }
            }
            // Not committed immediately, so the fragment swap lands after this call returns, while
            // the tab look changes at once.
            transaction.commitAllowingStateLoss();
        }
        currentTab = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setChecked(i == position);
        }
    }

    /** Shows the unread count on a tab's badge; 0 hides it. */
    public void showMsg(int position, int num) {
        if (position >= 0 && position < tabs.size()) {
            tabs.get(position).showMsg(num);
        }
    }

    private static final class TabView extends FrameLayout {
        private final HomeBottomTabEntity entity;
        private final LottieAnimationView icon;
        private final TextView title;
        private final TextView badge;

        TabView(Context context, HomeBottomTabEntity entity) {
            super(context);
            this.entity = entity;
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER);
            icon = new LottieAnimationView(context);
            // Inline JSON wins over the asset file name, and the title serves as the cache key for
            // the inline animation; with neither, the icon stays empty.
            if (!TextUtils.isEmpty(entity.getJsonData())) {
                icon.setAnimationFromJson(entity.getJsonData(), entity.getTabTitle());
            } else if (!TextUtils.isEmpty(entity.lottieJsonFile)) {
                icon.setAnimation(entity.lottieJsonFile);
            }
            column.addView(icon, new LinearLayout.LayoutParams(DensityUtils3.dp2px(context, 26), DensityUtils3.dp2px(context, 26)));
            title = new TextView(context);
            title.setText(entity.getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            column.addView(title);
            addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            badge = new TextView(context);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            badge.setBackgroundColor(Color.RED);
            badge.setVisibility(GONE);
            LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // Shifts the badge right of the centered icon.
            badgeParams.leftMargin = DensityUtils3.dp2px(context, 14);
            addView(badge, badgeParams);
            setChecked(false);
        }

        void setChecked(boolean checked) {
            title.setTextColor(checked ? SELECTED_COLOR : UNSELECTED_COLOR);
            // The entity is told the state too, whether or not the animation has loaded.
            entity.setAnimation(checked);
            // Without a loaded composition, only the title colour changes.
            if (icon.getComposition() == null) {
                return;
            }
            if (checked) {
                icon.playAnimation();
            } else {
                icon.cancelAnimation();
                // Resetting the progress puts an unchecked icon back on its first frame.
                icon.setProgress(0f);
            }
        }

        void showMsg(int num) {
            badge.setVisibility(num > 0 ? VISIBLE : GONE);
            // Counts above 99 show 99+ (120 gives 99+), and zero or a negative count hides the
            // badge.
            badge.setText(num > 99 ? "99+" : String.valueOf(num));
        }
    }
}
