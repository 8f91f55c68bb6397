/*
 * Shows illnesses from the server in a three-column grid and opens FindDoctorByConditionActivity
 * for the one tapped. onCreate sets up the status bar, then initViews builds the grid and an
 * adapter over the shared illnesses list, and loadData shows a progress dialog and posts the
 * request with the saved token. The response callback hides the dialog and adds the returned
 * illnesses to that same list, then refreshes the adapter. Screen views, illness taps and back
 * taps each send an analytics event with this screen's name.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.recycler.BaseRecyclerAdapter;
import com.velnovel.fengyouhui.adapter.recycler.RecyclerViewHolder;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.doctor.FindDepartmentIllnessPositional;
import com.velnovel.fengyouhui.bean.doctor.IllnessBean;
import com.velnovel.fengyouhui.entities.PrefKeys;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.utils.DensityUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按疾病找医生
 **/
public class FindDoctorByillnessActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton mBtnBack;
    private RecyclerView recyclerView;

    /**
     * Payload of the last successful response; it is set only in the request callback.
     */
    private FindDepartmentIllnessPositional departmentIllness;//需要使用的疾病

    /**
     * The adapter is built over this exact list instance, so it must be changed in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<IllnessBean> illnesses = new ArrayList<>();
    private BaseRecyclerAdapter<IllnessBean> adapter;

    /**
     * Screen name and module label attached to tracked events for this screen.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "找医生-按疾病");
        properties.put("belongTo","问诊模块");
        return properties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_doctor_byillness);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setStatusBar();

        // Must run before loadData, because the response callback calls notifyDataSetChanged on
        // the adapter created here.
        initViews();

        loadData();
    }




    private void initViews() {
        mBtnBack = findViewById(R.id.id_btn_back);
        mBtnBack.setOnClickListener(this);

        //疾病列表
        recyclerView = findViewById(R.id.rv);
        // Three items per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the first row gets a top gap: positions 0, 1 and 2 get 3dp converted to
                // pixels, and position 4 gets 0 because 4 < 3 is false. All other sides are 0.
                int position = parent.getChildAdapterPosition(view);
                int column = position % 3;
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = position < 3 ? DensityUtils.dip2px(3.0F) : 0;
                outRect.bottom = 0;
            }
        });
        adapter = new BaseRecyclerAdapter<IllnessBean>(R.layout.item_find_doctor_by_illness, illnesses) {
            @Override
            protected void convert(RecyclerViewHolder hodler, final int position) {
                ImageView iv = (ImageView) hodler.getView(R.id.iv);
                TextView tvName = (TextView) hodler.getView(R.id.tv_name);
                // The item is captured as final so the click listener sends the name and id of the
                // cell that was bound.
                final IllnessBean illness = getItem(position);
                Glide.with(FindDoctorByillnessActivity.this.getContext()).load(illness.getIcon())
                        .placeholder(R.drawable.ic_placeholder_nine)
                        .error(R.drawable.ic_placeholder_nine)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .into(iv);
                tvName.setText(illness.getParadetialname());
                hodler.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendSensorsData("diseaseClick","pageName","找医生-按疾病","diseaseName",illness.getParadetialname());
                        // The target screen receives the illness id, the name read from the
                        // activity's list at the bound position, and a FROM_TYPE of 2.
                        startActivity(new Intent(FindDoctorByillnessActivity.this, FindDoctorByConditionActivity.class)
                                .putExtra("illId", illness.getIllness_id())
                                .putExtra("illName", illnesses.get(position).getParadetialname())
                                .putExtra(PrefKeys.FROM_TYPE, 2));
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        showProgressDialog();
        requestIllnesses();
    }

    private void requestIllnesses() {
        // The request is sent with an empty token when none has been saved.
        String token = (String) SpUtils.get(this, PrefKeys.TOKEN, "");
        OkHttpUtils.post().url(ApiUrls.FIND_DEPARTMENT_ILLNESS)
                .addParams("token", token)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<FindDepartmentIllnessPositional>>(App.getInstance().getApplicationContext(), progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<FindDepartmentIllnessPositional> illnessPositionalRootBean, Request request, Response response) {
                        // The dialog is hidden first, whatever the outcome, once a response
                        // arrives.
                        FindDoctorByillnessActivity.this.hideProgressDialog();
                        // With a null body nothing is shown and the grid stays empty.
                        if (illnessPositionalRootBean != null) {
                            // Only the exact status "SUCCESS" fills the grid; any other status
                            // shows error_msg from result_info as a toast.
                            if ("SUCCESS".equals(illnessPositionalRootBean.getResult_status())) {
                                departmentIllness = illnessPositionalRootBean.getResult_info();
                                showIllnesses(departmentIllness.getIllness());
                            } else {
                                Toast.makeText(FindDoctorByillnessActivity.this, illnessPositionalRootBean.getResult_info().getError_msg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * 展示疾病信息
     */
    private void showIllnesses(List<IllnessBean> data) {
        // Null or empty data returns early and leaves the grid as it was.
        if (data == null || data.size() <= 0) {
            return;
        }

        // Appends rather than replaces, so each further call adds its items after the existing
        // ones.
        illnesses.addAll(data);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.id_btn_back:
                sendSensorsData("backClick","pageName","找医生-按疾病");
                finish();
                break;
        }
    }

    /**
     * Places the title bar below the status bar and gives it a white status bar with dark icons
     * and keyboard handling.
     */
    protected void setStatusBar() {
        mImmersionBar.titleBarMarginTop(R.id.mRelativeLayout)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }
}
