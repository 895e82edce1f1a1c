/*
 * Card action that dismisses new achievements: a tap clears them in DataManager, then resets the
 * new-achievement item in GeneralConvertableFactory; the label is the uppercased hide-achievements
 * string.
 */
package de.st.swatchtouchtwo.ui.cardactions;

import android.content.Context;
import android.view.View;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.general.GeneralConvertableFactory;

public class ResetNewAchievementsAction implements BaseActionCardItem.SimpleCardAction {

   private String mText = "";

   public ResetNewAchievementsAction(Context context) {
      mText = context.getString(R.string.hide_achievements).toUpperCase();
   }

   @Override
   public String getActionText() {
      return mText;
   }

   @Override
   public void run(Context context, View view) {
         // The data reset comes first and the factory reset second, the same order HideHintsAction
         // uses for its flag and item.
         DataManager.getInstance().resetNewAchievements();

         GeneralConvertableFactory.getInstance()
                 .resetItem(GeneralConvertableFactory.NewAchievementConvertable.class);
   }

}
