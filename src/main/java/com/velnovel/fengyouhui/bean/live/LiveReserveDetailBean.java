/*
 * Groups one LiveBean with an int total, a list of ShareInfoList entries and a login flag, all
 * behind plain accessors.
 */
package com.velnovel.fengyouhui.bean.live;

import com.velnovel.fengyouhui.activity.movement.ShareInfoList;

import java.io.Serializable;
import java.util.List;

/**
 live	直播主体信息<详见 直播相关实体类>
 user_total_fyb	该用户蜂币余额
 shareInfos	分享的奖励信息<详见 优惠券实体类>

 */

public class LiveReserveDetailBean implements Serializable {
    private static final long serialVersionUID = -166705155960615065L;
    private LiveBean live;
    private int user_total_fyb;
    /**
     * A list of ShareInfoList, not of ShareInfoList.ShareInfoBean as in FindIntegralIndexBean.
     */
    private List<ShareInfoList> shareInfos;
    /**
     * Because the field is isLogin, its accessors are isLogin and setLogin, so the JavaBeans
     * property is login, not isLogin.
     */
    private boolean isLogin;

    public LiveBean getLive() {
        return live;
    }

    public List<ShareInfoList> getShareInfos() {
        return shareInfos;
    }

    public int getUser_total_fyb() {
        return user_total_fyb;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setShareInfos(List<ShareInfoList> shareInfos) {
        this.shareInfos = shareInfos;
    }

    public void setUser_total_fyb(int user_total_fyb) {
        this.user_total_fyb = user_total_fyb;
    }


}
