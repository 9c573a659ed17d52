/*
 * Names the app's local storage: the private preferences file and its keys, keys for push-token
 * and message events, and the SQLite database name, version, brand tables, columns and CREATE
 * TABLE statements. The statements are built at class load by concatenating the table and column
 * constants, so renaming a constant also changes the schema text.
 */
package com.cyvirex.blink.config;

public class StorageConstant {

    //region SharedPreference class
    public static final class SharedPreference {

        public static final String PREF_NAME = "BLINK_PVT_PREFERENCE";

        public static final String INTRO_DISPLAYED = "intro_displayed";
        public static final String USER_SESSION_ID = "user_session_id";
        public static final String USER_AUTH_SESSION_ID = "user_auth_session_id";
        public static final String USER_ID = "user_id";
        public static final String USER_TOKEN_ID = "user_token_id";
        public static final String USER_PASSWORD_HASHED = "user_hashed_password";
        public static final String USER_GUEST = "user_guest";


        // For Map Charging filters
        public static final String MAP_CHARGER_FAVORITE = "MapChargerFavorite";
        public static final String MAP_CHARGER_NOTIFY = "MapChargerNotify";

        // For TOS
        public static final String IS_TOS_ACCEPTED = "isTOSAccepted";
        public static final String TOS_VERSION = "TOSVersion";

        // For GCM
        public final static String NEW_DEVICE_TOKEN_ID = "new_user_token_id";
        public final static String FIREBASE_USER_TOKEN_ID = "firebase_user_token_id";
    }
    //endregion

    //region GCM preferences and DB classes

    public static final class GCMPreferences{
        public static final String REGISTRATION_COMPLETE = "registrationComplete";
        public static final String GCM_TOKEN_REFRESHED = "GcmTokenRefreshed";
        public static final String GCM_MESSAGE_ARRIVED = "GcmMessageArrived";
        public static final String GCM_MESSAGE = "GcmMessage";
        public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";

    }

    public static final class DB {
        // DB config values
        public static final String DB_NAME = "localstore.db";
        public static final int DB_VERSION = 2;

        /** Brand list table */
        public static final String TABLE_BRAND_LIST = "brand_list";

        /** Brand aliases table */
        public static final String TABLE_BRAND_ALIASES = "brand_aliases";

        /**
         * Returns the same constant as TABLE_BRAND_LIST, so the field and the getter cannot
         * disagree.
         */
        public static String getTableNameBrandList() {
            return TABLE_BRAND_LIST;
        }

        public static String getTableNameBrandAliases() {
            return TABLE_BRAND_ALIASES;
        }

        /** Column names */
        public static final String BRAND_ID = "brand_id";
        /**
         * Declared unique in the brand list table, so under SQLite's default conflict handling a
         * second insert with the same value fails instead of adding a duplicate. AUTOINCREMENT on
         * brand_id also keeps local ids from being reused after deletes.
         */
        public static final String BRAND_SERVER_ID = "brand_server_id";
        public static final String BRAND_TITLE = "brand_title";


        public static final String BRAND_ALIASES_ID = "brand_aliases_id";
        public static final String BRAND_ALIASES_SERVER_ID = "brand_aliases_server_id";
        public static final String BRAND_ALIASES_NAME = "brand_aliases_name";


        /**
         * Create table statements
         */

        public static final String CREATE_BRAND_LIST_TABLE =
                "CREATE TABLE " + TABLE_BRAND_LIST
                        + " (" + BRAND_ID + " integer primary key autoincrement, "
                        + BRAND_SERVER_ID + " integer unique, "
                        + BRAND_TITLE + " text" + ")";

        /**
         * Yields "CREATE TABLE brand_aliases (brand_aliases_id integer primary key autoincrement,
         * brand_server_id integer, brand_aliases_server_id integer, brand_aliases_name text)".
         * Here brand_server_id is not unique, so many aliases can share one value, and there is no
         * FOREIGN KEY clause, so SQLite does not check that a matching brand row exists.
         */
        public static final String CREATE_BRAND_ALIASES_TABLE =
                "CREATE TABLE " + TABLE_BRAND_ALIASES
                        + " (" + BRAND_ALIASES_ID + " integer primary key autoincrement, "
                        + BRAND_SERVER_ID + " integer, "
                        + BRAND_ALIASES_SERVER_ID + " integer, "
                        + BRAND_ALIASES_NAME + " text" + ")";


    }
    //endregion
}
