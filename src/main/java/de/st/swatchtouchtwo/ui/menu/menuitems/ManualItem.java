/*
 * Menu entry for the manuals: opening it logs a main-menu analytics event, then shows the manual
 * language overview fragment, titled with the entry's label, in the content container.
 */
package de.st.swatchtouchtwo.ui.menu.menuitems;

import android.app.Activity;
import android.support.v4.app.Fragment;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.BaseMenuItem;
import de.st.swatchtouchtwo.ui.manuals.ManualLanguageOverviewFragment;
import de.st.swatchtouchtwo.util.NavigationHelper;

public class ManualItem extends BaseMenuItem {

    public ManualItem(Activity context) {

        super(context);

        // With a null activity the title falls back to an empty string instead of failing on the
        // lookup.
        mTitle = context != null ? context.getString(R.string.menu_manual) : "";
    }


    @Override
    protected void open() {

        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.MainMenu, AnalyticsTracker.Action.Manual, null, null);

        // The event is already recorded; a missing context only prevents the fragment swap.
        if (getContext() != null) {
            Fragment fragment = ManualLanguageOverviewFragment.get(mTitle);
            NavigationHelper.replaceContentFragment(getSupportFragmentManager(), getContentContainerResId(), fragment);
        }

    }
}
