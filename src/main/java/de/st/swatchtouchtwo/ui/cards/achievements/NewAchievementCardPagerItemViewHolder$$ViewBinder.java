/*
 * Connects a NewAchievementCardPagerItemViewHolder to its page layout. bind finds the required
 * image and description views by id in the source and casts them into mImage and mDescription.
 * unbind sets both fields back to null, so the holder no longer refers to those views.
 */
package de.st.swatchtouchtwo.ui.cards.achievements;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;

public class NewAchievementCardPagerItemViewHolder$$ViewBinder<T extends NewAchievementCardPagerItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_new_achievement_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.card_new_achievement_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.card_new_achievement_description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.card_new_achievement_description, "field 'mDescription'");
  }

  @Override
  public void unbind(T target) {
    target.mImage = null;
    target.mDescription = null;
  }
}
