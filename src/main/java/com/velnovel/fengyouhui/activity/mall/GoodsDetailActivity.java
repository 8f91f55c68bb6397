/*
 * Shows one product across three pager pages and drives its buy and cart actions. onCreate reads
 * the goodsId, taskId and storeId extras, wires the title bar and bottom buttons, builds the three
 * fragments and starts loadGoodsDetail. That load keeps an ok result in goodsDetailBean and posts
 * it, or null on failure, over EventBus. buyNow and addToCart both depend on that stored detail
 * and use only its first spec, while loadEvaluates hands its result to whichever EvaluateCallback
 * was set last. The public views and setters let other code restyle the title bar, toggle the
 * share and home icons and enable or grey the buy buttons, and every request is tagged with the
 * activity and cancelled in onDestroy.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dratezo.model_network.http.NetworkClient;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.GoodsDetailEvent;
import com.velnovel.fengyouhui.activity.order.SubmitOrderActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.mallbean.DeliveryAddressBean;
import com.velnovel.fengyouhui.bean.mallbean.GoodsDetailBean;
import com.velnovel.fengyouhui.bean.mallbean.GoodsEvaluateListBean;
import com.velnovel.fengyouhui.bean.mallbean.GoodsInfoBean;
import com.velnovel.fengyouhui.bean.mallbean.ImmediatelyBuyBean;
import com.velnovel.fengyouhui.bean.mallbean.MallFailBean;
import com.velnovel.fengyouhui.fragment.shopmall.GoodsDetailFragment;
import com.velnovel.fengyouhui.fragment.shopmall.GoodsEvaluateFragment;
import com.velnovel.fengyouhui.fragment.shopmall.GoodsPictureDetailFragment;
import com.velnovel.fengyouhui.utils.ClassroomUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.CustomViewPager;
import com.velnovel.fengyouhui.views.ProDialoging;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 商品详情: the goods page, its picture details and its evaluations in three tabs over a shared
 * title bar. The detail is loaded here and handed to the pages as a GoodsDetailEvent from this
 * activity; evaluations are loaded here for whichever page registered the EvaluateCallback.
 * Extras: goodsId, taskId, storeId.
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * There is a single listener slot: setEvaluateCallback replaces any earlier callback, and
     * loadEvaluates delivers each result only to the one currently set.
     */
    public interface EvaluateCallback {
        void onEvaluateLoaded(GoodsEvaluateListBean evaluateListBean);
    }

    public View statusBarView;
    public RelativeLayout titleBar;
    public TextView titleText;
    public SlidingTabLayout tabLayout;
    public CustomViewPager viewPager;
    /** The pager's scroll state, 0 when idle. */
    public int pageScrollState;

    private ImageView ivBack;
    private ImageView ivShare;
    private ImageView ivHome;
    private TextView joinShoppingCart;
    private TextView immediatelyBuy;

    private String goodsId;
    private String taskId;
    private String storeId;
    private GoodsDetailBean goodsDetailBean;
    private DeliveryAddressBean.DataBean deliveryAddress;
    private EvaluateCallback evaluateCallback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // Extras may be absent. taskId and storeId then stay null and are sent as empty strings by
        // the requests below, while goodsId is passed on unchanged.
        goodsId = getIntent().getStringExtra("goodsId");
        taskId = getIntent().getStringExtra("taskId");
        storeId = getIntent().getStringExtra("storeId");

        statusBarView = findViewById(R.id.view_top_status);
        titleBar = findViewById(R.id.rl_goods_title_bar);
        titleText = findViewById(R.id.tv_goods_title);
        tabLayout = findViewById(R.id.tab_goods_detail);
        viewPager = findViewById(R.id.vp_goods_detail);
        ivBack = findViewById(R.id.iv_goods_back);
        ivShare = findViewById(R.id.iv_goods_share);
        ivHome = findViewById(R.id.iv_goods_home);
        joinShoppingCart = findViewById(R.id.join_shopping_cart);
        immediatelyBuy = findViewById(R.id.immediately_buy);
        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);
        findViewById(R.id.shopping_cart).setOnClickListener(this);
        joinShoppingCart.setOnClickListener(this);
        immediatelyBuy.setOnClickListener(this);

        // The order here fixes the tab positions: index 0 is goods, 1 is picture detail and 2 is
        // evaluations, matching the three titles given to the tab layout.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(GoodsDetailFragment.newInstance(goodsId));
        fragments.add(GoodsPictureDetailFragment.newInstance(goodsId));
        fragments.add(GoodsEvaluateFragment.newInstance(goodsId));
        // A limit equal to the page count (3) keeps every page alive when it is off screen,
        // instead of letting the pager destroy and recreate it.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The field is overwritten on every scroll-state change, so it always holds the
                // latest state, whether dragging, settling or idle.
                pageScrollState = state;
            }
        });
        // The cast holds only because the list is built as an ArrayList just above; switching to
        // another List type would throw ClassCastException here.
        tabLayout.setViewPager(viewPager, new String[]{"商品", "详情", "评价"}, (FragmentActivity) this,
                (ArrayList<Fragment>) fragments);
        // This is the start state before any data arrives: the title and the share and home icons
        // are hidden. The public fields and setShareHomeVisible let other code change them later.
        titleText.setVisibility(View.GONE);
        setShareHomeVisible(false);
        // The first load shows the inherited progressDialog. Other callers may pass null to load
        // without one.
        loadGoodsDetail(progressDialog);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Makes the status bar transparent, so the content at the top is drawn beneath it rather
        // than under a coloured bar.
        mImmersionBar.transparentStatusBar().init();
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setEvaluateCallback(EvaluateCallback evaluateCallback) {
        this.evaluateCallback = evaluateCallback;
    }

    public void setDeliveryAddress(DeliveryAddressBean.DataBean deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setShareHomeVisible(boolean visible) {
        ivShare.setVisibility(visible ? View.VISIBLE : View.GONE);
        ivHome.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 0: the title bar is see-through over the pictures, 1: it is white. */
    public void setUpdateTabIconsPlaceholder(int state) {
        // Any state other than 0 counts as white, because resource id 0 clears the background. For
        // example, state 1 and state 2 both drop the icon backdrop.
        int background = state == 0 ? R.drawable.shape_goods_detail_icon_bg : 0;
        ivBack.setBackgroundResource(background);
        ivShare.setBackgroundResource(background);
        ivHome.setBackgroundResource(background);
    }

    /** Greys the buy buttons out when the goods cannot be bought (out of stock). */
    public void updateBuyTextColors(boolean enabled) {
        // Disabling the buttons as well as recolouring them means onClick never fires for them, so
        // buyNow and addToCart cannot start from these buttons while they are disabled.
        int color = enabled ? Color.WHITE : Color.parseColor("#c7c7c7");
        joinShoppingCart.setTextColor(color);
        immediatelyBuy.setTextColor(color);
        joinShoppingCart.setEnabled(enabled);
        immediatelyBuy.setEnabled(enabled);
    }

    /**
     * Loads the goods detail and posts it to the pages of this screen. A failed load posts a null
     * detail, which stops their refresh indicators and keeps what they show.
     */
    public void loadGoodsDetail(ProDialoging dialog) {
        // Passing null skips the spinner. The same dialog reference is also handed to the
        // ResultCallback.
        if (dialog != null) {
            dialog.show();
        }
        // task_id and store_id fall back to empty strings, so both parameters are always sent even
        // when the extras were missing.
        NetworkClient.post().url(ApiUrls.MALL_API).addParam("app", "zgoods").addParam("act", "getGoodsDetail")
                .addParam("goods_id", goodsId).addParam("task_id", taskId == null ? "" : taskId)
                .addParam("store_id", storeId == null ? "" : storeId)
                .tag(this).build().execute(new ResultCallback<GoodsDetailBean>(this, dialog) {
                    @Override
                    protected void onResponse(boolean isSuccess, GoodsDetailBean response, Request request, Response errorResponse) {
                        // The dialog is hidden on every response, success or not, before the
                        // result is checked.
                        hideProgressDialog();
                        // Only an "ok" status replaces goodsDetailBean. A failed reload leaves the
                        // previous detail in place, so buy and cart keep using it.
                        if (response != null && "ok".equals(response.getStatus())) {
                            goodsDetailBean = response;
                            EventBus.getDefault().post(new GoodsDetailEvent(GoodsDetailActivity.this, response));
                        } else {
                            if (response != null) {
                                // The server's msg is shown only when a body arrived. A null
                                // response posts the null event without any toast.
                                PromptUtils.showToastReplacing(GoodsDetailActivity.this, response.getMsg());
                            }
                            EventBus.getDefault().post(new GoodsDetailEvent(GoodsDetailActivity.this, null));
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        hideProgressDialog();
                        EventBus.getDefault().post(new GoodsDetailEvent(GoodsDetailActivity.this, null));
                    }
                });
    }

    /** Loads one page of evaluations of the given type for the registered EvaluateCallback. */
    public void loadEvaluates(String type, String page, String pageSize) {
        // type, page and page_size are sent exactly as given and are not checked here. The request
        // is tagged so that onDestroy can cancel it.
        NetworkClient.post().url(ApiUrls.MALL_API).addParam("app", "zgoods").addParam("act", "getGoodsEvaluate")
                .addParam("goods_id", goodsId).addParam("type", type).addParam("page", page)
                .addParam("page_size", pageSize)
                .tag(this).build().execute(new ResultCallback<GoodsEvaluateListBean>(this) {
                    @Override
                    protected void onResponse(boolean isSuccess, GoodsEvaluateListBean response, Request request, Response errorResponse) {
                        // The response reaches the callback unchecked, so the callback itself must
                        // handle a null or non-ok result. With no callback set, the result is
                        // dropped.
                        if (evaluateCallback != null) {
                            evaluateCallback.onEvaluateLoaded(response);
                        }
                    }
                });
    }

    /**
     * Buys one unit of the first spec at once. type 1 joins the collage team given by its index key
     * and team id, and the order is then a collage order (is_go_buy "20"); otherwise "1".
     */
    public void buyNow(final int type, String examineIndexKey, String collageTeamId) {
        // Without a loaded detail, or with an empty spec list, a tap does nothing and no message
        // appears; for example, a tap before the first load finishes.
        if (goodsDetailBean == null || goodsDetailBean.getGoods_info() == null
                || goodsDetailBean.getGoods_info().get_specs() == null
                || goodsDetailBean.getGoods_info().get_specs().isEmpty()) {
            return;
        }
        // Only the first spec is bought, always with quantity 1.
        GoodsInfoBean.SpecsBean specsBean = goodsDetailBean.getGoods_info().get_specs().get(0);
        // addr_id stays empty until setDeliveryAddress supplies an address. index_key and
        // collage_team_id become empty strings when null, as in the plain buy from onClick.
        NetworkClient.post().url(ApiUrls.MALL_URL).addParam("app", "zcart").addParam("act", "go_buy_goods")
                .addParam("spec_id", "" + specsBean.getSpec_id()).addParam("quantity", "1")
                .addParam("collage_type", "" + type)
                .addParam("index_key", examineIndexKey == null ? "" : examineIndexKey)
                .addParam("collage_team_id", collageTeamId == null ? "" : collageTeamId)
                .addParam("addr_id", deliveryAddress == null ? "" : deliveryAddress.getAddr_id())
                .tag(this).build().execute(new ResultCallback<ImmediatelyBuyBean>(this, progressDialog) {
                    @Override
                    protected void onResponse(boolean isSuccess, ImmediatelyBuyBean response, Request request, Response errorResponse) {
                        // A null body ends here with no message and no navigation.
                        if (response == null) {
                            return;
                        }
                        if ("ok".equals(response.getStatus())) {
                            // Worked example: onClick calls buyNow(0, null, null), so is_go_buy is
                            // "1"; only type 1 gives "20". storeId and taskId are passed on as
                            // received and may be null.
                            startActivity(new Intent(GoodsDetailActivity.this, SubmitOrderActivity.class)
                                    .putExtra("store_id", storeId)
                                    .putExtra("task_id", taskId)
                                    .putExtra("is_go_buy", type == 1 ? "20" : "1"));
                        } else if ("nolgin".equals(response.getStatus())) {
                            // The status must equal "nolgin" exactly to trigger the login
                            // redirect. Any other non-ok status shows the server msg.
                            ClassroomUtils.toLogin(GoodsDetailActivity.this);
                        } else {
                            PromptUtils.showToastReplacing(GoodsDetailActivity.this, response.getMsg());
                        }
                    }
                });
    }

    /** Adds one unit of the first spec to the cart. */
    private void addToCart() {
        // This is the same guard as in buyNow: with no detail or no specs, adding to the cart
        // silently does nothing.
        if (goodsDetailBean == null || goodsDetailBean.getGoods_info() == null
                || goodsDetailBean.getGoods_info().get_specs() == null
                || goodsDetailBean.getGoods_info().get_specs().isEmpty()) {
            return;
        }
        GoodsInfoBean.SpecsBean specsBean = goodsDetailBean.getGoods_info().get_specs().get(0);
        NetworkClient.post().url(ApiUrls.MALL_URL).addParam("app", "zcart").addParam("act", "add")
                .addParam("spec_id", "" + specsBean.getSpec_id()).addParam("quantity", "1")
                .tag(this).build().execute(new ResultCallback<MallFailBean>(this, progressDialog) {
                    @Override
                    protected void onResponse(boolean isSuccess, MallFailBean response, Request request, Response errorResponse) {
                        if (response == null) {
                            return;
                        }
                        // There is no separate success branch; an ok status also just shows the
                        // server msg as a toast.
                        if ("nolgin".equals(response.getStatus())) {
                            ClassroomUtils.toLogin(GoodsDetailActivity.this);
                        } else {
                            PromptUtils.showToastReplacing(GoodsDetailActivity.this, response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back and home both just finish this activity; neither starts another screen.
        if (id == R.id.iv_goods_back) {
            finish();
        } else if (id == R.id.iv_goods_home) {
            finish();
        } else if (id == R.id.shopping_cart) {
            startActivity(new Intent(this, ShoppingCartActivity.class));
        } else if (id == R.id.immediately_buy) {
            // Type 0 with no index key or team means a plain purchase, so is_go_buy becomes "1" in
            // buyNow.
            buyNow(0, null, null);
        } else if (id == R.id.join_shopping_cart) {
            addToCart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests still pending under tag(this), which covers the detail, evaluation,
        // buy and cart calls.
        NetworkClient.getInstance().cancelTag(this);
    }
}
