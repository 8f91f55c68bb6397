/*
 * Binds hospital rows showing name, level and address, and forwards taps to the inherited item
 * click listener. bindItem reads the bean at the position, substitutes "" for a missing name and
 * "--" for a missing address, and turns the numeric level into text through getLevelText. Each
 * bind sets a new lambda on the row that passes the bound position and the clicked view to
 * onItemClick.
 */
package com.velnovel.fengyouhui.adapter3;

import com.velnovel.fengyouhui.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.hospital.HospitalNewBean;

import java.util.List;

public class HospitalNewAdapter extends BaseAdapter2<HospitalNewBean> {
    private int index = 0;

    private Context context;

    public HospitalNewAdapter(Context context, int layoutID, List<HospitalNewBean> departments) {
        super(layoutID, departments);
        this.context = context;
    }

    @Override
    protected void bindItem(BaseViewHolder2 viewHolder, int position) {
        TextView text = (TextView) viewHolder.getView(R.id.tv_hospital_item_name);
        TextView hospitalLevel = (TextView) viewHolder.getView(R.id.tv_hospital_new_level);
        TextView hospitalAddress = (TextView) viewHolder.getView(R.id.tv_hospital_new_address);
        HospitalNewBean h = getData(position);

        String hospitalName = h.getHospitalName();
        int hospitalLevelNum = h.getHospitalLevel();

        String hospitalAddStr = h.getAddress();
        if (!TextUtils.isEmpty(hospitalName)) {
            text.setText(hospitalName);
        } else {
            text.setText("");
        }
        hospitalLevel.setText(getLevelText(hospitalLevelNum));
        if (!TextUtils.isEmpty(hospitalAddStr)) {
            hospitalAddress.setText(hospitalAddStr);
        } else {
            hospitalAddress.setText("--");
        }
        // The lambda's parameter is the clicked view, not a listener; it is passed on so that both
        // the tracker and the callback receive the row.
        viewHolder.itemView.setOnClickListener(listener -> onItemClick(position, listener));
    }

    /***   1：三级甲等 2：三级乙等 3：三级丙等 4：二级甲等 5：二级乙等 6：二级丙等 7：一级医院 8：专科医院，其他编号原样显示
     * @param level1 医院等级编号
     * @return 等级显示文字
     */
    private String getLevelText(int level1) {
        // The number as a string is the fallback, so a code outside 1 to 8, such as 0 or 9, shows
        // as "0" or "9".
        String levelName = level1 + "";
        switch (level1) {
            case 1:
                levelName = "三级甲等";
                break;
            case 2:
                levelName = "三级乙等";

                break;
            case 3:
                levelName = "三级丙等";

                break;
            case 4:
                levelName = "二级甲等";

                break;
            case 5:
                levelName = "二级乙等";

                break;
            case 6:
                levelName = "二级丙等";

                break;
            case 7:
                levelName = "一级医院";
                break;
            case 8:
                levelName = "专科医院";
                break;

        }
        return levelName;
    }

    @SensorsDataInstrumented
    private void onItemClick(int position, View view) {
        // Without a registered listener the tap is only tracked.
        if (itemClickListener != null) {
            itemClickListener.onItemClicked(position, view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
