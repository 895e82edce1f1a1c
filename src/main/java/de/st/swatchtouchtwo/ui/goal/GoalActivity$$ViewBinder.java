/*
 * Connects GoalActivity's toolbar and its two FrameLayout containers to views found by id in the
 * source, and sets the fields back to null on unbind. A missing id makes findRequiredView fail
 * with the quoted field name, and a view of another type makes castView fail.
 */
package de.st.swatchtouchtwo.ui.goal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;

public class GoalActivity$$ViewBinder<T extends de.st.swatchtouchtwo.ui.goal.GoalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.activity_settings_goal_fragment_container, "field 'mFragmentContainer'");
    target.mFragmentContainer = (FrameLayout) finder.castView(view, R.id.activity_settings_goal_fragment_container, "field 'mFragmentContainer'");
    view = finder.findRequiredView(source, R.id.info_container, "field 'mInfoContainer'");
    target.mInfoContainer = (FrameLayout) finder.castView(view, R.id.info_container, "field 'mInfoContainer'");
  }

  /**
   * After unbind the fields are null, so they must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mFragmentContainer = null;
    target.mInfoContainer = null;
  }
}
