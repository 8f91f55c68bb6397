/*
 * Carries the details of one group-buying team (拼团) as a Serializable value object built on
 * MallFailBean: team and goods identifiers, prices, status, times, the teamer's profile fields,
 * the collage title, content, URL and image URL, and the member list. Each field has a plain
 * getter and setter with no checks or derived values, so the fields are independent and can be set
 * in any order. Prices and times are kept as text and counts and status as ints, which leaves any
 * arithmetic or time comparison to the caller.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

public class SpellGroupDetailBean extends MallFailBean implements Serializable {

    /**
     * Identifiers here, spec_id included, are strings, unlike the int spec_id in
     * RecommendGoodsListItemBean, so moving an id between the two types needs a parse or a
     * toString.
     */
    private String collage_team_id;
    private String spec_id;  // 商品的SpecId
    private String spec_desc;
    /**
     * The price is kept as text, so computing with it means parsing it first, e.g.
     * Double.parseDouble("9.90") gives 9.9, and a null or non-numeric value throws at that parse
     * call, not here.
     */
    private String collage_price; // 拼团价格
    private int team_order_status; // 拼团状态
    /**
     * Both times are plain strings with no format enforced here, so code that works out the time
     * remaining must parse sys_time and team_end_time with the same format.
     */
    private String sys_time; // 系统时间
    /**
     * group_buying_num and need_num default to 0 when never set, so a real 0 cannot be told apart
     * from a missing value.
     */
    private int group_buying_num; // 拼购参与数量
    private String team_end_time;  // 拼团结束时间
    /**
     * Null until set; the getter and the setter pass the list reference through without copying,
     * so the bean and the caller share one list.
     */
    private List<SpellGroupUserBean> team_child_list;
    private int need_num;
    private String goods_img;
    private String goods_name;
    private String goods_id;

    private String teamer_portrait;
    private String teamer_username;
    private String teamer_userid;
    private String collageTitle;
    private String collageContent;
    private String collageUrl;
    private String collageImgUrl;
    private String price;

    private String collage_type_desc;
    private int collage_type_flag;
    private int collage_num;

    /**
     * Fixed stream id for Java serialization: previously serialized instances can be read back
     * only while this value stays the same, and changing it makes reading them fail with
     * InvalidClassException. Adding a field does not by itself break reading older data while this
     * number is unchanged; the new field then reads as its default.
     */
    private static final long serialVersionUID = 1866497272653824537L;

    /**
     * my_flag is an int with no range check, and nothing in this class gives its values any
     * meaning.
     */
    private int my_flag;

    public String getCollageContent() {
        return collageContent;
    }

    public String getCollageImgUrl() {
        return collageImgUrl;
    }

    public String getCollageTitle() {
        return collageTitle;
    }

    public String getCollageUrl() {
        return collageUrl;
    }

    public int getCollage_num() {
        return collage_num;
    }

    public String getCollage_price() {
        return collage_price;
    }

    public String getCollage_team_id() {
        return collage_team_id;
    }

    public String getCollage_type_desc() {
        return collage_type_desc;
    }

    public int getCollage_type_flag() {
        return collage_type_flag;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getGroup_buying_num() {
        return group_buying_num;
    }

    public int getMy_flag() {
        return my_flag;
    }

    public int getNeed_num() {
        return need_num;
    }

    public String getPrice() {
        return price;
    }

    public String getSpec_desc() {
        return spec_desc;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public String getSys_time() {
        return sys_time;
    }

    public List<SpellGroupUserBean> getTeam_child_list() {
        return team_child_list;
    }

    public String getTeam_end_time() {
        return team_end_time;
    }

    public int getTeam_order_status() {
        return team_order_status;
    }

    public String getTeamer_portrait() {
        return teamer_portrait;
    }

    public String getTeamer_userid() {
        return teamer_userid;
    }

    public String getTeamer_username() {
        return teamer_username;
    }

    public void setCollageContent(String collageContent) {
        this.collageContent = collageContent;
    }

    public void setCollageImgUrl(String collageImgUrl) {
        this.collageImgUrl = collageImgUrl;
    }

    public void setCollageTitle(String collageTitle) {
        this.collageTitle = collageTitle;
    }

    public void setCollageUrl(String collageUrl) {
        this.collageUrl = collageUrl;
    }

    public void setCollage_num(int collage_num) {
        this.collage_num = collage_num;
    }

    public void setCollage_price(String collage_price) {
        this.collage_price = collage_price;
    }

    public void setCollage_team_id(String collage_team_id) {
        this.collage_team_id = collage_team_id;
    }

    public void setCollage_type_desc(String collage_type_desc) {
        this.collage_type_desc = collage_type_desc;
    }

    public void setCollage_type_flag(int collage_type_flag) {
        this.collage_type_flag = collage_type_flag;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGroup_buying_num(int group_buying_num) {
        this.group_buying_num = group_buying_num;
    }

    public void setMy_flag(int my_flag) {
        this.my_flag = my_flag;
    }

    public void setNeed_num(int need_num) {
        this.need_num = need_num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSpec_desc(String spec_desc) {
        this.spec_desc = spec_desc;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public void setTeam_child_list(List<SpellGroupUserBean> team_child_list) {
        this.team_child_list = team_child_list;
    }

    public void setTeam_end_time(String team_end_time) {
        this.team_end_time = team_end_time;
    }

    public void setTeam_order_status(int team_order_status) {
        this.team_order_status = team_order_status;
    }

    public void setTeamer_portrait(String teamer_portrait) {
        this.teamer_portrait = teamer_portrait;
    }

    public void setTeamer_userid(String teamer_userid) {
        this.teamer_userid = teamer_userid;
    }

    /**
     * Like the other setters, it stores the value as given, null included.
     */
    public void setTeamer_username(String teamer_username) {
        this.teamer_username = teamer_username;
    }
}
