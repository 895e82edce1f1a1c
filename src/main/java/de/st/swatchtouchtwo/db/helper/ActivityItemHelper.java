/*
 * Static factories that supply Convertable<CardItem> objects for the activity cards. getGraphData
 * returns an anonymous Convertable that, on each convert call, asks the DataManager singleton for
 * the last ACTIVITY graph item or builds a placeholder graph when none is available. The other
 * methods pass the card action straight to the ActivityConvertableFactory singleton and return
 * what it builds.
 */
package de.st.swatchtouchtwo.db.helper;

import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.ActivityData;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.ActivityGraphItem;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.GraphPeriod;
import de.st.swatchtouchtwo.data.converter.Convertable;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.activities.ActivityConvertableFactory;

import java.util.ArrayList;
import java.util.List;

public class ActivityItemHelper {

    public static Convertable<CardItem> getGraphData() {
        return new Convertable<CardItem>() {
            @Override
            public CardItem convert() {
                // The check runs when convert is called, not when getGraphData is, so a graph
                // stored later is still picked up.
                if (DataManager.getInstance().isLastGraphDataAvailable(GraphPeriod.DataType.ACTIVITY)) {
                    return DataManager.getInstance().getLastGraphItem(GraphPeriod.DataType.ACTIVITY);
                } else {
                    // Fallback graph: an ActivityGraphItem carrying a one-element list with a
                    // default ActivityData, so the card has data even before any graph has been
                    // stored.
                    CardItem<ActivityData> defaultData = new ActivityGraphItem();
                    final List<ActivityData> cardData = new ArrayList<>(1);
                    cardData.add(new ActivityData());
                    defaultData.setCardData(cardData);
                    return defaultData;
                }
            }

            @Override
            public boolean isRequired() {
                // The activity graph card is required regardless of device state.
                return true;
            }
        };
    }

    /**
     * Each factory call receives the card action unchanged; the factory decides what the card
     * shows and how it reacts.
     */
    public static Convertable<CardItem> getPedoItem(BaseActionCardItem.SimpleCardAction simpleCardAction) {
        return ActivityConvertableFactory.getInstance().getStepConvertable(simpleCardAction);
    }

    public static Convertable<CardItem> getDistanceItem(BaseActionCardItem.SimpleCardAction simpleCardAction) {
        return ActivityConvertableFactory.getInstance().getDistanceConvertable(simpleCardAction);
    }

    public static Convertable<CardItem> getEnergyItem(BaseActionCardItem.SimpleCardAction simpleCardAction) {
        return ActivityConvertableFactory.getInstance().getEnergyConvertable(simpleCardAction);
    }

    public static Convertable<CardItem> getGoalItem(BaseActionCardItem.SimpleCardAction simpleCardAction) {
        return ActivityConvertableFactory.getInstance().getGoalConvertable(simpleCardAction);
    }

    /**
     * Unlike the other items, the achievement item takes no card action.
     */
    public static Convertable<CardItem> getAchievementItem() {
        return ActivityConvertableFactory.getInstance().getAchievementConvertable();
    }

}
