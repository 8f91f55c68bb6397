package com.velnovel.fengyouhui.activity.order.bean;

import java.io.Serializable;

public class OrderMethods implements Serializable {
}
