/*
 * Has the same table shape as HighscoreResponse, kept as its own type with no added fields.
 */
package de.st.swatchtouchtwo.api.model.highscore;

public class HighscoreCountryResponse extends HighscoreResponse {

}
