package de.st.swatchtouchtwo.ui.fan;

import de.st.swatchtouchtwo.ui.cards.CardMvpView;

/**
 * FanFragment implements this type as the view contract of the fan screen.
 */
public interface FanMvpView extends CardMvpView {

    //The FanMvpView adds no functions beyond the scope of CardMvpView
}
