/*
 * Connects FotaActivity's three view fields to views found by id in the given source, and clears
 * them again on unbind. Each lookup uses findRequiredView, so a layout that lacks any of these ids
 * makes bind fail, and the quoted field name appears in the message.
 */
package de.st.swatchtouchtwo.ui.fota;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.view.BlockTextView;

public class FotaActivity$$ViewBinder<T extends de.st.swatchtouchtwo.ui.fota.FotaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_fota_progress_text, "field 'mProgressText'");
    // The cast after each lookup fails if the view with that id is not of the field's type.
    target.mProgressText = (BlockTextView) finder.castView(view, R.id.activity_fota_progress_text, "field 'mProgressText'");
    view = finder.findRequiredView(source, R.id.activity_fota_progress_indeterminate, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.activity_fota_progress_indeterminate, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mProgressText = null;
    target.mProgressBar = null;
    target.mToolbar = null;
  }
}
