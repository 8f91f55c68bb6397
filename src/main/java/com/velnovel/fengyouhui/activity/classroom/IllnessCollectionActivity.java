/*
 * Shows a three-column grid of illnesses loaded from the server, and swaps in an empty view when
 * the list has no entries. An intent extra sets the mode before the views are built. Mode 2
 * retitles the screen, and a tap then opens the doctor search filtered by that illness. Mode 1,
 * the default, opens the illness introduction with the whole item. The fetched entries go into one
 * list that the adapter reads directly, so a reload clears and refills that list in place and then
 * notifies the adapter.
 */
package com.velnovel.fengyouhui.activity.classroom;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.doctor.FindDoctorByConditionNewActivity;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.common.IllnessBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.netcall.BaseDataResponseCallback;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.PromptUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class IllnessCollectionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private NestedScrollView emptyView;

    //适配
    private BaseAdapter2 adapter;
    /**
     * The adapter is built on this same list instance, so updates must mutate it rather than
     * replace it.
     */
    private List<IllnessBean.IllnessCollectionBean> illnesses = new ArrayList<>();
    /**
     * 1 opens the illness introduction on tap and 2 opens the doctor search; any other value keeps
     * the default title, and a tap only records tracking.
     */
    private int mode = 1;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Supplies the screen name and owning module attached to this screen's analytics events.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "疾病百科-首页");
        jsonObject.put("belongTo", "内容模块");
        return jsonObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illness_collection_layout);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        //判断模式
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey(AppConstants.selectedOption)) {
                    mode = extras.getInt(AppConstants.selectedOption, 1);
                }
            }
        } catch (Exception e) {
        }

        // Mode is already read at this point, which initView needs to choose the title and the
        // click targets.
        initView();
        initData();
    }

    //沉浸式状态栏设置
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.toolbar)
            .statusBarColor(R.color.white)
            .keyboardEnable(true)
            .statusBarDarkFont(true)
            .init();
    }

    //加载列表数据
    private void loadIllnessCollection() {
        ApiRequester.getInstance().fetchVersion(this, new BaseDataResponseCallback<IllnessBean>() {
            @Override
            public void onResponse(BaseDataResponseBean<IllnessBean> responseBean, int id) {
                // Only a successful response with a non-empty list replaces the entries; an empty
                // or unparsable result keeps whatever was shown before.
                if (responseBean.isSuccessAndNotNull()) {
                    IllnessBean illnessBean = responseBean.getDataParse(IllnessBean.class);

                    if (illnessBean != null && illnessBean.getIllnessCollection() != null && illnessBean.getIllnessCollection().size() > 0) {
                        illnesses.clear();
                        illnesses.addAll(illnessBean.getIllnessCollection());
                        adapter.notifyDataSetChanged();
                    }
                }
                // Visibility follows the list contents after the update; for example, a first load
                // that returns no items shows the empty view.
                if (illnesses == null || illnesses.size() <= 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only a toast appears; the list and the visibility of both views stay
                // as they were.
                PromptUtils.showToast(IllnessCollectionActivity.this, "网络异常");
            }
        });
    }

    private void initData() {
        loadIllnessCollection();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);
        titleView = findViewById(R.id.tv_title);

        if (mode == 2) {
            titleView.setText("按疾病找医生");
        }

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the first row, positions 0 to 2, gets a 3dp top gap; for example, position
                // 4 is in the second row and gets a top gap of 0.
                int position = parent.getChildAdapterPosition(view);
                int column = position % 3;

                outRect.left = 0;
                outRect.right = 0;
                if (position < 3) {
                    outRect.top = DensityUtils3.dp2px(3.0F);
                } else {
                    outRect.top = 0;
                }
                outRect.bottom = 0;
            }
        });

        // Binds each grid cell from the shared illnesses list, using the item layout given here.
        adapter = new BaseAdapter2<IllnessBean.IllnessCollectionBean>(R.layout.item_illness_collection_layout, illnesses) {
            @Override
            protected void bindItem(BaseViewHolder2 holder, int position) {
                ImageView illnessImage = (ImageView) holder.getView(R.id.iv_illness);
                TextView illnessName = (TextView) holder.getView(R.id.tv_name);

                IllnessBean.IllnessCollectionBean illnessBean = getData(position);
                // The default illness image is shown while the icon loads and also when loading
                // fails.
                Glide.with(IllnessCollectionActivity.this.getContext())
                        .load(illnessBean.getIllnessIcon())
                        .placeholder(R.mipmap.home_illness_default)
                        .error(R.mipmap.home_illness_default)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(illnessImage);

                illnessName.setText(illnessBean.getIllnessName());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {

                        // The item is looked up with the position captured when this cell was
                        // bound.
                        IllnessBean.IllnessCollectionBean data = illnesses.get(position);
                        if (data != null) {
                            if (mode == 1) {
                                //疾病百科
                                Intent intent = new Intent(IllnessCollectionActivity.this, IllnessIntroduceActivity.class);
                                intent.putExtra("illness", data);
                                startActivity(intent);
                            } else if (mode == 2) {
                                //按疾病找医生
                                Intent intent = new Intent(IllnessCollectionActivity.this, FindDoctorByConditionNewActivity.class);
                                intent.putExtra("illName", data.getIllnessName());
                                // The doctor search receives the illness name and id, plus the
                                // value 2 both as the selected option and as the source type,
                                // marking this entry point.
                                intent.putExtra(AppConstants.selectedOption, 2);
                                intent.putExtra("diseaseId", data.getIllnessId());
                                //2 为按疾病找医生进入
                                intent.putExtra("sourceType", 2);
                                startActivity(intent);
                            }
                        }

                        // Records every tap on a cell for analytics, including taps in modes that
                        // open nothing.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests the network client holds under this activity as their tag, including
        // the list request.
        NetworkClient.getInstance().cancelTag(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back icon is the only view registered with this listener; it closes the screen.
        if (id == R.id.iv_back) {
            finish();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
