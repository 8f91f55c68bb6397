/*
 * Shows one mall goods item. onCreateView binds the views and reads a GoodsImagesBean from the
 * arguments. initViews passes its thumbnails to the banner and calls bindGoods, which fills in the
 * name, promotion texts, first spec's prices and stock, and the HTML description. bindGoods also
 * stores the spec id, amount and stock, which the cart and buy buttons read later. Both buttons
 * check a stored token, call goToLogin when it is empty, and otherwise post a request for one
 * unit. Their answers come back through ResultCallback subclasses.
 */
package com.velnovel.fengyouhui.fragment.shopmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.geetest.onelogin.OneLoginHelper;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.CartCountEvent;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewHelper;
import com.velnovel.fengyouhui.activity.order.SubmitOrderActivity;
import com.velnovel.fengyouhui.sensors.SensorsTracker;
import com.velnovel.fengyouhui.base.BaseFragment;
import com.velnovel.fengyouhui.bean.mallbean.GoodsImagesBean;
import com.velnovel.fengyouhui.bean.mallbean.ImmediatelyBuyBean;
import com.velnovel.fengyouhui.bean.mallbean.MallFailBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ToastUtils2;
import com.velnovel.fengyouhui.views.ProDialoging;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class DetailsFragment extends BaseFragment implements OnBannerListener {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.image_description)
    WebView imageDescription;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.member_price)
    TextView memberPrice;
    @BindView(R.id.prescription_drug)
    TextView prescriptionDrug;
    @BindView(R.id.consultant_pharmacist)
    TextView consultantPharmacist;
    @BindView(R.id.join_shopping_cart)
    TextView joinShoppingCart;
    @BindView(R.id.immediately_buy)
    TextView immediatelyBuy;
    @BindView(R.id.full_cut)
    TextView fullCut;
    @BindView(R.id.exemption_postage)
    TextView exemptionPostage;
    @BindView(R.id.ScrollView)
    ScrollView ScrollView;
    private String goodsTitle;
    @BindView(R.id.bttomLayout)
    LinearLayout bttomLayout;
    /**
     * specId, amount and stock are set only from the first spec in bindGoods. With no specs they
     * keep null, null and 0, so requests send spec_id "null" and the buy button takes its
     * out-of-stock branch.
     */
    private String specId;
    private String amount;
    /**
     * Created in onCreateView and handed to every ResultCallback as well as checked after each
     * request is sent.
     */
    public ProDialoging dialog;
    private List<String> imageUrls = new ArrayList<>();
    private GoodsImagesBean goodsImages;
    private List<GoodsImagesBean.GoodsInfoBean.ImagesBean> images;

    /**
     * Reloaded from preferences before each increment in addToCart, so it mirrors the stored count
     * rather than counting clicks on this page.
     */
    private int cartCount;
    private int stock;
    /**
     * The inflated view's context, saved once in onCreateView. Toasts, preferences and the login
     * intent use it, including from callbacks that arrive after the page is gone.
     */
    private Context context;
    private String storeId;

    /**
     * onCreateView reads everything from getArguments(): the caller adds "goods_images_data" to
     * the arguments made here.
     */
    public static DetailsFragment newInstance(String goods_id) {
        DetailsFragment fragment = new DetailsFragment();
        Bundle bundle = new Bundle();
        // onCreateView reads this same key back from the arguments.
        bundle.putString("goods_id", goods_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * imageUrls is a field, so it is emptied first: a view made again shows each thumbnail once.
     */
    private void initViews(View view) {
        // Without goods data the banner gets no adapter and no fields are bound, yet the click
        // listener below is still set.
        if (null != goodsImages) {
            images = goodsImages.getGoods_info().get_images();
            imageUrls.clear();
            // Banner pages follow the images list in order, so thumbnail i becomes page i.
            for (int i = 0; i < images.size(); i++) {
                imageUrls.add(images.get(i).getThumbnail());
            }
            //设置图片加载器
            mBanner.setAdapter(new GlideImageLoader(imageUrls)).start();
            bindGoods(goodsImages);
        }
        mBanner.setOnBannerListener(this);
    }

    private void bindGoods(GoodsImagesBean goodsImages) {
        // Tracking runs only when goods info is present. The product id becomes a string by
        // appending it to an empty string.
        if (null != goodsImages && null != goodsImages.getGoods_info()) {
            GoodsImagesBean.GoodsInfoBean goodsBean = goodsImages.getGoods_info();
            SensorsTracker.trackProductView(getActivity(), "", "", "" + goodsBean.getGoods_id(), goodsBean.getGoods_name(), goodsBean.getCate_name(), goodsBean.getCate_name(), goodsBean.getPrice());
        }

        GoodsImagesBean.GoodsInfoBean goodsBean = goodsImages.getGoods_info();
        goodsTitle = goodsBean.getGoods_name();
        storeId = goodsImages.getGoods_info().getStore_id();
        goodsName.setText("" + goodsBean.getGoods_name());

        // Visible only when the flag equals 1, but the text below is set in every case.
        fullCut.setVisibility(goodsImages.getFull_cut_flag() == 1 ? View.VISIBLE : View.GONE);
        String fullRule = "" + goodsImages.getFull_rule();
        String cutRule = "" + goodsImages.getCut_rule();
        // The dot is escaped because split takes a regex and a bare dot matches any character. A
        // rule printing as "200.50" gives ["200", "50"], so only the integer part shows, truncated
        // not rounded; a value with no dot stays whole.
        String[] fullrule = fullRule.split("\\.");
        String[] cutrule = cutRule.split("\\.");
        fullCut.setText("参加满" + fullrule[0] + "减" + cutrule[0] + "活动");

        // Shown only above zero and cut at the dot the same way, so 88.0 reads "满88包邮".
        exemptionPostage.setVisibility(goodsImages.getExemption_postage() > 0 ? View.VISIBLE : View.GONE);
        String ExemptionPostage = "" + goodsImages.getExemption_postage();
        String[] exemptionPostageRule = ExemptionPostage.split("\\.");
        exemptionPostage.setText("满" + exemptionPostageRule[0] + "包邮");

        List<GoodsImagesBean.GoodsInfoBean.SpecsBean> specs = goodsBean.get_specs();
        // Only the first spec is shown and bought; further specs are ignored.
        if (specs != null && specs.size() > 0) {
            // The "0.00" pattern always prints two decimals and at least one integer digit: 12.3
            // gives "12.30" and 0.5 gives "0.50".
            DecimalFormat format = new DecimalFormat("0.00");
            float member_price = specs.get(0).getMember_price();
            specId = specs.get(0).getSpec_id();
            amount = format.format(specs.get(0).getPrice());
            // The big price is the member price when it is above zero, else the regular price.
            // With a member price of 9.9 and a price of 12, it shows "¥9.90" here and a struck
            // "¥12.00" below.
            memberPrice.setText("¥" + format.format(member_price > 0 ? specs.get(0).getMember_price() : specs.get(0).getPrice()));
            // INVISIBLE rather than GONE keeps the struck price's space in the layout when there
            // is no member price.
            price.setVisibility(member_price > 0 ? View.VISIBLE : View.INVISIBLE);
            price.setText("¥" + format.format(specs.get(0).getPrice()));
            // OR-ing the flag keeps the paint's existing flags while adding the strike-through.
            price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            stock = specs.get(0).getStock();
            // Any stock of zero or less shows the out-of-stock label.
            immediatelyBuy.setText(stock > 0 ? "立即购买" : "缺货");
        }
        WebSettings webSettings = imageDescription.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //支持缩放，默认为true。
        webSettings.setSupportZoom(false);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of any cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        try {
            // The catch lets setup continue if this password setting throws on the running
            // platform.
            webSettings.setSavePassword(false);
        } catch (Exception e) {
        }
        // WebView不够规范的使用导致的安全漏洞，这里关闭。
        imageDescription.removeJavascriptInterface("searchBoxJavaBridge_");
        imageDescription.removeJavascriptInterface("accessibility");
        imageDescription.removeJavascriptInterface("accessibilityTraversal");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        imageDescription.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load a tapped link itself instead of handing
                // it to another app.
                return false;
            }
        });
        // The description is inserted as-is into the body. The max-width rule shrinks wide images
        // to the view's width, and a null base URL leaves relative links unresolved.
        imageDescription.loadDataWithBaseURL(null, "<html><head><style>img {max-width:100%;}</style></head><body>" + goodsBean.getDescription() + "</body></html>", "text/html", "utf-8", null);

    }

    /**
     * Banner taps reach this empty method, so tapping a banner page does nothing.
     */
    @Override
    public void OnBannerClick(Object data, int position) {

    }

    @OnClick({R.id.consultant_pharmacist, R.id.join_shopping_cart, R.id.immediately_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.consultant_pharmacist:
                //咨询药师
                ToastUtils2.show(getActivity(), "咨询药师");
                break;
            case R.id.join_shopping_cart:
                //加入购物车
                if ("".equals((String) SpUtils.get(getActivity(), AppConstants.TOKEN, ""))) {
                    goToLogin();
                    return;
                }
                addToCart();
                break;
            case R.id.immediately_buy:
                //立即购买
                if (stock > 0) {
                    if ("".equals((String) SpUtils.get(getActivity(), AppConstants.TOKEN, ""))) {
                        goToLogin();
                        return;
                    }
                    buyNow();
                } else {
                    //缺货状态
                    immediatelyBuy.setTextColor(Color.parseColor("#c7c7c7"));
                    immediatelyBuy.setBackground(getResources().getDrawable(R.drawable.shape_c7c7c7_12));
                    ToastUtils2.show(getActivity(), "缺货");
                }

                break;
        }
    }

    private void buyNow() {
        // Tagging with this fragment ties the request to it in OkHttpUtils' tag registry; quantity
        // is always 1.
        OkHttpUtils.post()
                .url(ApiUrls.MALL_URL)
                .addParams("app", "zcart")
                .addParams("act", "go_buy_goods")
                .addParams("spec_id", "" + specId)
                .addParams("quantity", "" + 1)
                .tag(this)
                .build()
                .execute(new ResultCallback<ImmediatelyBuyBean>(getActivity(), dialog) {
                    @Override
                    public void onResponse(boolean is_success, ImmediatelyBuyBean mallCommodityDetailBean, Request request, Response response) {
                        // "ok" opens order submission with is_go_buy "1", "nolgin" (spelled as the
                        // server sends it) goes to login, and "fail" shows the server message. Any
                        // other status, or a null body, does nothing. So does any answer that
                        // comes after the page is closed.
                        if (!isAdded()) {
                            return;
                        }
                        if (null != mallCommodityDetailBean) {
                            if ("ok".equals(mallCommodityDetailBean.getStatus())) {
                                // storeId was taken from the goods info in bindGoods.
                                startActivity(new Intent(getActivity(), SubmitOrderActivity.class)
                                        .putExtra("store_id", storeId)
                                        .putExtra("is_go_buy", "1"));
                            } else if ("nolgin".equals(mallCommodityDetailBean.getStatus())) {
                                goToLogin();
                            } else if ("fail".equals(mallCommodityDetailBean.getStatus())) {
                                ToastUtils2.show(context, mallCommodityDetailBean.getMsg());
                            }
                        }
                    }
                });
        // execute with a callback returns before the answer, so this check runs right after the
        // request is sent.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 加入购物车
     */
    private void addToCart() {
        // Same request as buyNow but with act "add", and the answer is parsed as MallFailBean.
        OkHttpUtils.post()
                .url(ApiUrls.MALL_URL)
                .addParams("app", "zcart")
                .addParams("act", "add")
                .addParams("spec_id", "" + specId)
                .addParams("quantity", "" + 1)
                .tag(this)
                .build()
                .execute(new ResultCallback<MallFailBean>(getActivity(), dialog) {
                    @Override
                    public void onResponse(boolean is_success, MallFailBean mallFailBean, Request request, Response response) {
                        if (null != mallFailBean) {
                            Log.d("---", mallFailBean.toString());
                            if ("ok".equals(mallFailBean.getStatus())) {
                                // The cart count is kept locally and increases by one per
                                // successful add, also when the page is closed by then. The cast
                                // assumes the preference was stored as an int.
                                cartCount = (Integer) SpUtils.get(context, "cartCount", 0);
                                cartCount++;
                                SpUtils.put(context, "cartCount", cartCount);
                                //刷新数量
                                EventBus.getDefault().post(new CartCountEvent(cartCount));
                                Map<String, String> stringMap = new HashMap<>();
                                stringMap.put("item", goodsTitle);
                                stringMap.put("amount", amount);
                            } else if ("nolgin".equals(mallFailBean.getStatus())) {
                                goToLogin();
                            } else if ("fail".equals(mallFailBean.getStatus())) {
                                // The server message is shown as-is; other statuses are ignored.
                                ToastUtils2.show(context, mallFailBean.getMsg());
                            }
                        }
                    }
                });
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's XML layout params are not applied against the container.
        View view = inflater.inflate(R.layout.fragment_details, null);
        // Binding must come first: every view field used below is null until it runs.
        ButterKnife.bind(this, view);
        context = view.getContext();
        dialog = new ProDialoging(context);
        Bundle bundle = getArguments();
        // Without "goods_images_data" in the arguments this is null and initViews leaves the page
        // unfilled. getArguments is non-null only if the fragment was built through newInstance or
        // given arguments otherwise.
        goodsImages = (GoodsImagesBean) bundle.getSerializable("goods_images_data");
        String goodsId = (String) bundle.get("goods_id");
        // This blue stays until an out-of-stock tap replaces it with the grey style.
        immediatelyBuy.setBackgroundColor(Color.parseColor("#3f54d4"));
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Shows the not-logged-in notice, then starts login 1000 ms later if the page is still open.
     */
    public void goToLogin() {
        ToastUtils2.showNotice(context, getString(R.string.no_login));
        // new Handler() uses the calling thread's looper, so goToLogin must run on a thread that
        // has one, such as the main thread that delivers clicks.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // A page closed within the delay has no activity to start login from.
                if (!isAdded()) {
                    return;
                }
                // When the pre-fetched one-tap login token is valid, login goes through
                // LoginNewHelper. Otherwise LoginNewActivity opens with the extra
                // "DetailsFragmentFlag" set to 9.
                if(OneLoginHelper.with().isPreGetTokenResultValidate()){
                    new LoginNewHelper().oneLogin(getActivity());
                }else {
                    Intent intent = new Intent(context, LoginNewActivity.class);
                    startActivity(intent.putExtra("DetailsFragmentFlag", 9));
                }
            }
        }, 1000);

    }
}
