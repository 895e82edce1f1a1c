/*
 * A card list screen for fan content. It supplies the adapter delegates for simple, user
 * highscore, graph, achievement and highscore list cards. It names two shared-preference keys to
 * register, and identifies itself to analytics and to the fan screen observable. The base
 * CardListFragment builds and drives the list from these hooks.
 */
package de.st.swatchtouchtwo.ui.fan;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.adapter.achievements.AchievementItemDelegate;
import de.st.swatchtouchtwo.adapter.base.AdapterDelegate;
import de.st.swatchtouchtwo.adapter.fan.HighscoreListItemDelegate;
import de.st.swatchtouchtwo.adapter.graphitem.FanGraphItemDelegate;
import de.st.swatchtouchtwo.adapter.simpleitem.SimpleItemDelegate;
import de.st.swatchtouchtwo.adapter.simpleitem.UserHighscoreItemDelegate;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.ObservableType;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.CardListFragment;

import java.util.ArrayList;
import java.util.List;

public class FanFragment extends CardListFragment implements FanMvpView {

    /**
     * The title travels in the fragment arguments under "keyExtrasTitle", so the framework
     * restores it when it recreates the fragment.
     */
    public static Fragment get(String title) {
        Bundle extras = new Bundle();
        extras.putString("keyExtrasTitle", title);

        Fragment fragment = new FanFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected List<AdapterDelegate<List<CardItem>>> getDelegates() {
        List<AdapterDelegate<List<CardItem>>> delegates = new ArrayList<>();
        delegates.add(new SimpleItemDelegate(getActivity(), 4));
        delegates.add(new UserHighscoreItemDelegate(getActivity(), 0));
        delegates.add(new FanGraphItemDelegate(getActivity(), 3));
        delegates.add(new AchievementItemDelegate(getActivity(), 1));
        delegates.add(new HighscoreListItemDelegate(getActivity(), 6));
        return delegates;
    }

    @Override
    protected boolean hasParent() {
        return false;
    }

    @Override
    protected List<String> registerKeysForSharedPreferences() {
        // The two preference keys this screen asks the base fragment to register.
        List<String> keys = new ArrayList<>();
        keys.add("keyLocalNewAchievements");
        keys.add("keyNewGlobalAchievements");
        return keys;
    }

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    protected AnalyticsTracker.Screen getScreen() {
        return AnalyticsTracker.Screen.Fan_View;
    }

    @Override
    public ObservableType getScreenObservableType() {
        // Ties this screen to the fan-screen observable type, not to any other card screen's type.
        return ObservableType.FAN_SCREEN_OBSERVABLE;
    }

    @Override
    protected boolean handleOrientationChange() {
        // Orientation change handling is on only while a watch of type TWO is registered; with
        // none registered this returns false.
        return DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO) != null;
    }
}
