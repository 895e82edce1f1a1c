/*
 * Sets up the volleyball card screen by overriding the hooks of CardListFragment. It gives an
 * analytics screen, an observable type, two adapter delegates and fixed answers for the title,
 * parent and orientation flags. New instances come from get, which puts the title into the
 * fragment arguments.
 */
package de.st.swatchtouchtwo.ui.volleyball;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.st.swatchtouchtwo.adapter.base.AdapterDelegate;
import de.st.swatchtouchtwo.adapter.graphitem.VolleyGraphItemDelegate;
import de.st.swatchtouchtwo.adapter.simpleitem.SimpleItemDelegate;
import de.st.swatchtouchtwo.data.ObservableType;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.CardListFragment;

import java.util.ArrayList;
import java.util.List;

public class VolleyFragment extends CardListFragment implements VolleyMvpView {

	/**
	 * Creates a new instance of this Fragment with the given Extras inserted
	 * into a {@link Bundle}.
	 * 
	 * @param keyExtrasTitle
	 *            The new {@link Fragment} s title.
	 * @return A new {@link VolleyFragment} object.
	 */
	public static Fragment get(String keyExtrasTitle) {
		Bundle args = new Bundle();

		// The title goes in under the literal key "keyExtrasTitle", so any code reading it must
		// use that exact text.
		args.putString("keyExtrasTitle", keyExtrasTitle);

		Fragment ret = new VolleyFragment();
		// The arguments are attached before the fragment is returned, so every instance from get
		// already carries its title.
		ret.setArguments(args);
		return ret;
	}

	@Override
	protected AnalyticsTracker.Screen getScreen() {
		return AnalyticsTracker.Screen.Volleyball_View;
	}

	@Override
	protected List<AdapterDelegate<List<CardItem>>> getDelegates() {
		List<AdapterDelegate<List<CardItem>>> list = new ArrayList<>();
		list.add(new SimpleItemDelegate(getActivity(), 4));
		list.add(new VolleyGraphItemDelegate(getActivity(), 3));
		return list;
	}

	@Override
	public ObservableType getScreenObservableType() {
		return ObservableType.VOLLEY_SCREEN_OBSERVABLE;
	}

	@Override
	protected boolean showTitle() {
		return true;
	}

	@Override
	protected boolean hasParent() {
		return false;
	}

	@Override
	protected boolean handleOrientationChange() {
		return true;
	}
}
