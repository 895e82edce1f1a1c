/*
 * Connects a HighscoreListItemViewHolder to its card layout. bind finds the data pager, the page
 * indicator and the action button by id and casts each into the holder's field, and unbind clears
 * them. The button is bound as a field only, and no click listener is attached here.
 */
package de.st.swatchtouchtwo.ui.cards.fan;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.view.SimpleCardViewPager;

public class HighscoreListItemViewHolder$$ViewBinder<T extends HighscoreListItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_item_data_pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.card_item_data_pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.card_item_pager_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.card_item_pager_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.card_simple_item_action_button, "field 'mActionButton'");
    target.mActionButton = finder.castView(view, R.id.card_simple_item_action_button, "field 'mActionButton'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, these fields stay null until bind runs again with a new source.
    target.mPager = null;
    target.mIndicator = null;
    target.mActionButton = null;
  }
}
