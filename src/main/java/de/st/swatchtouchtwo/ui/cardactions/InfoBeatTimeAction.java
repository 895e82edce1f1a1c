/*
 * Card action that opens a web page about internet time; the uppercased label and the view intent
 * are built once and reused for every tap.
 */
package de.st.swatchtouchtwo.ui.cardactions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;

public class InfoBeatTimeAction implements BaseActionCardItem.SimpleCardAction {

   private String mText;
   private Intent openUrlIntent;

   public InfoBeatTimeAction(Context context) {
      mText = context.getString(R.string.learnMore).toUpperCase();
      Uri webpage = Uri.parse("http://www.swatch.com/internet-time/");
      openUrlIntent = new Intent(Intent.ACTION_VIEW, webpage);
   }

   @Override
   public String getActionText() {
      return mText;
   }

   @Override
   public void run(Context context, View view) {
      // The same intent instance is started on each tap; if no app can handle it,
      // ActivityNotFoundException propagates to the caller.
      context.startActivity(openUrlIntent);
   }

}
