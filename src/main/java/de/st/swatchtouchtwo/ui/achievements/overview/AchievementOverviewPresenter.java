/*
 * Loads one group's achievements from AchievementManager off the main thread. It then delivers the
 * list, or the error's message, to the attached view on the main thread.
 */
package de.st.swatchtouchtwo.ui.achievements.overview;

import android.app.Activity;

import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.AchievementManager;
import de.st.swatchtouchtwo.ui.achievements.IAchievement;
import de.st.swatchtouchtwo.ui.base.BasePresenter;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AchievementOverviewPresenter extends BasePresenter<AchievementOverviewMvpView>{

    public void loadAchievements(Activity activity, int groupId) {
        // groupId is used as an index into AchievementGroup.values(), so it must match the enum's
        // declaration order. An out-of-range value throws here, before any subscription.
        getAchievementObservable(AchievementGroup.values()[groupId])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(achievements -> getMvpView().showAchievements(achievements),
                        error -> getMvpView()
                                .showError(error.getMessage()));
    }

    private static Observable<List<IAchievement>> getAchievementObservable(AchievementGroup group) {
        // Observable.defer postpones getForGroup until subscription, so it runs on the
        // subscribeOn scheduler.
        return Observable.defer(() -> Observable.just(AchievementManager.getInstance().getForGroup(group)));
    }

}
