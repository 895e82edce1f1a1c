/*
 * Change-goal action for the TWO watch type: each tap is logged as a change-goal event, then the
 * goal screen opens when a TWO device is registered.
 */
package de.st.swatchtouchtwo.ui.cardactions;

import android.content.Context;
import android.view.View;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.goal.GoalActivity;

public class ChangeZeroTwoGoalAction extends ChangeGoalAction {

   public ChangeZeroTwoGoalAction(Context context) {
      super(context);
   }

   @Override
   public void run(Context context, View view) {
      // Tracking comes before the device check, so a tap is counted even when no TWO device is
      // registered and nothing opens.
      AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Activity, AnalyticsTracker.Action.ChangeGoal, null, null);
      if (DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO) != null) {
         GoalActivity.start(context);
      }
   }

}
