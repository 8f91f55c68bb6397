/*
 * Builds the two-level province and city dropdown panel for a filter menu. getView creates a
 * DoubleListView: its left list shows the provinces parsed from "areadatas.json", and its right
 * list shows the chosen province's cities, each list headed by a "全部" entry. Picking a city, or
 * tapping the current-location row, writes the province, city and tab title into the shared
 * FilterUrl singleton and then calls notifyFilterDone, so listeners read the choice from FilterUrl
 * rather than from the callback's arguments. The first selection is matched against the first menu
 * title, split on whitespace. refreshLocation relies on getView having been called first.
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.AreaBean;
import com.velnovel.fengyouhui.utils.FileUtils2;
import com.velnovel.fengyouhui.utils.LocationUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.dialog.LocationTipDialog;
import com.velnovel.fengyouhui.views.dropdownmenu.adapter.MenuAdapter;
import com.velnovel.fengyouhui.views.dropdownmenu.adapter.SimpleTextAdapter;
import com.velnovel.fengyouhui.views.dropdownmenu.entity.FilterType;
import com.velnovel.fengyouhui.views.dropdownmenu.entity.FilterUrl;
import com.velnovel.fengyouhui.views.dropdownmenu.interfaces.OnFilterDoneListener;
import com.velnovel.fengyouhui.views.dropdownmenu.interfaces.OnLocationDoneListener;
import com.velnovel.fengyouhui.views.dropdownmenu.typeview.DoubleListView;
import com.velnovel.fengyouhui.views.dropdownmenu.util.CommonUtil;
import com.velnovel.fengyouhui.views.dropdownmenu.view.FilterCheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区筛选菜单适配器（省、市两级列表）
 */
public class AreaFilterAdapter implements MenuAdapter {

    private final Context context;
    /**
     * Province entries built by loadAreaData, one FilterType per province, whose child list starts
     * with "全部" so that index 0 means the whole province; null until getView runs.
     */
    private List<FilterType> areas;
    private String[] menuTitles;
    private OnFilterDoneListener filterDoneListener;
    /**
     * Replaced by a new instance on every getView call; setLocationSelection and refreshLocation
     * act on the most recent one.
     */
    private DoubleListView<FilterType, String> doubleListView;
    private OnLocationDoneListener locationDoneListener;

    public AreaFilterAdapter(Context context, String[] menuTitles, OnFilterDoneListener onFilterDoneListener
            , OnLocationDoneListener locationDoneListener) {
        this.context = context;
        this.menuTitles = menuTitles;
        this.filterDoneListener = onFilterDoneListener;
        this.locationDoneListener = locationDoneListener;
    }


    /**
     * Finds the province and city rows that match a split location text and selects them in both
     * lists. Matching is by substring in either direction, and the first match wins. For example,
     * {"P", "C"} matches a province named "P省" because that name contains "P", and then the first
     * city whose name contains "C" or is contained in it. Indices stay -1 when nothing matches,
     * and the matching list is then left unset.
     */
    private void setLocationSelection(String[] currentLocations) {
        int areaIndex = -1;
        int childIndex = -1;
        if (areas != null && areas.size() > 0) {
            for (int i = 0; i < areas.size(); i++) {
                // Expects currentLocations to hold at least one element; an empty menu title still
                // splits to {""}, and every string contains "", so in that case the first province
                // matches.
                if (areas.get(i).desc.contains(currentLocations[0]) || currentLocations[0].contains(areas.get(i).desc)) {
                    areaIndex = i;
                    if (currentLocations.length > 1) {
                        for (int j = 0; j < areas.get(i).child.size(); j++) {
                            if (areas.get(i).child.get(j).contains(currentLocations[1]) || currentLocations[1].contains(areas.get(i).child.get(j))) {
                                childIndex = j;
                                break;
                            }
                        }
                    } else {
                        // 只有省份时选中第一项“全部”
                        childIndex = 0;
                    }
                    break;
                }
            }
        }
        // The location row is refreshed even when nothing matched, so it always shows
        // LocationUtils' latest text.
        doubleListView.setCurrentLocation(LocationUtils.getLocationText());
        if (areaIndex != -1) {
            doubleListView.setLeftList(areas, areaIndex);
        }
        if (childIndex != -1) {
            // Runs only after a province matched, because a city match is searched only inside a
            // matched province; areaIndex is therefore valid here.
            doubleListView.setRightList(areas.get(areaIndex).child, childIndex);
        }
        doubleListView.getLeftListView().setBackgroundColor(context.getResources().getColor(R.color.background_floating_material_dark));
        // Scrolls each list so that the selected row is visible, after its data has been set just
        // above.
        if (areaIndex != -1) {
            doubleListView.getLeftListView().setSelection(areaIndex);
        }
        if (childIndex != -1) {
            doubleListView.getRightListView().setSelection(childIndex);
        }
    }


    /**
     * Builds a fresh DoubleListView with empty adapters, wires the click callbacks, and then fills
     * it through loadAreaData. The lists therefore exist before setLocationSelection selects rows
     * in them.
     */
    private View createDoubleListView() {
        doubleListView = new DoubleListView<FilterType, String>(context)
                .leftAdapter(new SimpleTextAdapter<FilterType>(null, context) {
                    @Override
                    public String provideText(FilterType filterType) {
                        return filterType.desc;
                    }

                    @Override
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
                        List<String> children = item.child;
                        if (CommonUtil.isEmpty(children)) {
                            FilterUrl.instance().doubleListLeft = item.desc;
                            FilterUrl.instance().doubleListRight = "";
                            FilterUrl.instance().position = 0;
                            FilterUrl.instance().positionTitle = item.desc;
                            notifyFilterDone();
                        }
                        return children;
                    }
                }).onRightItemClickListener(new DoubleListView.OnRightItemClickListener<FilterType, String>() {
                    @Override
                    public void onRightItemClick(FilterType item, String child) {
                        FilterUrl.instance().doubleListLeft = item.desc;
                        FilterUrl.instance().doubleListRight = child;
                        FilterUrl.instance().position = 0;
                        FilterUrl.instance().positionTitle = item.desc + " " + child;
                        if ("全部".equals(child)) {
                            FilterUrl.instance().doubleListRight = "";
                            FilterUrl.instance().positionTitle = item.desc;
                        }
                        notifyFilterDone();
                    }
                })
                .onLocationClickListener(new DoubleListView.OnLocationClickListener<FilterType, String>() {
                    @Override
                    public void onLocationClick() {
                        // Only the coarse permission is checked here, but both coarse and fine
                        // permissions are requested.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            LocationTipDialog tipDialog = new LocationTipDialog(context);
                            tipDialog.setYesOnclickListener(new LocationTipDialog.OnYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    tipDialog.dismiss();
                                    // Needs the context to be an Activity; the result for request
                                    // code 333 is delivered to that Activity's permission
                                    // callback, not back to this adapter.
                                    ActivityCompat.requestPermissions((Activity) context,
                                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 333);

                                }
                            });
                            tipDialog.setNoOnclickListener(new LocationTipDialog.OnNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    tipDialog.dismiss();
                                }
                            });
                            tipDialog.show();
                            // Widens the dialog after show() to 80% of the display width; for
                            // example, a 1080 px wide display gives 864 px.
                            WindowManager.LayoutParams windowParams = tipDialog.getWindow().getAttributes();
                            windowParams.width = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.8f);
                            tipDialog.getWindow().setAttributes(windowParams);
                        } else {
                            // The current LocationUtils text is read straight after startLocation,
                            // and nothing is committed when that text is empty.
                            LocationUtils.startLocation(context);
                            doubleListView.setCurrentLocation(LocationUtils.getLocationText());
                            if (!TextUtils.isEmpty(LocationUtils.getLocationText())) {
                                // Splits on a single whitespace character: "P C" gives {"P", "C"},
                                // and a text without a space gives a one-element array, so the
                                // city is cleared.
                                String[] currentLocations = LocationUtils.getLocationText().split("\\s");
                                FilterUrl.instance().doubleListLeft = currentLocations[0];
                                if (currentLocations.length > 1) {
                                    FilterUrl.instance().doubleListRight = currentLocations[1];
                                } else {
                                    FilterUrl.instance().doubleListRight = "";
                                }
                                FilterUrl.instance().positionTitle = LocationUtils.getLocationText();
                                FilterUrl.instance().position = 0;
                                // Highlights the matching rows before notifying, so the panel and
                                // FilterUrl agree.
                                setLocationSelection(currentLocations);
                                notifyFilterDone();
                            }
                        }

                    }
                });
        loadAreaData();
        return doubleListView;
    }

    /**
     * Parses the bundled area JSON into province entries and then applies the first menu title as
     * the initial selection. A null parse result throws, which aborts getView.
     */
    private void loadAreaData() {
        String json = FileUtils2.readFileAsString(context, "areadatas.json");
        AreaBean areaBean = JsonUtils.fromJson3(json, AreaBean.class);
        if (areaBean == null) {
            throw new RuntimeException("地区信息解析为空");
        }
        List<AreaBean.ProvinceBean> list = areaBean.getData();
        areas = new ArrayList<>();
        for (AreaBean.ProvinceBean province : list) {
            FilterType type = new FilterType();
            type.desc = province.getName();
            List<String> children = new ArrayList<>();
            // Puts "全部" first so that index 0 always stands for the whole province;
            // setLocationSelection selects that index when only a province is known.
            children.add("全部");
            for (AreaBean.ProvinceBean.ChildBean cBean : province.getChild()) {
                children.add(cBean.getName());
            }
            type.child = children;
            areas.add(type);
        }

        // menuTitles[0] has to be in "province city" form with a whitespace separator, for example
        // "P C", to preselect a city.
        String[] currentLocations = menuTitles[0].split("\\s");
        setLocationSelection(currentLocations);
    }

    /**
     * Always reports position 0 with empty strings; the real selection travels through FilterUrl.
     */
    private void notifyFilterDone() {
        if (filterDoneListener != null) {
            filterDoneListener.onFilterDone(0, "", "");
        }
    }

    @Override
    public int getBottomMargin(int tabPosition) {
        return 0;
    }

    @Override
    public int getMenuCount() {
        return menuTitles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return menuTitles[position];
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        return createDoubleListView();
    }

    /**
     * Updates only the location row's text; the list selection and FilterUrl are left unchanged.
     */
    public void refreshLocation() {
        doubleListView.setCurrentLocation(LocationUtils.getLocationText());
    }
}
