/*
 * Card for the highscore list, shown in the fan card style, which can run an optional action and
 * hands its per-cell text sizing to a TextSizeFactory. Each entry of its data list holds one
 * highscore response, which is read out by index as a wrapper.
 */
package de.st.swatchtouchtwo.data.adapteritems.fan;

import android.content.Context;
import android.support.annotation.Nullable;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreResponseWrapper;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.TextSizeFactory;
import de.st.swatchtouchtwo.data.adapteritems.style.FanCardStyle;

public class HighscoreListCardItem extends BaseActionCardItem<HighscoreListData> {

    private TextSizeFactory mSizeFactory;

    public HighscoreListCardItem(SimpleCardAction cardAction) {
        super(new FanCardStyle(), cardAction);
        mSizeFactory = new TextSizeFactory();
    }

    @Nullable
    public HighscoreResponseWrapper getHighscoreResponse(int index) {
        // getSingleItem yields null for an index outside the data list, and then a wrapper around
        // null is returned instead of null, so callers always get a wrapper object.
        HighscoreListData single = getSingleItem(index);
        if (single != null) {
            return single.getWrappedHighscoreResponse();
        }

        return new HighscoreResponseWrapper(null);
    }

    /**
     * The text size is computed by the factory from the context and cell index. This card adds no
     * logic of its own to it.
     */
    public float getTextSize(Context context, int cell) {
        return mSizeFactory.getTextSize(context, cell);
    }

    @Override
    public int getTitleStringArrayId() {
        return R.array.card_highscore_list;
    }
}
