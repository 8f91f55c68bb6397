package com.velnovel.fengyouhui.bean.classroom;

import java.io.Serializable;

/**
 * A drug related to an illness.
 */
public class RelativeDrugBean implements Serializable {
}
