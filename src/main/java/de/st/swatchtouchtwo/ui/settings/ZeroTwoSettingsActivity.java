/*
 * Settings screen for WatchType.TWO watches. onCreate binds the views with ButterKnife, then
 * creates a ZeroTwoSettingsPresenter and attaches this activity as its view, so the presenter
 * calls back through the show methods. Row clicks are sent by view id to the presenter's change
 * methods. The alarm and signal switches share one listener. When the presenter displays stored
 * values, setSwitchEnabled detaches that listener, so showing a value does not send a change. The
 * device address and title come from the intent extras written by start.
 */
package de.st.swatchtouchtwo.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.util.Util;

import java.util.Observer;

/**
 * Observer is declared, but no update method appears in the shown code.
 */
public class ZeroTwoSettingsActivity extends SettingsActivity implements ZeroTwoSettingsMvpView, Observer {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.activitiy_settings_item_name_text)
    TextView mName;
    @Bind(R.id.activity_settings_item_alarm_switch)
    Switch mAlarmSwitch;
    @Bind(R.id.activitiy_settings_item_time_text)
    TextView mTime;
    @Bind(R.id.activitiy_settings_item_date_text)
    TextView mDate;
    @Bind(R.id.activity_settings_item_watch_signal_switch)
    Switch mSignalSwitch;
    @Bind(R.id.activitiy_settings_item_ringtone_text)
    TextView mRingtone;
    @Bind(R.id.activitiy_settings_item_alarm_text)
    TextView mAlarmTime;
    @Bind(R.id.activitiy_settings_item_time_date_text)
    TextView mTimeDateFormat;

    @Bind(R.id.activity_settings_change_alarm)
    View mAlarmTimeContainer;

    @Bind(R.id.info_container)
    FrameLayout mInfoContainer;

    /**
     * Created in onCreate and set for the activity's lifetime, so every handler below relies on
     * onCreate having run.
     */
    private ZeroTwoSettingsPresenter mPresenter;

    /**
     * The two extra keys must match the ones read in onCreate and loadSettings, or the title and
     * address fall back to empty strings.
     */
    public static void start(Context context, String address, String deviceName){
        Intent intent = new Intent(context, ZeroTwoSettingsActivity.class);
        intent.putExtra("keyDeviceAddress", address);
        intent.putExtra("keyExtrasTitle", deviceName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zero_two_settings);
        // Must run before any @Bind field is used, including mToolbar just below.
        ButterKnife.bind(this);

        mPresenter = new ZeroTwoSettingsPresenter();
        // Attached right after creation, so calls the presenter makes back into this view can
        // reach the bound fields.
        mPresenter.attachView(this);

        setSupportActionBar(mToolbar);
        Bundle extras = getIntent().getExtras();
        // If the title extra is missing, the action bar gets an empty title. getExtras can return
        // null when the activity is started without going through start.
        Util.setActionBarDisplayValues(getToolbar(), getSupportActionBar(), true, true, extras.getString("keyExtrasTitle", ""));

        // Installed after binding. onSwitchChangedListener is a field initializer, so it is
        // already non-null here.
        mAlarmSwitch.setOnCheckedChangeListener(onSwitchChangedListener);
        mSignalSwitch.setOnCheckedChangeListener(onSwitchChangedListener);
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void loadSettings() {
        Bundle extras = getIntent().getExtras();

        // An empty string is passed when the address extra is absent.
        mPresenter.loadWatchSettings(extras.getString("keyDeviceAddress", ""));
    }

    @Override
    public void showWatchName(String watchName) {
        mName.setText(watchName);
    }

    @Override
    public void showAlarmStatus(boolean enabled, String displayTime) {
        // Goes through setSwitchEnabled so that showing the stored state does not call
        // changeAlarmStatus again.
        setSwitchEnabled(mAlarmSwitch, enabled);
        mAlarmTime.setText(displayTime);

        // The alarm time row is hidden with GONE while the alarm is off, so it takes no space and
        // cannot be tapped.
        if(enabled){
            mAlarmTimeContainer.setVisibility(View.VISIBLE);
        }else {
            mAlarmTimeContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTime(String displayTime) {
        mTime.setText(displayTime);
    }

    @Override
    public void showDate(String displayDate) {
        mDate.setText(displayDate);
    }

    @Override
    public void showWatchSignals(boolean enabled) {
        // Same listener-free update as the alarm switch, so changeWatchSignal does not fire.
        setSwitchEnabled(mSignalSwitch, enabled);
    }

    @Override
    public void showRingtone(String displayRingtone) {
        mRingtone.setText(displayRingtone);
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void closeSettingsView() {
        finish();
    }

    @Override
    public void showTimeDateFormat(int formatTextRes) {
        // The int is a string resource id, so setText loads that resource rather than showing the
        // number.
        mTimeDateFormat.setText(formatTextRes);
    }


    @OnClick(R.id.activity_settings_delete_watch)
    void deleteWatch(){
        // Passes WatchType.TWO so the presenter knows which watch type to remove.
        mPresenter.deleteWatch(this, BleDeviceWrapper.WatchType.TWO);
    }

    @OnClick({R.id.activity_settings_change_alarm,
            R.id.activity_settings_change_time,
            R.id.activity_settings_change_date,
            R.id.activity_settings_change_name,
            R.id.activity_settings_change_ringtone,
            R.id.activity_settings_change_time_date_format})
    void onClick(View view){
        // Each id here must also be listed in @OnClick above. An id missing from the switch is
        // silently ignored.
        switch (view.getId()){
            case R.id.activity_settings_change_alarm:
                mPresenter.changeAlarmTime(this);
                break;
            case R.id.activity_settings_change_time:
                mPresenter.changeTime(this);
                break;
            case R.id.activity_settings_change_date:
                mPresenter.changeDate(this);
                break;
            case R.id.activity_settings_change_name:
                mPresenter.changeWatchName(this);
                break;
            case R.id.activity_settings_change_ringtone:
                mPresenter.changeRingtone(this);
                break;
            case R.id.activity_settings_change_time_date_format:
                mPresenter.changeTimeDateFormat(this);
                break;
        }
    }

    @Override
    protected ViewGroup getInfoContainerView() {
        return mInfoContainer;
    }

    /**
     * Set a switch to a given checked state without propagating the change to the OnCheckedChangeListener.
     * @param swtch the switch view to change
     * @param enabled the new status of the switch
     */
    private void setSwitchEnabled(Switch swtch, boolean enabled){
        //remove the listener
        swtch.setOnCheckedChangeListener(null);
        //change the status
        swtch.setChecked(enabled);
        //re-add the listener
        swtch.setOnCheckedChangeListener(onSwitchChangedListener);
    }

    /**
     * Shared by both switches, and it tells them apart by view id. setSwitchEnabled removes and
     * re-adds this same instance.
     */
    private CompoundButton.OnCheckedChangeListener onSwitchChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // Only user toggles reach this point, because programmatic updates go through
            // setSwitchEnabled.
            switch (compoundButton.getId()){
                case R.id.activity_settings_item_alarm_switch:
                    mPresenter.changeAlarmStatus(ZeroTwoSettingsActivity.this, checked);
                    break;
                case R.id.activity_settings_item_watch_signal_switch:
                    mPresenter.changeWatchSignal(ZeroTwoSettingsActivity.this, checked);
                    break;
            }
        }
    };
}
