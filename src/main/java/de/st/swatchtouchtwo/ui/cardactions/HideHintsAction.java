/*
 * Card action that turns hints off: a tap clears the hints-visible setting in DataManager and then
 * resets the hints item held by GeneralConvertableFactory.
 */
package de.st.swatchtouchtwo.ui.cardactions;

import android.content.Context;
import android.view.View;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.general.GeneralConvertableFactory;

public class HideHintsAction implements BaseActionCardItem.SimpleCardAction {

   private String mText = "";

   public HideHintsAction(Context context) {
      mText = context.getString(R.string.hideHintsButton).toUpperCase();
   }

   @Override
   public String getActionText() {
      return mText;
   }

   @Override
   public void run(Context context, View view) {
      // Nothing in this action turns hints back on; the flag is only ever set to false here.
      DataManager.getInstance().setHintsVisible(false);

      // Runs after the setting change and targets the hints convertable class alone, leaving other
      // factory items as they are.
      GeneralConvertableFactory.getInstance().resetItem(GeneralConvertableFactory.HintsConvertable.class);
   }

}
