/*
 * Connects ProfileSettingsFragment to its inflated layout. bind looks up each required view id
 * under source, casts it to the type of the target field and stores it in the fragment. It then
 * attaches click listeners to six rows, and all of them forward to the fragment's single onClick.
 * unbind clears the thirteen view fields so the fragment no longer holds those views. bind must
 * run after the layout exists, because every lookup is required and ButterKnife throws when an id
 * is missing.
 */
package de.st.swatchtouchtwo.ui.profile;

import android.view.View;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.view.SwatchTextView;

/**
 * The type parameter lets the same binder serve ProfileSettingsFragment and any subclass of it.
 */
public class ProfileSettingsFragment$$ViewBinder<T extends de.st.swatchtouchtwo.ui.profile.ProfileSettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each assignment below replaces the previous view
    // before it is cast or given a listener.
    View view;
    // findRequiredView throws if the id is absent from source. The quoted text names the field in
    // that error, and castView also uses it when the view is not a SwatchTextView.
    view = finder.findRequiredView(source, R.id.activitiy_profile_settings_item_age_text, "field 'mAge'");
    target.mAge = finder.<SwatchTextView>castView(view, R.id.activitiy_profile_settings_item_age_text, "field 'mAge'");
    view = finder.findRequiredView(source, R.id.activitiy_profile_settings_item_height_text, "field 'mHeight'");
    target.mHeight = finder.<SwatchTextView>castView(view, R.id.activitiy_profile_settings_item_height_text, "field 'mHeight'");
    view = finder.findRequiredView(source, R.id.activitiy_profile_settings_item_weight_text, "field 'mWeight'");
    target.mWeight = finder.<SwatchTextView>castView(view, R.id.activitiy_profile_settings_item_weight_text, "field 'mWeight'");
    view = finder.findRequiredView(source, R.id.activity_profile_settings_item_gender_switch, "field 'mGender'");
    target.mGender = finder.<Switch>castView(view, R.id.activity_profile_settings_item_gender_switch, "field 'mGender'");
    view = finder.findRequiredView(source, R.id.activity_profile_settings_item_unit_switch, "field 'mUnit'");
    target.mUnit = finder.<Switch>castView(view, R.id.activity_profile_settings_item_unit_switch, "field 'mUnit'");
    view = finder.findRequiredView(source, R.id.activitiy_profile_settings_item_goal_text, "field 'mGoal'");
    target.mGoal = finder.<SwatchTextView>castView(view, R.id.activitiy_profile_settings_item_goal_text, "field 'mGoal'");
    view = finder.findRequiredView(source, R.id.activity_profile_settings_item_skill_switch, "field 'mSkill'");
    target.mSkill = finder.<Switch>castView(view, R.id.activity_profile_settings_item_skill_switch, "field 'mSkill'");
    // Containers are kept as plain View, so no cast is needed, and the fragment only toggles their
    // visibility.
    view = finder.findRequiredView(source, R.id.activity_profile_settings_change_skill, "field 'mSkillContainer'");
    target.mSkillContainer = view;
    view = finder.findRequiredView(source, R.id.activity_profile_settings_item_arm_switch, "field 'mArm'");
    target.mArm = finder.<Switch>castView(view, R.id.activity_profile_settings_item_arm_switch, "field 'mArm'");
    view = finder.findRequiredView(source, R.id.activity_profile_settings_change_arm, "field 'mArmContainer'");
    target.mArmContainer = view;
    view = finder.findRequiredView(source, R.id.activity_profile_settings_fan_container, "field 'mFanContainer'");
    target.mFanContainer = view;
    view = finder.findRequiredView(source, R.id.activitiy_profile_settings_item_faning_for_text, "field 'mFaningFor'");
    target.mFaningFor = finder.<SwatchTextView>castView(view, R.id.activitiy_profile_settings_item_faning_for_text, "field 'mFaningFor'");
    view = finder.findRequiredView(source, R.id.activitiy_profile_settings_item_username_text, "field 'mUsername'");
    target.mUsername = finder.<SwatchTextView>castView(view, R.id.activitiy_profile_settings_item_username_text, "field 'mUsername'");
    // Click-only ids are not stored in any field, since the view is needed only long enough to
    // attach its listener.
    view = finder.findRequiredView(source, R.id.activity_profile_settings_change_age, "method 'onClick'");
    // DebouncingOnClickListener drops any further click that arrives before its posted re-enable
    // runs on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        // Each of the six listeners passes the clicked view, so the fragment tells the rows apart
        // by id.
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_profile_settings_change_height, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_profile_settings_change_weight, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_profile_settings_change_goal, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_profile_settings_change_username, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_profile_settings_change_faning_for, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields are nulled here, and the click listeners set in bind remain attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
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
