/*
 * Supplies the four drop-down filter panels of a doctor search screen (area, hospital, service and
 * title), building each one when the menu container asks for the view at that position. Every
 * selection writes its choice into the shared FilterUrl singleton: area names, hospital id,
 * service name, positional id, the menu position and a display title. It then calls the done
 * listener, which receives only constant arguments, so listeners must read FilterUrl. The area
 * panel is filled from the bundled areadatas.json, and picking a city or relocating refetches
 * hospitals with the stored illness and department ids. The response replaces both the hospitals
 * list and the hospital panel rows, so the hospital panel must already exist when it arrives.
 */
package com.velnovel.fengyouhui.adapter3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.AreaBean;
import com.velnovel.fengyouhui.bean.doctor.FindDepartmentIllnessPositional;
import com.velnovel.fengyouhui.bean.doctor.HospitalInfo;
import com.velnovel.fengyouhui.bean.doctor.PositionalBean;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.FileUtils2;
import com.velnovel.fengyouhui.utils.AppSettingUtil;
import com.velnovel.fengyouhui.utils.LocationUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.dialog.LocationTipDialog;
import com.velnovel.fengyouhui.views.dropdownmenu.adapter.MenuAdapter;
import com.velnovel.fengyouhui.views.dropdownmenu.adapter.SimpleTextAdapter;
import com.velnovel.fengyouhui.views.dropdownmenu.entity.FilterType;
import com.velnovel.fengyouhui.views.dropdownmenu.entity.FilterUrl;
import com.velnovel.fengyouhui.views.dropdownmenu.interfaces.OnFilterDoneListener;
import com.velnovel.fengyouhui.views.dropdownmenu.interfaces.OnFilterItemClickListener;
import com.velnovel.fengyouhui.views.dropdownmenu.interfaces.OnLocationDoneListener;
import com.velnovel.fengyouhui.views.dropdownmenu.typeview.DoubleListView;
import com.velnovel.fengyouhui.views.dropdownmenu.typeview.SingleListView;
import com.velnovel.fengyouhui.views.dropdownmenu.util.CommonUtil;
import com.velnovel.fengyouhui.views.dropdownmenu.util.UIUtil;
import com.velnovel.fengyouhui.views.dropdownmenu.view.FilterCheckedTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the MenuAdapter for the drop-down menu; each getView call for positions 0 to 3 builds a
 * fresh panel and reloads its data.
 */
public class DoctorFilterMenu implements MenuAdapter {
    private final Context                                context;
    private       String[]                               menuTitles;
    private       OnFilterDoneListener                   filterDoneListener;
    private       OnLocationDoneListener                 locationDoneListener;
    private final String                                 departmentId;
    private final String                                 illnessId;
    /**
     * Supplies both the rows of the title panel and the name-to-id lookup used when a title is
     * clicked.
     */
    private final FindDepartmentIllnessPositional        positionalData;
    /**
     * Area panel with provinces on the left and cities on the right; syncLocationSelection and
     * loadAreaData write into it, so it must be assigned before either runs.
     */
    private DoubleListView<FilterType, String> leftRightList;
    /**
     * 类型二  一层级
     */
    private SingleListView<String>             hospitalList;
    /**
     * Created only by the matching create method, so it stays null until getView has been called
     * for that position.
     */
    private SingleListView<String>             positionList;
    private SingleListView<String>             serviceList;


    //请求医院列表的页数
    private int pageIndex = 0;

    /**
     * Last hospital list fetched; the hospital panel shows these names after a leading "全部" row
     * and resolves a clicked name back to an id through this list.
     */
    List<HospitalInfo> hospitals = new ArrayList<>();
    private SimpleTextAdapter<String>       hospitalAdapter;
    /**
     * One entry per province; each child list starts with "全部" followed by that province's city
     * names.
     */
    private List<FilterType>               areaTypes;
    private boolean                        hasPendingLoad = false;

    /**
     * Only stores the arguments; no view is built and no data is loaded until getView asks for a
     * panel.
     */
    public DoctorFilterMenu(Context context, String[] menuTitles, OnFilterDoneListener filterDoneListener, OnLocationDoneListener locationDoneListener, String departmentId,String illnessId ,FindDepartmentIllnessPositional positionalData) {
        this.context = context;
        this.menuTitles = menuTitles;
        this.filterDoneListener = filterDoneListener;
        this.locationDoneListener = locationDoneListener;
        this.departmentId = departmentId;
        this.illnessId = illnessId;
        this.positionalData = positionalData;
    }

    /**
     * 同步定位 城市位置
     */
    private void syncLocationSelection(String[] location) {
        // Matches a province when either name contains the other, so "X省" and "X" match each
        // other. With no match, leftoffset stays 0 (the first province) and rightoffset stays -1.
        // The loops stop at the first matching province; its cities are searched only when a city
        // token exists. For example, {"X省", "Y"} selects province X and the first city whose name
        // contains "Y" or is contained in it.
        int leftoffset = 0, rightoffset = -1;
        if (areaTypes != null && areaTypes.size() > 0) {
            for (int i = 0; i < areaTypes.size(); i++) {
                if (areaTypes.get(i).desc.contains(location[0]) || location[0].contains(areaTypes.get(i).desc)) {
                    leftoffset = i;
                    if (location.length > 1) {
                        for (int j = 0; j < areaTypes.get(leftoffset).child.size(); j++) {
                            if (areaTypes.get(leftoffset).child.get(j).contains(location[1]) || location[1].contains(areaTypes.get(leftoffset).child.get(j))) {
                                rightoffset = j;
                                break;
                            }
                        }
                    } else {
                        // A location with only a province selects row 0 of the city list, which is
                        // always "全部".
                        rightoffset = 0;
                        break;
                    }
                    break;
                }
            }
        }
        // areaTypes.get(leftoffset) below needs areaTypes to be non-empty; createAreaView loads it
        // before any location click can reach this method.
        leftRightList.setCurrentLocation(LocationUtils.getLocationText());
        leftRightList.setLeftList(areaTypes, leftoffset);
        // When no city matched, the right list still falls back to row 0 ("全部").
        if (rightoffset != -1) {
            leftRightList.setRightList(areaTypes.get(leftoffset).child, rightoffset);
        } else {
            leftRightList.setRightList(areaTypes.get(leftoffset).child, 0);
        }
        leftRightList.getLeftListView().setBackgroundColor(context.getResources().getColor(R.color.white_EEEEEE));
        if (leftoffset != -1) {
            leftRightList.getLeftListView().setSelection(leftoffset);
        }
        if (rightoffset != -1) {
            leftRightList.getRightListView().setSelection(rightoffset);
        }
    }

    private View createAreaView() {
        // Left rows show the province name centered; right rows show the city string on a white
        // background.
        leftRightList = new DoubleListView<FilterType, String>(context).leftAdapter(new SimpleTextAdapter<FilterType>(null, context) {
            public String provideText(FilterType right) {
                return right.desc;
            }

            protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                checkedTextView.setGravity(Gravity.CENTER);
            }
        }).rightAdapter(new SimpleTextAdapter<String>(null, context) {

            @Override
            protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                checkedTextView.setBackgroundResource(android.R.color.white);
                checkedTextView.setGravity(Gravity.CENTER);
            }

            @Override
            public String provideText(String s) {
                return s;
            }
        }).onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<FilterType, String>() {
            @Override
            public List<String> provideRightList(FilterType item, int position) {
                // A province without cities is a complete choice by itself: it is recorded and the
                // listener notified at once, with no hospital refetch. Otherwise the returned
                // cities fill the right list.
                List<String> child = item.child;
                if (CommonUtil.isEmpty(child)) {
                    FilterUrl.instance().doubleListLeft = item.desc;
                    FilterUrl.instance().doubleListRight = "";
                    FilterUrl.instance().position = 0;
                    FilterUrl.instance().positionTitle = item.desc;
                    notifyFilterDone();
                }
                return child;
            }
        }).onRightItemClickListener(new DoubleListView.OnRightItemClickListener<FilterType, String>() {
            @Override
            public void onRightItemClick(FilterType item, String s) {
                // Position 0 marks the area menu as the source; the title joins province and city
                // with a space.
                FilterUrl.instance().doubleListLeft = item.desc;
                FilterUrl.instance().doubleListRight = s;
                FilterUrl.instance().position = 0;
                FilterUrl.instance().positionTitle = item.desc + " " + s;
                // "全部" means the whole province, so the city filter is cleared and the title shows
                // only the province.
                if ("全部".equals(s)) {
                    FilterUrl.instance().doubleListRight = "";
                    FilterUrl.instance().positionTitle = item.desc;
                }
                // Refetches hospitals for the chosen area, filtered by illness and department,
                // before notifying the listener.
                loadHospitals(FilterUrl.instance().doubleListLeft, FilterUrl.instance().doubleListRight, illnessId, departmentId);
                notifyFilterDone();
            }
        }).onLocationClickListener(new DoubleListView.OnLocationClickListener<FilterType, String>() {
            @Override
            public void onLocationClick() {
                // Without the coarse location permission, a tip dialog offers to open the app
                // settings instead of locating.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    //提示用户开启定位权限
                    final LocationTipDialog dialog = new LocationTipDialog(context);
                    dialog.setYesOnclickListener(new LocationTipDialog.OnYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            //去开启权限
                            AppSettingUtil.openSettings((Activity) context);
                            dialog.dismiss();
                        }
                    });
                    dialog.setNoOnclickListener(new LocationTipDialog.OnNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    //设置dialog显示的宽度场景是屏幕
                    WindowManager.LayoutParams dialogWindowAttributes = dialog.getWindow().getAttributes();
                    // Dialog width is 0.8 of the display width, e.g. 1080 px gives 864 px; it is
                    // applied after show() so the window attributes exist.
                    dialogWindowAttributes.width = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.8f);//dialog宽度为屏幕的宽乘以0.8
                    dialog.getWindow().setAttributes(dialogWindowAttributes);
                } else {
                    //首先重新定位下
                    LocationUtils.startLocation(context);
                    leftRightList.setCurrentLocation(LocationUtils.getLocationText());

                    if (!TextUtils.isEmpty(LocationUtils.getLocationText())) {
                        // The text is split on whitespace: token 0 is the province, and token 1,
                        // if present, is the city.
                        String[] location = LocationUtils.getLocationText().split("\\s");
                        FilterUrl.instance().doubleListLeft = location[0];
                        if (location.length > 1) {
                            FilterUrl.instance().doubleListRight = location[1];
                        } else {
                            FilterUrl.instance().doubleListRight = "";
                        }
                        FilterUrl.instance().positionTitle = LocationUtils.getLocationText();
                        FilterUrl.instance().position = 0;
                        // Moves the panel's highlighted rows to the located province and city
                        // before reloading hospitals and notifying.
                        syncLocationSelection(location);
                        loadHospitals(FilterUrl.instance().doubleListLeft, FilterUrl.instance().doubleListRight, illnessId, departmentId);
                        notifyFilterDone();
                    }
                }
            }
        });
        loadAreaData();
        return leftRightList;
    }

    private View createHospitalView() {
        // Kept in a field because setHospitalList refills this panel whenever a hospital request
        // succeeds.
        hospitalAdapter = new SimpleTextAdapter<String>(null, context) {
            @Override
            public String provideText(String s) {
                return s;
            }

            protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                // Rows get 15dp padding on the left, top and bottom, with none on the right.
                int padding = UIUtil.dp(context, 15);
                checkedTextView.setPadding(padding, padding, 0, padding);
            }
        };

        hospitalList = new SingleListView<>(context)
                .adapter(hospitalAdapter)
                .onItemClick(new OnFilterItemClickListener<String>() {
                    @Override
                    public void onItemClick(final String item) {
                        // The clicked hospital name is stored as well as its id.
                        FilterUrl.instance().singleListPosition = item;
                        if ("全部".equals(item)) {
                            FilterUrl.instance().hospitalId = "";
                        } else {
                            // The id is found by name: with duplicate names the last match wins,
                            // and an unmatched name leaves the previous hospitalId in place.
                            for (HospitalInfo hospitalInfo : hospitals) {
                                if (item.equals(hospitalInfo.getName())) {
                                    FilterUrl.instance().hospitalId = hospitalInfo.getId();
                                }
                            }
                        }
                        FilterUrl.instance().position = 1;
                        FilterUrl.instance().positionTitle = "全部".equals(item) ? "全部医院" : item;
                        notifyFilterDone();
                    }
                });
        // The initial load passes empty province and city, so all hospitals for the illness and
        // department are requested.
        loadAllHospitals();
        return hospitalList;
    }

    /**
     * Service panel with fixed rows; only the chosen name is stored, with no id lookup.
     */
    private View createServiceView() {
        serviceList = new SingleListView<>(context)
                .adapter(new SimpleTextAdapter<String>(null, context) {
                    @Override
                    public String provideText(String s) {
                        return s;
                    }

                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        int padding = UIUtil.dp(context, 15);
                        checkedTextView.setPadding(padding, padding, 0, padding);
                    }
                }).onItemClick(new OnFilterItemClickListener<String>() {
                    @Override
                    public void onItemClick(final String item) {
                        FilterUrl.instance().singleListPosition2 = item;
                        FilterUrl.instance().position = 2;
                        // Position 2 marks the service menu; the "全部" row is titled as all
                        // services.
                        FilterUrl.instance().positionTitle = "全部".equals(item) ? "全部服务" : item;
                        notifyFilterDone();
                    }
                });
        initServiceList();
        return serviceList;
    }

    private View createPositionView() {
        positionList = new SingleListView<>(context)
                .adapter(new SimpleTextAdapter<String>(null, context) {
                    @Override
                    public String provideText(String s) {
                        return s;
                    }

                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        int padding = UIUtil.dp(context, 15);
                        checkedTextView.setPadding(padding, padding, 0, padding);
                    }
                }).onItemClick(new OnFilterItemClickListener<String>() {
                    @Override
                    public void onItemClick(final String item) {
                        if ("全部".equals(item)) {
                            FilterUrl.instance().positionalId = "";
                        } else {
                            // Resolves the clicked title name to its id from positionalData; with
                            // duplicates the last match wins, and no match keeps the previous
                            // positionalId.
                            for (PositionalBean positionalBean : positionalData.getPositional()) {
                                if (item.equals(positionalBean.getPositional_name())) {
                                    FilterUrl.instance().positionalId = positionalBean.getId();
                                }
                            }
                        }
                        FilterUrl.instance().position = 3;
                        FilterUrl.instance().positionTitle = "全部".equals(item) ? "全部职称" : item;
                        notifyFilterDone();
                    }
                });
        initPositionList();
        return positionList;
    }


    /**
     * Empty province, city, illness or department values are left out of the request. Page 0 with
     * a page size of 1000 asks for the whole list in one call.
     */
    private void loadHospitals(final String mProvince, final String mCityName, String mIllnessId, String mDepartmentId) {
        RequestBuilder builder = NetworkClient.newRequest();
        if (!TextUtils.isEmpty(mProvince)) {
            builder.addParam("province", mProvince);
            builder.addParam("province", mProvince);
        }
        if (!TextUtils.isEmpty(mCityName)) {
            builder.addParam("city", mCityName);
        }

        if (!TextUtils.isEmpty(mIllnessId)) {
            builder.addParam("illness_id", "" + mIllnessId);
        }
        if (!TextUtils.isEmpty(mDepartmentId)) {
            builder.addParam("department_id", "" + mDepartmentId);
        }

        builder.addParam("page_index", "0");
        builder.addParam("page_count", "1000");
        builder.url(ApiUrls.HOSPITAL_LIST)
               .tag(this)
               .build()
               .execute(new ProgressResultCallback() {
                   @Override
                   public void onResponse(boolean isSuccess, String jsonStr,
                                          Request request, @Nullable Response response) {
                       // A null body is ignored, and the hospital panel keeps its current rows.
                       if (jsonStr != null) {
                           try {
                               JSONObject jsonObjects = new JSONObject(jsonStr);
                               String result_status = jsonObjects.getString("result_status");
                               // result_status is compared as the string "200". On success
                               // result_info is an array of hospitals; on error it is an object
                               // carrying error_msg.
                               if ("200".equals(result_status)) {
                                   JSONArray array = jsonObjects.getJSONArray("result_info");
                                   // An empty array shows a toast but still replaces the panel,
                                   // leaving only the "全部" row.
                                   if (array.length() < 1) {
                                       PromptUtils.showToastReplacing(context, "没有更多医院了");
                                   }
                                   List<HospitalInfo> hospitalInfos = new ArrayList<>();

                                   for (int i = 0; i < array.length(); i++) {
                                       hospitalInfos.add(JsonUtils.fromJson3(array.getString(i), HospitalInfo.class));
                                   }
                                   setHospitalList(hospitalInfos);
                               } else {
                                   if (pageIndex != 0) {
                                       pageIndex--;
                                   }
                                   JSONObject result = jsonObjects.getJSONObject("result_info");
                                   String msg = result.getString("error_msg");
                                   PromptUtils.showToastReplacing(context, msg);
                               }
                           } catch (JSONException e1) {
                               e1.printStackTrace();
                           }
                       }
                   }
               });
    }

    private void loadAreaData() {
        // Parses the bundled area file synchronously on the calling thread; a null parse result
        // aborts panel creation with a RuntimeException.
        AreaBean bean = JsonUtils.fromJson3(FileUtils2.readFileAsString(context, "areadatas.json"), AreaBean.class);
        if (null == bean) {
            throw new RuntimeException("地区信息解析为空");
        }
        List<AreaBean.ProvinceBean> areaBeans = bean.getData();
        areaTypes = new ArrayList<>();
        for (AreaBean.ProvinceBean bean1 : areaBeans) {
            FilterType type = new FilterType();
            type.desc = bean1.getName();
            List<String> cities = new ArrayList<>();
            // Row 0 of every city list is "全部", which the right-click handler turns into a
            // province-only filter.
            cities.add("全部");
            for (AreaBean.ProvinceBean.ChildBean childBean : bean1.getChild()) {
                cities.add(childBean.getName());
            }
            type.child = cities;
            areaTypes.add(type);
        }
        // Starts with the first province selected; the right list receives -1 rather than a row
        // index. leftRightList must already be assigned, which createAreaView does before calling
        // this.
        leftRightList.setLeftList(areaTypes, 0);
        leftRightList.setRightList(areaTypes.get(0).child, -1);
        leftRightList.getLeftListView().setBackgroundColor(context.getResources().getColor(R.color.white_EEEEEE));

    }

    private void loadAllHospitals() {
        loadHospitals("", "", illnessId, departmentId);
    }

    private void initServiceList() {
        // Rows are "全部", text consultation and phone consultation, with row 0 preselected.
        List<String> services = new ArrayList<>();
        services.add("全部");
        services.add("图文咨询");
        services.add("电话咨询");
        serviceList.setList(services, 0);
    }

    private void initPositionList() {
        // "全部" comes first, then each title name in positionalData order, with row 0 preselected.
        List<String> positions = new ArrayList<>();
        positions.add("全部");
        for (PositionalBean positionalBean : positionalData.getPositional()) {
            positions.add(positionalBean.getPositional_name());
        }
        positionList.setList(positions, 0);
    }

    private void notifyFilterDone() {
        if (null != filterDoneListener) {
            // Arguments are constant; the actual selection travels through FilterUrl.
            filterDoneListener.onFilterDone(0, "", "");
        }
    }

    private void setHospitalList(List<HospitalInfo> list) {
        // Clears and refills the same list object instead of replacing it, and prepends "全部", so
        // panel row i+1 corresponds to hospitals[i].
        hospitals.clear();
        hospitals.addAll(list);
        List<String> hosNamesList = new ArrayList<>();
        hosNamesList.add("全部");
        for (HospitalInfo hospitalInfo : hospitals) {
            hosNamesList.add(hospitalInfo.getName());
        }
        hospitalList.setList(hosNamesList, 0);
    }


    /**************************************************************************************************************
     * MenuAdapter
     ****************************************************************************************************************/

    @Override
    public int getMenuCount() {
        // getView builds panels only for positions 0 to 3, so titles beyond four would get
        // whatever child already sits at that position in the container.
        return menuTitles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return menuTitles[position];
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // v starts as the container's existing child, or null if there is none. Positions 0 to 3
        // always replace it with a newly built panel, which also reloads that panel's data.
        View v = parentContainer.getChildAt(position);
        switch (position) {
            case 0:
                v = createAreaView();
                break;
            case 1:
                v = createHospitalView();
                break;
            case 2:
                v = createServiceView();
                break;
            case 3:
                v = createPositionView();
                break;
        }
        return v;
    }

    @Override
    public int getBottomMargin(int position) {
        // Every panel gets the same 140dp bottom margin, whatever its position.
        return UIUtil.dp(context, 140);
    }
}
