/*
 * Shows and edits the settings of one watch, identified by the device address passed in the
 * launching intent. The activity is the view side of a presenter pair. Taps on rows and switches
 * go to ZeroOneSettingsPresenter with the activity as context, and the presenter sends values back
 * through the show methods. onCreate must run first: it binds the views, creates and attaches the
 * presenter, and installs the switch listener that the show methods reuse. loadSettings then asks
 * the presenter for that watch's settings.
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
import de.st.swatchtouchtwo.ui.view.SwatchTextView;
import de.st.swatchtouchtwo.util.Util;

import java.util.Observer;

public class ZeroOneSettingsActivity extends SettingsActivity implements Observer, ZeroOneSettingsMvpView {

    @Bind(R.id.activitiy_settings_item_name_text)
    SwatchTextView mName;
    @Bind(R.id.activitiy_settings_item_time_text)
    TextView mTimeA;
    @Bind(R.id.activitiy_settings_item_date_text)
    TextView mDate;
    @Bind(R.id.activitiy_settings_item_date_format_text)
    TextView mDateFormat;
    @Bind(R.id.activitiy_settings_item_time_format_text)
    TextView mTimeFormat;
    @Bind(R.id.activitiy_settings_item_alarm_text)
    TextView mAlarmTime;
    @Bind(R.id.activitiy_settings_item_time_b_text)
    TextView mTimeB;
    @Bind(R.id.activitiy_settings_item_ringtone_text)
    TextView mRingtone;
    @Bind(R.id.activitiy_settings_item_time_label)
    TextView mTimeALabel;
    @Bind(R.id.activitiy_settings_item_time_b_label)
    TextView mTimeBLabel;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.info_container)
    FrameLayout mInfoContainer;
    @Bind(R.id.activity_settings_item_watch_signal_switch)
    Switch mSignalSwitch;
    @Bind(R.id.activity_settings_item_alarm_switch)
    Switch mAlarmSwitch;
    @Bind(R.id.activity_settings_change_alarm)
    View mAlarmTimeContainer;


    /**
     * Created and attached in onCreate; every handler and listener below calls it, so they depend
     * on that step having run.
     */
    private ZeroOneSettingsPresenter mPresenter;

    /**
     * One listener serves both switches and branches on the view id; any other id falls through
     * and does nothing. The same instance is also passed to Util.setSwitchEnabled when the
     * presenter sets a switch state.
     */
    private CompoundButton.OnCheckedChangeListener onSwitchChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.activity_settings_item_alarm_switch:
                    mPresenter.changeAlarmStatus(ZeroOneSettingsActivity.this, isChecked);
                    break;
                case R.id.activity_settings_item_watch_signal_switch:
                    mPresenter.changeWatchSignal(ZeroOneSettingsActivity.this, isChecked);
                    break;
            }
        }
    };

    /**
     * The two extra keys must match the ones read back in onCreate (title) and loadSettings
     * (address). For example, start(ctx, addr, "Kitchen") opens this screen titled Kitchen for the
     * watch at addr.
     */
    public static void start(Context callerContext, String deviceAddress, String watchName) {
        Intent intent = new Intent(callerContext, ZeroOneSettingsActivity.class);
        intent.putExtra("keyDeviceAddress", deviceAddress);
        intent.putExtra("keyExtrasTitle", watchName);
        callerContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which finds the views in the inflated
        // layout. The presenter is attached next, before any listener that calls it is installed.
        setContentView(R.layout.activity_zero_one_settings);
        ButterKnife.bind(this);
        mPresenter = new ZeroOneSettingsPresenter();
        mPresenter.attachView(this);
        setSupportActionBar(getToolbar());
        Bundle extras = getIntent().getExtras();
        // A missing title extra falls back to an empty string, which gives an empty toolbar title.
        String watchName = extras.getString("keyExtrasTitle", "");
        Util.setActionBarDisplayValues(getToolbar(), getSupportActionBar(), true, true, watchName);
        // Both switches get the shared listener only after binding and presenter setup, so a
        // change can always reach mPresenter.
        mAlarmSwitch.setOnCheckedChangeListener(onSwitchChangedListener);
        mSignalSwitch.setOnCheckedChangeListener(onSwitchChangedListener);
        mTimeALabel.setText(getString(R.string.timeA));
        mTimeBLabel.setText(getString(R.string.timeB));
    }

    @Override
    protected void loadSettings() {
        Bundle extras = getIntent().getExtras();
        // A missing address extra reaches the presenter as an empty string.
        String deviceAddress = extras.getString("keyDeviceAddress", "");
        mPresenter.loadWatchSettings(deviceAddress);
    }

    @Override
    public void showWatchName(String name) {
        mName.setText(name);
    }

    @Override
    public void showAlarmStatus(boolean isActive, String time) {
        // The switch reflects isActive, and the row for editing the alarm time is visible only
        // while the alarm is on. The time text is updated either way.
        Util.setSwitchEnabled(mAlarmSwitch, isActive, onSwitchChangedListener);
        mAlarmTime.setText(time);
        if (isActive) {
            mAlarmTimeContainer.setVisibility(View.VISIBLE);
        } else {
            mAlarmTimeContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void showTime(String time) {
        mTimeA.setText(time);
    }

    @Override
    public void showTimeB(String timeB) {
        mTimeB.setText(timeB);
    }

    @Override
    public void showTimeFormat(int timeFormat) {
        // timeFormat is a string resource id, so this setText overload looks up the localized text
        // rather than printing the number.
        mTimeFormat.setText(timeFormat);
    }

    @Override
    public void showDateFormat(String dateFormat) {
        mDateFormat.setText(dateFormat);
    }

    @Override
    public void showDate(String date) {
        mDate.setText(date);
    }

    @Override
    public void showWatchSignals(boolean watchSignalsActive) {
        Util.setSwitchEnabled(mSignalSwitch, watchSignalsActive, onSwitchChangedListener);

    }

    @Override
    public void showRingtone(String ringtone) {
        mRingtone.setText(ringtone);
    }


    /**
     * Each of the eight row ids maps to the presenter call of the same name, with the activity as
     * context. An id not listed in the switch does nothing.
     */
    @OnClick({R.id.activity_settings_change_alarm,
            R.id.activity_settings_change_name,
            R.id.activity_settings_change_time,
            R.id.activity_settings_change_time_b,
            R.id.activity_settings_change_ringtone,
            R.id.activity_settings_change_date,
            R.id.activity_settings_change_time_format,
            R.id.activity_settings_change_date_format
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_settings_change_name:
                mPresenter.changeWatchName(ZeroOneSettingsActivity.this);
                break;
            case R.id.activity_settings_change_time:
                mPresenter.changeTime(ZeroOneSettingsActivity.this);
                break;
            case R.id.activity_settings_change_date:
                mPresenter.changeDate(ZeroOneSettingsActivity.this);
                break;
            case R.id.activity_settings_change_alarm:
                mPresenter.changeAlarmTime(ZeroOneSettingsActivity.this);
                break;
            case R.id.activity_settings_change_time_b:
                mPresenter.changeTimeB(ZeroOneSettingsActivity.this);
                break;
            case R.id.activity_settings_change_time_format:
                mPresenter.changeTimeFormat(ZeroOneSettingsActivity.this);
                break;
            case R.id.activity_settings_change_date_format:
                mPresenter.changeDateFormat(ZeroOneSettingsActivity.this);
                break;
            case R.id.activity_settings_change_ringtone:
                mPresenter.changeRingtone(ZeroOneSettingsActivity.this);
                break;
        }
    }


    /**
     * The fixed WatchType.ONE tells the presenter which watch type this screen handles when it
     * deletes the watch.
     */
    @OnClick(R.id.activity_settings_delete_watch)
    public void deleteWatch() {
        mPresenter.deleteWatch(this, BleDeviceWrapper.WatchType.ONE);
    }

    /**
     * Supplies the bound toolbar to SettingsActivity. It is null before bind and after unbind, and
     * onCreate reads it right after binding.
     */
    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Gives SettingsActivity the bound info container; like the toolbar, it is only set between
     * bind and unbind.
     */
    @Override
    protected ViewGroup getInfoContainerView() {
        return mInfoContainer;
    }

    /**
     * The presenter calls this through the view interface; finish ends this activity.
     */
    @Override
    public void closeSettingsView() {
        finish();
    }


    /**
     * Shows the presenter's error text briefly in a short toast, without blocking the screen.
     */
    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

}
