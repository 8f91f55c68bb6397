/*
 * Gathers what the doctor home page needs into one object: a DoctorVO, a BannerVOBean, an
 * attention flag, a complaint-notice switch and its text, the review count, the favourable rating
 * and a list of CommentList entries. Each field is read and written directly. The class implements
 * Serializable but declares no serialVersionUID, so the JVM derives one from the class structure.
 * A change to its fields or methods can therefore make earlier serialized instances unreadable.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

/**
 * 医生主页 接口Bean
 */


public class DoctorIndexBean implements Serializable {
    private DoctorVO doctorVO;
    private BannerVOBean bannerVO;
    /**
     * Held as an int, not a boolean; the values it can take are not defined here.
     */
    private int idAttention;

    /*是否开启投诉提示开关 true:开启*/
    private boolean is_show_server_bake;
    /*投诉提示文案*/
    private String show_server_bake_html;
    /*医生的总评价数量*/
    private int evaluate_count;
    /*患者的好评率*/
    private String favorableRating;
    /*医生的评价回显列表*/
    private List<CommentList> commentList;

    public BannerVOBean getBannerVO() {
        return bannerVO;
    }

    public List<CommentList> getCommentList() {
        return commentList;
    }

    public DoctorVO getDoctorVO() {
        return doctorVO;
    }

    /**
     * evaluate_count is set on its own and is not kept in step with commentList, so it can differ
     * from getCommentList().size().
     */
    public int getEvaluate_count() {
        return evaluate_count;
    }

    /**
     * Returned as text, so any numeric comparison needs parsing first.
     */
    public String getFavorableRating() {
        return favorableRating;
    }

    public int getIdAttention() {
        return idAttention;
    }

    public String getShow_server_bake_html() {
        return show_server_bake_html;
    }

    public boolean isIs_show_server_bake() {
        return is_show_server_bake;
    }

    public void setBannerVO(BannerVOBean bannerVO) {
        this.bannerVO = bannerVO;
    }

    public void setCommentList(List<CommentList> commentList) {
        this.commentList = commentList;
    }

    public void setDoctorVO(DoctorVO doctorVO) {
        this.doctorVO = doctorVO;
    }

    public void setEvaluate_count(int evaluate_count) {
        this.evaluate_count = evaluate_count;
    }

    public void setFavorableRating(String favorableRating) {
        this.favorableRating = favorableRating;
    }

    public void setIdAttention(int idAttention) {
        this.idAttention = idAttention;
    }

    public void setIs_show_server_bake(boolean is_show_server_bake) {
        this.is_show_server_bake = is_show_server_bake;
    }

    public void setShow_server_bake_html(String show_server_bake_html) {
        this.show_server_bake_html = show_server_bake_html;
    }
}
