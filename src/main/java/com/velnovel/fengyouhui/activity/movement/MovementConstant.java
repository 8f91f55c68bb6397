/*
 * Holds fixed string keys for the movement package, in two groups: keys for the page's bean,
 * title, id and base URL, and keys for share title, description, image and target URL.
 */
package com.velnovel.fengyouhui.activity.movement;

public class MovementConstant {


    public final static String ACTIVITY_BEAN = "activitybean";
    public final static String MOVE_TITLE = "movementitle";
    public final static String MOVE_ID = "movementid";

    public final static String MOVE_BASE_URL = "movementbaseurl";
    public final static String MOVE_SHARE_TITLE = "sharetitle";
    public final static String MOVE_SHARE_DESCRIBE = "sharedescribe";
    public final static String MOVE_SHARE_IMAGE_URL = "shareimageurl";
    public final static String MOVE_SHARE_TARGET_URL = "shareurl";
}
