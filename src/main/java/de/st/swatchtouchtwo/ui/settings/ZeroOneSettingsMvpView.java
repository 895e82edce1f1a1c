package de.st.swatchtouchtwo.ui.settings;

/**
 * Defines the mvp-view interface for {@link ZeroOneSettingsActivity}
 */
public interface ZeroOneSettingsMvpView extends WatchSettingsMvpView {
    /**
     * Shows the time format on the view.
     *
     * @param timeFormat a string resource id that represents the time format
     */
    void showTimeFormat(int timeFormat);

    /**
     * Shows the second time value on the view.
     *
     * @param timeB the time as a formatted string
     */
    void showTimeB(String timeB);

    /**
     * Shows the date format on the view.
     *
     * @param dateFormat the date format as a formatted string
     */
    void showDateFormat(String dateFormat);
}
