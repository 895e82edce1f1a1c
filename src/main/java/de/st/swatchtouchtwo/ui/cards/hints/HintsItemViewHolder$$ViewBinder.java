/*
 * Binds the hints card's pager, page indicator and action button to the view holder's fields and
 * routes button clicks to the holder's runAction. unbind clears the three fields but leaves the
 * click listener on the button.
 */
package de.st.swatchtouchtwo.ui.cards.hints;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.st.swatchtouchtwo.R;

public class HintsItemViewHolder$$ViewBinder<T extends HintsItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_item_data_pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.card_item_data_pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.card_item_pager_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.card_item_pager_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.card_simple_item_action_button, "field 'mActionButton' and method 'runAction'");
    target.mActionButton = finder.castView(view, R.id.card_simple_item_action_button, "field 'mActionButton'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled in the same frame, so a double tap does not call runAction twice.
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
