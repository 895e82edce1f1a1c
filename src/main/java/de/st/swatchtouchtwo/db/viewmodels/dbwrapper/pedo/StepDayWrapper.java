/*
 * Gives one day's total steps, running plus walking, as a float, or 0 when there is no day.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo;

import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.ItemValueFactory;

public class StepDayWrapper implements ItemValueFactory {

    private DbPedoDay mPedoDay;

    public StepDayWrapper(DbPedoDay pedoDay) {
        mPedoDay = pedoDay;
    }

    @Override
    public float getValue() {
        if (mPedoDay == null) {
            return 0f;
        }
        // The int sum widens to float, which is exact up to 16,777,216 steps.
        return mPedoDay.getStepsRunning() + mPedoDay.getStepsWalking();
    }
}
