/*
 * Binds the fragment's language list and loading overlay by id within its inflated view and clears
 * both on unbind; the fragment calls bind in onCreateView and unbind in onDestroyView.
 */
package de.st.swatchtouchtwo.ui.manuals;

import android.view.View;

import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;

public class ManualLanguageOverviewFragment$$ViewBinder<T extends ManualLanguageOverviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_manual_language_overview, "field 'mLanguageList'");
    target.mLanguageList = finder.castView(view, R.id.fragment_manual_language_overview, "field 'mLanguageList'");
    view = finder.findRequiredView(source, R.id.general_loading_view, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.general_loading_view, "field 'mLoading'");
  }

  /**
   * Clearing both fields lets the destroyed view hierarchy be released while the fragment itself
   * lives on.
   */
  @Override public void unbind(T target) {
    target.mLanguageList = null;
    target.mLoading = null;
  }
}
