/*
 * Contract for a card item: it names its title string-array resource, takes its data list and
 * exposes its style.
 */
package de.st.swatchtouchtwo.data.adapteritems;

import de.st.swatchtouchtwo.data.adapteritems.style.CardStyle;

import java.util.List;

/**
 * Interface for all card itemviews.
 */
public interface CardItem<T extends ItemData> {
    int getTitleStringArrayId();

    void setCardData(List<T> cardData);

    CardStyle getCardStyle();
}
