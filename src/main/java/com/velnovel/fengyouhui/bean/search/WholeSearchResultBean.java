/*
 * Carries a global search result split into four categories: content, illness, goods and doctor.
 * Each category is a list paired with a flag saying whether it has further results. It extends
 * ErrorInfoBean, so the same object also carries whatever that base class holds alongside the
 * results. If a category's setters are never called, its list stays null and its flag stays false.
 * Callers should therefore treat null as an empty category.
 */
package com.velnovel.fengyouhui.bean.search;

import com.velnovel.fengyouhui.bean.ErrorInfoBean;
import com.velnovel.fengyouhui.bean.common.ContentBean;
import com.velnovel.fengyouhui.bean.common.DoctorBean;
import com.velnovel.fengyouhui.bean.common.GoodsBean;
import com.velnovel.fengyouhui.bean.common.IllnessBean;

import java.io.Serializable;
import java.util.List;

/**
 * 全局搜索结果
 */

public class WholeSearchResultBean extends ErrorInfoBean implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8531810797535022205L;
    private List<ContentBean> content;     // 交流数组
    private List<IllnessBean> illness;    // 科室数组
    private List<GoodsBean> goods;         // 商品数组
    private List<DoctorBean> doctor;       // 医生数组
    /**
     * Each flag is independent of its list: a true flag with a short or empty list is possible,
     * and nothing here checks the two against each other.
     */
    private boolean contentMore;   // 是否有更多内容
    private boolean illnessMore;   // 是否有更多内容
    private boolean goodsMore;   // 是否有更多内容
    private boolean doctorMore;   // 是否有更多内容

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public List<IllnessBean> getIllness() {
        return illness;
    }

    public void setIllness(List<IllnessBean> illness) {
        this.illness = illness;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public List<DoctorBean> getDoctor() {
        return doctor;
    }

    public void setDoctor(List<DoctorBean> doctor) {
        this.doctor = doctor;
    }

    public boolean isContentMore() {
        return contentMore;
    }

    public void setContentMore(boolean contentMore) {
        this.contentMore = contentMore;
    }

    public boolean isIllnessMore() {
        return illnessMore;
    }

    public void setIllnessMore(boolean illnessMore) {
        this.illnessMore = illnessMore;
    }

    public boolean isGoodsMore() {
        return goodsMore;
    }

    public void setGoodsMore(boolean goodsMore) {
        this.goodsMore = goodsMore;
    }

    public boolean isDoctorMore() {
        return doctorMore;
    }

    public void setDoctorMore(boolean doctorMore) {
        this.doctorMore = doctorMore;
    }
}
