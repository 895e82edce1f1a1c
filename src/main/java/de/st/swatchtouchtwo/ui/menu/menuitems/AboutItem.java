/*
 * Menu entry for the about screen: opening it logs a main-menu analytics event, then puts a fresh
 * about fragment, titled with the entry's label, into the content container.
 */
package de.st.swatchtouchtwo.ui.menu.menuitems;

import android.app.Activity;
import android.support.v4.app.Fragment;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.about.AboutFragment;
import de.st.swatchtouchtwo.ui.base.BaseMenuItem;
import de.st.swatchtouchtwo.util.NavigationHelper;

public class AboutItem extends BaseMenuItem {

    public AboutItem(Activity context) {
        super(context);
        // A null activity leaves the title empty instead of failing on the resource lookup.
        mTitle = context != null ? context.getString(R.string.menu_about) : "";
    }

    @Override
    protected void open() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.MainMenu, AnalyticsTracker.Action.About, null, null);

        // Without a context only the fragment swap is skipped; the event above is still sent.
        if (getContext() != null) {
            Fragment fragment = AboutFragment.get(mTitle);
            NavigationHelper.replaceContentFragment(getSupportFragmentManager(), getContentContainerResId(), fragment);
        }
    }
}
