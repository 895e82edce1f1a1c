package de.st.swatchtouchtwo.data.adapteritems;

import android.content.Context;
import android.view.View;

import de.st.swatchtouchtwo.data.adapteritems.style.BaseCardStyle;

import timber.log.Timber;

/**
 * base class for all card items that are able to run an optional action.
 */
public abstract class BaseActionCardItem<T extends ItemData> extends BaseCardItem<T> {

    /**
     * May be null. Every accessor below checks for that rather than requiring an action.
     */
    protected SimpleCardAction mCardAction;

    public BaseActionCardItem(BaseCardStyle style, SimpleCardAction action) {
        super(style);
        mCardAction = action;
    }

    /**
     * checks if the action is available.
     *
     * @return true if an action is set
     */
    public boolean hasAction() {
        return mCardAction != null;
    }

    /**
     * Runs the action with the given view. Without an action it only logs and returns.
     */
    public void runAction(Context context, int selection, View view) {
        if (mCardAction != null) {
            mCardAction.run(context, view);
        } else {
            Timber.d("No action defined");
        }
    }

    public SimpleCardAction getCardAction() {
        return mCardAction;
    }

    /**
     * Empty string when no action is set, so callers can bind it without a null check.
     */
    public String getActionText() {
        if (mCardAction == null) {
            return "";
        } else {
            return mCardAction.getActionText();
        }
    }

    /**
     * action that is run for a card, together with its action text.
     */
    public interface SimpleCardAction {

        void run(Context context, View view);

        String getActionText();
    }
}
