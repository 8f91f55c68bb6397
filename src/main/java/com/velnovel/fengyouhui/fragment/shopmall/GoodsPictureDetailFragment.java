/*
 * Displays a goods item's description and its spec rows, filled only from a GoodsDetailEvent
 * delivered over EventBus on the main thread rather than from a load of its own. createContentView
 * inflates the layout and wires the views, and the event handler then passes the received bean to
 * renderDetail. renderDetail loads the description HTML into a WebView and refills a shared list
 * that backs the spec RecyclerView. A RadioGroup switches between the two views and is shown only
 * when the item's flag allows it. The views must exist before an event arrives, because
 * renderDetail touches them directly.
 */
package com.velnovel.fengyouhui.fragment.shopmall;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.GoodsDetailEvent;
import com.velnovel.fengyouhui.activity.mall.GoodsDetailActivity;
import com.velnovel.fengyouhui.adapter.recycler.BaseRecyclerAdapter;
import com.velnovel.fengyouhui.adapter.recycler.RecyclerViewHolder;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.bean.mallbean.GoodsDetailBean;
import com.velnovel.fengyouhui.bean.mallbean.GoodsInfoBean;
import com.velnovel.fengyouhui.utils.DensityUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsPictureDetailFragment extends BaseLazyFragment implements View.OnClickListener {
    private View rootView;
    private String goodsId;

    private WebView detailWebView;
    private ImageView goTopView;
    private RadioGroup tabGroup;
    private RadioButton specRadio, introRadio;
    private RecyclerView specRecycler;
    private LinearLayout contentLayout;
    private GoodsDetailBean detailBean;
    private BaseRecyclerAdapter<GoodsInfoBean.DrugInfoBean> specAdapter;
    private GoodsDetailActivity activity;
    /**
     * Backing list handed to the adapter once; it is cleared and refilled in place and never
     * reassigned, so the adapter always sees the current rows.
     */
    private List<GoodsInfoBean.DrugInfoBean> drugInfos = new ArrayList<>();


    public static GoodsPictureDetailFragment newInstance(String goodsId) {
        GoodsPictureDetailFragment detailFragment = new GoodsPictureDetailFragment();
        detailFragment.goodsId = goodsId;
        return detailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from creation onward, and again whenever the view is recreated.
        // Unregistration happens in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goods_picture_detail, null);
        initViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    public void initViews() {
        contentLayout = rootView.findViewById(R.id.ll_content);
        detailWebView = rootView.findViewById(R.id.wv_goods_picture_detail);
        goTopView = rootView.findViewById(R.id.iv_go_top);
        tabGroup = rootView.findViewById(R.id.rg_picture_detail);
        introRadio = rootView.findViewById(R.id.rb_intro);
        specRadio = rootView.findViewById(R.id.rb_spec);
        specRecycler = rootView.findViewById(R.id.rv_param_spec);

        // Checking a tab swaps which of the WebView and spec list is visible; the other is set to
        // GONE so it takes no space.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_intro:
                        specRecycler.setVisibility(View.GONE);
                        detailWebView.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_spec:
                        detailWebView.setVisibility(View.GONE);
                        specRecycler.setVisibility(View.VISIBLE);
                    default:
                        break;
                }
            }
        });

        WebSettings settings = detailWebView.getSettings();
        // JavaScript and DOM storage are enabled for the description markup, while file access,
        // zoom and caching are turned off.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        detailWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        detailWebView.removeJavascriptInterface("accessibility");
        detailWebView.removeJavascriptInterface("accessibilityTraversal");
        detailWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load a tapped link itself instead of passing it
                // to another app.
                return false;
            }
        });
        goTopView.setOnClickListener(this);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());

        // Top margin is the status bar height plus 48dp; for example, a 72px status bar on a
        // density-3 screen gives 72 + 144 = 216px.
        layoutParams.setMargins(0, statusBarHeight + DensityUtils.dp2px(48.0F), 0, 0);
        contentLayout.setLayoutParams(layoutParams);
    }

    /**
     * Left empty because content arrives through onGoodsDetailEvent instead.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a GoodsDetailActivity, otherwise this cast throws ClassCastException
        // during attach.
        activity = (GoodsDetailActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any OkHttp requests tagged with this fragment; onDestroyView makes the same
        // call.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsDetailEvent(GoodsDetailEvent event) {
        // Reference comparison of contexts: events posted for another activity instance, such as a
        // second goods screen on the back stack, are ignored here.
        if (event.getSourceContext() != this.getContext()) {
            return;
        }
        // An event with no detail leaves the previously rendered content untouched.
        if (event.getGoodsDetail() != null) {
            this.detailBean = event.getGoodsDetail();
            renderDetail();
        }
    }

    private void renderDetail() {
        // Cleared before the null check, so a null bean leaves the spec list empty.
        drugInfos.clear();
        if (detailBean == null) {
            return;
        }
        GoodsInfoBean goods_info = detailBean.getGoods_info();
        List<GoodsInfoBean.DrugInfoBean> drug_info = goods_info.getDrug_info();
        if (drug_info != null && drug_info.size() > 0) {
            drugInfos.addAll(drug_info);
        }
        int isHasDrugInfo = goods_info.getIs_drug_info_show();
        // Only the value 1 shows the tabs; any other value hides them, leaving just the
        // description.
        tabGroup.setVisibility(isHasDrugInfo == 1 ? View.VISIBLE : View.GONE);
        // Each render resets to the intro view, whichever tab was last checked.
        detailWebView.setVisibility(View.VISIBLE);
        specRecycler.setVisibility(View.GONE);
        // The adapter and layout manager are built on the first render only; later renders reuse
        // them and just notify the adapter of the refilled list.
        if (specAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    // Returns true unconditionally, so vertical scrolling is never switched off
                    // for this list.
                    return true;
                }
            };
            specRecycler.setLayoutManager(linearLayoutManager);
            specAdapter = new BaseRecyclerAdapter<GoodsInfoBean.DrugInfoBean>(R.layout.item_goods_param_spec, drugInfos) {
                @Override
                protected void convert(RecyclerViewHolder helper, int position) {
                    View divider1 = helper.getView(R.id.view_divider1);
                    TextView title = (TextView) helper.getView(R.id.tv_title);
                    TextView content = (TextView) helper.getView(com.lxj.xpopup.R.id.tv_content);


                    GoodsInfoBean.DrugInfoBean bean = (GoodsInfoBean.DrugInfoBean) getItem(position);
                    // Draws the divider above the first row only; for three rows, only row 0 shows
                    // it.
                    divider1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    title.setText(bean.getName());
                    content.setText(bean.getTitle());
                }
            };

            specRecycler.setAdapter(specAdapter);
        } else {
            specAdapter.notifyDataSetChanged();
        }

        // Wraps the raw description in a page whose style caps images at 100% of the width, so
        // wide pictures scale to the WebView. With a null base URL, relative links in the markup
        // have nothing to resolve against.
        detailWebView.loadDataWithBaseURL(null, "<html><head><style>img {max-width:100%;}</style></head><body>" + detailBean.getGoods_info().getDescription() + "</body></html>", "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_go_top:
                // Scrolls only the WebView back to the top; the spec list keeps its position.
                detailWebView.scrollTo(0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkHttpUtils.getInstance().cancelTag(this);
        // Unregistering here matches the register in createContentView, so a recreated view can
        // register again without a duplicate subscription.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setupImmersionBar() {
        super.setupImmersionBar();
        // Sets dark status bar text on top of the base setup, passing 0.2f as the second argument,
        // then applies it with init().
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }
}
