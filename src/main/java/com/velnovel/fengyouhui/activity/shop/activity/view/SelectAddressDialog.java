/*
 * Reads the address tree from the bundled asset on the first showDialog and keeps the dialog for
 * later shows. Three indices hold the selection. A province click resets city and area to 0, and a
 * city click resets area to 0; both clicks rebuild every list through refresh. cities() and
 * areas() derive the child lists from the indices and fall back to empty lists.
 */
package com.velnovel.fengyouhui.activity.shop.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.activity.shop.activity.bean.AddressDtailsEntity;
import com.velnovel.fengyouhui.activity.shop.activity.bean.AddressModel;
import com.velnovel.fengyouhui.activity.shop.activity.utils.Utils;
import com.velnovel.fengyouhui.activity.shop.activity.view.myinterface.SelectAddressInterface;
import com.velnovel.fengyouhui.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks province, city and (when level is 3) district from the bundled address file, one column
 * each. Confirm hands the chosen names to the SelectAddressInterface, joined by spaces as the text
 * and by commas as the ids, and closes the dialog.
 */
public class SelectAddressDialog {

    private final Activity activity;
    private final SelectAddressInterface selectAddressInterface;
    /**
     * Below 3, the area column is hidden and the area name is left out of the result.
     */
    private final int level;
    private final String defaultArea;
    private Dialog dialog;
    /**
     * Stays empty unless the parsed model has a complete Result.ProvinceItems.Province chain; in
     * that case all three lists show nothing and confirm reports nothing.
     */
    private List<AddressDtailsEntity.ProvinceEntity> provinces = new ArrayList<>();
    private int provinceIndex;
    private int cityIndex;
    private int areaIndex;
    private ListView provinceList;
    private ListView cityList;
    private ListView areaList;

    public SelectAddressDialog(Activity activity, SelectAddressInterface selectAddressInterface, int level, String defaultArea, String regionId) {
        this.activity = activity;
        this.selectAddressInterface = selectAddressInterface;
        this.level = level;
        this.defaultArea = defaultArea;
    }

    public void showDialog() {
        // Built once; later shows reuse the dialog and keep the last selection.
        if (dialog == null) {
            createDialog();
        }
        dialog.show();
    }

    private void createDialog() {
        AddressModel model = JsonUtils.fromJson3(Utils.readAssert(activity, "address.txt"), AddressModel.class);
        // Each link is checked because any level of the parsed model may be null.
        if (model != null && model.Result != null && model.Result.ProvinceItems != null && model.Result.ProvinceItems.Province != null) {
            provinces = model.Result.ProvinceItems.Province;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_address);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        provinceList = dialog.findViewById(R.id.lv_province);
        cityList = dialog.findViewById(R.id.lv_city);
        areaList = dialog.findViewById(R.id.lv_area);
        // Only the area column's visibility changes; refresh still fills its list.
        areaList.setVisibility(level >= 3 ? View.VISIBLE : View.GONE);
        provinceList.setOnItemClickListener((parent, view, position, id) -> {
            provinceIndex = position;
            // Indices from the old province no longer apply, so the city and area return to the
            // first row.
            cityIndex = 0;
            areaIndex = 0;
            refresh();
        });
        cityList.setOnItemClickListener((parent, view, position, id) -> {
            cityIndex = position;
            areaIndex = 0;
            refresh();
        });
        // An area click only records the index, since no other list depends on it; the
        // single-choice ListView shows the check itself.
        areaList.setOnItemClickListener((parent, view, position, id) -> areaIndex = position);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
        // The default must be applied before the first refresh so the lists open already on it.
        selectDefault();
        refresh();
    }

    /** Starts on the names of defaultArea (space or comma separated) when they are in the file. */
    private void selectDefault() {
        if (TextUtils.isEmpty(defaultArea)) {
            return;
        }
        // Splits on runs of whitespace or commas. For example, "A B,C" gives [A, B, C]; a single
        // name gives a one-element array, and the length checks below then skip the city and area.
        String[] names = defaultArea.trim().split("[\\s,]+");
        for (int p = 0; p < provinces.size(); p++) {
            if (provinces.get(p).getName().equals(names[0])) {
                provinceIndex = p;
                List<AddressDtailsEntity.ProvinceEntity.CityEntity> cities = provinces.get(p).getCity();
                // Cities are searched only inside the matched province, so a city name shared by
                // several provinces resolves within the right one.
                for (int c = 0; names.length > 1 && cities != null && c < cities.size(); c++) {
                    if (cities.get(c).getName().equals(names[1])) {
                        cityIndex = c;
                        List<String> areas = cities.get(c).getArea();
                        // The area index is set only when the name is present; otherwise it keeps
                        // its previous value, which is 0 on first creation.
                        if (names.length > 2 && areas != null && areas.indexOf(names[2]) >= 0) {
                            areaIndex = areas.indexOf(names[2]);
                        }
                    }
                }
            }
        }
    }

    private void refresh() {
        List<String> provinceNames = new ArrayList<>();
        for (AddressDtailsEntity.ProvinceEntity province : provinces) {
            provinceNames.add(province.getName());
        }
        setItems(provinceList, provinceNames, provinceIndex);
        List<String> cityNames = new ArrayList<>();
        for (AddressDtailsEntity.ProvinceEntity.CityEntity city : cities()) {
            cityNames.add(city.getName());
        }
        setItems(cityList, cityNames, cityIndex);
        setItems(areaList, areas(), areaIndex);
    }

    private void setItems(ListView listView, List<String> items, int checked) {
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A fresh adapter is built on every refresh, so the checked row comes from the stored
        // index and not from the ListView's earlier state.
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, items));
        // Guards empty lists: with no cities, 0 < 0 fails and no row is checked.
        if (checked < items.size()) {
            listView.setItemChecked(checked, true);
        }
    }

    private List<AddressDtailsEntity.ProvinceEntity.CityEntity> cities() {
        if (provinceIndex < provinces.size() && provinces.get(provinceIndex).getCity() != null) {
            return provinces.get(provinceIndex).getCity();
        }
        return new ArrayList<>();
    }

    private List<String> areas() {
        List<AddressDtailsEntity.ProvinceEntity.CityEntity> cities = cities();
        if (cityIndex < cities.size() && cities.get(cityIndex).getArea() != null) {
            return cities.get(cityIndex).getArea();
        }
        return new ArrayList<>();
    }

    /**
     * Collects names from province down, skipping any level whose index is past its list. Example:
     * province P with cities [X, Y], cityIndex 1 and level 2 give the text "P Y" and the comma
     * form "P,Y".
     */
    private void confirm() {
        List<String> names = new ArrayList<>();
        if (provinceIndex < provinces.size()) {
            names.add(provinces.get(provinceIndex).getName());
        }
        List<AddressDtailsEntity.ProvinceEntity.CityEntity> cities = cities();
        if (cityIndex < cities.size()) {
            names.add(cities.get(cityIndex).getName());
        }
        List<String> areas = areas();
        if (level >= 3 && areaIndex < areas.size()) {
            names.add(areas.get(areaIndex));
        }
        // The dialog closes even when no name was collected, and in that case no callback is made.
        dialog.dismiss();
        if (names.isEmpty()) {
            return;
        }
        selectAddressInterface.setAreaString(TextUtils.join(" ", names), TextUtils.join(",", names));
    }
}
