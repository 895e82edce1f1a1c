/*
 * Connects the title, the text and the three animation image views of a simple card page to the
 * holder's fields by id. unbind sets all five fields back to null.
 */
package de.st.swatchtouchtwo.ui.cards.simpleitem;

import android.view.View;

import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;

public class SimpleCardPagerItemViewHolder$$ViewBinder<T extends SimpleCardPagerItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_simple_item_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.card_simple_item_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.card_simple_item_text, "field 'mText'");
    target.mText = finder.castView(view, R.id.card_simple_item_text, "field 'mText'");
    // All three animation slots must exist in the layout, even though
    // SimpleCardPagerItemViewHolder makes at most one of them visible, picked by the card style's
    // animation position.
    view = finder.findRequiredView(source, R.id.card_simple_item_animation_left, "field 'mAnimLeft'");
    target.mAnimLeft = finder.castView(view, R.id.card_simple_item_animation_left, "field 'mAnimLeft'");
    view = finder.findRequiredView(source, R.id.card_simple_item_animation_center, "field 'mAnimCenter'");
    target.mAnimCenter = finder.castView(view, R.id.card_simple_item_animation_center, "field 'mAnimCenter'");
    view = finder.findRequiredView(source, R.id.card_simple_item_animation_right, "field 'mAnimRight'");
    target.mAnimRight = finder.castView(view, R.id.card_simple_item_animation_right, "field 'mAnimRight'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mText = null;
    target.mAnimLeft = null;
    target.mAnimCenter = null;
    target.mAnimRight = null;
  }
}
