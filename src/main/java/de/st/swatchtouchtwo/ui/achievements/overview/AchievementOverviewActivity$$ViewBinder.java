/*
 * Wires the overview activity's toolbar, info container and achievement list to their layout views
 * through ButterKnife's finder, and clears those fields again on unbind.
 */
package de.st.swatchtouchtwo.ui.achievements.overview;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;

public class AchievementOverviewActivity$$ViewBinder<T extends AchievementOverviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id and then cast to the field's type. The quoted field name is the
    // description ButterKnife uses when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.info_container, "field 'mInfoContainer'");
    target.mInfoContainer = (FrameLayout) finder.castView(view, R.id.info_container, "field 'mInfoContainer'");
    view = finder.findRequiredView(source, R.id.activity_achievements_overview_list, "field 'mAchievementList'");
    target.mAchievementList = (ListView) finder.castView(view, R.id.activity_achievements_overview_list, "field 'mAchievementList'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mInfoContainer = null;
    target.mAchievementList = null;
  }
}
