/*
 * Lists the account's patients in a ListView, one row per InterrogationPeopleBean, with the name
 * in one view and sex and age in another. Rows are reused through convertView. No holder caches
 * the children, so they are looked up again on every bind.
 */
package com.velnovel.fengyouhui.adapter.doctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.InterrogationPeopleBean;

import java.util.List;

/**
 * The consulting patients of the account, one row each: name, then sex and age.
 */
public class PatientListAdapter extends BaseAdapter {
    private final Context context;
    private final List<InterrogationPeopleBean> patients;

    public PatientListAdapter(Context context, List<InterrogationPeopleBean> patients) {
        this.context = context;
        this.patients = patients;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return patients == null ? 0 : patients.size();
    }

    @Override
    public InterrogationPeopleBean getItem(int position) {
        return patients.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in place. A new row is inflated against the list without being
        // attached to it.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_health_manager_patient, parent, false);
        // For example, sex "0" and age 35 give 女  35, with two spaces. A sex other than "1" or "0"
        // is shown as its own value.
        InterrogationPeopleBean patient = getItem(position);
        // Sex comes as "1" for 男 and "0" for 女, as the consult screens store it.
        String sex = "1".equals(patient.getSex()) ? "男" : "0".equals(patient.getSex()) ? "女" : String.valueOf(patient.getSex());
        ((TextView) view.findViewById(R.id.tv_patient_name)).setText(patient.getName());
        ((TextView) view.findViewById(R.id.tv_patient_sex_age)).setText(sex + "  " + patient.getAge());
        return view;
    }
}
