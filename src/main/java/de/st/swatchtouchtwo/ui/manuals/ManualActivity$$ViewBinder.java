/*
 * Wires the views of ManualActivity's layout to its fields and connects the two watch containers'
 * clicks to its onClick method, then clears those fields again on unbind. bind looks up each id
 * inside source through the finder, which fails with a message naming the field when a required
 * view is absent, and casts the view to the field's type. unbind must mirror bind so that the
 * activity keeps no view references afterwards.
 */
package de.st.swatchtouchtwo.ui.manuals;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.st.swatchtouchtwo.R;

public class ManualActivity$$ViewBinder<T extends ManualActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ManualActivity calls ButterKnife.bind(this) right after setContentView, so every id below must
   * exist in activity_manual by then or the lookup fails for that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.info_container, "field 'mInfoContainer'");
    target.mInfoContainer = finder.castView(view, R.id.info_container, "field 'mInfoContainer'");
    view = finder.findRequiredView(source, R.id.activity_manual_zero_one_container, "field 'mZeroOneContainer' and method 'onClick'");
    target.mZeroOneContainer = finder.castView(view, R.id.activity_manual_zero_one_container, "field 'mZeroOneContainer'");
    // The debouncing listener drops taps that follow too closely on an accepted one, so two quick
    // taps do not reach onClick twice; onClick also disables the container as a second guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_manual_zero_two_container, "field 'mZeroTwoContainer' and method 'onClick'");
    target.mZeroTwoContainer = finder.castView(view, R.id.activity_manual_zero_two_container, "field 'mZeroTwoContainer'");
    // Both containers route to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.zero_two_text, "field 'mZeroTwoText'");
    target.mZeroTwoText = finder.castView(view, R.id.zero_two_text, "field 'mZeroTwoText'");
    view = finder.findRequiredView(source, R.id.zero_one_text, "field 'mZeroOneText'");
    target.mZeroOneText = finder.castView(view, R.id.zero_one_text, "field 'mZeroOneText'");
    view = finder.findRequiredView(source, R.id.download_manual_zero_one, "field 'mDownloadManualZeroOne'");
    target.mDownloadManualZeroOne = finder.castView(view, R.id.download_manual_zero_one, "field 'mDownloadManualZeroOne'");
    view = finder.findRequiredView(source, R.id.download_progress_zero_one, "field 'mDownloadProgressZeroOne'");
    target.mDownloadProgressZeroOne = finder.castView(view, R.id.download_progress_zero_one, "field 'mDownloadProgressZeroOne'");
    view = finder.findRequiredView(source, R.id.download_manual_zero_two, "field 'mDownloadManualZeroTwo'");
    target.mDownloadManualZeroTwo = finder.castView(view, R.id.download_manual_zero_two, "field 'mDownloadManualZeroTwo'");
    view = finder.findRequiredView(source, R.id.download_progress_zero_two, "field 'mDownloadProgressZeroTwo'");
    target.mDownloadProgressZeroTwo = finder.castView(view, R.id.download_progress_zero_two, "field 'mDownloadProgressZeroTwo'");
  }

  /**
   * Every field assigned in bind is set back to null here; a field added to bind needs a matching
   * line in this method.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mInfoContainer = null;
    target.mZeroOneContainer = null;
    target.mZeroTwoContainer = null;
    target.mZeroTwoText = null;
    target.mZeroOneText = null;
    target.mDownloadManualZeroOne = null;
    target.mDownloadProgressZeroOne = null;
    target.mDownloadManualZeroTwo = null;
    target.mDownloadProgressZeroTwo = null;
  }
}
