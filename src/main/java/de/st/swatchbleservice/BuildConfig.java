package de.st.swatchbleservice;

public final class BuildConfig {
    public static final boolean COMMAND_LOGGING = false;
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "de.st.swatchbleservice";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2016071301;
    public static final String VERSION_NAME = "1.4.7";
    public static final String DORVIRIA_SDK = "2_1_2";
}
