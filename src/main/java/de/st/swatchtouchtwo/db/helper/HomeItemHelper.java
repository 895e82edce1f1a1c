/*
 * Static factories for the home-screen cards; each one forwards the card action to the
 * GeneralConvertableFactory singleton and returns the Convertable<CardItem> it builds for the beat
 * time, new achievement or hints card.
 */
package de.st.swatchtouchtwo.db.helper;

import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.converter.Convertable;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.general.GeneralConvertableFactory;

public class HomeItemHelper {

    /**
     * The card action passes through unchanged; what the card shows is decided by the factory.
     */
    public static Convertable<CardItem> getBeatItem(BaseActionCardItem.SimpleCardAction simpleCardAction) {
        return GeneralConvertableFactory.getInstance().getBeatTimeItem(simpleCardAction);
    }

    public static Convertable<CardItem> getNewAchievementItem(BaseActionCardItem.SimpleCardAction simpleCardAction) {
        return GeneralConvertableFactory.getInstance().getNewAchievementItem(simpleCardAction);
    }

    public static Convertable<CardItem> getHintsItem(BaseActionCardItem.SimpleCardAction simpleCardAction) {
        return GeneralConvertableFactory.getInstance().getHintsItem(simpleCardAction);
    }
}
