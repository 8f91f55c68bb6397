/*
 * Holds the home page response that Gson fills: banners, new-user popup, small and big operation
 * entries, service floors, floating ball, search hint, department tabs, family banner and
 * specialist calendar. Four fields take JSON keys that differ from their names through
 * @SerializedName; the rest match by name. Each getter returns the parsed value as is, so any
 * section missing from the response comes back null.
 */
package com.velnovel.fengyouhui.home.bean;

import com.google.gson.annotations.SerializedName;
import com.velnovel.fengyouhui.bean.yybhomebean.YYBHomeBean1;

import java.io.Serializable;
import java.util.List;

/**
 * 首页问诊接口返回数据Bean
 */

public class HomeMainDataBean implements Serializable {

    /**
     * Read from the JSON key banners; each element becomes a HomeBannerBean.
     */
    @SerializedName("banners")
    private List<HomeBannerBean> bannerList;                //轮播图
    private NewUserBean newUser;                            //新人专享浮框
    /**
     * smallKings in the JSON fills tenCoreList and bigKings fills threeCoreList; both use
     * HomeOperationBean.
     */
    @SerializedName("smallKings")
    private List<HomeOperationBean> tenCoreList;            //十大金刚
    @SerializedName("bigKings")
    private List<HomeOperationBean> threeCoreList;          //三个大金刚
    private List<ServiceFloorBean> doubleFloors;            //多服务
    private ServiceFloorBean singleFloors;                  //单服务
    private FloatBallBean floatBall;                        //右下角可拖动漂浮窗
    private String defaultSearchText;                       //搜索框热词
    /**
     * standardDepartments in the JSON fills the department tab list.
     */
    @SerializedName("standardDepartments")
    private List<ExpertDoctorBean.ExpertDoctorTabBean> doctorTabList;   //名医科室
    private YYBHomeBean1.FamilyBannerBean familyBanner;         //家庭态危险状态提示
    private SpecialistCenterBean specialistCenter;          //专科测评日历


    public List<HomeBannerBean> getBannerList() {
        return bannerList;
    }

    public NewUserBean getNewUser() {
        return newUser;
    }

    public List<HomeOperationBean> getTenCoreList() {
        return tenCoreList;
    }

    public List<HomeOperationBean> getThreeCoreList() {
        return threeCoreList;
    }

    public List<ServiceFloorBean> getDoubleFloors() {
        return doubleFloors;
    }


    public FloatBallBean getFloatBall() {
        return floatBall;
    }

    public String getDefaultSearchText() {
        return defaultSearchText;
    }

    public List<ExpertDoctorBean.ExpertDoctorTabBean> getDoctorTabList() {
        return doctorTabList;
    }

    /**
     * Only doctorTabList and familyBanner have setters, so only these two can be replaced after
     * parsing.
     */
    public void setDoctorTabList(List<ExpertDoctorBean.ExpertDoctorTabBean> doctorTabList) {
        this.doctorTabList = doctorTabList;
    }

    public ServiceFloorBean getSingleFloors() {
        return singleFloors;
    }

    public YYBHomeBean1.FamilyBannerBean getFamilyBanner() {
        return familyBanner;
    }

    public void setFamilyBanner(YYBHomeBean1.FamilyBannerBean familyBanner) {
        this.familyBanner = familyBanner;
    }

    /**
     * The getter name differs from the field specialistCenter.
     */
    public SpecialistCenterBean getSpecialistCenterBean() {
        return specialistCenter;
    }

}
