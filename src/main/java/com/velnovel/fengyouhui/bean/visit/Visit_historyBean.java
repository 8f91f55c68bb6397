package com.velnovel.fengyouhui.bean.visit;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;

public class Visit_historyBean extends GetVerifyCodeBean implements Serializable {
}
