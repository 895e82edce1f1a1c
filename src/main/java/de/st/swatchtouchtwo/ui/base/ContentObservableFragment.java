package de.st.swatchtouchtwo.ui.base;

import android.content.Context;
import android.content.SharedPreferences;

import de.st.swatchtouchtwo.data.DataManager;

import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import timber.log.Timber;

/**
 * Calls loadData when DataManager reports a content change or when a listed preference key
 * changes. Both registrations follow attach and detach.
 */
public abstract class ContentObservableFragment extends BaseFragment implements MvpView, Observer, SharedPreferences.OnSharedPreferenceChangeListener {

    private List<String> mSharedPreferencesKeys;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DataManager.getInstance().registerForContentChange(this);
        // The keys are read once per attach, so later changes to the returned list are not seen.
        mSharedPreferencesKeys = registerKeysForSharedPreferences();

        // Only register if the request for keys was not empty.
        if (mSharedPreferencesKeys != null && mSharedPreferencesKeys.size() > 0) {
            DataManager.getInstance().registerSharedPreferencesListener(this);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        DataManager.getInstance().unregisterForContentChange(this);
        // Uses the same condition as in onAttach, so every unregister pairs with a register.
        if (mSharedPreferencesKeys != null && mSharedPreferencesKeys.size() > 0) {
            DataManager.getInstance().unregisterSharedPreferencesListener(this);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Timber.d("onSharedPreferenceChanged - key=%s", key);
        // Only listed keys reload. The list is never null here, because the listener is registered
        // only for a non-empty list.
        if (mSharedPreferencesKeys.contains(key)) {
            loadData();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        Timber.d("loadData after DB has changed.");
        // Any content change reloads, and the arguments are ignored.
        loadData();
    }

    protected abstract void loadData();

    /**
     * Get a list of keys for {@link android.content.SharedPreferences} that this Fragment should
     * be notified of when they change.
     *
     * @return list of keys for {@link android.content.SharedPreferences}. If the list is empty
     * the fragment will not register itself.
     */
    protected List<String> registerKeysForSharedPreferences() {
        return Collections.emptyList();
    }

    @Override
    protected boolean handleOrientationChange() {
        // Current implementation does not need handling.
        return false;
    }
}
