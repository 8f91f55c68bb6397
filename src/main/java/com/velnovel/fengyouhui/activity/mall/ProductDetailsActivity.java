/*
 * Shows a product page made of a tab pager and a cart icon with a count badge. onCreate binds the
 * views, registers with EventBus, reads the goods and store ids from the intent, seeds the badge
 * from the saved cartCount preference and requests the goods data. When the reply status is "ok",
 * a DetailsFragment carrying that reply becomes the pager's only page. Cart-count events arrive on
 * a background thread and are passed through handler to the main thread before the badge changes.
 * Tapping the cart starts login when no token is stored and otherwise opens the shopping cart for
 * this store.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.geetest.onelogin.OneLoginHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.activity.model.CartCountEvent;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.mallbean.GoodsImagesBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.fragment.shopmall.DetailsFragment;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class ProductDetailsActivity extends BaseActivity {

    @BindView(R.id.ib_left)
    ImageButton ibLeft;

    @BindView(R.id.shopping_cart)
    ImageView shoppingCart;
    private String goodsId;
    @BindView(R.id.viewpagertab)
    SlidingTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private String storeId;
    /**
     * initData uses only titleIds[0], as the title of the single tab.
     */
    private int[] titleIds = {R.string.product, R.string.pingjia};

    /**
     * Pager pages; filled only in initData's callback.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int cartCount;
    private Badge cartBadge;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "商品详情");
        jsonObject.put("preseat1", "健康购");
        jsonObject.put("preseat2", "商品");
        jsonObject.put("belongTo", "健康购");

        return jsonObject;
    }

    /**
     * ASYNC mode delivers the event on a background thread, so the badge is not touched here. The
     * count goes into arg1, with what=5 marking a cart-count message, and handler applies it.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onCartChageEvent(CartCountEvent event) {
        Log.d("---", Thread.currentThread().getName() + "ProductDetailsActivity" + event.getIndex());
        Message message = new Message();
        message.arg1 = event.getIndex();
        message.what = 5;
        handler.sendMessage(message);
    }

    /**
     * Created without an explicit Looper while the activity is constructed, so it runs on the main
     * thread. It clamps negative counts to 0 (for example, -2 shows 0). The null check covers
     * events that arrive after registration but before onCreate builds cartBadge.
     */
    private Handler handler =  new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 5) {
                int count = msg.arg1;
                if (cartBadge != null) {
                    cartBadge.setBadgeNumber(count > 0 ? count : 0);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_product_details);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        hideTopBar();
        goodsId = getIntent().getStringExtra("goods_id");
        storeId = getIntent().getStringExtra("store_id");
        // The saved count defaults to 0 when absent; the cast expects the stored value to be an
        // int.
        cartCount = (int) SpUtils.getPreference(ProductDetailsActivity.this, "cartCount", 0);
        //设置 购物车角标
        cartBadge = new QBadgeView(ProductDetailsActivity.this)
                .bindTarget(shoppingCart)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(2, 2, true)
                .setBadgeTextSize(9, true)
                .setBadgeBackgroundColor(0xfff74c31)
                .setBadgeTextColor(0xffffffff);
        // The same clamping as in handler: a saved count of 0 or less shows 0.
        cartBadge.setBadgeNumber(cartCount > 0 ? cartCount : 0);

        initData();
    }

    /**
     * Sends app=zgoods, act=index and the goods id; concatenation sends a missing id as "null". On
     * status "ok", the whole reply goes into the fragment's arguments as "goods_images_data", and
     * the pager gets that one fragment under the first title. Any other status leaves the pager
     * empty.
     */
    private void initData() {
        NetworkClient.request()
                .url(ApiUrls.BASE_URL)
                .addParam("app", "zgoods")
                .addParam("act", "index")
                .addParam("id", "" + goodsId)
                .tag(ProductDetailsActivity.this)
                .build()
                .execute(new ResultCallback<GoodsImagesBean>(ProductDetailsActivity.this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, GoodsImagesBean bean, Request request, Response response) {
                        Log.d("---", bean.toString());
                        if ("ok".equals(bean.getStatus())) {
                            DetailsFragment detailsFragment = DetailsFragment.newInstance(goodsId);
                            detailsFragment.getArguments().putSerializable("goods_images_data", bean);
                            fragments.add(detailsFragment);
                            viewpagertab.setViewPager(viewpager, new String[]{getString(titleIds[0])}, ProductDetailsActivity.this, fragments);
                        }
                    }
                });
    }

    /**
     * An empty stored token means the user is not logged in, so a cart tap goes to checkLogin.
     * Otherwise ShoppingCartActivity opens with the store id as a string. The back button only
     * finishes this activity.
     */
    @OnClick({R.id.ib_left, R.id.shopping_cart})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left:
                finish();
                break;
            case R.id.shopping_cart:
                if ("".equals((String) SpUtils.getPreference(ProductDetailsActivity.this.getApplicationContext(), AppConstants.tokenKey, ""))) {
                    checkLogin();
                }else {
                    startActivity(new Intent(ProductDetailsActivity.this, ShoppingCartActivity.class).putExtra("store_id", "" + storeId));
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 检测登录
     */
    public void checkLogin() {
        // Shows a loading toast, then after one second chooses the login path. If the pre-fetched
        // one-key token result is still valid, one-key login starts through LoginViewModel;
        // otherwise the login screen opens for a result.
        PromptUtils.showToastReplacing(this.getApplicationContext(),getString(R.string.loading));
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                boolean isPreGetTokenResultValidate = OneLoginHelper.with().isPreGetTokenResultValidate();
                if (isPreGetTokenResultValidate){
                    //一键登录
                    getModel(LoginViewModel.class).startOneKeyLogin(ProductDetailsActivity.this);
                }else {
                    //跳转登录页
                    Intent intent = new Intent(getApplicationContext(), LoginNewActivity.class);
                    startActivityForResult(intent, 2611);
                }
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels requests tagged in initData and stops event delivery. The unregister here pairs
        // with the register in onCreate; without it the bus would keep this activity reachable
        // after it is destroyed.
        NetworkClient.getInstance().cancelTag(ProductDetailsActivity.this);
        EventBus.getDefault().unregister(this);
    }
}
