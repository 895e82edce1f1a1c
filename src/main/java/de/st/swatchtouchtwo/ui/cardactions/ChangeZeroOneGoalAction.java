/*
 * Change-goal action for the ONE watch type: a tap selects the profile menu item, but only when a
 * ONE device is registered.
 */
package de.st.swatchtouchtwo.ui.cardactions;

import android.content.Context;
import android.view.View;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.ui.menu.MenuSelectionManager;
import de.st.swatchtouchtwo.ui.menu.menuitems.ProfileItem;

public class ChangeZeroOneGoalAction extends ChangeGoalAction {

   public ChangeZeroOneGoalAction(Context context) {
      super(context);
   }

   @Override
   public void run(Context context, View view) {
      // With no registered ONE device the tap does nothing, with no message or fallback.
      if (DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.ONE) != null) {
         MenuSelectionManager.selectMenuItem(ProfileItem.class, -1);
      }
   }

}
