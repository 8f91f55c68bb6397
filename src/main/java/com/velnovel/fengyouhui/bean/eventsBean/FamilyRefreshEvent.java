package com.velnovel.fengyouhui.bean.eventsBean;

/**
 * 刷新亲友家庭成员数据
 */
public class FamilyRefreshEvent {
}
