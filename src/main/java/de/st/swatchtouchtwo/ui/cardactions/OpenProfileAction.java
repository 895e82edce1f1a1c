/*
 * Card action that leads to the profile menu item: its label is the uppercased change-username
 * string, and each tap logs a fan profile change event before selecting the item.
 */
package de.st.swatchtouchtwo.ui.cardactions;

import android.content.Context;
import android.view.View;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.menu.MenuSelectionManager;
import de.st.swatchtouchtwo.ui.menu.menuitems.ProfileItem;

public class OpenProfileAction implements BaseActionCardItem.SimpleCardAction {

   private String mText = "";

   public OpenProfileAction(Context context) {
      mText = context.getString(R.string.change_username).toUpperCase();
   }

   @Override
   public String getActionText() {
      return mText;
   }

   @Override
   public void run(Context context, View view) {
      // Logged under the Fan category before navigation, so the event is counted even if selecting
      // the menu item then throws.
      AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Fan, AnalyticsTracker.Action.ChangeFanProfile, null, null);
      MenuSelectionManager.selectMenuItem(ProfileItem.class, -1);
   }
}
