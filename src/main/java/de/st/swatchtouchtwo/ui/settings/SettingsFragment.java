/*
 * Shows the general settings tab: the list of registered watches, the hint-cards switch and the
 * backup account. A SettingsPresenter created in onViewCreated loads the data and calls back
 * through the SettingsMvpView methods; loadData and onAccountChanged both re-run its initSettings.
 * Tapping a watch opens that device's settings screen, the pair item drops any current connection
 * and starts the intro flow, and the backup item lets the presenter either open account settings
 * or add an account. The backup label is refreshed on every resume.
 */
package de.st.swatchtouchtwo.ui.settings;

import android.accounts.Account;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.st.swatchbleservice.command.coreservice.Disconnect;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.adapter.device.RegisteredDeviceAdapter;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.ContentObservableFragment;
import de.st.swatchtouchtwo.ui.intro.IntroActivity;
import de.st.swatchtouchtwo.ui.view.SwatchTextView;
import de.st.swatchtouchtwo.util.Util;

import java.util.List;

/**
 * Fragment to show some general app settings.
 */
public class SettingsFragment extends ContentObservableFragment implements SettingsMvpView {

    @Bind(R.id.fragment_settings_watch_list)
    ListView mWatchList;

    @Bind(R.id.fragment_settings_switch_hint_cards)
    Switch mSwitchHintCards;

    @Bind(R.id.fragment_settings_backup_accout)
    SwatchTextView mBackupAccout;

    private RegisteredDeviceAdapter mDeviceAdapter;
    private SettingsPresenter mPresenter;

    /**
     * The title travels as a fragment argument so it survives recreation; onViewCreated reads it
     * back under the same key, defaulting to an empty string.
     */
    public static Fragment get(String title) {
        Bundle data = new Bundle();
        data.putString("keyExtrasTitle", title);

        Fragment settingsFragment = new SettingsFragment();
        settingsFragment.setArguments(data);

        return settingsFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        mDeviceAdapter = new RegisteredDeviceAdapter();
        mWatchList.setAdapter(mDeviceAdapter);
        // Each row delegates to its RegisteredDevice, which opens the settings screen for that
        // watch.
        mWatchList.setOnItemClickListener((parent, child, position, id) ->
                mDeviceAdapter.getItem(position).openSettingsActivity(getActivity()));

        mPresenter = new SettingsPresenter();
        mPresenter.attachView(this);
        // loadData calls into mPresenter, so the presenter must be attached before this point.
        loadData();

        Bundle data = getArguments();
        Util.setActionBarDisplayValues(getToolbar(), getSupportActionBar(), false, true, data.getString("keyExtrasTitle", ""));

        // The listener is set after loadData, so the first setChecked from the presenter does not
        // echo back as a user change; later, the presenter's showHints calls setChecked with the
        // value just chosen, which a CompoundButton does not report again.
        mSwitchHintCards.setOnCheckedChangeListener((buttonView, isChecked)
            -> mPresenter.showHints(isChecked));
    }

    @Override
    public void showRegisteredDevices(List<RegisteredDevice> devices) {
        mDeviceAdapter.setRegisteredDevices(devices);
        mDeviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBackAccount(Account account) {
        // Without a backup account a prompt to set one up is shown instead of an account name.
        if (account != null) {
            mBackupAccout.setText(account.name);
        } else {
            mBackupAccout.setText(R.string.set_up_backup_account);
        }
    }

    @Override
    public void showHints(boolean visible) {
        mSwitchHintCards.setChecked(visible);
    }

    @Override
    public void onAccountChanged() {
        mPresenter.initSettings(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Settings_View);
        // Checked on each resume so an account added or removed outside this screen, including by
        // the add-account flow, shows up on return.
        mPresenter.checkBackupAccount(getContext());
    }

    @OnClick({R.id.fragment_settings_item_pair_watch, R.id.fragment_settings_item_backup_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_settings_item_pair_watch:
                AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Settings, AnalyticsTracker.Action.Pair, "New", null);
                // Any current link is disconnected first so the intro flow can connect a new
                // watch.
                if (getService() != null && getService().isDeviceConnected()) {
                    //force a connection break to allow a new connection
                    getService().addCommand(new Disconnect());
                }
                IntroActivity.start(getContext(), 2);
                break;
            case R.id.fragment_settings_item_backup_account:
                AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Settings_Backup_View);
                // The presenter decides from its cached account whether to open account settings
                // or start adding one.
                mPresenter.handleBackupAccount(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {
        mPresenter.initSettings(this);
    }
}
