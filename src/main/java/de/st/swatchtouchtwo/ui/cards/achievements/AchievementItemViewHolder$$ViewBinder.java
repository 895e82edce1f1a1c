/*
 * Connects an AchievementItemViewHolder to its layout. bind finds the title and grid views by
 * resource id in the source and casts them into the holder's mTitle and mGridView fields, and
 * unbind sets both fields back to null.
 */
package de.st.swatchtouchtwo.ui.cards.achievements;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;

public class AchievementItemViewHolder$$ViewBinder<T extends AchievementItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error that Butter Knife raises when a required
    // view is absent or has the wrong type.
    view = finder.findRequiredView(source, R.id.card_achievement_item_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.card_achievement_item_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.card_achievement_list, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.card_achievement_list, "field 'mGridView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mGridView = null;
  }
}
