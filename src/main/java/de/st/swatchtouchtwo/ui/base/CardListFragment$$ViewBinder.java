/*
 * Fills CardListFragment's loading frame and item container from their layout ids in source, with
 * one lookup and cast per field. Unbind nulls both fields so the target stops holding those views.
 */
package de.st.swatchtouchtwo.ui.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;

public class CardListFragment$$ViewBinder<T extends de.st.swatchtouchtwo.ui.base.CardListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description goes into the finder's error when the required view is missing
    // from source.
    view = finder.findRequiredView(source, R.id.general_loading_view, "field 'mLoading'");
    target.mLoading = finder.<FrameLayout>castView(view, R.id.general_loading_view, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.item_container, "field 'mItemContainer'");
    target.mItemContainer = finder.<LinearLayout>castView(view, R.id.item_container, "field 'mItemContainer'");
  }

  @Override public void unbind(T target) {
    target.mLoading = null;
    target.mItemContainer = null;
  }
}
