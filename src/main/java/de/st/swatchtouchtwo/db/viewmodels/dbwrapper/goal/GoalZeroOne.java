/*
 * Computes today's progress toward a step goal from the stored pedometer day, using the height and
 * goal value given at construction.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.goal;

import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.util.SwatchCalcHelper;

import org.joda.time.DateTime;

public class GoalZeroOne implements IGoal {

    private long mGoal;
    private int mHeight;

    public GoalZeroOne(long goal, int height) {
        mGoal = goal;
        mHeight = height;
    }

    public long getGoal() {
        return mGoal;
    }

    @Override
    public float getReachedGoal() {
        DateTime today = new DateTime();
        DataManager dataManager = DataManager.getInstance();
        float result = 0;
        // If no day is stored for today, the result stays 0.
        DbPedoDay day = dataManager.loadPedoDayFromDb(today.getDayOfMonth(), today.getMonthOfYear(), today.getYear());

        if (day != null) {
            // The height is divided by 100f so it keeps its fraction, e.g. 175 becomes 1.75 rather
            // than the integer 1. The goal is scaled by ten, e.g. 1000 to 10000, before both go to
            // the helper with the running and walking steps.
            result = SwatchCalcHelper.getReachedGoal(mHeight / 100f, mGoal * 10f, day.getStepsRunning() , day.getStepsWalking());
        }

        return result;

    }
}
