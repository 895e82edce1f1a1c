/*
 * Connects a HighscoreListPagerItemViewHolder to a page layout. bind finds the rank text, the
 * title text and the container for highscore rows by id and casts them into mRank, mTitle and
 * mHighscoreList. unbind sets all three back to null.
 */
package de.st.swatchtouchtwo.ui.cards.fan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;

public class HighscoreListPagerItemViewHolder$$ViewBinder<T extends HighscoreListPagerItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.highscore_list_fan_rank, "field 'mRank'");
    target.mRank = finder.castView(view, R.id.highscore_list_fan_rank, "field 'mRank'");
    view = finder.findRequiredView(source, R.id.highscore_list_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.highscore_list_title, "field 'mTitle'");
    // castView returns the view typed as the target field, which here is a ViewGroup container.
    view = finder.findRequiredView(source, R.id.highscore_list, "field 'mHighscoreList'");
    target.mHighscoreList = finder.castView(view, R.id.highscore_list, "field 'mHighscoreList'");
  }

  @Override
  public void unbind(T target) {
    target.mRank = null;
    target.mTitle = null;
    target.mHighscoreList = null;
  }
}
