/*
 * Card action whose tap selects the activity menu item through MenuSelectionManager; its label is
 * the uppercased activity-section string resolved once in the constructor.
 */
package de.st.swatchtouchtwo.ui.cardactions;

import android.content.Context;
import android.view.View;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.ui.menu.MenuSelectionManager;
import de.st.swatchtouchtwo.ui.menu.menuitems.ActivityItem;

public class OpenActivityAction implements BaseActionCardItem.SimpleCardAction {

   private String mText = "";

   public OpenActivityAction(Context context) {
      mText = context.getString(R.string.goToActivitySectionButton).toUpperCase();
   }

   @Override
   public String getActionText() {
      return mText;
   }

   @Override
   public void run(Context context, View view) {
      // No device or permission check runs first, so the item is selected on every tap.
      MenuSelectionManager.selectMenuItem(ActivityItem.class, -1);
   }

}
