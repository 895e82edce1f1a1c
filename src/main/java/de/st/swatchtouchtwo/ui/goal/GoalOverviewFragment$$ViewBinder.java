/*
 * Connects GoalOverviewFragment's goal ListView to the view with its id in the source and nulls it
 * on unbind. findRequiredView fails if the id is missing, and castView fails if the view is not a
 * ListView.
 */
package de.st.swatchtouchtwo.ui.goal;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;

public class GoalOverviewFragment$$ViewBinder<T extends de.st.swatchtouchtwo.ui.goal.GoalOverviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_goal_overview_goal_list, "field 'mGoalList'");
    target.mGoalList = (ListView) finder.castView(view, R.id.fragment_goal_overview_goal_list, "field 'mGoalList'");
  }

  @Override public void unbind(T target) {
    target.mGoalList = null;
  }
}
