/*
 * Menu entry for the steps screen: opening it logs a main-menu analytics event, then puts a steps
 * fragment, titled with the entry's label, into the content container.
 */
package de.st.swatchtouchtwo.ui.menu.menuitems;

import android.app.Activity;
import android.support.v4.app.Fragment;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.BaseMenuItem;
import de.st.swatchtouchtwo.ui.steps.StepsFragment;
import de.st.swatchtouchtwo.util.NavigationHelper;

public class StepsItem extends BaseMenuItem {

    public StepsItem(Activity context) {
        super(context);
        // With a null activity the title is empty instead of a failing resource lookup.
        mTitle = context != null ? context.getString(R.string.menu_steps) : "";
    }

    @Override
    protected void open() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.MainMenu, AnalyticsTracker.Action.SelectSteps, null, null);

        // Tracking above always runs; a missing context only skips the fragment swap.
        if (getContext() != null) {
            Fragment fragment = StepsFragment.get(mTitle);
            NavigationHelper.replaceContentFragment(getSupportFragmentManager(), getContentContainerResId(), fragment);
        }
    }
}
