/*
 * Carries one resource record, holding a URL, a skip target and type, a resolution string, request
 * parameters, a page flag, an id and a name, as a Parcelable. writeToParcel and the Parcel
 * constructor both handle the same eight fields in the same order, and CREATOR rebuilds instances
 * through that constructor. Accessors read and write the fields with no checks.
 */
package com.velnovel.fengyouhui.bean.adv;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenSourceBean implements Parcelable {
    private String url;
    private String skipUrl;
    private int skipType;
    /**
     * resolutionRatio and reqParam are kept as opaque strings and are never parsed here.
     */
    private String resolutionRatio;
    private String reqParam;
    private int pageFlag;
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPageFlag() {
        return pageFlag;
    }

    public String getReqParam() {
        return reqParam;
    }

    public String getResolutionRatio() {
        return resolutionRatio;
    }

    public int getSkipType() {
        return skipType;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageFlag(int pageFlag) {
        this.pageFlag = pageFlag;
    }

    public void setReqParam(String reqParam) {
        this.reqParam = reqParam;
    }

    public void setResolutionRatio(String resolutionRatio) {
        this.resolutionRatio = resolutionRatio;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order url, skipUrl, skipType, resolutionRatio, reqParam, pageFlag, id, name must
        // stay identical to the reads in the Parcel constructor, or values land in the wrong
        // fields.
        dest.writeString(this.url);
        dest.writeString(this.skipUrl);
        dest.writeInt(this.skipType);
        dest.writeString(this.resolutionRatio);
        dest.writeString(this.reqParam);
        dest.writeInt(this.pageFlag);
        dest.writeLong(this.id);
        dest.writeString(this.name);
    }

    public OpenSourceBean() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; null strings come back as null.
     */
    protected OpenSourceBean(Parcel in) {
        this.url = in.readString();
        this.skipUrl = in.readString();
        this.skipType = in.readInt();
        this.resolutionRatio = in.readString();
        this.reqParam = in.readString();
        this.pageFlag = in.readInt();
        this.id = in.readLong();
        this.name = in.readString();
    }

    /**
     * Must remain public, static, final and named CREATOR so the framework can find it.
     */
    public static final Parcelable.Creator<OpenSourceBean> CREATOR = new Parcelable.Creator<OpenSourceBean>() {
        @Override
        public OpenSourceBean createFromParcel(Parcel source) {
            return new OpenSourceBean(source);
        }

        @Override
        public OpenSourceBean[] newArray(int size) {
            return new OpenSourceBean[size];
        }
    };
}
