/*
 * Adapts ToolBean entries to the library's sectioned list model, where each instance is either a
 * titled header row or one tool item.
 */
package com.velnovel.fengyouhui.bean.toolkit;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * Section分组实体类
 */
public class MySection extends SectionEntity<ToolKitResultBean.ToolBean> {

    public MySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MySection(ToolKitResultBean.ToolBean homeDoctorBean) {
        super(homeDoctorBean);
    }
}
