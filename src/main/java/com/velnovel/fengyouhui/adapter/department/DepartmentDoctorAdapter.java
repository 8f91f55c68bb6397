/*
 * Lists a department's doctors in a RecyclerView. Each bound row loads the avatar through
 * ImageLoader and fills the name, a title line joined from position and office, and the hospital.
 * It also sets a click listener that hands the row's DoctorBean to the OnDoctorClickListener given
 * to the constructor. The list is held by reference, so the caller's edits show after a notify
 * call.
 */
package com.velnovel.fengyouhui.adapter.department;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.utils.ImageLoader;

import java.util.List;

/**
 * Doctors of a department: avatar, name, title, department and hospital; a tap on a row reports
 * its doctor.
 */
public class DepartmentDoctorAdapter extends RecyclerView.Adapter<DepartmentDoctorAdapter.DoctorViewHolder> {

    /**
     * Receives only the tapped row's DoctorBean; no position is passed along.
     */
    public interface OnDoctorClickListener {
        void onDoctorClick(DoctorBean doctorBean);
    }

    private final List<DoctorBean> doctors;
    private final Context context;
    /**
     * May be null, in which case taps on rows do nothing.
     */
    private final OnDoctorClickListener listener;

    public DepartmentDoctorAdapter(List<DoctorBean> doctors, Context context, OnDoctorClickListener listener) {
        this.doctors = doctors;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public DoctorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DoctorViewHolder(LayoutInflater.from(context).inflate(R.layout.item_department_doctor, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DoctorViewHolder holder, int position) {
        final DoctorBean doctor = doctors.get(position);
        ImageLoader.loadImage(context, doctor.getDoctor_headimgurl(), holder.avatar);
        holder.name.setText(doctor.getDoctor_name());
        // Position and office share one view, separated by a space. If either is null, string
        // concatenation prints it as the text null.
        holder.title.setText(doctor.getDoctor_positional() + " " + doctor.getDoctor_office());
        holder.hospital.setText(doctor.getDoctor_hospital());
        // A new listener is set on each bind and captures this position's doctor, so a recycled
        // row reports the doctor it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDoctorClick(doctor);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return doctors == null ? 0 : doctors.size();
    }

    /**
     * Looks up the row's four views once, when the row is inflated.
     */
    static class DoctorViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView title;
        final TextView hospital;

        DoctorViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_doctor_head);
            name = itemView.findViewById(R.id.tv_doctor_name);
            title = itemView.findViewById(R.id.tv_doctor_title);
            hospital = itemView.findViewById(R.id.tv_doctor_hospital);
        }
    }
}
