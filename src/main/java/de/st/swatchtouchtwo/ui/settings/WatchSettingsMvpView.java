/*
 * View contract for a single watch's settings screen: shows name, time, date, ringtone, alarm and
 * signal state, reports errors and closes itself.
 */
package de.st.swatchtouchtwo.ui.settings;

import de.st.swatchtouchtwo.ui.base.InfoMvpView;

public interface WatchSettingsMvpView extends InfoMvpView {
    void showWatchName(String watchName);
    void showTime(String time);
    void showDate(String date);
    void showRingtone(String ringtoneTitle);
    void showAlarmStatus(boolean isEnabled, String time);
    void showWatchSignals(boolean isOn);
    @Override
    void showError(String error);
    void closeSettingsView();
}
