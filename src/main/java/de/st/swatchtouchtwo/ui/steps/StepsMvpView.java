/*
 * Marker view for the steps screen, adding nothing to CardMvpView.
 */
package de.st.swatchtouchtwo.ui.steps;

import de.st.swatchtouchtwo.ui.cards.CardMvpView;

public interface StepsMvpView extends CardMvpView {
}
