/*
 * Card action whose tap selects the fan menu item through MenuSelectionManager, using an
 * uppercased label read once from resources.
 */
package de.st.swatchtouchtwo.ui.cardactions;

import android.content.Context;
import android.view.View;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.ui.menu.MenuSelectionManager;
import de.st.swatchtouchtwo.ui.menu.menuitems.FanItem;

public class FanOpenAction implements BaseActionCardItem.SimpleCardAction {

   private String mText = "";

   public FanOpenAction(Context context) {
      // Resolved in the constructor, so the label keeps the locale that was current when the
      // action was created.
      mText = context.getString(R.string.goToFanSectionButton).toUpperCase();
   }

   @Override
   public String getActionText() {
      return mText;
   }

   @Override
   public void run(Context context, View view) {
      // The -1 argument is passed as is, the same value the other menu-opening actions use.
      MenuSelectionManager.selectMenuItem(FanItem.class, -1);
   }

}
