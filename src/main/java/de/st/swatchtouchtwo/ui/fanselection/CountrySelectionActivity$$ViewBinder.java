/*
 * Binds the country selection activity's toolbar, search view, country list and info container by
 * resource id onto the target's fields. findRequiredView fails if a view is missing from the
 * layout. Clicks on the search view go to target.onClick through a debouncing listener. unbind
 * nulls the four fields so the activity holds no view references afterwards.
 */
package de.st.swatchtouchtwo.ui.fanselection;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.st.swatchtouchtwo.R;

public class CountrySelectionActivity$$ViewBinder<T extends de.st.swatchtouchtwo.ui.fanselection.CountrySelectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.activity_country_selection_search_view, "field 'mSearchView' and method 'onClick'");
    target.mSearchView = finder.castView(view, R.id.activity_country_selection_search_view, "field 'mSearchView'");
    // The debouncing listener drops repeated clicks that arrive before the previous click has been
    // handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_country_selection_list, "field 'mSearchList'");
    target.mSearchList = finder.castView(view, R.id.activity_country_selection_list, "field 'mSearchList'");
    view = finder.findRequiredView(source, R.id.info_container, "field 'mInfoContainter'");
    target.mInfoContainter = finder.castView(view, R.id.info_container, "field 'mInfoContainter'");
  }

  /**
   * Clears only the field references; the click listener stays set on the view itself.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mSearchView = null;
    target.mSearchList = null;
    target.mInfoContainter = null;
  }
}
