/*
 * Gathers app-wide fixed values in one place: a password pattern, extra keys and a request code
 * for the map screens, positions of the navigation drawer entries, font file paths, key names for
 * passing object references, and a result key and request code for a filed report. Nothing here is
 * computed; the nested classes only group related names.
 */
package com.cyvirex.blink.config;

public class AppConstant {

    /**
     * With Matcher.find this accepts any text holding a digit and a lowercase letter in either
     * order. A whole-string match such as String.matches also needs the text to start with one
     * kind and end with the other, so "a1b2" passes both, while "ab1c" passes only find.
     */
    public static final String PASSWORD_REGEX = "([0-9].*[a-z])|([a-z].*[0-9])";

    //region BlinkMap class
    public static final class BlinkMap {
        public final static int RETURN_FROM_MAP_PICKER = 55;
        public final static String USE_CURRENT_LOCATION = "useCurrentLocation";
        public final static String SET_DEFAULT_LOCATION = "setDefaultLocation";
        public final static String LOCATION_PICKER = "LocationPicker";
        public final static String SELECTED_CHARGER_LATITUDE = "selectedChargerLATITUDE";
        public final static String SELECTED_CHARGER_LONGITUDE = "selectedChargerLONGITUDE";
        public final static String SELECTED_CHARGER_ID = "selectedChargerId";
        public final static String EVSE_ID = "EvseId";
        public final static String PORT_LIST = "PortList";
        public final static String GCM_MESSAGE_OBJECT = "gcmMessageObject";
        public final static String CHARGER_TYPE = "ChargerType";
    }
    //endregion

    //region DrawerItem class
    public static final class DrawerItem {
        /**
         * Drawer positions run from 0 to 6 with no gaps, so DRAWER_ITEM_COUNT below must stay one
         * past the last index.
         */
        public static final int STATUS = 0;
        public static final int BLINK_MAP = 1;
        public static final int MY_ACCOUNT = 2;
        public static final int BLINK_CODE = 3;
        public static final int SUPPORT    = 4;
        public static final int Settings = 5;
        public static final int LOGIN_OUT = 6;
    }

    /**
     * Equals the number of DrawerItem constants, so adding or removing a drawer entry means
     * updating both.
     */
    public static final int DRAWER_ITEM_COUNT    = 7;
    //endregion

    public static final String REG_MEDIA                        = "regMedia";

    /**
     * Unlike its neighbours this field is not final, so it can be reassigned at runtime and every
     * later reader sees the new value.
     */
    public static String isDisplayTOSAcceptPanel                = "IS_DISPLAY_TOS_ACCEPT_PANEL";
    public static final String CLOSE_MAP_BOTTOM_SLIDER          = "CloseMapBottomSlider";

    //region Font class
    public static final class Font {
        public final static String Futura_LT_Bold = "fonts/Futura_LT_Bold.ttf";
        public final static String Futura_LT_Condensed_Bold = "fonts/Futura_LT_Condensed_Bold.ttf";
        public final static String Futura_LT_Condensed_Medium = "fonts/Futura_LT_Condensed_Medium.ttf";
        public final static String Futura_LT_Book = "fonts/Futura_LT_Book.ttf";
    }
    //endregion

    public static final double DISTANCE_TO_START_REMOTE_CHARGE_METERS = 1609;

    //region KEY_REF
    public static final String KEY_REF_OBJECT           = "OBJNAME";
    public static final String KEY_REF_CLASSNAME        = "CLASSNAME";
    public static final String KEY_REF_ITEM_NO          = "ITEMNO";
    public static final String KEY_REF_OBJECT_URI_1     = "OBJNAME_URI_1";
    public static final String KEY_REF_OBJECT_URI_2     = "OBJNAME_URI_2";
    public static final String KEY_REF_OBJECT_URI_3     = "OBJNAME_URI_3";
    public static final String KEY_REF_ACTION           = "ACTION";
    //endregion

    //region Report issues- Successful creation of report
    public static final String REQUEST_DATA_REPORT_SUCCESSFUL   = "REQUEST_DATA_REPORT_SUCCESSFUL";
    public static final int REQUEST_CODE_REPORT_SUCCESSFUL      = 667;
    //endregion
}
