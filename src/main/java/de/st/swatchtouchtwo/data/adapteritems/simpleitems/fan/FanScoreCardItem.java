/*
 * Simple card for a user highscore built on HighscoreData, using the fan card style and showing no
 * monsters.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleCardItem;
import de.st.swatchtouchtwo.data.adapteritems.style.FanCardStyle;

public class FanScoreCardItem extends SimpleCardItem<HighscoreData> {

    /**
     * Builds the card with a null action.
     */
    public FanScoreCardItem() {
        this(null);
    }

    public FanScoreCardItem(BaseActionCardItem.SimpleCardAction action) {
        super(new FanCardStyle(), action);
    }

    /**
     * Any string that Long.valueOf parses is valid, negatives included. The empty value
     * HighscoreData gives for zero points fails to parse, so a zero score shows as an empty
     * string.
     */
    @Override
    protected boolean isValidValue(String value) {
        try {
            Long.valueOf(value);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    @Override
    public int getTitleStringArrayId() {
        return R.array.card_titles_user_highscore;
    }

    @Override
    public boolean showMonsters() {
        return false;
    }

    @Override
    public boolean usePositionForMonsters() {
        return false;
    }


}
