/*
 * Static factories that supply Convertable<CardItem> objects for the step cards. getGraphData
 * returns an anonymous Convertable that, on each convert call, returns the last PEDO graph item
 * from DataManager or, if none is available, a PedoGraphItem holding one default PedoData. The
 * other methods forward the card action to the PedoConvertableFactory singleton and return its
 * result.
 */
package de.st.swatchtouchtwo.db.helper;

import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.GraphPeriod;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.PedoData;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.PedoGraphItem;
import de.st.swatchtouchtwo.data.converter.Convertable;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo.PedoConvertableFactory;

import java.util.ArrayList;
import java.util.List;

public class StepItemHelper {

    public static Convertable<CardItem> getGraphData() {
        return new Convertable<CardItem>() {
            @Override
            public CardItem convert() {
                // Evaluated inside convert, so the latest stored PEDO graph is seen at conversion
                // time, not at creation time.
                if (DataManager.getInstance().isLastGraphDataAvailable(GraphPeriod.DataType.PEDO)) {
                    return DataManager.getInstance().getLastGraphItem(GraphPeriod.DataType.PEDO);
                } else {
                    // Fallback graph with a one-element list of default PedoData, so the card has
                    // data before any step graph is stored.
                    CardItem<PedoData> defaultData = new PedoGraphItem();
                    final List<PedoData> cardData = new ArrayList<PedoData>(1);
                    cardData.add(new PedoData());
                    defaultData.setCardData(cardData);
                    return defaultData;
                }
            }

            @Override
            public boolean isRequired() {
                // The step graph card is required regardless of device state.
                return true;
            }
        };
    }

    /**
     * Same method names as ActivityItemHelper, but these delegate to PedoConvertableFactory.
     */
    public static Convertable<CardItem> getPedoItem(BaseActionCardItem.SimpleCardAction simpleCardAction) {
        return PedoConvertableFactory.getInstance().getStepConvertable(simpleCardAction);
    }

    public static Convertable<CardItem> getDistanceItem(BaseActionCardItem.SimpleCardAction simpleCardAction) {
        return PedoConvertableFactory.getInstance().getDistanceConvertable(simpleCardAction);
    }

    public static Convertable<CardItem> getEnergyItem(BaseActionCardItem.SimpleCardAction simpleCardAction) {
        return PedoConvertableFactory.getInstance().getEnergyConvertable(simpleCardAction);
    }

    public static Convertable<CardItem> getGoalItem(BaseActionCardItem.SimpleCardAction simpleCardAction) {
        return PedoConvertableFactory.getInstance().getGoalConvertable(simpleCardAction);
    }

    /**
     * The achievement item is built without a card action.
     */
    public static Convertable<CardItem> getAchievementItem() {
        return PedoConvertableFactory.getInstance().getAchievementConvertable();
    }

}
