package de.st.swatchtouchtwo.data.adapteritems;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;

import de.st.swatchtouchtwo.data.adapteritems.style.ActivityCardStyle;
import de.st.swatchtouchtwo.data.adapteritems.style.BaseCardStyle;

import java.util.List;

import timber.log.Timber;

/**
 * Base class for all card items.
 */
public abstract class BaseCardItem<T extends ItemData> implements CardItem<T> {
    /**
     * Always replaced by the constructor argument, even when that argument is null.
     */
    protected BaseCardStyle mCardStyle = new ActivityCardStyle();

    /**
     * array of headline strings, loaded lazily from the string array resource of this card.
     */
    protected String[] mTitles;
    /**
     * the data attached to this card item
     */
    private List<T> itemData;

    /**
     * @param cardStyle the card style of this card
     */
    public BaseCardItem(BaseCardStyle cardStyle) {
        this.mCardStyle = cardStyle;
    }

    /**
     * set the data that should be displayed inside this card
     *
     * @param data the data that is displayed inside this card
     */
    public void setCardData(List<T> data) {
        // Stored as given, not copied, so later changes to the list show through this card.
        itemData = data;
    }

    /**
     * Throws ItemDataNotSetException until setCardData has been called with a non-null list.
     */
    public List<T> getItemData() {
        checkItemData();

        return itemData;
    }

    /**
     * return a single item from the data list
     *
     * @param i the index of the item
     */
    @Nullable
    protected T getSingleItem(int i) {
        // Expects data to have been set. Indexes outside the list give null instead of throwing.
        if (i >= 0 && i < itemData.size()) {
            return itemData.get(i);
        }
        return null;
    }

    /**
     * check the item data before requesting. Raises a runtime exception if data is
     * null.
     */
    protected void checkItemData() {
        if (itemData == null) {
            throw new ItemDataNotSetException();
        }
    }

    /**
     * return the according string to the index. If the index is not within the
     * range of the titles a empty string is returned.
     *
     * @param index the index of the string value
     * @return the index string or a empty string
     */
    public String getTitleString(Context context, int index) {
        // Loaded once per instance. A missing resource caches an empty array, so every later index
        // returns "" and the lookup is not retried.
        if (mTitles == null) {
            try {
                int id = getTitleStringArrayId();
                mTitles = context.getResources().getStringArray(id);
            } catch (Resources.NotFoundException e) {
                Timber.d("Ressource %d for title string not found.", getTitleStringArrayId());
                mTitles = new String[]{};
            }
        }
        if (index < 0 || index > mTitles.length - 1) {
            return "";
        } else {
            // Uppercased with the default locale.
            return mTitles[index].toUpperCase();
        }
    }

    @Override
    public BaseCardStyle getCardStyle() {
        return mCardStyle;
    }

    /**
     * thrown if card item data was not filled before requesting
     *
     * @see BaseCardItem
     */
    public static class ItemDataNotSetException extends RuntimeException {
        public ItemDataNotSetException() {
            super("Please call BaseCardItem.setCardData() before requesting data!");
        }
    }
}
