/*
 * A volleyball view that adds no methods to CardMvpView.
 */
package de.st.swatchtouchtwo.ui.volleyball;

import de.st.swatchtouchtwo.ui.cards.CardMvpView;

public interface VolleyMvpView extends CardMvpView {

}
