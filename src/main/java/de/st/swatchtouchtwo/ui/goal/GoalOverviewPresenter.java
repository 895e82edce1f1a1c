package de.st.swatchtouchtwo.ui.goal;

import android.support.v4.app.Fragment;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.goal.GoalZeroTwo;
import de.st.swatchtouchtwo.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for all available goals<br>
 * <p>
 * will load all available goals from the db and show it to the user<br>
 * gives the user information afterwards<br>
 * <p>
 * is used by {@link GoalOverviewFragment}
 */
public class GoalOverviewPresenter extends BasePresenter<GoalOverviewMvpView> {

    //region loading

    /**
     * load all goals
     * after successfully loading the available goals from the db the {@link GoalOverviewMvpView} gets updated
     *
     * @param fragment not used
     */
    public void loadGoals( Fragment fragment ) {

        GoalOverviewPresenter presenter = this;

        // Subscribes on the io scheduler and delivers on the main thread. A failure reaches
        // showError with the exception message.
        getGoalObservable()
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(
                        goals -> presenter.getMvpView().showGoals( goals ),
                        e -> presenter.getMvpView().showError( e.getMessage() ) );
    }
    //endregion

    /**
     * load all available goals based on limitations of the selected reference goal
     *
     * @return observable of the available goals
     */
    private static Observable<List<GoalZeroTwo>> getGoalObservable() {

        return Observable.defer( () -> {

        // With no registered watch this empty list is emitted, so the overview shows no goals.
        List<GoalZeroTwo> goals = new ArrayList<>();

        RegisteredDevice watch = DataManager.getInstance().getRegisteredDevice( BleDeviceWrapper.WatchType.TWO );

        if ( watch != null ) {

            // Goals are limited by the reference goal stored in the watch's device settings.
            goals = GoalZeroTwo.getAvailableGoals( GoalZeroTwo.forReference( DataManager.getInstance()
                    .loadDeviceSettingsFromDb( watch.getAddress() ).getDbGoalSettings().getGoal() ).getGoal() );
        }

        // Observable.just takes the list built inside defer. The list is built when the observable
        // is subscribed, so on the subscribeOn scheduler.
        return Observable.just( goals );
        } );
    }
}
