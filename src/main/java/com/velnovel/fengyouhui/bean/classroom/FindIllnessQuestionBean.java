/*
 * Binds BaseArrayResultBean to IllnessQuestionBean elements and adds only a fixed
 * serialVersionUID. In the sample above, each element has note, point and question_id keys.
 */
package com.velnovel.fengyouhui.bean.classroom;

import com.velnovel.fengyouhui.bean.BaseArrayResultBean;

public class FindIllnessQuestionBean extends BaseArrayResultBean<IllnessQuestionBean> {


    private static final long serialVersionUID = -1533141320649321805L;

    /**
     * result_info : [{"note":"备注","point":"问题1是否发热","question_id":1},{"note":"备注","point":"问题2：每年大概的发病月份是？","question_id":2},{"note":"备注","point":"问题333adsfasdfaf：打豆豆亭芳媛蒋图脏佛教就得胜","question_id":3}]
     * result_status : 4
     */
}
