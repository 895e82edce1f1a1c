/*
 * Binds the simple card's pager, page indicator and action button to the holder's fields and
 * forwards button clicks to runAction. unbind nulls the fields but leaves the click listener on
 * the button.
 */
package de.st.swatchtouchtwo.ui.cards.simpleitem;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.st.swatchtouchtwo.R;

public class SimpleItemViewHolder$$ViewBinder<T extends SimpleItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_item_data_pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.card_item_data_pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.card_item_pager_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.card_item_pager_indicator, "field 'mIndicator'");
    // The button view is both stored in mActionButton and given the click listener, so the
    // listener sits on the same view that the holder shows or hides.
    view = finder.findRequiredView(source, R.id.card_simple_item_action_button, "field 'mActionButton' and method 'runAction'");
    target.mActionButton = finder.castView(view, R.id.card_simple_item_action_button, "field 'mActionButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.runAction(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPager = null;
    target.mIndicator = null;
    target.mActionButton = null;
  }
}
