package de.st.swatchtouchtwo.data.adapteritems.simpleitems;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.style.BaseCardStyle;
import de.st.swatchtouchtwo.ui.cards.BaseViewHolder;

import timber.log.Timber;

public abstract class SimpleCardItem<T extends SimpleItemData> extends BaseActionCardItem<T> {
    // in ms, 0 means no updates will do
    private int mUpdatePeriod = 0;

    private TextSizeFactory mSizeFactory;

    public SimpleCardItem(BaseCardStyle cardStyle, SimpleCardAction cardAction) {
        super(cardStyle, cardAction);
        mSizeFactory = new TextSizeFactory();
    }

    /**
     * Returns an empty string when no item exists or the subclass's isValidValue rejects its
     * value.
     */
    public String getItemValue(int position) {
        SimpleItemData item = getSingleItem(position);
        if (item != null && isValidValue(item.getValue())) {
            return item.getValue();
        }
        return "";
    }

    /**
     * Tries an int parse first, then a float parse. If neither works, the position itself is
     * returned.
     */
    public int getValueAsInt(int position) {
        String value = getItemValue(position);
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            Timber.d("getValueAsInt: No valid int");
        }

        try {
            // The cast truncates toward zero, so "3.7" gives 3 and "-2.9" gives -2.
            return (int) ((float) Float.valueOf(value));
        } catch (NumberFormatException e) {
            Timber.d("No valid value");
        }

        return position;
    }

    /**
     * stops the update {@link #updatePeriodically(BaseViewHolder.UpdateListener, int, int)} by
     * setting the update period to 0, which is the default
     */
    public void stopUpdate() {
        // A run already posted by updatePeriodicallyIfShould still fires, because only the period
        // is reset here.
        mUpdatePeriod = 0;
    }

    /**
     * set the update period to the given period of time in ms
     *
     * @param period the period in ms
     */
    public void setUpdatePeriod(int period) {
        mUpdatePeriod = period;
    }

    /**
     * Returns true if the update period is greater than 0
     *
     * @return true if this item should update
     */
    protected boolean shouldUpdate() {
        return mUpdatePeriod > 0;
    }

    /**
     * If this item should update, calls updateData() of this {@link SimpleCardItem} and the given
     * {@link de.st.swatchtouchtwo.ui.cards.BaseViewHolder.UpdateListener} after the update period.
     *
     * @param updateListener the updatelistener for the viewpager
     * @param pagerItem      the position of this item in the viewpager
     */
    public void updatePeriodicallyIfShould(final BaseViewHolder.UpdateListener updateListener,
                                           final int pagerItem) {
        // Posts exactly one delayed run and does not reschedule it, so repeated updates need
        // further calls.
        if (shouldUpdate()) {
            if (updateListener != null) {
                final SimpleCardItem item = this;
                // A Handler built without a Looper argument uses the calling thread's Looper. This
                // must therefore be called on a thread that has one, such as the main thread.
                new Handler().postDelayed(
                        () -> {
                            item.updateData();
                            updateListener.onUpdateItem(pagerItem, item);
                        },
                        mUpdatePeriod);
            } else {
                Timber.i("cannot update SimpleCardItem: UpdateListener was null");
            }
        } else {
            Timber.i("SimpleCardItem will not update: update period is 0");
        }
    }

    /**
     * Set the updateperiod and delegate to
     * {@link #updatePeriodicallyIfShould(BaseViewHolder.UpdateListener, int)}.
     *
     * @param updateListener the updatelistener for the viewpager
     * @param period         the update period in ms
     * @param pagerItem      the position of this item in the viewpager
     */
    public void updatePeriodically(BaseViewHolder.UpdateListener updateListener, int period,
                                   int pagerItem) {
        setUpdatePeriod(period);
        updatePeriodicallyIfShould(updateListener, pagerItem);
    }

    /**
     * Override this method to update your card data
     * <p/>
     * This method will be called by {@link #updatePeriodicallyIfShould(BaseViewHolder
     * .UpdateListener, int)}
     */
    protected void updateData() {
        Timber.d("update card data: item=%s", getClass().getSimpleName());
    }

    public String getItemUnit(int position) {
        SimpleItemData item = getSingleItem(position);
        if (item != null && item.getUnit() != null) {
            return item.getUnit();
        }
        return "";
    }

    /**
     * Uses the smallest size over all items' formatted strings, so every item on the card shares
     * one font size. The position argument does not change the result.
     */
    public float getTextSize(Context context, int position) {
        /** calculate max font size for item */
        float fontNormal = mSizeFactory.getTextSize(context, 0);
        for (int i = 0; i < getItemData().size(); i++) {
            float fontSize = mSizeFactory.getTextSize(context, toFormattedString(i).length());
            if (fontSize < fontNormal) {
                fontNormal = fontSize;
            }
        }
        return fontNormal;
    }

    private boolean hasUnit(int position) {
        return !TextUtils.isEmpty(getItemUnit(position));
    }

    /**
     * The unit is a format pattern that takes the value as %s. For example, unit "#%s" with value
     * "5" gives "#5".
     */
    public String toFormattedString(int position) {
        return hasUnit(position)
                ? String.format(getItemUnit(position), String.valueOf(getItemValue(position)))
                : String.valueOf(getItemValue(position));
    }

    public abstract boolean showMonsters();

    public abstract boolean usePositionForMonsters();

    protected abstract boolean isValidValue(String value);
}
