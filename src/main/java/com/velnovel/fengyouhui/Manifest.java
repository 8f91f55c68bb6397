/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.velnovel.fengyouhui;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.velnovel.fengyouhui.permission.JPUSH_MESSAGE";
  }
}
