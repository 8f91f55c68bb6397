/*
 * Serializable type with no fields, so it carries no data.
 */
package com.velnovel.fengyouhui.home.bean;

import java.io.Serializable;

public class SpecialistCenterBean implements Serializable {
}
