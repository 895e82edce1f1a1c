/*
 * Menu entry for the profile settings: opening it logs a main-menu analytics event and, when a
 * context exists, also records a profile screen view before placing the profile settings fragment
 * in the content container.
 */
package de.st.swatchtouchtwo.ui.menu.menuitems;

import android.app.Activity;
import android.support.v4.app.Fragment;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.BaseMenuItem;
import de.st.swatchtouchtwo.ui.profile.ProfileSettingsFragment;
import de.st.swatchtouchtwo.util.NavigationHelper;

public class ProfileItem extends BaseMenuItem {

    public ProfileItem(Activity context) {

        super(context);

        // A null activity gives an empty title instead of a failing resource lookup.
        mTitle = context != null ? context.getString(R.string.menu_profile) : "";
    }


    @Override
    protected void open() {

        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.MainMenu, AnalyticsTracker.Action.Profile, null, null);

        if (getContext() != null) {

            // The screen view is recorded only when the fragment is really shown, unlike the menu
            // event above, which is always sent.
            AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Profile_View);
            Fragment fragment = ProfileSettingsFragment.get(mTitle);
            NavigationHelper.replaceContentFragment(getSupportFragmentManager(), getContentContainerResId(), fragment);
        }

    }
}
