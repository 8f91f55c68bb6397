/*
 * Bean with private fields and plain accessors for a url, an int skip type, a name, a unique
 * identifier, a bottom-icon flag, an int sort value, an md5 string and an animation string. The
 * accessors do no checks and no copying, so null strings and zero ints pass through unchanged. The
 * ints and the boolean default to 0 and false when never set.
 */
package com.velnovel.fengyouhui.bean;

public class BottomUrlBean {

    private String url;
    private int skipType;
    private String name;
    private String uniqIdentify;
    private boolean needBottomIcon;
    private int sort;
    private String md5;
    private String animation;

    public String getAnimation() {
        return animation;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public int getSkipType() {
        return skipType;
    }

    public int getSort() {
        return sort;
    }

    public String getUniqIdentify() {
        return uniqIdentify;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Boolean getter uses the is prefix, following JavaBean naming.
     */
    public boolean isNeedBottomIcon() {
        return needBottomIcon;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedBottomIcon(boolean needBottomIcon) {
        this.needBottomIcon = needBottomIcon;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUniqIdentify(String uniqIdentify) {
        this.uniqIdentify = uniqIdentify;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
