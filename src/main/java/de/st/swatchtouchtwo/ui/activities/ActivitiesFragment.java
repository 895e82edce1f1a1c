/*
 * Builds the activity card screen: it returns the screen's observable type, analytics screen,
 * watched preference keys and the three card delegates. get passes the title through the fragment
 * arguments, and handleOrientationChange returning true lets BaseFragment.onResume leave the
 * orientation free.
 */
package de.st.swatchtouchtwo.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.st.swatchtouchtwo.adapter.achievements.AchievementItemDelegate;
import de.st.swatchtouchtwo.adapter.base.AdapterDelegate;
import de.st.swatchtouchtwo.adapter.graphitem.ActivityGraphItemDelegate;
import de.st.swatchtouchtwo.adapter.simpleitem.SimpleItemDelegate;
import de.st.swatchtouchtwo.data.ObservableType;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.CardListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity screen of a Zero Two watch: activity graph, goal, steps, energy and distance cards
 * and the activity achievements.
 */
public class ActivitiesFragment extends CardListFragment {

    public static Fragment get(String title) {
        // The title is stored under keyExtrasTitle in the arguments, so it comes back when the
        // system recreates the fragment.
        Bundle extras = new Bundle();
        extras.putString("keyExtrasTitle", title);
        Fragment f = new ActivitiesFragment();
        f.setArguments(extras);
        return f;
    }

    @Override
    public ObservableType getScreenObservableType() {
        return ObservableType.ACTIVITY_SCREEN_OBSERVABLE;
    }

    @Override
    protected AnalyticsTracker.Screen getScreen() {
        return AnalyticsTracker.Screen.Activity_View;
    }

    @Override
    protected List<String> registerKeysForSharedPreferences() {
        // Reloads when the local or global new-achievement flags change.
        List<String> keys = new ArrayList<>();
        keys.add("keyLocalNewAchievements");
        keys.add("keyNewGlobalAchievements");
        return keys;
    }

    @Override
    protected boolean hasParent() {
        return false;
    }

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    protected boolean handleOrientationChange() {
        // In landscape the screen shows the graph alone.
        return true;
    }

    @Override
    protected List<AdapterDelegate<List<CardItem>>> getDelegates() {
        // AdapterDelegatesManager tries the delegates in view type order, not list order:
        // AchievementItemDelegate (1), then ActivityGraphItemDelegate (3), then SimpleItemDelegate
        // (4). So the simple card gets only the items the other two decline. A new delegate that
        // reuses a view type replaces the one already there.
        List<AdapterDelegate<List<CardItem>>> delegates = new ArrayList<>();
        delegates.add(new SimpleItemDelegate(getActivity(), 4));
        delegates.add(new ActivityGraphItemDelegate(getActivity(), 3));
        delegates.add(new AchievementItemDelegate(getActivity(), 1));
        return delegates;
    }
}
