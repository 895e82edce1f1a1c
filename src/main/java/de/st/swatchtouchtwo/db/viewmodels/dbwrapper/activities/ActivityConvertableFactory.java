/*
 * Supplies the activity-specific pieces that BaseActivityConvertableFactory asks for: the step,
 * energy, distance and goal cards, the achievement card and category, and a provider for the goal
 * value. It is a lazily created singleton reached only through getInstance. Card factories wrap
 * the given action in a new card on each call. The goal provider reads the goal setting of the
 * registered watch of type TWO from the database and scales it by 10000.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.activities;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.achievementitem.AchievementCardItem;
import de.st.swatchtouchtwo.data.adapteritems.achievementitem.ActivityAchievementItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.DistanceCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.EnergyCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.GoalCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.StepCardItem;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.BaseActivityConvertableFactory;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.ItemValueFactory;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.goal.GoalZeroTwo;
import de.st.swatchtouchtwo.ui.achievements.IAchievementConfig;

public class ActivityConvertableFactory extends BaseActivityConvertableFactory {

    /**
     * Created on the first getInstance call and kept for the life of the class.
     */
    private static ActivityConvertableFactory instance = null;

    private ActivityConvertableFactory() {
    }

    /**
     * Synchronized so that two threads making the first call at the same time still end up with
     * one shared instance.
     */
    public static synchronized ActivityConvertableFactory getInstance() {
        if (instance == null)
            instance = new ActivityConvertableFactory();
        return instance;
    }

    @Override
    protected GoalCardItem getGoalCardItem(BaseActionCardItem.SimpleCardAction action) {
        // A fresh card is built for each request; nothing is cached between calls.
        return new GoalCardItem(action);
    }

    @Override
    protected StepCardItem getStepCardItem(BaseActionCardItem.SimpleCardAction action) {
        return new StepCardItem(action);
    }

    @Override
    protected EnergyCardItem getEnergyCardItem(BaseActionCardItem.SimpleCardAction action) {
        return new EnergyCardItem(action);
    }

    @Override
    protected DistanceCardItem getDistanceCardItem(BaseActionCardItem.SimpleCardAction action) {
        return new DistanceCardItem(action);
    }

    @Override
    protected IAchievementConfig.Category getAchievementCategory() {
        return IAchievementConfig.Category.ACTIVITY;
    }

    @Override
    protected ItemValueFactory getGoalValueFactory() {
        // The value is computed when the lambda runs, not when getGoalValueFactory is called, so
        // it always reflects the settings stored at that moment.
        return () -> {
            float value = 0.0f;
            // With no registered device of this type, the provider returns 0 without touching the
            // database.
            RegisteredDevice device = DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO);
            if (device != null) {
                DbDeviceSettings dbDeviceSettings = DataManager.getInstance().loadDeviceSettingsFromDb(device.getAddress());
                // Missing settings leave value at 0.0, so the result is 0; otherwise the stored
                // goal reference is mapped through GoalZeroTwo to its reached-goal figure.
                value = dbDeviceSettings != null ? GoalZeroTwo.forReference(dbDeviceSettings.getDbGoalSettings().getGoal()).getReachedGoal() : value;
                // For example, a reached-goal figure of 1.5 gives 15000.
                return value * 10000;
            }
            return 0;
        };
    }

    @Override
    protected AchievementCardItem getAchievementCardItem() {
        // A new achievement item is returned on each call.
        return new ActivityAchievementItem();
    }
}
