/*
 * Intro step for entering profile data, acting as the view of a ProfileSettingsPresenter. The
 * fragment attaches itself to the presenter in onViewCreated and calls loadData on each onResume;
 * loadData hides the optional containers and asks the presenter to load settings. The presenter
 * answers through the show methods, which fill text views and set switches. Row taps and switch
 * flips go back to presenter change methods, with the host activity cast to BtServiceActivity. The
 * start button records the data, sets the highscore account and moves the intro state on.
 */
package de.st.swatchtouchtwo.ui.intro;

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
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.BtServiceActivity;
import de.st.swatchtouchtwo.ui.profile.ProfileSettingsFragment;
import de.st.swatchtouchtwo.ui.profile.ProfileSettingsMvpView;
import de.st.swatchtouchtwo.ui.profile.ProfileSettingsPresenter;
import de.st.swatchtouchtwo.ui.view.SwatchTextView;
import de.st.swatchtouchtwo.util.Util;

import java.text.DecimalFormat;

public class ProfileIntroFragment extends BaseIntroFragment implements ProfileSettingsMvpView {
    @Bind(R.id.activitiy_profile_settings_item_username_text)
    SwatchTextView mUsername;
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
    @Bind(R.id.activitiy_profile_settings_item_faning_for_text)
    SwatchTextView mFaningFor;

    @Bind(R.id.activity_profile_settings_fan_container)
    View mFanContainer;

    @Bind(R.id.activity_profile_settings_item_skill_switch)
    Switch mSkill;

    @Bind(R.id.activity_profile_settings_change_arm)
    View mArmContainer;

    @Bind(R.id.activity_profile_settings_change_skill)
    View mSkillContainer;

    @Bind(R.id.activity_profile_settings_item_arm_switch)
    Switch mArm;

    /**
     * Created along with the fragment object rather than the view, so the same presenter is
     * reattached on each onViewCreated.
     */
    private ProfileSettingsPresenter mPresenter = new ProfileSettingsPresenter();

    /**
     * One listener serves all four switches and chooses by view id. The gender switch is inverted:
     * showGender checks it when isMale is false, so changeGender receives !isChecked; for example,
     * a checked switch passes false.
     */
    private final CompoundButton.OnCheckedChangeListener onSwitchChangedListener = (buttonView, isChecked) -> {
        switch (buttonView.getId()) {
            case R.id.activity_profile_settings_item_gender_switch:
                // getActivity is cast to BtServiceActivity here and in onClick, so hosting this
                // fragment in any other activity fails with ClassCastException on the first switch
                // flip or row tap.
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
            default:
                break;
        }
    };

    public ProfileIntroFragment() {
    }

    /**
     * Builds and returns a ProfileSettingsFragment, not a ProfileIntroFragment, with the title
     * stored under the argument key "keyExtrasTitle".
     */
    public static Fragment get(String title) {
        Bundle args = new Bundle();
        args.putString("keyExtrasTitle", title);
        ProfileSettingsFragment profileSettingsFragment = new ProfileSettingsFragment();
        profileSettingsFragment.setArguments(args);
        return profileSettingsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; views are bound later, in onViewCreated.
        return inflater.inflate(R.layout.fragment_profile_intro_settings, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Createyourprofile_View);
        // Runs on every resume, after onViewCreated has bound the views, so returning to this step
        // reloads the settings from the presenter.
        loadData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before attachView and before the listeners are set, because
        // presenter callbacks and the switch listener write to these fields.
        ButterKnife.bind(this, view);
        mPresenter.attachView(this);
        Util.setActionBarDisplayValues(getToolbar(), getSupportActionBar(), true, false, null);
        mGender.setOnCheckedChangeListener(onSwitchChangedListener);
        mUnit.setOnCheckedChangeListener(onSwitchChangedListener);
        mSkill.setOnCheckedChangeListener(onSwitchChangedListener);
        mArm.setOnCheckedChangeListener(onSwitchChangedListener);
    }

    @Override
    public void showAge(int age) {
        mAge.setText(String.valueOf(age));
    }

    @Override
    public void showHeight(float height) {
        // The pattern "0.#" keeps at most one decimal and drops a trailing zero: 180.0 shows as
        // "180" and 72.46 as "72.5".
        mHeight.setText(new DecimalFormat("0.#").format(height));
    }

    @Override
    public void showWeight(float weight) {
        mWeight.setText(new DecimalFormat("0.#").format(weight));
    }

    @Override
    public void showGender(boolean isMale) {
        // Checks the switch for a user who is not male; the same listener is passed to
        // Util.setSwitchEnabled together with the switch.
        Util.setSwitchEnabled(mGender, !isMale, onSwitchChangedListener);
    }

    @Override
    public void showUnit(boolean isMetric) {
        // Unlike gender, the unit switch is not inverted: checked means metric, and the listener
        // passes isChecked straight to changeUnit.
        Util.setSwitchEnabled(mUnit, isMetric, onSwitchChangedListener);
    }

    @Override
    public void showGoal(String goal) {
        mGoal.setText(goal);
    }

    @Override
    public void showUsername(String name) {
        // Showing a username also makes the fan container visible, the same container that showFan
        // reveals.
        mFanContainer.setVisibility(View.VISIBLE);
        mUsername.setText(name);
    }

    @Override
    public void showFan(String teamName) {
        mFanContainer.setVisibility(View.VISIBLE);
        mFaningFor.setText(teamName);
    }

    @Override
    public void showVolleySkill(boolean isPro) {
        // The skill row stays hidden, because of resetOptionalViews, until the presenter calls
        // this method during a load.
        mSkillContainer.setVisibility(View.VISIBLE);
        Util.setSwitchEnabled(mSkill, isPro, onSwitchChangedListener);
    }

    @Override
    public void showVolleyHand(boolean isRightArm) {
        // The arm row is revealed the same way; checked corresponds to isRightArm, and the
        // listener passes isChecked on unchanged to changeArm.
        mArmContainer.setVisibility(View.VISIBLE);
        Util.setSwitchEnabled(mArm, isRightArm, onSwitchChangedListener);
    }

    @Override
    public void showBirthday(String date) {
        //ignore
    }

    @Override
    public void showInfo(int resId) {

    }

    @Override
    public void removeInfo(int resId) {

    }

    @Override
    public void showError(String message) {
        // Presenter errors show up only as a short toast; the info callbacks above do nothing.
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.activity_profile_settings_change_age, R.id.activity_profile_settings_change_height,
            R.id.activity_profile_settings_change_weight, R.id.start_using_app, R.id.activity_profile_settings_change_goal,
            R.id.activity_profile_settings_change_username,R.id.activity_profile_settings_change_faning_for})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_using_app:
                // The order is: record the tracked data, then set the highscore account, then ask
                // the intro state to advance.
                mPresenter.trackData();
                mPresenter.setHighscoreAccount((BtServiceActivity) getActivity());
                getState().nextState();
                break;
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
                mPresenter.changeUsername((BtServiceActivity) getActivity(), false);
                break;
            case R.id.activity_profile_settings_change_faning_for:
                mPresenter.changeFanningFor((BtServiceActivity) getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Hides the fan, skill and arm containers. showUsername, showFan, showVolleySkill and
     * showVolleyHand are the only calls that show them again.
     */
    private void resetOptionalViews() {
        mFanContainer.setVisibility(View.GONE);
        mSkillContainer.setVisibility(View.GONE);
        mArmContainer.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        // Hiding runs before loading, so a container left visible by an earlier load reappears
        // only if the presenter shows it again.
        resetOptionalViews();
        mPresenter.loadProfileSettings();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
