/*
 * Declares an enum with no constants, so no ConsultType value can exist.
 */
package com.velnovel.fengyouhui.bean;

public enum ConsultType {
    ;
}
