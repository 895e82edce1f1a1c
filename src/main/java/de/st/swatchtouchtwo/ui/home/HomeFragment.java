/*
 * Configures the shared card-list screen for Home. It names the observable type that feeds the
 * cards, the analytics screen, the three delegates that render hint, simple and new-achievement
 * cards, and the two preference keys handed to the base class. It reports no parent and asks for
 * the title to be shown.
 */
package de.st.swatchtouchtwo.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.st.swatchtouchtwo.adapter.achievements.NewAchievementItemDelegate;
import de.st.swatchtouchtwo.adapter.base.AdapterDelegate;
import de.st.swatchtouchtwo.adapter.hints.HintItemDelegate;
import de.st.swatchtouchtwo.adapter.simpleitem.SimpleItemDelegate;
import de.st.swatchtouchtwo.data.ObservableType;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.CardListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to show the Home screen and the cards for it.
 */
public class HomeFragment extends CardListFragment implements HomeMvpView {

    /**
     * The title is the only argument stored.
     */
    public static Fragment get(String title) {
        Bundle b = new Bundle();
        b.putString("keyExtrasTitle", title);
        Fragment frag = new HomeFragment();
        frag.setArguments(b);
        return frag;
    }

    @Override
    public ObservableType getScreenObservableType() {
        return ObservableType.HOME_SCREEN_OBSERVABLE;
    }

    @Override
    protected AnalyticsTracker.Screen getScreen() {
        return AnalyticsTracker.Screen.Home_Screen_View;
    }

    @Override
    protected List<AdapterDelegate<List<CardItem>>> getDelegates() {
        // A new list is built on each call, so a caller can keep or change it without affecting
        // later calls.
        List<AdapterDelegate<List<CardItem>>> ret = new ArrayList<>();
        // second argument is the card view type each delegate handles
        ret.add(new HintItemDelegate(getActivity(), 5));
        ret.add(new SimpleItemDelegate(getActivity(), 4));
        ret.add(new NewAchievementItemDelegate(getActivity(), 2));
        return ret;
    }

    @Override
    protected List<String> registerKeysForSharedPreferences() {
        List<String> ret = new ArrayList<>();
        ret.add("keyLocalNewAchievements");
        ret.add("keyNewGlobalAchievements");
        return ret;
    }

    @Override
    protected boolean hasParent() {
        return false;
    }

    @Override
    protected boolean showTitle() {
        return true;
    }
}
