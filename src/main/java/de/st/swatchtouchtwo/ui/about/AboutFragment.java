/*
 * Shows the app name and the installed version name under a title passed in through the fragment
 * arguments. It logs a screen view on each resume and keeps the screen in portrait.
 */
package de.st.swatchtouchtwo.ui.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.BaseFragment;
import de.st.swatchtouchtwo.util.Util;

/**
 * Shows the app's name and version.
 */
public class AboutFragment extends BaseFragment {

    /**
     * The title goes into the arguments bundle so it survives the system recreating the fragment.
     * onViewCreated reads it back under the same key.
     */
    public static Fragment get(String title) {
        Bundle args = new Bundle();
        args.putString("keyExtrasTitle", title);
        Fragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing title falls back to an empty string. getToolbar returns null unless the host
        // is a BtServiceActivity.
        Util.setActionBarDisplayValues(getToolbar(), getSupportActionBar(), false, true,
                getArguments().getString("keyExtrasTitle", ""));
        ((TextView) view.findViewById(R.id.about_app_name)).setText(R.string.app_name);
        ((TextView) view.findViewById(R.id.about_version)).setText(getString(R.string.about_version, getVersionName()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen counts as another view.
        AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.About_View);
    }

    /**
     * Reads versionName from the package manager and returns an empty string if the app's own
     * package is not found.
     */
    private String getVersionName() {
        try {
            return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    protected boolean handleOrientationChange() {
        // false makes BaseFragment.onResume lock the screen to portrait.
        return false;
    }
}
