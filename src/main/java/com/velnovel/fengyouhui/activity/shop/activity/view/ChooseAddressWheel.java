/*
 * Builds a cascading picker. The constructor inflates the layout, binds the wheels and wires them
 * so that a province change rebuilds the city wheel and a city change rebuilds the district wheel.
 * setProvince supplies the data that the wheels and defaultValue read. cities() and districts()
 * derive the child lists from the current wheel positions, and return an empty list when an index
 * is past the end or a list is null.
 */
package com.velnovel.fengyouhui.activity.shop.activity.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.activity.shop.activity.adapter.BaseWheelAdapter;
import com.velnovel.fengyouhui.activity.shop.activity.adapter.CityWheelAdapter;
import com.velnovel.fengyouhui.activity.shop.activity.bean.AddressDtailsEntity;
import com.velnovel.fengyouhui.activity.shop.activity.view.listener.OnAddressChangeListener;
import com.velnovel.fengyouhui.activity.shop.activity.view.wheelview.MyWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Three wheels in a popup: province, its cities and the city's districts. Confirm hands the three
 * chosen names to the OnAddressChangeListener; both buttons close the popup.
 */
public class ChooseAddressWheel {

    MyWheelView provinceWheel;
    MyWheelView cityWheel;
    MyWheelView districtWheel;

    private final Activity context;
    private final PopupWindow popupWindow;
    private OnAddressChangeListener onAddressChangeListener;
    /**
     * Starts empty so that cities() and defaultValue work before setProvince runs; setProvince
     * replaces it with the caller's list.
     */
    private List<AddressDtailsEntity.ProvinceEntity> province = new ArrayList<>();

    public ChooseAddressWheel(Activity context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_address_wheel, null);
        ButterKnife.bind(this, view);
        // The popup spans the full width, fits its content in height and is focusable.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Each province change rebuilds the cities, and that in turn rebuilds the districts, so
        // the three levels stay consistent.
        provinceWheel.addChangingListener((wheel, oldValue, newValue) -> updateCities());
        cityWheel.addChangingListener((wheel, oldValue, newValue) -> updateDistricts());
    }

    public void setOnAddressChangeListener(OnAddressChangeListener onAddressChangeListener) {
        this.onAddressChangeListener = onAddressChangeListener;
    }

    /** May be called off the main thread; the wheels are filled on it. */
    public void setProvince(List<AddressDtailsEntity.ProvinceEntity> province) {
        this.province = province;
        context.runOnUiThread(() -> {
            provinceWheel.setViewAdapter(new BaseWheelAdapter<AddressDtailsEntity.ProvinceEntity>(context, province) {
                @Override
                protected CharSequence getItemText(int index) {
                    AddressDtailsEntity.ProvinceEntity item = getItemData(index);
                    return item == null ? null : item.getName();
                }
            });
            // Needed because setViewAdapter resets the province wheel to row 0 without firing its
            // listener, so the cities must be rebuilt explicitly.
            updateCities();
        });
    }

    /** Turns the wheels to the named province, city and district where they are in the data. */
    public void defaultValue(String provinceName, String cityName, String districtName) {
        context.runOnUiThread(() -> {
            // Matching does not stop at the first hit, so with duplicate names the last match
            // wins. setCurrentItem on the province wheel fires updateCities, so cities() below
            // already reflects province p.
            for (int p = 0; p < province.size(); p++) {
                if (province.get(p).getName().equals(provinceName)) {
                    provinceWheel.setCurrentItem(p);
                    List<AddressDtailsEntity.ProvinceEntity.CityEntity> cities = cities();
                    for (int c = 0; c < cities.size(); c++) {
                        if (cities.get(c).getName().equals(cityName)) {
                            cityWheel.setCurrentItem(c);
                            // cityWheel.setCurrentItem has already fired updateDistricts, so
                            // districts() is this city's list; indexOf returns -1 for an absent
                            // name, and the district wheel then stays where it is.
                            int d = districts().indexOf(districtName);
                            if (d >= 0) {
                                districtWheel.setCurrentItem(d);
                            }
                        }
                    }
                }
            }
        });
    }

    private List<AddressDtailsEntity.ProvinceEntity.CityEntity> cities() {
        int p = provinceWheel.getCurrentItem();
        // Only the upper bound needs checking because the wheel's range starts at 0. Example: with
        // an empty province list the wheel shows one blank row at 0, 0 < 0 is false, and an empty
        // list is returned.
        if (p < province.size() && province.get(p).getCity() != null) {
            return province.get(p).getCity();
        }
        return new ArrayList<>();
    }

    private List<String> districts() {
        List<AddressDtailsEntity.ProvinceEntity.CityEntity> cities = cities();
        int c = cityWheel.getCurrentItem();
        if (c < cities.size() && cities.get(c).getArea() != null) {
            return cities.get(c).getArea();
        }
        return new ArrayList<>();
    }

    private void updateCities() {
        // The district wheel is rebuilt after this because the new city wheel starts at row 0
        // without firing its listener.
        cityWheel.setViewAdapter(new CityWheelAdapter(context, cities()));
        updateDistricts();
    }

    private void updateDistricts() {
        districtWheel.setViewAdapter(new BaseWheelAdapter<String>(context, districts()) {
            @Override
            protected CharSequence getItemText(int index) {
                return getItemData(index);
            }
        });
    }

    /**
     * An index past its list, such as the single blank row of an empty wheel, yields "" for that
     * level instead of throwing.
     */
    void confirm() {
        if (onAddressChangeListener != null) {
            List<AddressDtailsEntity.ProvinceEntity.CityEntity> cities = cities();
            List<String> districts = districts();
            int p = provinceWheel.getCurrentItem();
            int c = cityWheel.getCurrentItem();
            int d = districtWheel.getCurrentItem();
            onAddressChangeListener.onAddressChange(p < province.size() ? province.get(p).getName() : "",
                    c < cities.size() ? cities.get(c).getName() : "",
                    d < districts.size() ? districts.get(d) : "");
        }
        // The popup is dismissed whether or not a listener is set.
        popupWindow.dismiss();
    }

    void cancel() {
        popupWindow.dismiss();
    }
}
