/*
 * Steps screen, built on the shared card list fragment. It names the observable that feeds it, its
 * analytics screen and the two achievement preference keys it watches. It also supplies the
 * delegates that render its simple, step-graph and achievement cards.
 */
package de.st.swatchtouchtwo.ui.steps;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.st.swatchtouchtwo.adapter.achievements.AchievementItemDelegate;
import de.st.swatchtouchtwo.adapter.base.AdapterDelegate;
import de.st.swatchtouchtwo.adapter.graphitem.PedoGraphItemDelegate;
import de.st.swatchtouchtwo.adapter.simpleitem.SimpleItemDelegate;
import de.st.swatchtouchtwo.data.ObservableType;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.CardListFragment;

import java.util.ArrayList;
import java.util.List;

public class StepsFragment extends CardListFragment implements StepsMvpView {

    /**
     * Puts the title into the arguments bundle under keyExtrasTitle, which Android keeps when it
     * re-creates the fragment.
     */
    public static Fragment get(String title) {
        Bundle extras = new Bundle();
        extras.putString("keyExtrasTitle", title);
        Fragment f = new StepsFragment();
        f.setArguments(extras);
        return f;
    }


    @Override
    public ObservableType getScreenObservableType() {
        return ObservableType.STEP_SCREEN_OBSERVABLE;
    }

    @Override
    protected AnalyticsTracker.Screen getScreen() {
        return AnalyticsTracker.Screen.Steps_View;
    }

    @Override
    protected List<String> registerKeysForSharedPreferences() {
        // Both keys concern newly earned achievements, local and global, and they are the only
        // preference changes this screen registers for.
        List<String> keys = new ArrayList<>();
        keys.add("keyLocalNewAchievements");
        keys.add("keyNewGlobalAchievements");
        return keys;
    }


    @Override
    protected boolean hasParent() {
        // A top-level screen with no parent, which shows its title and handles orientation changes
        // itself.
        return false;
    }

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    protected boolean handleOrientationChange() {
        return true;
    }

    @Override
    protected List<AdapterDelegate<List<CardItem>>> getDelegates() {
        // One delegate for each card kind, each built with the activity and its own integer
        // argument.
        List<AdapterDelegate<List<CardItem>>> delegates = new ArrayList<>();
        delegates.add(new SimpleItemDelegate(getActivity(), 4));
        delegates.add(new PedoGraphItemDelegate(getActivity(), 3));
        delegates.add(new AchievementItemDelegate(getActivity(), 1));
        return delegates;
    }
}
