/*
 * Extends GetVerifyCodeBean and adds the parts of one page: a title, a banner list of
 * CommonSkipBean, a menu list of HomeBean.ConsultMenuListBean, a list of DoctorBean and a
 * NewuserActivityBean with an img and url. Each accessor reads or replaces one field, and list
 * getters return the stored lists themselves.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.homebean.CommonSkipBean;
import com.velnovel.fengyouhui.bean.homebean.HomeBean;
import java.io.Serializable;
import java.util.List;

public class FindDoctorIndexBean extends GetVerifyCodeBean implements Serializable {
    private String title;
    private List<CommonSkipBean> banner;
    private List<HomeBean.ConsultMenuListBean> menu;
    private List<DoctorBean> doctorList;
    /**
     * Single object rather than a list; it is null until set, so callers must check it before
     * reading img or url.
     */
    private NewuserActivityBean newuser_activity;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CommonSkipBean> getBanner() {
        return banner;
    }

    public void setBanner(List<CommonSkipBean> banner) {
        this.banner = banner;
    }

    public List<HomeBean.ConsultMenuListBean> getMenu() {
        return menu;
    }

    public void setMenu(List<HomeBean.ConsultMenuListBean> menu) {
        this.menu = menu;
    }

    public List<DoctorBean> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<DoctorBean> doctorList) {
        this.doctorList = doctorList;
    }

    public NewuserActivityBean getNewuser_activity() {
        return newuser_activity;
    }

    public void setNewuser_activity(NewuserActivityBean newuser_activity) {
        this.newuser_activity = newuser_activity;
    }

    /**
     * Static nested class holding two strings, img and url; neither is validated or parsed here.
     */
    public static class NewuserActivityBean implements Serializable {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
