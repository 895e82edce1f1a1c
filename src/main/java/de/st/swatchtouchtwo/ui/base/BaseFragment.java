package de.st.swatchtouchtwo.ui.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import de.st.swatchbleservice.connection.BtService;

import timber.log.Timber;

/**
 * Base for the app's fragments. They live in a BtServiceActivity and share its toolbar and its
 * BtService.
 */
public abstract class BaseFragment extends Fragment implements MvpView {

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that does not handle orientation changes keeps its screen in portrait.
        getActivity().setRequestedOrientation(handleOrientationChange()
                ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * @return true if this fragment can be shown in any orientation, false to keep it in portrait.
     */
    protected abstract boolean handleOrientationChange();

    /**
     * @return the toolbar of the hosting BtServiceActivity, null in any other activity.
     */
    protected Toolbar getToolbar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BtServiceActivity) {
            return ((BtServiceActivity) activity).getToolbar();
        }
        return null;
    }

    protected ActionBar getSupportActionBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getSupportActionBar();
        }
        return null;
    }

    /**
     * @return the bound BtService of the hosting activity, null while it is not bound.
     */
    protected BtService getService() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BtServiceActivity) {
            return ((BtServiceActivity) activity).getService();
        }
        return null;
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void showError(String errorMessage) {
        Timber.e("%s: %s", getClass().getSimpleName(), errorMessage);
    }
}
