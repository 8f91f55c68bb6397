package com.velnovel.fengyouhui.activity.personal;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.bean.doctor.StandardDepartmentOrIllnessBean;
import com.velnovel.fengyouhui.utils.DialogFactory;

class DeleteIllnessClickListener implements View.OnClickListener
{
    final IllnessAdapter illnessAdapter;
    /**
     * The row's bean is kept as an object rather than a position, and removal hands this object to
     * List.remove(Object).
     */
    final StandardDepartmentOrIllnessBean bean;
    
    
    DeleteIllnessClickListener(IllnessAdapter illnessAdapter, StandardDepartmentOrIllnessBean bean)
    {
        this.illnessAdapter = illnessAdapter;
        this.bean = bean;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        DialogFactory.showImageDialog(illnessAdapter.activity,
                "是否删除疾病信息", "是",
                new ConfirmDeleteClickListener(this), "否",
                null, false, 0.75f);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
