/*
 * Builds the achievement card for one achievement category. AchievementConvertable asks the
 * subclass for a card item, fills it with a single AchievementItemData holding the
 * AchievementManager entries for its category, and reports itself required only when a watch of
 * the matching type is registered in DataManager.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.achievementitem.AchievementCardItem;
import de.st.swatchtouchtwo.data.adapteritems.achievementitem.AchievementItemData;
import de.st.swatchtouchtwo.data.converter.Convertable;
import de.st.swatchtouchtwo.ui.achievements.AchievementManager;
import de.st.swatchtouchtwo.ui.achievements.IAchievementConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAchievementConvertableFactory extends BaseConvertableFactory
{


    /**
     * Called on every convert, so whatever item a subclass returns here receives the new card data
     * each time.
     */
    protected abstract AchievementCardItem getAchievementCardItem();

    public class AchievementConvertable implements Convertable<CardItem>
    {

        private IAchievementConfig.Category mCategory;

        public AchievementConvertable(IAchievementConfig.Category category)
        {
            mCategory = category;
        }

        @Override
        public CardItem convert()
        {
            CardItem item = getAchievementCardItem();
            List list = new ArrayList<>();
            list.add(new AchievementItemData(AchievementManager.getInstance().getForCategory(mCategory)));
            item.setCardData(list);
            return item;
        }

        @Override
        public boolean isRequired()
        {
            // The two checks are joined with the non-short-circuit |, so both comparisons always
            // run. The FAN and ACTIVITY categories need a registered TWO watch, and every other
            // category needs a registered ONE watch.
            boolean activity = mCategory == IAchievementConfig.Category.FAN | mCategory == IAchievementConfig.Category.ACTIVITY;
            return activity ? DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO) != null : DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.ONE) != null;

        }
    }
}
