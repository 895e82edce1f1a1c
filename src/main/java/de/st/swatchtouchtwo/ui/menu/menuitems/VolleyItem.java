/*
 * Menu entry for the volleyball screen: opening it logs a main-menu analytics event, then puts a
 * volley fragment, titled with the entry's label, into the content container.
 */
package de.st.swatchtouchtwo.ui.menu.menuitems;

import android.app.Activity;
import android.support.v4.app.Fragment;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.BaseMenuItem;
import de.st.swatchtouchtwo.ui.volleyball.VolleyFragment;
import de.st.swatchtouchtwo.util.NavigationHelper;

public class VolleyItem extends BaseMenuItem {

    public VolleyItem(Activity context) {
        super(context);
        // A null activity gives an empty title rather than a failing resource lookup.
        mTitle = context != null ? context.getString(R.string.menu_volley) : "";
    }

    @Override
    protected void open() {

        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.MainMenu, AnalyticsTracker.Action.SelectVolleyball, null, null);

        // The event above is still sent when this check fails and no fragment is shown.
        if (getContext() != null) {
            Fragment fragment = VolleyFragment.get(mTitle);
            NavigationHelper.replaceContentFragment(getSupportFragmentManager(), getContentContainerResId(), fragment);
        }
    }
}
