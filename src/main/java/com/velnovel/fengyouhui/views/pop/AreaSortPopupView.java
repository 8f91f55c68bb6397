/*
 * Shows a drop-down popup with provinces in a left list and the chosen province's cities in a
 * right list. Picking a city, or tapping the current-location row, marks the province and city as
 * selected, dismisses the popup and posts an AreaOptionBean on the default EventBus. onCreate
 * wires the views and fills the lists. setmTvCurrentLocation depends on the view lookup done
 * there, so it only works once onCreate has run.
 */
package com.velnovel.fengyouhui.views.pop;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter3.ProvinceAdapter;
import com.velnovel.fengyouhui.adapter3.ChildAreaAdapter;
import com.velnovel.fengyouhui.bean.ProvinceAndCityBean;
import com.velnovel.fengyouhui.bean.doctor.AreaBean;
import com.velnovel.fengyouhui.bean.doctor.AreaOptionBean;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.LocationUtils;
import com.velnovel.fengyouhui.views.DividerItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AreaSortPopupView extends PartShadowPopupView {
    private List<AreaBean.ProvinceBean> mAreaData;
    private RecyclerView mRvLeft, mRvRight;
    private TextView mTvCurrentLocation;
    private ProvinceAdapter mLeftAdapter;
    private ChildAreaAdapter mRightAdapter;
    /**
     * Province beans keyed by name, built once in the constructor; if two provinces share a name,
     * the later one in the list replaces the earlier.
     */
    private Map<String, AreaBean.ProvinceBean> provinceCityMap = new HashMap<>();

    public AreaSortPopupView(@NonNull Context context, List<AreaBean.ProvinceBean> areaData) {
        super(context);

        mAreaData = areaData;
        // A null list leaves the map empty rather than failing here.
        if (areaData != null) {
            for (AreaBean.ProvinceBean provinceBean : areaData) {
                provinceCityMap.put(provinceBean.getName(), provinceBean);
            }
        }
    }


    /**
     * The views belong to the layout from getImplLayoutId, so this is called from onCreate once
     * that layout exists.
     */
    private void initView() {
        mTvCurrentLocation = findViewById(R.id.tv_current_location);
        mRvLeft = findViewById(R.id.rv_left);
        mRvRight = findViewById(R.id.rv_right);
        //左边
        mRvLeft.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Only the province list gets the custom divider; the city list has no item decoration.
        mRvLeft.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayout.VERTICAL, getResources().getDrawable(R.drawable.custom_divider), 0));
        //右边
        mRvRight.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }


    /**
     * Builds the right-hand adapter on the first call and afterwards just swaps in the new
     * province's child list, so one adapter serves every province.
     */
    private void setCityData(AreaBean.ProvinceBean provinceBean) {
        if (mRightAdapter == null) {
            mRightAdapter = new ChildAreaAdapter(R.layout.item_area_city, provinceBean.getChild());
            mRvRight.setAdapter(mRightAdapter);
        } else {
            mRightAdapter.setDatas(provinceBean.getChild());
        }
        // Each newly chosen province starts its city list at the top instead of keeping the
        // previous scroll offset.
        mRvRight.scrollToPosition(0);
        // The listener is set again on every call so the callback captures the province passed in
        // now, not the one from an earlier call.
        mRightAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClicked(int position, View view) {
                AreaOptionBean areaOptionBean = new AreaOptionBean();
                areaOptionBean.setProvinceBean(provinceBean);
                areaOptionBean.setCityBean(provinceBean.getChild().get(position));
                // Only the chosen province and city are flagged here; flags on other beans are
                // left as they are.
                provinceBean.setSelect(true);
                provinceBean.getChild().get(position).setSelect(true);
                // The popup is dismissed before the event is posted, so subscribers react after it
                // has begun closing.
                dismiss();
                EventBus.getDefault().post(areaOptionBean);
            }
        });
    }

    /**
     * On the first call this creates the province adapter and picks which province's cities to
     * show; on later calls it only refreshes the existing adapter.
     */
    private void setData(final List<AreaBean.ProvinceBean> areaData) {

        if (mLeftAdapter == null) {
            mLeftAdapter = new ProvinceAdapter(R.layout.item_area_city, areaData);
            mRvLeft.setAdapter(mLeftAdapter);

            // Shows the first province already flagged as selected. If none is flagged, reaching
            // the last index selects index 0. For example, with three unflagged provinces, i = 2
            // marks and shows province 0. An empty list skips the loop, so no city adapter is
            // created.
            for (int i = 0; i < areaData.size(); i++) {
                AreaBean.ProvinceBean provinceBean = areaData.get(i);
                if (provinceBean.isSelect()) {
                    setCityData(provinceBean);
                    break;
                } else {
                    if (i == (areaData.size() - 1)) {
                        AreaBean.ProvinceBean firstBean = areaData.get(0);
                        firstBean.setSelect(true);
                        setCityData(firstBean);
                    }
                }
            }

            // Tapping a province only swaps the right-hand list; nothing is posted until a city is
            // tapped.
            mLeftAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
                @Override
                public void onItemClicked(int position, View view) {
                    setCityData(areaData.get(position));
                }
            });
        } else {
            mLeftAdapter.notifyDataSetChanged();
        }


        // The current-location row compares its own text against the placeholder set by
        // setmTvCurrentLocation to tell whether a location is known.
        mTvCurrentLocation.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (mTvCurrentLocation.getText().toString().equals("暂未获取到当前位置")) {
                    PromptUtils.showToastReplacing(getContext(), "暂未获取到当前位置");
                } else {
                    // The location is read again at tap time; if it is null, or no province name
                    // matches, the tap does nothing more.
                    ProvinceAndCityBean cityBean = LocationUtils.getCurrentLocation();
                    if (cityBean != null) {
                        for (int i = 0; i < areaData.size(); i++) {
                            if (areaData.get(i).getName().equals(cityBean.getProvinec())) {
                                mLeftAdapter.selectItem(areaData.get(i), i);
                                mRvLeft.scrollToPosition(i);
                                setCityData(areaData.get(i));
                                // If no city name matches, the first city (index 0) is selected
                                // and posted.
                                int childPositon = 0;
                                for (int j = 0; j < areaData.get(i).getChild().size(); j++) {
                                    if (areaData.get(i).getChild().get(j).getName().equals(cityBean.getCity())) {
                                        childPositon = j;
                                        break;
                                    }
                                }
                                mRightAdapter.selectItem(areaData.get(i).getChild().get(childPositon), childPositon);
                                AreaOptionBean areaOptionBean = new AreaOptionBean();
                                areaOptionBean.setProvinceBean(areaData.get(i));
                                areaOptionBean.setCityBean(areaData.get(i).getChild().get(childPositon));
                                dismiss();
                                EventBus.getDefault().post(areaOptionBean);
                                break;
                            }
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popview_area_sort;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
        setData(mAreaData);
    }

    /**
     * Writes either the placeholder text or the formatted city string. mTvCurrentLocation is
     * assigned in initView, so this must be called after onCreate.
     */
    public void setmTvCurrentLocation(ProvinceAndCityBean cityBean) {
        if (cityBean == null) {
            mTvCurrentLocation.setText("暂未获取到当前位置");
        } else {
            String cityStr = getContext().getString(R.string.doc_current_location2, cityBean.getCity());
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(cityStr);
            // The first six characters of the formatted string are colored color_666666 and the
            // rest black_3, so the formatted string must be at least six characters long for
            // setSpan to accept these ranges.
            stringBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_666666)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.black_3)), 6, cityStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvCurrentLocation.setText(stringBuilder);
        }
    }
}
