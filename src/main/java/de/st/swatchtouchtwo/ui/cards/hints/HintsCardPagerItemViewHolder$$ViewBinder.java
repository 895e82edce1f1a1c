/*
 * Looks up the image, title and subtitle views of one hint page by id and stores them in the view
 * holder's fields. unbind nulls the same fields so the holder no longer references the views.
 */
package de.st.swatchtouchtwo.ui.cards.hints;

import android.view.View;

import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;

public class HintsCardPagerItemViewHolder$$ViewBinder<T extends HintsCardPagerItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout, and castView checks
    // that the view fits the field's type.
    view = finder.findRequiredView(source, R.id.hint_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.hint_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.hint_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.hint_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.hint_subtitle, "field 'mSubtitle'");
    target.mSubtitle = finder.castView(view, R.id.hint_subtitle, "field 'mSubtitle'");
  }

  @Override public void unbind(T target) {
    target.mImage = null;
    target.mTitle = null;
    target.mSubtitle = null;
  }
}
