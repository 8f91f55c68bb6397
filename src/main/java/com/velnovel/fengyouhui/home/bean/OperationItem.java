package com.velnovel.fengyouhui.home.bean;

/**
 * An operation entry of the home page (float ball, operation slot, new-user entry): what to show and where it leads.
 */
public interface OperationItem {
    int getOId();

    String getOAppId();

    String getOXcxUrl();

    String getOUrl();

    int getOIsLogin();

    String getOParam();

    int getOType();

    String getOName();

    String getOIcon();

    String getOSubIcon();

    int getOStatus();
}
