/*
 * Supplies the step-specific pieces that the BaseActivityConvertableFactory hooks ask for: ZeroOne
 * card items for goal, steps, energy and distance, the STEPS achievement category, a pedometer
 * achievement item and a goal value source. The class is a lazily created singleton. The goal
 * value is not fixed when the factory is built. The returned ItemValueFactory looks up the
 * registered watch of type ONE and its stored settings on every getValue call, so it reflects the
 * database at read time.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.achievementitem.AchievementCardItem;
import de.st.swatchtouchtwo.data.adapteritems.achievementitem.PedoAchievementItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.DistanceCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.EnergyCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.GoalCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.StepCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.ZeroOneDistanceCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.ZeroOneEnergyCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.ZeroOneGoalCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.ZeroOneStepCardItem;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.BaseActivityConvertableFactory;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.ItemValueFactory;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.goal.GoalZeroOne;
import de.st.swatchtouchtwo.ui.achievements.IAchievementConfig;

public class PedoConvertableFactory extends BaseActivityConvertableFactory {

    private static PedoConvertableFactory instance;

    private PedoConvertableFactory() {
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance; the first
     * call builds it and every later call returns that same one.
     */
    public static synchronized PedoConvertableFactory getInstance() {
        if (instance == null) {
            instance = new PedoConvertableFactory();
        }
        return instance;
    }

    /**
     * Each card hook returns a new item on every call, built around the given action.
     */
    @Override
    protected GoalCardItem getGoalCardItem(BaseActionCardItem.SimpleCardAction cardAction) {
        return new ZeroOneGoalCardItem(cardAction);
    }

    @Override
    protected StepCardItem getStepCardItem(BaseActionCardItem.SimpleCardAction cardAction) {
        return new ZeroOneStepCardItem(cardAction);
    }

    @Override
    protected EnergyCardItem getEnergyCardItem(BaseActionCardItem.SimpleCardAction cardAction) {
        return new ZeroOneEnergyCardItem(cardAction);
    }

    @Override
    protected DistanceCardItem getDistanceCardItem(BaseActionCardItem.SimpleCardAction cardAction) {
        return new ZeroOneDistanceCardItem(cardAction);
    }

    @Override
    protected IAchievementConfig.Category getAchievementCategory() {
        return IAchievementConfig.Category.STEPS;
    }

    @Override
    protected ItemValueFactory getGoalValueFactory() {
        // Nothing is looked up here; all lookups run inside getValue, each time it is called.
        ItemValueFactory factory = new ItemValueFactory() {
            @Override
            public float getValue() {
                // With no registered watch of type ONE there is no goal, so the value is 0.
                RegisteredDevice device = DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.ONE);
                if (device == null) {
                    return 0f;
                }
                // Settings are loaded by the device address; if none are stored, value stays 0 and
                // the result is 0.
                DbDeviceSettings settings = DataManager.getInstance().loadDeviceSettingsFromDb(device.getAddress());
                float value = 0f;
                if (settings != null) {
                    // The goal and user settings objects must be non-null, as they are
                    // dereferenced without a check; the goal is combined with the user's height.
                    GoalZeroOne goal = new GoalZeroOne(settings.getDbGoalSettings().getGoal(), settings.getDbUserSettings().getHeight());
                    value = goal.getReachedGoal();
                }

                // Scaled by 10000, so a reached-goal value of 0.25 gives 2500.
                return 10000 * value;
            }
        };
        return factory;
    }

    @Override
    protected AchievementCardItem getAchievementCardItem() {
        return new PedoAchievementItem();
    }
}
