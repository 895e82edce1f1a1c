package de.st.swatchtouchtwo.data.converter;

import de.st.swatchtouchtwo.data.adapteritems.CardItem;

import java.util.List;

/**
 * Implementation of Converter.
 *
 * Use this class, if you want to convert an item implementing {@link de.st.swatchtouchtwo.data.converter.Convertable<CardItem>}
 * to an anternative implementation of CardItem.
 * You first need to inject all IConvertable items into this converter calling method setItems().
 **/
public class CardItemConverter extends Converter<CardItem> {
    /**
     * Leaves the item list unset; convertItem and convertList throw until items are added.
     */
    public CardItemConverter() {
    }

    /**
     * The given list is stored as is, so later addItem or addItems calls append to the caller's
     * list.
     */
    public CardItemConverter(List<Convertable<CardItem>> items) {
        setItems(items);
    }
}
