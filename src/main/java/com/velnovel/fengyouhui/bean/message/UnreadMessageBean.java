package com.velnovel.fengyouhui.bean.message;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;

public class UnreadMessageBean extends GetVerifyCodeBean implements Serializable {
}
