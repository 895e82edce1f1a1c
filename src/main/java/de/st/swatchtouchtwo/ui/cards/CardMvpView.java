/*
 * View contract a card screen implements: it names its ObservableType and switches between
 * loading, content and the given card list.
 */
package de.st.swatchtouchtwo.ui.cards;

import de.st.swatchtouchtwo.data.ObservableType;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.ui.base.MvpView;

import java.util.List;

public interface CardMvpView extends MvpView {

    ObservableType getScreenObservableType();

    void showContent();
    void showLoading();

    void showCards(List<CardItem> updatedItems);
}
