// Stand-in for XPopup (com.lxj.xpopup), a popup library no registry serves.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

/**
 * A popup that drops down below its anchor view (Builder.atView) and shades the rest of the screen
 * below the anchor, leaving the area above it uncovered.
 */
public abstract class PartShadowPopupView extends BasePopupView {

    private static final int SHADOW_COLOR = 0x7F000000;

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams placeIn(ViewGroup decorContent) {
        FrameLayout.LayoutParams params = super.placeIn(decorContent);
        if (popupInfo != null && popupInfo.atView != null) {
            Rect anchor = new Rect();
            popupInfo.atView.getGlobalVisibleRect(anchor);
            Rect content = new Rect();
            decorContent.getGlobalVisibleRect(content);
            params.topMargin = Math.max(0, anchor.bottom - content.top);
        }
        setBackgroundColor(popupInfo == null || popupInfo.hasShadowBg ? SHADOW_COLOR : 0);
        if (getPopupContentView() != null) {
            ViewGroup.LayoutParams lp = getPopupContentView().getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            getPopupContentView().setLayoutParams(lp);
        }
        return params;
    }
}
