/*
 * Menu entry that leaves the app: opening it logs a main-menu analytics event and starts a view
 * intent for a fixed web address through the stored activity, without replacing any fragment.
 */
package de.st.swatchtouchtwo.ui.menu.menuitems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.BaseMenuItem;

import java.lang.ref.WeakReference;

public class SwatchWebSiteItem extends BaseMenuItem {

    /**
     * A weak reference, so this item does not keep the activity from being garbage collected.
     */
    private WeakReference<Context> mContextRef;
    private Intent openUrlIntent;

    public SwatchWebSiteItem(Activity context) {
        super(context);
        mContextRef = new WeakReference<>(context);
        mTitle = context != null ? context.getString(R.string.menu_website) : "";
        Uri url = Uri.parse("http://www.brand.example/");
        // The intent is built once here and reused on each open.
        openUrlIntent = new Intent(Intent.ACTION_VIEW, url);
    }


    @Override
    protected void open() {

        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.MainMenu, AnalyticsTracker.Action.Swatchcom, null, null);

        // Once the activity has been collected, opening only records the event and launches
        // nothing.
        if (mContextRef.get() != null) {
            mContextRef.get().startActivity(openUrlIntent);
        }
    }

    @Override
    public boolean isSelectable() {
        // Returns false for every instance.
        return false;
    }
}
