/*
 * Static factories that supply Convertable<CardItem> objects for the volley cards. getGraphData
 * returns an anonymous Convertable that, on each convert call, returns the last VOLLEY graph item
 * from DataManager or, when none is available, a VolleyGraphItem holding one default VolleyData.
 * The remaining methods each forward the card action to the VolleyConvertableFactory singleton for
 * one hit-statistic card (total, low, high, attack), the high-five card or the energy card.
 */
package de.st.swatchtouchtwo.db.helper;

import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.GraphPeriod;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.VolleyData;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.VolleyGraphItem;
import de.st.swatchtouchtwo.data.converter.Convertable;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.volley.VolleyConvertableFactory;

import java.util.ArrayList;
import java.util.List;

public class VolleyItemHelper {

    public static Convertable<CardItem> getGraphData() {
        return new Convertable<CardItem>() {
            @Override
            public CardItem convert() {
                // Checked when convert runs, so a volley graph stored after this Convertable was
                // created is still returned.
                if (DataManager.getInstance().isLastGraphDataAvailable(GraphPeriod.DataType.VOLLEY)) {
                    return DataManager.getInstance().getLastGraphItem(GraphPeriod.DataType.VOLLEY);
                } else {
                    // Fallback graph: a one-element list of default VolleyData, so the card
                    // renders before any volley graph exists.
                    CardItem<VolleyData> defaultData = new VolleyGraphItem();
                    final List<VolleyData> cardData = new ArrayList<VolleyData>(1);
                    cardData.add(new VolleyData());
                    defaultData.setCardData(cardData);
                    return defaultData;
                }
            }

            @Override
            public boolean isRequired() {
                // Unlike the fan graph, the volley graph card does not depend on a registered
                // device.
                return true;
            }
        };
    }

    /**
     * The card action reaches the factory unchanged; the factory decides what the card shows.
     */
    public static Convertable<CardItem> getTotalHitItem(BaseActionCardItem.SimpleCardAction simpleCardAction) {
        return VolleyConvertableFactory.getInstance().getTotalHitConvertable(simpleCardAction);
    }

    public static Convertable<CardItem> getLowHitItem(BaseActionCardItem.SimpleCardAction simpleCardAction) {
        return VolleyConvertableFactory.getInstance().getLowHitConvertable(simpleCardAction);
    }

    public static Convertable<CardItem> getHighHitItem(BaseActionCardItem.SimpleCardAction simpleCardAction) {
        return VolleyConvertableFactory.getInstance().getHighHitConvertable(simpleCardAction);
    }

    public static Convertable<CardItem> getAttackHitItem(BaseActionCardItem.SimpleCardAction simpleCardAction) {
        return VolleyConvertableFactory.getInstance().getAttackHitConvertable(simpleCardAction);
    }

    public static Convertable<CardItem> getHighFiveItem(BaseActionCardItem.SimpleCardAction simpleCardAction) {
        return VolleyConvertableFactory.getInstance().getHighFiveConvertable(simpleCardAction);
    }

    public static Convertable<CardItem> getVolleyEnergyItem(BaseActionCardItem.SimpleCardAction simpleCardAction) {
        return VolleyConvertableFactory.getInstance().getVolleyEnergyConvertable(simpleCardAction);
    }
}
