/*
 * Describes one live session as a serializable bean with a getter and setter per field, covering
 * its host, price, coupons, timing, audience counts and the current user's flags. It is the
 * element type of the lists in LiveListBean and MoreLiveBean and the live field of
 * LiveReserveDetailBean, so a change to a field here alters all three. Flag-like values are stored
 * as int rather than boolean, and no method interprets them.
 */
package com.velnovel.fengyouhui.bean.live;

import java.io.Serializable;

public class LiveBean implements Serializable {
    private static final long serialVersionUID = -2724019396081570995L;

    /**
     * could_get_coupon and could_use_coupon are int flags; this class gives no meaning to any
     * value, and both read 0 until set.
     */
    private int could_get_coupon;
    private int could_use_coupon;
    private String cover_img;
    private String hospital;
    private int host_fans_num;
    private String host_icon;
    private String host_name;
    /**
     * id and live_host_id are Strings while the counts beside them are ints, so compare ids with
     * equals, not ==.
     */
    private String id;
    private int in_room_num;
    /**
     * is_attented, is_buyed and is_shared are int flags; nothing here turns them into booleans, so
     * callers decide which values count as set.
     */
    private int is_attented;
    private int is_buyed;
    private int is_shared;
    private String live_detail;
    private String live_host_id;
    /**
     * Prices are double, so sums of several prices can pick up binary rounding; for example, 0.1 +
     * 0.2 gives 0.30000000000000004. Round before display or comparison.
     */
    private double live_price;
    /**
     * A long, not a date object; this class fixes no unit or time zone, so any conversion is up to
     * the caller.
     */
    private long live_start_time;
    /**
     * Status held as an int code, with no mapping to states in this class.
     */
    private int live_status;
    private String live_title;
    private String live_user_intro;
    /**
     * A double like live_price; no method relates the two, for example by subtracting one from the
     * other.
     */
    private double max_coupon_price;
    private String positional;
    private int reserve_num;
    private String signature;
    /**
     * user_id_str holds an id as text; user_type is a separate int whose values this class does
     * not define.
     */
    private String user_id_str;
    private int user_type;

    public int getCould_get_coupon() {
        return could_get_coupon;
    }

    public int getCould_use_coupon() {
        return could_use_coupon;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getHospital() {
        return hospital;
    }

    public int getHost_fans_num() {
        return host_fans_num;
    }

    public String getHost_icon() {
        return host_icon;
    }

    public String getHost_name() {
        return host_name;
    }

    public String getId() {
        return id;
    }

    public int getIn_room_num() {
        return in_room_num;
    }

    public int getIs_attented() {
        return is_attented;
    }

    public int getIs_buyed() {
        return is_buyed;
    }

    public int getIs_shared() {
        return is_shared;
    }

    public String getLive_detail() {
        return live_detail;
    }

    public String getLive_host_id() {
        return live_host_id;
    }

    public double getLive_price() {
        return live_price;
    }

    public long getLive_start_time() {
        return live_start_time;
    }

    public int getLive_status() {
        return live_status;
    }

    public String getLive_title() {
        return live_title;
    }

    public String getLive_user_intro() {
        return live_user_intro;
    }

    public double getMax_coupon_price() {
        return max_coupon_price;
    }

    public String getPositional() {
        return positional;
    }

    public int getReserve_num() {
        return reserve_num;
    }

    public String getSignature() {
        return signature;
    }

    public String getUser_id_str() {
        return user_id_str;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setCould_get_coupon(int could_get_coupon) {
        this.could_get_coupon = could_get_coupon;
    }

    public void setCould_use_coupon(int could_use_coupon) {
        this.could_use_coupon = could_use_coupon;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setHost_fans_num(int host_fans_num) {
        this.host_fans_num = host_fans_num;
    }

    public void setHost_icon(String host_icon) {
        this.host_icon = host_icon;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIn_room_num(int in_room_num) {
        this.in_room_num = in_room_num;
    }

    public void setIs_attented(int is_attented) {
        this.is_attented = is_attented;
    }

    public void setIs_buyed(int is_buyed) {
        this.is_buyed = is_buyed;
    }

    public void setIs_shared(int is_shared) {
        this.is_shared = is_shared;
    }

    public void setLive_detail(String live_detail) {
        this.live_detail = live_detail;
    }

    public void setLive_host_id(String live_host_id) {
        this.live_host_id = live_host_id;
    }

    public void setLive_price(double live_price) {
        this.live_price = live_price;
    }

    public void setLive_start_time(long live_start_time) {
        this.live_start_time = live_start_time;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public void setLive_user_intro(String live_user_intro) {
        this.live_user_intro = live_user_intro;
    }

    public void setMax_coupon_price(double max_coupon_price) {
        this.max_coupon_price = max_coupon_price;
    }

    public void setPositional(String positional) {
        this.positional = positional;
    }

    public void setReserve_num(int reserve_num) {
        this.reserve_num = reserve_num;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUser_id_str(String user_id_str) {
        this.user_id_str = user_id_str;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }


}
