/*
 * Menu entry for the activities screen: opening it logs a main-menu analytics event, then puts an
 * activities fragment, titled with the entry's label, into the content container.
 */
package de.st.swatchtouchtwo.ui.menu.menuitems;

import android.app.Activity;
import android.support.v4.app.Fragment;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.activities.ActivitiesFragment;
import de.st.swatchtouchtwo.ui.base.BaseMenuItem;
import de.st.swatchtouchtwo.util.NavigationHelper;

public class ActivityItem extends BaseMenuItem {

    public ActivityItem(Activity context) {
        super(context);
        // A null activity gives an empty title instead of a failing resource lookup.
        mTitle = context != null ? context.getString(R.string.menu_activity) : "";
    }

    @Override
    protected void open() {

        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.MainMenu, AnalyticsTracker.Action.SelectActivity, null, null);

        // The event above is sent even when this check fails and no fragment is shown.
        if (getContext() != null) {
            Fragment fragment = ActivitiesFragment.get(mTitle);
            NavigationHelper.replaceContentFragment(getSupportFragmentManager(), getContentContainerResId(), fragment);
        }
    }
}
