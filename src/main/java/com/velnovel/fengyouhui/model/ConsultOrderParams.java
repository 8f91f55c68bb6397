package com.velnovel.fengyouhui.model;

import android.content.Context;

import com.velnovel.fengyouhui.bean.doctor.DoctorBean;

/**
 * What starting a consultation needs: the consult type (1 = picture consult), the doctor, the page
 * it starts from and the chat it belongs to.
 */
public class ConsultOrderParams {
    private Context context;
    private int consultType;
    private DoctorBean doctor;
    private String pageName;
    private String chatId;

    public ConsultOrderParams(Context context, int consultType, DoctorBean doctor, String pageName, String chatId) {
        this.context = context;
        this.consultType = consultType;
        this.doctor = doctor;
        this.pageName = pageName;
        this.chatId = chatId;
    }

    public Context getContext() {
        return context;
    }

    public int getConsultType() {
        return consultType;
    }

    public DoctorBean getDoctor() {
        return doctor;
    }

    public String getPageName() {
        return pageName;
    }

    public String getChatId() {
        return chatId;
    }
}
