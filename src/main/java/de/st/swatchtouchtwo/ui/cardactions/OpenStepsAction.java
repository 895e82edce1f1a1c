/*
 * Card action whose tap selects the steps menu item through MenuSelectionManager, with an
 * uppercased label taken from the steps-section string when the action is built.
 */
package de.st.swatchtouchtwo.ui.cardactions;

import android.content.Context;
import android.view.View;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.ui.menu.MenuSelectionManager;
import de.st.swatchtouchtwo.ui.menu.menuitems.StepsItem;

public class OpenStepsAction implements BaseActionCardItem.SimpleCardAction {

   private String mText = "";

   public OpenStepsAction(Context context) {
      mText = context.getString(R.string.goToStepsSectionButton).toUpperCase();
   }

   @Override
   public String getActionText() {
      return mText;
   }

   @Override
   public void run(Context context, View view) {
      // Unlike the goal actions, this selection is not gated on a registered device and records no
      // analytics event.
      MenuSelectionManager.selectMenuItem(StepsItem.class, -1);
   }

}
