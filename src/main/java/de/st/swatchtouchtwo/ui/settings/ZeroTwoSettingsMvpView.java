package de.st.swatchtouchtwo.ui.settings;

/**
 * View for the ZeroTwo watch, which shows time and date format as one combined setting.
 */
public interface ZeroTwoSettingsMvpView extends WatchSettingsMvpView {

    /**
     * Show the current time/date format.
     * @param formatTextRes string resource of the time/date format text
     */
    void showTimeDateFormat(int formatTextRes);
}
