/*
 * Adds nothing to CardMvpView; it names the home screen's view contract.
 */
package de.st.swatchtouchtwo.ui.home;

import de.st.swatchtouchtwo.ui.cards.CardMvpView;

public interface HomeMvpView extends CardMvpView {
}
