/*
 * Connects ProfileIntroFragment to its layout. bind looks up thirteen views by id and stores them
 * in the fragment's fields. It then puts a click listener on six change rows and on the start
 * button, and each listener passes the clicked view to the fragment's onClick, which chooses the
 * action by view id. unbind sets all thirteen fields back to null and leaves the click listeners
 * on their views.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.st.swatchtouchtwo.R;

public class ProfileIntroFragment$$ViewBinder<T extends de.st.swatchtouchtwo.ui.intro.ProfileIntroFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup here is required, so one missing id throws with the quoted field name, and
        // any fields after it are not bound.
        view = finder.findRequiredView(source, R.id.activitiy_profile_settings_item_age_text, "field 'mAge'");
        target.mAge = finder.castView(view, R.id.activitiy_profile_settings_item_age_text, "field 'mAge'");
        view = finder.findRequiredView(source, R.id.activitiy_profile_settings_item_height_text, "field 'mHeight'");
        target.mHeight = finder.castView(view, R.id.activitiy_profile_settings_item_height_text, "field 'mHeight'");
        view = finder.findRequiredView(source, R.id.activitiy_profile_settings_item_weight_text, "field 'mWeight'");
        target.mWeight = finder.castView(view, R.id.activitiy_profile_settings_item_weight_text, "field 'mWeight'");
        // The gender, unit, skill and arm views are cast to the fragment's Switch fields, so each
        // id must point to a Switch in the layout or the cast fails.
        view = finder.findRequiredView(source, R.id.activity_profile_settings_item_gender_switch, "field 'mGender'");
        target.mGender = finder.castView(view, R.id.activity_profile_settings_item_gender_switch, "field 'mGender'");
        view = finder.findRequiredView(source, R.id.activity_profile_settings_item_unit_switch, "field 'mUnit'");
        target.mUnit = finder.castView(view, R.id.activity_profile_settings_item_unit_switch, "field 'mUnit'");
        view = finder.findRequiredView(source, R.id.activitiy_profile_settings_item_goal_text, "field 'mGoal'");
        target.mGoal = finder.castView(view, R.id.activitiy_profile_settings_item_goal_text, "field 'mGoal'");
        view = finder.findRequiredView(source, R.id.activity_profile_settings_item_skill_switch, "field 'mSkill'");
        target.mSkill = finder.castView(view, R.id.activity_profile_settings_item_skill_switch, "field 'mSkill'");
        // The container fields are typed as plain View, so the found view is stored with no cast;
        // the fragment only changes their visibility.
        view = finder.findRequiredView(source, R.id.activity_profile_settings_change_skill, "field 'mSkillContainer'");
        target.mSkillContainer = view;
        view = finder.findRequiredView(source, R.id.activity_profile_settings_item_arm_switch, "field 'mArm'");
        target.mArm = finder.castView(view, R.id.activity_profile_settings_item_arm_switch, "field 'mArm'");
        view = finder.findRequiredView(source, R.id.activity_profile_settings_change_arm, "field 'mArmContainer'");
        target.mArmContainer = view;
        // mFanContainer is bound here but gets no click listener; clicks on the team name go
        // through the separate faning_for change row below.
        view = finder.findRequiredView(source, R.id.activity_profile_settings_fan_container, "field 'mFanContainer'");
        target.mFanContainer = view;
        view = finder.findRequiredView(source, R.id.activitiy_profile_settings_item_faning_for_text, "field 'mFaningFor'");
        target.mFaningFor = finder.castView(view, R.id.activitiy_profile_settings_item_faning_for_text, "field 'mFaningFor'");
        view = finder.findRequiredView(source, R.id.activitiy_profile_settings_item_username_text, "field 'mUsername'");
        target.mUsername = finder.castView(view, R.id.activitiy_profile_settings_item_username_text, "field 'mUsername'");
        // The change rows, not the text views inside them, receive the clicks; the text views
        // bound above only display values.
        view = finder.findRequiredView(source, R.id.activity_profile_settings_change_age, "method 'onClick'");
        // Each listener passes p0, the clicked view, and DebouncingOnClickListener ignores further
        // clicks until it re-enables itself on the next main-thread post, so a double tap opens
        // one change action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_profile_settings_change_height, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_profile_settings_change_weight, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_profile_settings_change_goal, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // Tapping the username row reaches the same onClick, which calls changeUsername with false
        // as the second argument.
        view = finder.findRequiredView(source, R.id.activity_profile_settings_change_username, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_profile_settings_change_faning_for, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // The start button shares onClick with the rows; its id is the case that tracks data, sets
        // the highscore account and advances the intro state.
        view = finder.findRequiredView(source, R.id.start_using_app, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the listeners set in bind still point at the target until their
        // views are released.
        target.mAge = null;
        target.mHeight = null;
        target.mWeight = null;
        target.mGender = null;
        target.mUnit = null;
        target.mGoal = null;
        target.mSkill = null;
        target.mSkillContainer = null;
        target.mArm = null;
        target.mArmContainer = null;
        target.mFanContainer = null;
        target.mFaningFor = null;
        target.mUsername = null;
    }
}
