package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class DoctorDetailsBean extends GetVerifyCodeBean implements Serializable {
}
