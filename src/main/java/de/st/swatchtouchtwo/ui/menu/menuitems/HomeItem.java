/*
 * Menu entry for the home screen: opening it logs a main-menu analytics event, then puts a home
 * fragment, titled with the entry's label, into the content container.
 */
package de.st.swatchtouchtwo.ui.menu.menuitems;

import android.app.Activity;
import android.support.v4.app.Fragment;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.BaseMenuItem;
import de.st.swatchtouchtwo.ui.home.HomeFragment;
import de.st.swatchtouchtwo.util.NavigationHelper;

public class HomeItem extends BaseMenuItem {

    public HomeItem(Activity context) {
        super(context);
        // A null activity yields an empty title rather than a failing resource lookup.
        mTitle = context != null ? context.getString(R.string.menu_home) : "";
    }

    @Override
    protected void open() {

        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.MainMenu, AnalyticsTracker.Action.SelectHome, null, null);

        // Tracking above runs regardless; without a context only the fragment swap is skipped.
        if (getContext() != null) {
            Fragment fragment = HomeFragment.get(mTitle);
            NavigationHelper.replaceContentFragment(getSupportFragmentManager(), getContentContainerResId(), fragment);
        }
    }
}
