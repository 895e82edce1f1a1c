/*
 * Menu entry for the settings screen: opening it logs a main-menu analytics event, then puts a
 * settings fragment, titled with the entry's label, into the content container.
 */
package de.st.swatchtouchtwo.ui.menu.menuitems;

import android.app.Activity;
import android.support.v4.app.Fragment;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.BaseMenuItem;
import de.st.swatchtouchtwo.ui.settings.SettingsFragment;
import de.st.swatchtouchtwo.util.NavigationHelper;

public class SettingsItem extends BaseMenuItem {

    public SettingsItem(Activity context) {

        super(context);

        // A null activity leaves the title empty rather than failing on the resource lookup.
        mTitle = context != null ? context.getString(R.string.menu_settings) : "";
    }


    @Override
    protected void open() {

        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.MainMenu, AnalyticsTracker.Action.Settings, null, null);

        // Without a context only the fragment swap is skipped; the event has already been sent.
        if (getContext() != null) {
            Fragment fragment = SettingsFragment.get(mTitle);
            NavigationHelper.replaceContentFragment(getSupportFragmentManager(), getContentContainerResId(), fragment);
        }

    }
}
