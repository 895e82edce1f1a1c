/*
 * Computes one day's energy from the user's weight and height and the day's walking and running
 * steps, returned as a float ItemValueFactory value.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo;

import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.ItemValueFactory;
import de.st.swatchtouchtwo.util.SwatchCalcHelper;

public class EnergyDayWrapper implements ItemValueFactory {

    private DbPedoDay mPedoDay;
    private DbDeviceSettings mDevice;

    public EnergyDayWrapper(DbDeviceSettings device, DbPedoDay pedoDay) {
        mDevice = device;
        mPedoDay = pedoDay;
    }

    @Override
    public float getValue() {
        if (mPedoDay == null) {
            return 0f;
        }
        // Height divided by 100, so 180 becomes 1.8. The device settings must be non-null here,
        // since they are read without a check.
        float strideLengthInM = mDevice.getDbUserSettings().getHeight() / 100f;
        // The argument order differs from the distance call: walking steps come before running
        // steps here.
        return Double.valueOf(SwatchCalcHelper.getkCalSteps(mDevice.getDbUserSettings().getWeight(),
                strideLengthInM,
                mPedoDay.getStepsWalking(),
                mPedoDay.getStepsRunning())).floatValue();
    }
}
