/*
 * Shows the detail page for one purine-containing food, identified by an id passed in the
 * launching Intent. onCreate injects the annotated views and reads the id. Each onResume posts
 * that id to the detail endpoint, and a success response fills the title, image, nutrient texts
 * and the colour-coded eating advice. The pending request is cancelled by tag in onDestroy.
 */
package com.velnovel.fengyouhui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.PurineDetailBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResponseCallback;
import com.velnovel.fengyouhui.utils.SpUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsAC extends BaseActivity implements View.OnClickListener {

    /**
     * ViewUtils.inject in onCreate fills each of these fields with the view whose id is in its
     * annotation, so the fields are null until that call.
     */
    @ViewInject(R.id.iv_pic)
    private ImageView picView;
    @ViewInject(R.id.tv_other)
    private TextView otherNameText;
    @ViewInject(R.id.tv_degree)
    private TextView degreeText;
    @ViewInject(R.id.tv_hot)
    private TextView heatText;
    @ViewInject(R.id.tv_purine)
    private TextView purineText;
    @ViewInject(R.id.tv_fat)
    private TextView fatText;
    @ViewInject(R.id.tv_carbohydrate)
    private TextView carbohydrateText;
    @ViewInject(R.id.tv_protein)
    private TextView proteinText;
    @ViewInject(R.id.tv_fibre)
    private TextView fibreText;
    @ViewInject(R.id.tv_introduction)
    private TextView introductionText;

    /**
     * Read once from the Intent extra AppConstants.PURINE_ID_KEY and sent as purine_id on every
     * detail request.
     */
    private String purineId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_pcdetils);
        // Must come after contentView, because injection looks the annotated ids up in the layout
        // that was just set.
        ViewUtils.inject(this);
        initData();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("$screen_name","产品详情");
        object.put("belongTo","首页");
        return object;
    }

    private void initData() {

        purineId = getIntent().getStringExtra(AppConstants.PURINE_ID_KEY);
        // ib_left is an inherited header button, given the back-arrow image here.
        ib_left.setImageResource(R.drawable.left_arrow);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is made on every resume rather than once in onCreate, so the details are
        // fetched again each time the screen returns to the foreground.
        requestDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {

        }
    }

    /**
     * 绑定产品详情数据
     */
    private void bindDetail(PurineDetailBean purineDetailBean) {

        setTitleName(purineDetailBean.getPurine_name());
        //显示大图
        Glide.with(this).load(purineDetailBean.getPurine_img_url()).error(R.drawable.pc_pic).diskCacheStrategy(DiskCacheStrategy.ALL).into(picView);
        otherNameText.setText("他们还叫："+purineDetailBean.getPurine_another_name());
        //对人体的影响:1,2,3
        showDegree(Integer.valueOf(purineDetailBean.getPurine_relevance_grade()));

        heatText.setText(purineDetailBean.getPurine_heat());
        purineText.setText(purineDetailBean.getPurine_value());
        fatText.setText(purineDetailBean.getPurine_fat());
        carbohydrateText.setText(purineDetailBean.getPurine_carbohydrate());
        proteinText.setText(purineDetailBean.getPurine_protein());
        fibreText.setText(purineDetailBean.getPurine_dietary_fiber());
        introductionText.setText(purineDetailBean.getPurine_abstract());
    }

    /**
     * 显示对人体的影响
     *
     * @param degree 1：放心吃，2.少量吃，3.谨慎吃
     */
    private void showDegree(int degree) {
        // Each known grade sets both a background colour and a label. For example, 2 gives the
        // feweating colour with "少量吃". Any other value leaves degreeText as the layout defined it.
        switch (degree) {
            case 1:
                degreeText.setBackgroundColor(getResources().getColor(R.color.caneating));
                degreeText.setText("放心吃");
                break;
            case 2:
                degreeText.setBackgroundColor(getResources().getColor(R.color.feweating));
                degreeText.setText("少量吃");
                break;
            case 3:
                degreeText.setBackgroundColor(getResources().getColor(R.color.carefuleating));
                degreeText.setText("谨慎吃");
                break;
            default:
                break;
        }
    }

    /**
     * 请求含嘌呤食物详情数据
     */
    private void requestDetail() {
        PostRequest request = OkHttpUtils.post(ApiConstants.PURINE_DETAIL_URL)
                .params("purine_id", purineId)
                .tag(this);

        request.execute(new ResponseCallback(this,progressDialog) {
            @Override
            public void onResponse(boolean isFromCache, Object t, Request request, Response response) {
                handleDetailResponse(isFromCache,(RootBean<PurineDetailBean>)t,request,response);
            }

            public void handleDetailResponse(boolean isFromCache, RootBean<PurineDetailBean> t, Request request, Response response) {
                // On success the result_info bean is bound. On failure its error message is shown
                // as a toast.
                if (ApiConstants.SUCCESS_STATUS.equals(t.getResult_status())){
                    bindDetail(t.getResult_info());
                }else{
                    toast(t.getResult_info().getError_msg());
                    // Only for this one error code does the handler also call SpUtils.logout and
                    // close the page. Other errors leave the page open with whatever it last
                    // showed.
                    if ("WB0015".equals(t.getResult_info().getError_code())) {
                        SpUtils.logout(ProductDetailsAC.this);
                        finish();
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, so a detail request still in flight is
        // dropped once the activity is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);

    }
}
