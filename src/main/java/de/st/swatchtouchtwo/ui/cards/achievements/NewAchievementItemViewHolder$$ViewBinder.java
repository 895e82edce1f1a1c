/*
 * Connects a NewAchievementItemViewHolder to its card layout. bind finds the title, the data
 * pager, the page indicator and the action button by id and casts each into its field. It also
 * routes clicks on the button to the holder's runAction. unbind clears all four fields.
 */
package de.st.swatchtouchtwo.ui.cards.achievements;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.viewpagerindicator.CirclePageIndicator;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.view.BlockTextView;
import de.st.swatchtouchtwo.ui.view.SimpleCardViewPager;
import de.st.swatchtouchtwo.ui.view.SwatchButton;

public class NewAchievementItemViewHolder$$ViewBinder<T extends NewAchievementItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_simple_item_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.card_simple_item_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.card_item_data_pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.card_item_data_pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.card_item_pager_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.card_item_pager_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.card_simple_item_action_button, "field 'mActionButton' and method 'runAction'");
    target.mActionButton = finder.castView(view, R.id.card_simple_item_action_button, "field 'mActionButton'");
    // A DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // has run, so a quick double tap calls runAction only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.runAction(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mPager = null;
    target.mIndicator = null;
    // unbind only clears the fields, so the click listener set in bind stays on the button view.
    target.mActionButton = null;
  }
}
