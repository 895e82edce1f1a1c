/*
 * Runs the local achievement checks as an RxJava source that emits one Boolean.
 * checkLocalAchievements stores the unreached list and the last sync time in static fields of a
 * single shared instance and wraps that instance with Observable.create; nothing is checked until
 * a subscription happens. On subscription it loads activity days, pedometer days and fan games
 * from DataManager, splits the achievements by base class, asks each one to check its data, and
 * passes the reached ones to AchievementManager.storeNewLocalAchievements. It then emits whether
 * anything new was found and completes.
 */
package de.st.swatchtouchtwo.ui.achievements;

import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

/**
 * AchievementObservable to fetch all necessary data for the BaseActivityAchievement/BaseStepAchievement .. achievements
 * and check if any of unreached achievements are fullfilled
 */
public class AchievementObservable implements Observable.OnSubscribe<Boolean> {

    /**
     * Extra days beyond one year that are kept when loading pedometer days for a partial check.
     */
    private static final int MAXIMUM_ACHIEVEMENT_DAYS = 30;

    private static AchievementObservable mInstance;

    /**
     * Static and replaced on each checkLocalAchievements call, so a second call made before an
     * earlier observable is subscribed changes what that earlier one checks.
     */
    private static List<IAchievement> mAchievements;
    private static DateTime mLastSync;
    private Subscriber<? super Boolean> mSubscriber;
    /**
     * Set on each run in checkAll and passed to every check as its checkAll flag.
     */
    private boolean mCheckAll = false;

    private AchievementObservable(List<IAchievement> mAchievements) {
        AchievementObservable.mAchievements = mAchievements;
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        mSubscriber = subscriber;

        // If the subscriber has already unsubscribed, nothing is emitted at all, not even an
        // error.
        if (!mSubscriber.isUnsubscribed()) {
            if (mAchievements != null && !mAchievements.isEmpty()) {
                checkAll();
            } else {
                // A null or empty list ends the stream with an error instead of a false value.
                subscriber.onError(new IllegalStateException("List of unreached achievements was null or empty"));
            }
        }
    }

    private void checkAll() {
        // A full check runs when DataManager reports that not all achievements were checked yet,
        // or when last sync is exactly the epoch (the start of day at UTC of 0 ms is still 0 ms).
        // The non-short-circuit | always reads mLastSync, so it must be non-null.
        boolean progress = !DataManager.getInstance().isAllAchievementsChecked()
                | mLastSync.getMillis() == new DateTime(0L, DateTimeZone.UTC).withTimeAtStartOfDay().getMillis();

        mCheckAll = progress;
        Timber.d("checkAll Achievements = %b", mCheckAll);
        List<DbPedoDay> pedoDays;
        List<DbActivityDay> activityDays;
        if (mCheckAll) {
            pedoDays = DataManager.getInstance().loadAllPedoDays();
            activityDays = DataManager.getInstance().loadAllActivityDays();
        } else {
            // Partial check: activity days of the current calendar year only, and pedometer days
            // after a point one year and 30 days before now, about 395 or 396 days back.
            DateTime dateTime = new DateTime();
            DateTime dateBefore = dateTime.minusYears(1).minusDays(MAXIMUM_ACHIEVEMENT_DAYS);
            activityDays = DataManager.getInstance().loadActivityDaysForYearFromDb(dateTime.getYear());
            // maximum needed day for all achievements, perhaps may decrease the days until that are necessary by filtering of unused achievements
            pedoDays = DataManager.getInstance().loadPedoDaysAfter(
                    dateBefore.getDayOfMonth(),
                    dateBefore.getMonthOfYear(),
                    dateBefore.getYear());
        }
        // Fan games are always loaded in full, whatever the value of mCheckAll.
        List<DbFanGame> fanGames = DataManager.getInstance().loadAllFanGamesFromDb();

        List<IAchievement> newAchievements = new ArrayList<>();
        // check different types of achievements separately to decrease iterations
        newAchievements.addAll(checkActivityAchievements(
                filterAcitivityAchievements(mAchievements),
                activityDays));
        newAchievements.addAll(checkStepAchievements(
                filterPedoAchievements(mAchievements),
                pedoDays));
        newAchievements.addAll(checkFanAchievements(
                filterFanAchievements(mAchievements),
                fanGames));
        // This flag is set after all checks, even when nothing new was found. Later runs therefore
        // use the smaller data window unless last sync is the epoch.
        DataManager.getInstance().setAllAchievementsChecked(true);

        if (newAchievements.size() > 0) {
            // Stores the new local mask bits and drops the manager's cached list; this runs on
            // whatever thread the subscription runs on.
            AchievementManager.getInstance().storeNewLocalAchievements(newAchievements);
        }

        if (!mSubscriber.isUnsubscribed()) {
            // return true if at least 1 new achievement has been detected
            mSubscriber.onNext(newAchievements.size() > 0 ? true : false);
            mSubscriber.onCompleted();
        }
    }


    /**
     * An achievement that is none of the three base types is never checked by this class.
     */
    private List<BaseFanAchievement> filterFanAchievements(List<IAchievement> achievements) {
        List<BaseFanAchievement> result = new ArrayList<>();
        for (IAchievement achievement : achievements) {
            if (achievement instanceof BaseFanAchievement) {
                result.add((BaseFanAchievement) achievement);
            }
        }
        return result;
    }

    private List<BaseStepAchievement> filterPedoAchievements(List<IAchievement> achievements) {
        List<BaseStepAchievement> result = new ArrayList<>();
        for (IAchievement achievement : achievements) {
            if (achievement instanceof BaseStepAchievement) {
                result.add((BaseStepAchievement) achievement);
            }
        }
        return result;
    }

    private List<BaseActivityAchievement> filterAcitivityAchievements(List<IAchievement> achievements) {
        List<BaseActivityAchievement> result = new ArrayList<>();
        for (IAchievement achievement : achievements) {
            if (achievement instanceof BaseActivityAchievement) {
                result.add((BaseActivityAchievement) achievement);
            }
        }
        return result;
    }

    /**
     * The returned list holds the achievements that became reached in this run, and each one is
     * also marked reached in place. Null entries are skipped.
     */
    private List<IAchievement> checkActivityAchievements(List<BaseActivityAchievement> achievements, List<DbActivityDay> activityDays) {
        Timber.d("checkActivityAchievements - %d ActivityAchievements for %d Activity-days", achievements.size(), activityDays.size());
        BaseActivityAchievement achievement;
        boolean isReached;

        List<IAchievement> unreachedAchivements = new ArrayList<>();
        for (int i = 0; i < achievements.size(); i++) {
            achievement = achievements.get(i);
            if (achievement != null) {
                isReached = achievement.check(activityDays, mLastSync, mCheckAll);
                Timber.d("checkActivityAchievements: Achievements=%s | isReached=%b", achievement.getClass().getSimpleName(), isReached);
                if (isReached) {
                    achievement.setReached();
                    unreachedAchivements.add(achievement);
                }
            }
        }
        Timber.d("checkActivityAchievements - add %d new Achievements", unreachedAchivements.size());
        return unreachedAchivements;
    }

    /**
     * Follows the same pattern as the activity check, applied to pedometer days: a check that
     * returns true marks the achievement reached before it is collected.
     */
    private List<IAchievement> checkStepAchievements(List<BaseStepAchievement> achievements, List<DbPedoDay> pedoDays) {
        Timber.d("checkStepAchievements - %d StepAchievements for %d Pedo-days", achievements.size(), pedoDays.size());
        BaseStepAchievement achievement;
        boolean isReached;

        List<IAchievement> unreachedAchivements = new ArrayList<>();
        for (int i = 0; i < achievements.size(); i++) {
            achievement = achievements.get(i);
            if (achievement != null) {
                isReached = achievement.check(pedoDays, mLastSync, mCheckAll);
                Timber.d("checkStepAchievements: Achievement=%s | isReached=%b", achievement.getClass().getSimpleName(), isReached);
                if (isReached) {
                    achievement.setReached();
                    unreachedAchivements.add(achievement);
                }
            }
        }
        Timber.d("checkStepAchievements - add %d new Achievements", unreachedAchivements.size());
        return unreachedAchivements;
    }

    /**
     * Follows the same pattern for fan games, which always cover every stored game regardless of
     * mCheckAll.
     */
    private List<IAchievement> checkFanAchievements(List<BaseFanAchievement> achievements, List<DbFanGame> fanGames) {
        Timber.d("checkFanAchievements - %d FanAchievements for %d Fan-games", achievements.size(), fanGames.size());
        BaseFanAchievement achievement;
        boolean isReached;

        List<IAchievement> unreachedAchivements = new ArrayList<>();
        for (int i = 0; i < achievements.size(); i++) {
            achievement = achievements.get(i);
            if (achievement != null) {
                isReached = achievement.check(fanGames, mLastSync, mCheckAll);
                Timber.d("checkFanAchievements: Achievement=%s | isReached=%b", achievement.getClass().getSimpleName(), isReached);
                if (isReached) {
                    achievement.setReached();
                    unreachedAchivements.add(achievement);
                }
            }
        }
        Timber.d("checkFanAchievements - add %d new Achievements", unreachedAchivements.size());
        return unreachedAchivements;
    }

    /**
     * Check the given unreached local Achievements
     *
     * @param achievements the unreached achievements to check
     * @param lastSync     time of the last sync
     * @return Observable that emits true if new achievements were reached
     */
    public static synchronized Observable<Boolean> checkLocalAchievements(List<IAchievement> achievements, DateTime lastSync) {
        // Calling lastSync.toString() here means a null lastSync fails before any observable is
        // created.
        Timber.d("checkLocalAchievements - %d unreached Achievements | last sync %s", achievements.size(), lastSync.toString());
        // The first call creates the shared instance; later calls only replace the static list,
        // and every returned observable wraps that same instance.
        if (mInstance == null) {
            mInstance = new AchievementObservable(achievements);
        } else {
            mAchievements = achievements;
        }
        // Replaced on every call, so all later subscriptions use the most recent lastSync.
        mLastSync = lastSync;
        return Observable.create(mInstance);
    }

}
