/*
 * Connects LockFragment to its layout. Four views are looked up by id, cast and stored in the
 * fragment's fields, and two buttons get click listeners that call onNextScreen and openShop on
 * the fragment. bind must run after the layout is inflated, and unbind later drops the view
 * fields.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.viewpagerindicator.CirclePageIndicator;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.view.BlockTextView;
import de.st.swatchtouchtwo.ui.view.SimpleCardViewPager;
import de.st.swatchtouchtwo.ui.view.SwatchTextView;

public class LockFragment$$ViewBinder<T extends LockFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.<BlockTextView>castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.card_item_data_pager, "field 'mPager'");
    target.mPager = finder.<SimpleCardViewPager>castView(view, R.id.card_item_data_pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.pager_indicator, "field 'mPagerIndicator'");
    target.mPagerIndicator = finder.<CirclePageIndicator>castView(view, R.id.pager_indicator, "field 'mPagerIndicator'");
    view = finder.findRequiredView(source, R.id.buy_watch_text, "field 'mBuyWatch'");
    target.mBuyWatch = finder.<SwatchTextView>castView(view, R.id.buy_watch_text, "field 'mBuyWatch'");
    view = finder.findRequiredView(source, R.id.start_pairing, "method 'onNextScreen'");
    // The debouncing listener ignores a click that follows another too closely, so a double tap on
    // the pairing button fires nextState only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.buy_watch, "method 'openShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openShop();
      }
    });
  }

  /**
   * Only the four fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mPager = null;
    target.mPagerIndicator = null;
    target.mBuyWatch = null;
  }
}
