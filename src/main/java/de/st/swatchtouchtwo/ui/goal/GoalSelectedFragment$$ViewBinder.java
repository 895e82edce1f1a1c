/*
 * Looks up the three goal-screen views in the inflated layout, casts them into the fragment's
 * fields and routes clicks on the select button to the fragment's onClick through a listener that
 * filters rapid repeat clicks; unbind clears those fields so the fragment keeps no views after its
 * view is gone.
 */
package de.st.swatchtouchtwo.ui.goal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.view.SwatchButton;

public class GoalSelectedFragment$$ViewBinder<T extends GoalSelectedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description when the id is missing from the layout, so a
    // renamed id shows up at bind time rather than later.
    view = finder.findRequiredView(source, R.id.fragment_goal_selection_image, "field 'mImage'");
    target.mImage = finder.<ImageView>castView(view, R.id.fragment_goal_selection_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.fragment_goal_selection_select, "field 'mSelect' and method 'onClick'");
    target.mSelect = finder.<SwatchButton>castView(view, R.id.fragment_goal_selection_select, "field 'mSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_goal_selection_inspiration, "field 'mDescription'");
    target.mDescription = finder.<TextView>castView(view, R.id.fragment_goal_selection_inspiration, "field 'mDescription'");
  }

  @Override public void unbind(T target) {
    target.mImage = null;
    target.mSelect = null;
    target.mDescription = null;
  }
}
