package com.velnovel.fengyouhui.bean;

import java.util.List;

/**
 * 首页显示血糖数据实体
 */
public class BloodSugarHomeData {

    /**
     * 平均血糖
     */
    public double bloodSugarDouble;

    /**
     * 测量血糖次数
     */
    public int bloodSugarCount;

    /**
     * 当天的血糖指标
     */
    public List<BloodSugar> veryDay;

    /**
     * 血糖控制目标
     */
    public BloodSugarTarget bloodGlucoseStandard;


}
