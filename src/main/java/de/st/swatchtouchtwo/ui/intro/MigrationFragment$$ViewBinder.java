/*
 * Binds MigrationFragment's percentage text and indeterminate spinner by id, casting each to its
 * field type and failing with the quoted field name if the layout lacks it. unbind sets both
 * fields back to null.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.view.BlockTextView;

public class MigrationFragment$$ViewBinder<T extends MigrationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_migration_progress, "field 'mProgress'");
    target.mProgress = finder.<BlockTextView>castView(view, R.id.fragment_migration_progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.fragment_migration_indeterminate_progress, "field 'mSpinner'");
    target.mSpinner = finder.<ProgressBar>castView(view, R.id.fragment_migration_indeterminate_progress, "field 'mSpinner'");
  }

  @Override public void unbind(T target) {
    target.mProgress = null;
    target.mSpinner = null;
  }
}
