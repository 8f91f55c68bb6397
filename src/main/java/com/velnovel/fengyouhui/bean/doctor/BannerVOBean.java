package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a display flag and a list of DoctorBannerBean items. The flag and the list are set
 * separately, so the flag can be false while the list has entries, or true while the list is null.
 */
public class BannerVOBean implements Serializable{
    private static final long serialVersionUID = -7579877934112260701L;

    private boolean isDisplay;
    private List<DoctorBannerBean> banners;

    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    public List<DoctorBannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<DoctorBannerBean> banners) {
        this.banners = banners;
    }

}
