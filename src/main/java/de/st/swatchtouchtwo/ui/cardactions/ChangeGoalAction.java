/*
 * Abstract base for the change-goal card actions: it fixes the uppercased label, and subclasses
 * supply run to decide where the tap leads.
 */
package de.st.swatchtouchtwo.ui.cardactions;

import android.content.Context;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;

public abstract class ChangeGoalAction implements BaseActionCardItem.SimpleCardAction {

   private String mText = "";

   public ChangeGoalAction(Context context) {
      // toUpperCase() with no argument uses the default locale, and this value always replaces the
      // empty initial one.
      mText = context.getString(R.string.changeDailyGoalButton).toUpperCase();
   }

   @Override
   public String getActionText() {
      return mText;
   }

}
