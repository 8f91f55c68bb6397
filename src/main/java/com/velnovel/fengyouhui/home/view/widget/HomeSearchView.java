/*
 * Builds the home page's top search bar from home_search_view, which holds a tappable entry with
 * rolling hint text, a scan icon, a search button and a booth button that toggles a
 * HomeTopDialogPopup. Each click handler records an analytics event and then acts. It opens
 * GlobalSearchActivity, or requests camera permission before ScanQRCodeActivity, or shows or hides
 * the popup. The host feeds state in through setters. setHomeUniveralData decides whether the
 * booth button exists at all, and setScrollState with setScrollOffsetY then hide or show it as the
 * page scrolls. setSearchRollingBean supplies the hint words, and setCurrentBgColorString followed
 * by applyBgColor or clearBgColor controls the background.
 */
package com.velnovel.fengyouhui.home.view.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.home.GlobalSearchActivity;
import com.velnovel.fengyouhui.activity.home.ScanQRCodeActivity;
import com.velnovel.fengyouhui.bean.homeSearch.SearchRollingShardingBean;
import com.velnovel.fengyouhui.bean.homebean.Booth;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.home.topDialog.HomeTopDialogPopup;
import com.velnovel.fengyouhui.home.utils.ScrollTextView;
import com.velnovel.fengyouhui.home.utils.FontManager;
import com.velnovel.fengyouhui.utils.ScreenUtils;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.utils.ShapeDrawables;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchView extends LinearLayout {
    private final Activity activity;

    private LinearLayout contentLayout;
    private ScrollTextView rollingText;
    private TextView searchButton;
    private TextView boothButton;

    private Booth booth;
    /**
     * Last state reported by setScrollState. setScrollOffsetY reads it so that small offsets
     * during a drag leave the booth button as it is.
     */
    private HomeNestedScrollView.ScrollState scrollState;

    // 当前的背景色（默认蓝色）
    private String currentBgColor = "#2173F5";
    // 是否有子资源，默认没有
    private Boolean hasResources = false;

    public HomeSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The constructor's context is cast directly, so this view must be inflated with an
        // Activity context or construction fails with ClassCastException.
        this.activity = ((Activity) context);
        initView();
    }

    private void initView() {
        LinearLayout.inflate(activity, R.layout.home_search_view, this);
        contentLayout = findViewById(R.id.view_content);
        ConstraintLayout entryLayout = findViewById(R.id.entry_layout);
        rollingText = findViewById(R.id.rollingTextView);
        ImageView scanImage = findViewById(R.id.scan);

        searchButton = findViewById(R.id.tvCancel);
        searchButton.setTypeface(FontManager.getInstance().getTypeface());
        // One popup is created per view and captured by the booth click listener, so the isShowing
        // check in onBoothClick always refers to this same instance.
        HomeTopDialogPopup dialogPopup = new HomeTopDialogPopup(activity);

        boothButton = findViewById(R.id.booth_button);
        boothButton.setTypeface(FontManager.getInstance().getTypeface());
        boothButton.setOnClickListener(view -> onBoothClick(dialogPopup, view));

        // Top padding equals the status bar height so the bar's contents start below the status
        // bar. The sides get 12dp and 10dp and the bottom gets 9dp.
        contentLayout.setPadding(DensityUtils3.dp2px(12.0F), ScreenUtils.getStatusBarHeight(), DensityUtils3.dp2px(10.0F), DensityUtils3.dp2px(9.0F));

        entryLayout.setBackground(ShapeDrawables.createSolidDrawable(R.color.white, DensityUtils3.dp2px(8.0F)));
        rollingText.setAlpha(0.5f);

        entryLayout.setOnClickListener(view -> onSearchClick(view));

        scanImage.setOnClickListener(view -> onScanClick(view));

        searchButton.setOnClickListener(view -> onSearchBarClick(view));
    }

    @SensorsDataInstrumented
    private void onBoothClick(HomeTopDialogPopup dialogPopup, View view) {
        // Without booth data the click only reaches the auto-track helper, with no event sent and
        // no popup opened. Every return path ends in trackViewOnClick, as in the other handlers.
        if (booth == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The stored primary user id, or an empty string when none is saved, is sent as
        // patient_id.
        String userId = (String) SpUtils.getPreference(activity, "primaryUserId", "");
        SensorsTracker.obtainInstance().trackClick("17_001_022_001_01", "患者APP主端_APP首页_万向门_万向门_点击", "patient_id", userId);
        // A second tap while the popup is open dismisses it instead of binding and showing it
        // again.
        if (dialogPopup.isShowing()) {
            dialogPopup.dismissPopup();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The listener is reinstalled on each show and sets the first-launch flag back to false
        // when the popup closes. From this view's side, the flag is therefore true while the popup
        // is open.
        dialogPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppStaticConfig.getInstance().setFirstLaunch(false);
            }
        });
        // The booth is bound before toggleShow so the popup displays the current data.
        dialogPopup.bindBooth(booth);
        dialogPopup.toggleShow(view);
        AppStaticConfig.getInstance().setFirstLaunch(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSearchClick(View view) {
        // search_id is the current time in milliseconds, which gives each click its own id.
        SensorsTracker.obtainInstance().trackClick(
                "17_001_001_003_01",
                "患者APP主端_APP首页_搜索位_搜索滚动底纹_点击",
                "search_word", String.valueOf(rollingText.getCurrentText()),
                "search_id", String.valueOf(System.currentTimeMillis()));

        Intent intent = new Intent(activity, GlobalSearchActivity.class);
        // The hint currently shown is passed on as searchTip. Unlike onSearchBarClick, this entry
        // never sets needSearch.
        intent.putExtra("searchTip", rollingText.getCurrentText());
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Callback from PermissionHelper. When camera permission is refused nothing happens; otherwise
     * the QR scanner opens.
     */
    private void onCameraPermissionResult(boolean result) {
        if (result) {
            Intent intent = new Intent(activity, ScanQRCodeActivity.class);
            activity.startActivity(intent);
        }
    }

    @SensorsDataInstrumented
    private void onScanClick(View view) {
        SensorsTracker.obtainInstance().trackClick("17_001_001_002_01", "患者APP主端_APP首页_搜索位_扫一扫_点击");
        PermissionHelper.getInstance().requestPermissions(activity,
                this::onCameraPermissionResult,
                Manifest.permission.CAMERA);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSearchBarClick(View view) {
        SensorsTracker.obtainInstance().trackClick(
                "17_001_001_003_01", "患者APP主端_APP首页_搜索位_搜索滚动底纹_点击",
                "search_word", String.valueOf(rollingText.getCurrentText()), "search_id", String.valueOf(System.currentTimeMillis()));

        Intent intent = new Intent(activity, GlobalSearchActivity.class);
        intent.putExtra("searchTip", rollingText.getCurrentText());
        // needSearch is added only when the shown hint differs from the placeholder string. For
        // example, a hint equal to global_searchbar_placeholder opens search with the tip but
        // without an automatic search.
        if (!rollingText.getCurrentText().equals(getContext().getResources().getString(R.string.global_searchbar_placeholder))) {
            intent.putExtra("needSearch", true);
        }
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void applyBgColor() {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // setCurrentBgColorString must receive a valid color such as #2173F5. A new color shows
        // only when this method is called after setting it.
        setBackgroundColor(Color.parseColor(currentBgColor));
    }

    public void clearBgColor() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setCurrentBgColorString(String currentBgColor) {
        this.currentBgColor = currentBgColor;
    }

    public void setHomeUniveralData(Booth booth) {
        this.booth = booth;
        // Resources count only when booth, its resource module and the resource list are all
        // non-null and the list has at least one entry. Otherwise the button is removed from
        // layout with GONE.
        if (this.booth != null && this.booth.getResourceModule() != null && this.booth.getResourceModule().getResources() != null && this.booth.getResourceModule().getResources().size() > 0) {
            hasResources = true;
        } else {
            hasResources = false;
        }
        this.boothButton.setVisibility(hasResources ? View.VISIBLE : View.GONE);
    }

    public void setScrollOffsetY(int scrollY) {
        try {
            // Scroll updates never bring back a button that setHomeUniveralData turned off.
            if (boothButton == null || !hasResources) {
                return;
            }
            if (scrollY <= 0) {
                boothButton.setVisibility(View.VISIBLE);
                return;
            }
            // While dragging, offsets above 0 and below 44dp leave the current visibility
            // unchanged, so a button hidden past 44dp is not re-shown mid drag. For example, if
            // 44dp converts to 132px, scrollY 60 during DRAG keeps whatever state was set, while
            // in any other state it makes the button visible.
            if (scrollState == HomeNestedScrollView.ScrollState.DRAG && scrollY < DensityUtils3.dp2px(44.0F)) {
                return;
            }
            if (scrollY >= DensityUtils3.dp2px(44.0F)) {
                boothButton.setVisibility(View.GONE);
            } else {
                boothButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    public void setScrollState(HomeNestedScrollView.ScrollState scrollState) {
        this.scrollState = scrollState;
    }

    public void setSearchRollingBean(SearchRollingShardingBean bean) {
        // Scrolling is stopped before the list is replaced and is restarted in both branches. bean
        // is dereferenced directly, so it must not be null.
        rollingText.stopScroll();
        if (bean.getRollingShadings() != null && bean.getRollingShadings().size() != 0) {
            rollingText.setList(bean.getRollingShadings());
            rollingText.startScroll();
            return;
        }

        // Without rolling words the bar shows a one-item list. That item is the bean's default
        // word if it is non-empty, else the same placeholder string that onSearchBarClick compares
        // against.
        String defaultRollingText = getContext().getResources().getString(R.string.global_searchbar_placeholder);
        if (bean.getDefaultRollingShading() != null && !bean.getDefaultRollingShading().isEmpty()) {
            defaultRollingText = bean.getDefaultRollingShading();
        }
        List<String> rollingShadings = new ArrayList<>();
        rollingShadings.add(defaultRollingText);

        rollingText.setList(rollingShadings);
        rollingText.startScroll();
    }
}
