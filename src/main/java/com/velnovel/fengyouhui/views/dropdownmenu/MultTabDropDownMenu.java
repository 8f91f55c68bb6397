/*
 * Builds a vertical menu: a 44 dp tab row over a full-size container that holds one panel per
 * adapter tab, where each panel's child index equals its tab index. setMenuAdapter must run before
 * any tab can open, and it rebuilds both the tab row and the panels. currentPosition is the shared
 * state. It is -1 while the menu is folded and otherwise the index of the visible panel.
 * onTabClick, openMenu and close keep it in step with the container's visibility, and subclasses
 * override onTabClick and openMenu to change what a tap does.
 */
package com.velnovel.fengyouhui.views.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnovel.fengyouhui.views.dropdownmenu.adapter.MenuAdapter;
import com.velnovel.fengyouhui.views.dropdownmenu.util.UIUtil;

/**
 * Drop-down filter menu: a row of tabs (one per menu title of the adapter) over a panel area. A
 * tab click opens that tab's panel, a second click or close() folds it; a tap on the dimmed area
 * around the panel closes it too.
 */
public class MultTabDropDownMenu extends LinearLayout {
    protected final LinearLayout tabLayout;
    protected final FrameLayout containerView;
    protected MenuAdapter menuAdapter;
    /**
     * -1 means no panel is open; isShowing reads only this field.
     */
    protected int currentPosition = -1;
    private OnMenuItemClickListener onMenuItemClickListener;

    public MultTabDropDownMenu(Context context) {
        this(context, null);
    }

    public MultTabDropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(HORIZONTAL);
        tabLayout.setBackgroundColor(Color.WHITE);
        // The height is converted to px by UIUtil.dp; the container added below takes the
        // remaining space.
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dp(context, 44)));
        containerView = new FrameLayout(context);
        containerView.setBackgroundColor(0x88000000);
        // Starts hidden so only the tab row shows until a tab opens.
        containerView.setVisibility(GONE);
        // The container takes clicks on the dim area that the panel does not cover, so a tap
        // outside the panel folds the menu.
        containerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        this.menuAdapter = adapter;
        // Closing first resets currentPosition, so no old index points into panels that are about
        // to be replaced.
        close();
        tabLayout.removeAllViews();
        containerView.removeAllViews();
        for (int i = 0; i < adapter.getMenuCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setText(adapter.getMenuTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // Zero width with weight 1 shares the row equally; for example, three tabs each get a
            // third.
            tabLayout.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

            View panel = adapter.getView(i, containerView);
            // An adapter may hand back a view that still sits in another parent, and addView fails
            // on a view that already has one, so the view is detached first.
            if (panel.getParent() != null) {
                ((ViewGroup) panel.getParent()).removeView(panel);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = adapter.getBottomMargin(i);
            panel.setVisibility(GONE);
            // Adding at index i makes containerView.getChildAt(i) the panel of tab i, which
            // openMenu relies on.
            containerView.addView(panel, i, params);
        }
    }

    protected void onTabClick(int position) {
        // The listener hears every tab click, before the menu opens or closes.
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onItemClick(position);
        }
        // Clicking the open tab folds it; clicking any other tab switches panels directly.
        if (currentPosition == position) {
            close();
        } else {
            openMenu(position);
        }
    }

    /** Shows the panel of the tab at position and hides the others. */
    public void openMenu(int position) {
        // The bounds come from the container's children, so an index without a panel changes
        // nothing, and neither does a call made before an adapter is set.
        if (menuAdapter == null || position < 0 || position >= containerView.getChildCount()) {
            return;
        }
        for (int i = 0; i < containerView.getChildCount(); i++) {
            // Only the chosen panel becomes visible; every other panel is set to GONE.
            containerView.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        containerView.setVisibility(VISIBLE);
        currentPosition = position;
    }

    public boolean isShowing() {
        return currentPosition != -1;
    }

    public void close() {
        containerView.setVisibility(GONE);
        currentPosition = -1;
    }

    /** Shows text as the label of the tab at position (the chosen filter). */
    public void setPositionIndicatorText(int position, String text) {
        // Out-of-range positions are ignored, so a call made before setMenuAdapter does nothing.
        if (position < 0 || position >= tabLayout.getChildCount()) {
            return;
        }
        ((TextView) tabLayout.getChildAt(position)).setText(text);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public interface OnMenuItemClickListener {
        void onItemClick(int tabPosition);
    }
}
