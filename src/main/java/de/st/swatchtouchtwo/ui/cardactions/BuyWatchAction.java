/*
 * Card action that opens a shop web page: the label and the view intent are built once from the
 * context in the constructor, and each tap starts that same intent.
 */
package de.st.swatchtouchtwo.ui.cardactions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;

public class BuyWatchAction implements BaseActionCardItem.SimpleCardAction {

    private String mText;
    private Intent openUrlIntent;

    public BuyWatchAction(Context context) {
        mText = context.getString(R.string.buy_touch_zero_label);
        Uri webpage = Uri.parse("https://shop.swatch.com");
        openUrlIntent = new Intent(Intent.ACTION_VIEW, webpage);
    }

    @Override
    public String getActionText() {
        return mText;
    }

    @Override
    public void run(Context context, View view) {
        // If no installed app handles the view intent, startActivity throws
        // ActivityNotFoundException, and run does not catch it.
        context.startActivity(openUrlIntent);
    }
}
