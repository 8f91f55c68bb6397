/*
 * Binds each illness bean in the activity's list to a row and wires the row's four click areas to
 * small listener classes that call back into the owning activity. The list is the activity's own
 * illnessList, so the activity's add and remove calls, followed by notifyDataSetChanged, are what
 * refresh these rows.
 */
package com.velnovel.fengyouhui.activity.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.doctor.StandardDepartmentOrIllnessBean;
import com.velnovel.fengyouhui.utils.DateUtils;

import java.util.List;

class IllnessAdapter extends BaseAdapter2<StandardDepartmentOrIllnessBean>
{
    /**
     * Package-visible so the listener classes can reach the activity's dialog and removal methods.
     */
    final HealthRecordBaseInfoActivity activity;
    
    public IllnessAdapter(HealthRecordBaseInfoActivity activity, int layoutResId, List<StandardDepartmentOrIllnessBean> data)
    {
        super(layoutResId, data);
        this.activity = activity;
    }
    
    @Override
    protected void bindItem(BaseViewHolder2 helper, int position)
    {
        TextView name = (TextView) helper.getView(R.id.tv_illname_show);
        TextView delete = (TextView) helper.getView(R.id.tv_illname_delete);
        RelativeLayout timeLayout = (RelativeLayout) helper.getView(R.id.rl_diagnostime_selected);
        TextView diagnostimeText = (TextView) helper.getView(R.id.tv_diagnostime_show);
        RelativeLayout goutStonesLayout = (RelativeLayout) helper.getView(R.id.rl_goutstone_selected);
        TextView goutStonesText = (TextView) helper.getView(R.id.tv_goutstones_show);
        RelativeLayout operationLayout = (RelativeLayout) helper.getView(R.id.rl_operation_selected);
        TextView operationText = (TextView) helper.getView(R.id.tv_operation_show);
        StandardDepartmentOrIllnessBean bean = getData(position);
        // Only a bean named exactly "痛风" shows the stone-count and operation rows, and every other
        // illness hides them with GONE.
        boolean isVisible = TextUtils.equals(bean.getName(), "痛风");
        goutStonesLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        operationLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        name.setText(bean.getName());
        // A blank diagnose time becomes today's date and is written back into the bean so it is
        // saved. The row then shows the first seven characters, the year and month parts that the
        // time picker parses.
        String diagnoseTime = TextUtils.isEmpty(bean.getDiagnose_time()) ? DateUtils.nowFormatted(DateUtils.dateFormat) : bean.getDiagnose_time();
        bean.setDiagnose_time(diagnoseTime);
        diagnostimeText.setText(diagnoseTime.substring(0, 7));
        if (isVisible)
        {
            String goutstones = bean.getGout_stones_num();
            goutStonesText.setText(TextUtils.isEmpty(goutstones) ? "无" : goutstones);
            String isOperation = bean.getIs_operation();
            operationText.setText(TextUtils.isEmpty(isOperation) ? "否" : isOperation);
        }
        
        // Listeners are recreated on every bind so each one captures this row's current bean,
        // TextView and position.
        delete.setOnClickListener(new DeleteIllnessClickListener(this, bean));
        timeLayout.setOnClickListener(new DiagnoseTimeClickListener(this, diagnostimeText, position));
        goutStonesLayout.setOnClickListener(new GoutStonesClickListener(this, goutStonesText, position));
        operationLayout.setOnClickListener(new OperationClickListener(this, operationText, position));
    }
}
