/*
 * Shows the profile settings of the last synced watch and turns taps into edits through
 * ProfileSettingsPresenter. After the layout is inflated, onViewCreated binds the views, attaches
 * this fragment to the presenter, sets the toolbar title and hooks the four switches to one shared
 * listener before calling loadData. loadData hides the optional containers and asks the presenter
 * to load. The presenter then calls the show methods back, and those that fill a container make it
 * visible again. Every edit passes the host activity cast to BtServiceActivity, so the fragment
 * must live in such an activity or the cast fails.
 */
package de.st.swatchtouchtwo.ui.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.base.BtServiceActivity;
import de.st.swatchtouchtwo.ui.base.ContentObservableFragment;
import de.st.swatchtouchtwo.ui.view.SwatchTextView;
import de.st.swatchtouchtwo.util.Util;

import java.text.DecimalFormat;

public class ProfileSettingsFragment extends ContentObservableFragment implements ProfileSettingsMvpView {

    /**
     * One presenter per fragment instance, and every edit from this screen goes through it.
     */
    private ProfileSettingsPresenter mPresenter = new ProfileSettingsPresenter();

    @Bind(R.id.activitiy_profile_settings_item_age_text)
    SwatchTextView mAge;

    @Bind(R.id.activitiy_profile_settings_item_height_text)
    SwatchTextView mHeight;

    @Bind(R.id.activitiy_profile_settings_item_weight_text)
    SwatchTextView mWeight;

    @Bind(R.id.activity_profile_settings_item_gender_switch)
    Switch mGender;

    @Bind(R.id.activity_profile_settings_item_unit_switch)
    Switch mUnit;

    @Bind(R.id.activitiy_profile_settings_item_goal_text)
    SwatchTextView mGoal;

    @Bind(R.id.activity_profile_settings_item_skill_switch)
    Switch mSkill;

    @Bind(R.id.activity_profile_settings_change_skill)
    View mSkillContainer;

    @Bind(R.id.activity_profile_settings_item_arm_switch)
    Switch mArm;

    @Bind(R.id.activity_profile_settings_change_arm)
    View mArmContainer;

    @Bind(R.id.activity_profile_settings_fan_container)
    View mFanContainer;

    @Bind(R.id.activitiy_profile_settings_item_faning_for_text)
    SwatchTextView mFaningFor;

    @Bind(R.id.activitiy_profile_settings_item_username_text)
    SwatchTextView mUsername;

    /**
     * Shared by all four switches, with the switch id choosing the presenter call; any other id
     * matches no case and does nothing.
     */
    private CompoundButton.OnCheckedChangeListener onSwitchChangedListener = (buttonView, isChecked) -> {
        switch (buttonView.getId()) {
            case R.id.activity_profile_settings_item_gender_switch:
                // The gender argument is inverted: a checked switch sends male = false, and an
                // unchecked one sends male = true.
                mPresenter.changeGender((BtServiceActivity) getActivity(), !isChecked);
                break;
            case R.id.activity_profile_settings_item_unit_switch:
                mPresenter.changeUnit((BtServiceActivity) getActivity(), isChecked);
                break;
            case R.id.activity_profile_settings_item_skill_switch:
                mPresenter.changeSkill((BtServiceActivity) getActivity(), isChecked);
                break;
            case R.id.activity_profile_settings_item_arm_switch:
                mPresenter.changeArm((BtServiceActivity) getActivity(), isChecked);
                break;
        }
    };

    /**
     * Create a new instance of the ProfileSettingsFragment
     *
     * @param title the title for the toolbar
     * @return The instance of the new ProfileSettingsFragment
     */
    public static Fragment get(String title) {
        // The title travels in the arguments under this key, and onViewCreated reads it back with
        // an empty default.
        Bundle bundle = new Bundle();
        bundle.putString("keyExtrasTitle", title);
        Fragment fragment = new ProfileSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every line below uses the bound fields.
        ButterKnife.bind(this, view);

        // Attaching before loadData matters because the presenter reports its results through this
        // view while it loads.
        mPresenter.attachView(this);
        // The arguments are read without a null check, so the fragment is expected to be created
        // through get().
        Bundle arguments = getArguments();

        Util.setActionBarDisplayValues(getToolbar(), getSupportActionBar(), false,
                true, arguments.getString("keyExtrasTitle", ""));

        // All four switches share onSwitchChangedListener, and the show methods also hand this
        // listener to Util.setSwitchEnabled along with the new state.
        mGender.setOnCheckedChangeListener(onSwitchChangedListener);
        mUnit.setOnCheckedChangeListener(onSwitchChangedListener);
        mSkill.setOnCheckedChangeListener(onSwitchChangedListener);
        mArm.setOnCheckedChangeListener(onSwitchChangedListener);

        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showAge(int age) {
        mAge.setText(String.valueOf(age));

    }

    @Override
    public void showHeight(float height) {
        // "0.#" keeps at most one decimal and drops a trailing zero, so 180.0 shows as 180 and
        // 72.46 as 72.5.
        mHeight.setText(new DecimalFormat("0.#").format(height));
    }

    @Override
    public void showWeight(float weight) {
        mWeight.setText(new DecimalFormat("0.#").format(weight));
    }

    @Override
    public void showGender(boolean locked) {
        // The switch is enabled only when the setting is not locked, so locked = true greys it
        // out.
        Util.setSwitchEnabled(mGender, !locked, onSwitchChangedListener);
    }

    @Override
    public void showUnit(boolean enabled) {
        Util.setSwitchEnabled(mUnit, enabled, onSwitchChangedListener);
    }

    @Override
    public void showBirthday(String birthday) {
    }

    @Override
    public void showGoal(String goal) {
        mGoal.setText(goal);
    }

    @Override
    public void showUsername(String username) {
        // Both fan methods reveal the shared fan container, which undoes the hide done in
        // resetOptionalViews.
        mFanContainer.setVisibility(View.VISIBLE);
        mUsername.setText(username);
    }

    @Override
    public void showFan(String fan) {
        mFanContainer.setVisibility(View.VISIBLE);
        mFaningFor.setText(fan);
    }

    @Override
    public void showVolleySkill(boolean enabled) {
        // The container is made visible before the switch state is set, so the row appears
        // whenever the handler reports a skill value.
        mSkillContainer.setVisibility(View.VISIBLE);
        Util.setSwitchEnabled(mSkill, enabled, onSwitchChangedListener);
    }

    @Override
    public void showVolleyHand(boolean enabled) {
        mArmContainer.setVisibility(View.VISIBLE);
        Util.setSwitchEnabled(mArm, enabled, onSwitchChangedListener);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * All six editable rows share this handler, and the id of the clicked view chooses which
     * presenter editor opens.
     */
    @OnClick({R.id.activity_profile_settings_change_age, R.id.activity_profile_settings_change_height,
            R.id.activity_profile_settings_change_weight, R.id.activity_profile_settings_change_goal,
            R.id.activity_profile_settings_change_username, R.id.activity_profile_settings_change_faning_for})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_profile_settings_change_age:
                mPresenter.changeAge((BtServiceActivity) getActivity());
                break;
            case R.id.activity_profile_settings_change_height:
                mPresenter.changeHeight((BtServiceActivity) getActivity());
                break;
            case R.id.activity_profile_settings_change_weight:
                mPresenter.changeWeight((BtServiceActivity) getActivity());
                break;
            case R.id.activity_profile_settings_change_goal:
                mPresenter.changeGoal((BtServiceActivity) getActivity());
                break;
            case R.id.activity_profile_settings_change_username:
                // The username edit always asks the presenter to reconnect the fan account.
                mPresenter.changeUsername((BtServiceActivity) getActivity(), true);
                break;
            case R.id.activity_profile_settings_change_faning_for:
                mPresenter.changeFanningFor((BtServiceActivity) getActivity());
                break;
        }
    }

    /**
     * Hides every watch-specific container, so only the ones the current handler shows again stay
     * visible.
     */
    private void resetOptionalViews() {
        mFanContainer.setVisibility(View.GONE);
        mSkillContainer.setVisibility(View.GONE);
        mArmContainer.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        // Resetting before loading matters on reloads, because otherwise containers shown for an
        // earlier device would stay visible.
        resetOptionalViews();
        mPresenter.loadProfileSettings();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void showInfo(int stringId) {

    }

    @Override
    public void removeInfo(int stringId) {

    }
}
