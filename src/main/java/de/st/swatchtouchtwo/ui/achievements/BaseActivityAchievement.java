package de.st.swatchtouchtwo.ui.achievements;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.util.Util;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

import timber.log.Timber;

/**
 * To define how an activity has to be processed to win a new achievement.
 */
public abstract class BaseActivityAchievement extends BaseAchievement<DbActivityDay> {
    public BaseActivityAchievement(IAchievementConfig config, IAchievementGroup group) {
        super(config, group);
    }

    /**
     * Check if activities in a row reach a certain Goal
     *
     * @param activityDays the activity days to check
     * @param lastSync     time of the last sync
     * @param numberOfDays as a int
     * @param goal         reference goal, if not greater than 0 the activity index is used
     * @param checkAll     true if all activities should be checked
     * @return true if we have a new achievement
     */
    protected boolean checkDaysInArow(List<DbActivityDay> activityDays, DateTime lastSync, int numberOfDays, int goal, boolean checkAll) {
        // Too few entries to form a run, so it returns false without scanning.
        if (activityDays.size() < numberOfDays) {
            Timber.d("check - number of DbActivityDays(%d) < numberOfDays(%d)", activityDays.size(), numberOfDays);
            return false;
        }
        int daysInArow = 0;
        DateTime currentDate;
        DateTime previousDate = null;

        // Counts consecutive entries in list order. A calendar gap between goal-meeting entries
        // restarts the count.
        for (DbActivityDay day : activityDays) {
            // currentDate keeps the current time of day, so the window test below also compares
            // times of day.
            currentDate = new DateTime().withDate(day.getYear(), day.getMonth(), day.getDay());

            // Days after lastSync minus numberOfDays count; checkAll counts every day. For
            // example, with numberOfDays 3 and lastSync on the 10th, days from the 7th count, and
            // the 7th itself counts only if now's time of day is later than lastSync's.
            if (currentDate.isAfter(lastSync.minusDays(numberOfDays)) | checkAll) { // only check activities that are at most numberOfDays older than last sync
                // Without a goal, the activity index is scaled by 10. For example, an index of
                // 1000 gives 100 percent.
                float percent = goal > 0 ? Util.goalPercentForReference(day, goal) : day.getIndexActivityRef() / 10f;

                if (percent >= 100) {
                    if (previousDate != null && Math.abs(Days.daysBetween(previousDate.toLocalDate(), currentDate.toLocalDate()).getDays()) != 1) {
                        daysInArow = 0;
                    }
                    previousDate = currentDate;
                    daysInArow += 1;
                    if (daysInArow == numberOfDays) {
                        return true;
                    }
                } else {
                    // reset to 0 to start counting for next days
                    daysInArow = 0;
                }
            } else {
                Timber.d("check - skipped DbActivityDay: date was more than %d days before last sync", numberOfDays);
            }
        }
        return false;
    }


}
