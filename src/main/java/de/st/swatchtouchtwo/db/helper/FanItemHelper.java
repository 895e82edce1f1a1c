/*
 * Static factories that supply Convertable<CardItem> objects for the fan cards. getGraphData
 * returns an anonymous Convertable that, on each convert call, returns the last FAN graph item
 * from DataManager or a placeholder FanGraphItem holding one default HeatData. That graph is
 * required only while a device of WatchType.TWO is registered. The other methods forward the card
 * action, and a Context for the highscore, rank and highscore-list items, to the
 * FanConvertableFactory singleton.
 */
package de.st.swatchtouchtwo.db.helper;

import android.content.Context;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.FanGraphItem;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.GraphPeriod;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.HeatData;
import de.st.swatchtouchtwo.data.converter.Convertable;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.fan.FanConvertableFactory;

import java.util.ArrayList;
import java.util.List;

public class FanItemHelper {

    public static Convertable<CardItem> getGraphData() {
        return new Convertable<CardItem>() {
            @Override
            public CardItem convert() {
                // Checked at convert time, so a graph stored after the Convertable was created is
                // still used.
                if (DataManager.getInstance().isLastGraphDataAvailable(GraphPeriod.DataType.FAN)) {
                    return DataManager.getInstance().getLastGraphItem(GraphPeriod.DataType.FAN);
                } else {
                    // Fallback graph with a single default HeatData entry, so the card can render
                    // before any fan graph exists.
                    CardItem<HeatData> defaultData = new FanGraphItem();
                    final List<HeatData> cardData = new ArrayList<HeatData>(1);
                    cardData.add(new HeatData());
                    defaultData.setCardData(cardData);
                    return defaultData;
                }
            }

            @Override
            public boolean isRequired() {
                // The registration lookup runs on every call, so registering or removing a
                // WatchType.TWO device changes the result without rebuilding the Convertable.
                return DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO) != null;
            }
        };
    }

    /**
     * The Context is forwarded unchanged; only the highscore, rank and highscore-list items take
     * one.
     */
    public static Convertable<CardItem> getUserHighscoreItem(BaseActionCardItem.SimpleCardAction simpleCardAction, Context context) {
        return FanConvertableFactory.getInstance().getUserHighscoreConvertable(simpleCardAction, context);
    }

    public static Convertable<CardItem> getClapItem(BaseActionCardItem.SimpleCardAction simpleCardAction) {
        return FanConvertableFactory.getInstance().getClapConvertable(simpleCardAction);
    }

    public static Convertable<CardItem> getLaolaItem(BaseActionCardItem.SimpleCardAction simpleCardAction) {
        return FanConvertableFactory.getInstance().getLaolaConvertable(simpleCardAction);
    }

    public static Convertable<CardItem> getFanRankItem(BaseActionCardItem.SimpleCardAction simpleCardAction, Context context) {
        return FanConvertableFactory.getInstance().getRankConvertable(simpleCardAction, context);
    }

    public static Convertable<CardItem> getPowerClapItem(BaseActionCardItem.SimpleCardAction simpleCardAction) {
        return FanConvertableFactory.getInstance().getPowerClapConvertable(simpleCardAction);
    }

    /**
     * The achievement item is built without a card action.
     */
    public static Convertable<CardItem> getAchievementItem() {
        return FanConvertableFactory.getInstance().getAchievementConvertable();
    }

    public static Convertable<CardItem> getHighscoreListItem(BaseActionCardItem.SimpleCardAction simpleCardAction, Context context) {
        return FanConvertableFactory.getInstance().getHighscoreListConvertable(simpleCardAction, context);
    }
}
