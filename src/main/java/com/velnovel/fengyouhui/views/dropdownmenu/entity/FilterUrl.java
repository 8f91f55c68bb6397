package com.velnovel.fengyouhui.views.dropdownmenu.entity;

/**
 * What the doctor filter menu has chosen so far: the tab being edited (position) and its title,
 * the left/right values of the two-level list, the single-list choices, the positional and the hospital.
 * One instance is shared by the menu and the screens; clear() starts over.
 */
public class FilterUrl {
    private static FilterUrl sInstance;

    public int position;
    public String positionTitle;
    public String doubleListLeft;
    public String doubleListRight;
    public String singleListPosition;
    public String singleListPosition2;
    public String positionalId;
    public String hospitalId;

    public static synchronized FilterUrl instance() {
        if (sInstance == null) {
            sInstance = new FilterUrl();
        }
        return sInstance;
    }

    public void clear() {
        position = 0;
        positionTitle = null;
        doubleListLeft = null;
        doubleListRight = null;
        singleListPosition = null;
        singleListPosition2 = null;
        positionalId = null;
        hospitalId = null;
    }
}
