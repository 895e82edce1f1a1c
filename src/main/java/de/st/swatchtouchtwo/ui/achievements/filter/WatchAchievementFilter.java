/*
 * Chooses which achievement categories apply from which watch type is registered with the shared
 * DataManager, and leaves the per-category selection to CategoryFilter. A registered type TWO
 * device takes precedence and yields ACTIVITY then FAN achievements. Otherwise a type ONE device
 * yields STEPS achievements, and with neither registered the result is empty.
 */
package de.st.swatchtouchtwo.ui.achievements.filter;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.ItemFilter;
import de.st.swatchtouchtwo.ui.achievements.IAchievement;
import de.st.swatchtouchtwo.ui.achievements.IAchievementConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WatchAchievementFilter implements ItemFilter<IAchievement> {
    @Override
    public List<IAchievement> filter(List<IAchievement> items) {
        RegisteredDevice mQueriedWatch2 = DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO);
        RegisteredDevice mQueriedWatch1 = DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.ONE);
        if (mQueriedWatch2 != null) {
            List<IAchievement> filteredAchievements = new ArrayList<>();
            // All ACTIVITY matches come before all FAN matches, rather than following input order.
            filteredAchievements.addAll(new CategoryFilter(IAchievementConfig.Category.ACTIVITY)
                    .filter(items));
            filteredAchievements.addAll(new CategoryFilter((IAchievementConfig.Category.FAN))
                    .filter(items));

            return filteredAchievements;
        } else if (mQueriedWatch1 != null) {
            return new CategoryFilter(IAchievementConfig.Category.STEPS).filter(items);
        } else {
            // This is an immutable empty list, so callers must not add to this result.
            return Collections.emptyList();
        }
    }
}
