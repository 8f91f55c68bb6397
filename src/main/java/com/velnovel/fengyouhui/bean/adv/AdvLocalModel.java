/*
 * Holds the settings of one launch-screen entry, such as its time window, jump target, flags,
 * background-audio address and a mini-program id, and can be passed between Android components as
 * a Parcelable. writeToParcel writes twelve fields in a fixed order, and the Parcel constructor
 * reads them back in exactly that order. CREATOR is the hook the framework uses to rebuild
 * instances from a Parcel. The getters and setters only read and write fields, with no checks or
 * conversion.
 */
package com.velnovel.fengyouhui.bean.adv;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvLocalModel implements Parcelable {
    /**
     * Both times are plain longs with no stated unit, and nothing here checks that stop_time comes
     * after start_time, so any pair is kept as given.
     */
    private long start_time;
    private long stop_time;
    private String jumpUrl;
    /**
     * jumpType and the int flags below are stored raw; no range or allowed set is enforced by this
     * class.
     */
    private int jumpType;
    //是否需要登录
    private int loginRequired;
    //是否需要打开导航栏
    private int navigationHeadRequired;
    private String resourceModuleId;
    private String name;
    //开屏广告音频地址
    private String bgmUrl;
    //小程序AppId的原始ID
    private String wxAppId;
    //跳转AppApi关联的类
    private String relationInstance;
    //每天第一登启动页面是否需要展示
    private int dayFirstShow;

    public String getBgmUrl() {
        return bgmUrl;
    }

    public int getDayFirstShow() {
        return dayFirstShow;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getLoginRequired() {
        return loginRequired;
    }

    public String getName() {
        return name;
    }

    public int getNavigationHeadRequired() {
        return navigationHeadRequired;
    }

    public String getRelationInstance() {
        return relationInstance;
    }

    public String getResourceModuleId() {
        return resourceModuleId;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getStop_time() {
        return stop_time;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setBgmUrl(String bgmUrl) {
        this.bgmUrl = bgmUrl;
    }

    public void setDayFirstShow(int dayFirstShow) {
        this.dayFirstShow = dayFirstShow;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLoginRequired(int loginRequired) {
        this.loginRequired = loginRequired;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNavigationHeadRequired(int navigationHeadRequired) {
        this.navigationHeadRequired = navigationHeadRequired;
    }

    public void setRelationInstance(String relationInstance) {
        this.relationInstance = relationInstance;
    }

    public void setResourceModuleId(String resourceModuleId) {
        this.resourceModuleId = resourceModuleId;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setStop_time(long stop_time) {
        this.stop_time = stop_time;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field;
        // swapping two strings would silently swap their values on read, and mixing types would
        // misread the rest of the stream.
        dest.writeLong(this.start_time);
        dest.writeLong(this.stop_time);
        dest.writeString(this.jumpUrl);
        dest.writeInt(this.jumpType);
        dest.writeInt(this.loginRequired);
        dest.writeInt(this.navigationHeadRequired);
        dest.writeString(this.resourceModuleId);
        dest.writeString(this.name);
        dest.writeString(this.bgmUrl);
        dest.writeString(this.wxAppId);
        dest.writeString(this.relationInstance);
        dest.writeInt(this.dayFirstShow);
    }

    /**
     * A bare instance has 0 in every number field and null in every String field until setters
     * run.
     */
    public AdvLocalModel() {
    }

    /**
     * readString gives back null for a null that writeString stored, so null strings survive a
     * round trip unchanged.
     */
    protected AdvLocalModel(Parcel in) {
        this.start_time = in.readLong();
        this.stop_time = in.readLong();
        this.jumpUrl = in.readString();
        this.jumpType = in.readInt();
        this.loginRequired = in.readInt();
        this.navigationHeadRequired = in.readInt();
        this.resourceModuleId = in.readString();
        this.name = in.readString();
        this.bgmUrl = in.readString();
        this.wxAppId = in.readString();
        this.relationInstance = in.readString();
        this.dayFirstShow = in.readInt();
    }

    /**
     * The framework looks up this exact public static final field named CREATOR; newArray only
     * allocates an array whose slots are all null.
     */
    public static final Parcelable.Creator<AdvLocalModel> CREATOR = new Parcelable.Creator<AdvLocalModel>() {
        @Override
        public AdvLocalModel createFromParcel(Parcel source) {
            return new AdvLocalModel(source);
        }

        @Override
        public AdvLocalModel[] newArray(int size) {
            return new AdvLocalModel[size];
        }
    };
}
