/*
 * Computes one day's distance from the user's height and the day's running and walking steps,
 * returned as a float ItemValueFactory value.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo;

import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.ItemValueFactory;
import de.st.swatchtouchtwo.util.SwatchCalcHelper;

public class DistanceDayWrapper implements ItemValueFactory {

    private DbPedoDay mPedoDay;
    private DbDeviceSettings mDevice;

    public DistanceDayWrapper(DbDeviceSettings device, DbPedoDay pedoDay) {
        mDevice = device;
        mPedoDay = pedoDay;
    }

    @Override
    public float getValue() {
        if (mPedoDay == null) {
            return 0f;
        }
        // Height is divided by 100 (180 becomes 1.8) and passed with running steps before walking
        // steps, and the double result is narrowed to float. mDevice and its user settings must be
        // non-null whenever the day is set, since they are read without a check.
        return Double.valueOf(SwatchCalcHelper.getDistanceInMTotal(mDevice.getDbUserSettings().getHeight() / 100f,
                mPedoDay.getStepsRunning(),
                mPedoDay.getStepsWalking())).floatValue();
    }
}
