/*
 * Menu entry for the fan screen: opening it logs a main-menu analytics event, then puts a fan
 * fragment, titled with the entry's label, into the content container.
 */
package de.st.swatchtouchtwo.ui.menu.menuitems;

import android.app.Activity;
import android.support.v4.app.Fragment;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.BaseMenuItem;
import de.st.swatchtouchtwo.ui.fan.FanFragment;
import de.st.swatchtouchtwo.util.NavigationHelper;

public class FanItem  extends BaseMenuItem {

    public FanItem(Activity context) {
        super(context);
        // With a null activity the title stays empty rather than failing on the resource lookup.
        mTitle = context != null ? context.getString(R.string.menu_fan) : "";
    }

    @Override
    protected void open() {

        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.MainMenu, AnalyticsTracker.Action.SelectFan, null, null);

        // Only the swap is skipped without a context; tracking has already happened.
        if (getContext() != null) {
            Fragment fragment = FanFragment.get(mTitle);
            NavigationHelper.replaceContentFragment(getSupportFragmentManager(), getContentContainerResId(), fragment);
        }
    }
}
