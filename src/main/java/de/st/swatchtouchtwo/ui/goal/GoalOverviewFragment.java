/*
 * Lists the goals the user can pick and passes a tap on one to the hosting GoalActivity. The title
 * arrives in the arguments that get sets and is put in the action bar once the view exists.
 * GoalOverviewPresenter builds the goal list on an io thread and delivers it on the main thread to
 * showGoals, which fills the list through a GoalAdapter.
 */
package de.st.swatchtouchtwo.ui.goal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.adapter.goal.GoalAdapter;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.goal.GoalZeroTwo;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.BaseFragment;
import de.st.swatchtouchtwo.util.Util;

import java.util.List;

import timber.log.Timber;

/**
 * Fragment for showing the available goals to the user<br>
 * implements the {@link GoalOverviewMvpView}<br>
 * <p>
 * is called from the {@link GoalActivity}
 */
public class GoalOverviewFragment extends BaseFragment implements GoalOverviewMvpView {

    //region member variable
    @Bind(R.id.fragment_goal_overview_goal_list) ListView mGoalList;

    private GoalOverviewPresenter mPresenter = new GoalOverviewPresenter();
    /**
     * Stays null until the first showGoals call and is not cleared in onDestroyView.
     */
    private GoalAdapter mAdapter;
    //endregion

    //region creation
    public static Fragment get( String activityTitle ) {
        Bundle bundle = new Bundle();
        bundle.putString( "keyExtrasTitle", activityTitle );

        Fragment fragment = new GoalOverviewFragment();
        fragment.setArguments( bundle );
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        return inflater.inflate( R.layout.fragment_goal_overview, container, false );
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        ButterKnife.bind( this, view );

        Bundle extras = getArguments();
        // A missing title key yields an empty string.
        Util.setActionBarDisplayValues( getToolbar(), getSupportActionBar(), true, true, extras.getString( "keyExtrasTitle", "" ) );

        // Attaching comes before loadGoals, because the presenter's result callbacks call
        // getMvpView.
        mPresenter.attachView( (GoalOverviewMvpView) this );
        mPresenter.loadGoals( this );

        // A tap is ignored when the adapter has no item at that position. Otherwise it is tracked
        // and the position is passed on as the goal index. The cast means this fragment must be
        // hosted by a GoalActivity.
        mGoalList.setOnItemClickListener( ( parent, view1, position, id ) -> {

            if (mAdapter.getItem( position ) != null ) {
                trackSelectedGoal( position );
                ((GoalActivity) getActivity()).selectGoal( position );
            }
        } );
    }
    //endregion

    private void trackSelectedGoal( int position ) {

        // Positions are compared with Intensity ordinals, so the list order must match the enum's
        // declaration order. A position that matches none of these five sends no event.
        if ( position == GoalZeroTwo.Intensity.TAKE_IT_EASY_DAY.ordinal() ) {
            AnalyticsTracker.trackEvent( AnalyticsTracker.Category.Goal, AnalyticsTracker.Action.Clicked, "Relaxed_Day", null );
        }
        else if ( position == GoalZeroTwo.Intensity.FEEL_GOOD_DAY.ordinal() ) {
            AnalyticsTracker.trackEvent( AnalyticsTracker.Category.Goal, AnalyticsTracker.Action.Clicked, "Averagehealthy_Day", null );
        }
        else if ( position == GoalZeroTwo.Intensity.HIGH_ENERGY_DAY.ordinal() ) {
            AnalyticsTracker.trackEvent( AnalyticsTracker.Category.Goal, AnalyticsTracker.Action.Clicked, "ToughTraining_Day", null );
        }
        else if ( position == GoalZeroTwo.Intensity.PUSH_PUSH_PUSH_DAY.ordinal() ) {
            AnalyticsTracker.trackEvent( AnalyticsTracker.Category.Goal, AnalyticsTracker.Action.Clicked, "VeryIntense_Day", null );
        }
        else if ( position == GoalZeroTwo.Intensity.SUPERNATURAL_DAY.ordinal() ) {
            AnalyticsTracker.trackEvent( AnalyticsTracker.Category.Goal, AnalyticsTracker.Action.Clicked, "Outofthisworld_Day", null );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen( AnalyticsTracker.Screen.Choose_Goal_View );
    }

    //region mvp
    @Override
    public void showGoals( List<GoalZeroTwo> goals ) {

        if ( mAdapter == null ) {
            mAdapter = new GoalAdapter( goals );
            mGoalList.setAdapter( mAdapter );
        } else {
            mAdapter.setGoals( goals );
            // If this fragment's view is created again, the new ListView has no adapter, so the
            // kept adapter is set on it again. Otherwise only its goals are replaced.
            if ( mGoalList.getAdapter() != mAdapter ) {
                mGoalList.setAdapter( mAdapter );
            }
        }
    }

    @Override
    public void showError( String errorMessage ) {
        // Errors are only logged here, not shown to the user.
        Timber.e( errorMessage );
    }
    //endregion

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mGoalList, so nothing may touch the list until the view is created
        // again.
        ButterKnife.unbind( this );
    }

    @Override
    protected boolean handleOrientationChange() {
        return false;
    }
}
