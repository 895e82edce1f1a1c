/*
 * Renders one page of the fan's own highscore card. The title joins the fan account's display
 * name, the item's title text and the country name, is upper-cased, and is tinted with the card
 * style's color. The body shows the item's formatted value only when the item has a unit for this
 * position; otherwise the text view is hidden. The item and position come from the base view
 * holder.
 */
package de.st.swatchtouchtwo.ui.cards.simpleitem;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.FanAccount;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleCardItem;

/**
 * ViewHolder to show user highscore card.
 */
public class UserHighscorePagerItemViewHolder extends SimpleCardPagerItemViewHolder {

    protected UserHighscorePagerItemViewHolder(View itemView, SimpleCardItem item, int itemIndex) {
        super(itemView, item, itemIndex);
    }

    /**
     * creates new instance
     *
     * @param parent    surrounding ViewGroup
     * @param item      datasource
     * @param itemIndex index of the item
     */
    public static UserHighscorePagerItemViewHolder instance(ViewGroup parent, SimpleCardItem item, int itemIndex) {
        // Inflates the shared simple card pager layout; with attachToRoot false the parent only
        // supplies layout parameters, and the pager adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_simple_card_pager, parent, false);
        return new UserHighscorePagerItemViewHolder(view, item, itemIndex);
    }

    @Override
    protected void setItemValues() {

        mTitle.setText(buildTitle(mItem.getTitleString(this.getContext(), mPosition)));

        mTitle.setTextColor(mItem.getCardStyle().getTypeColor(this.getContext()));

        // An empty unit suppresses the value: text stays "" and the visibility check below then
        // hides the view.
        String text = "";
        if (!mItem.getItemUnit(mPosition).isEmpty())
            text = mItem.toFormattedString(mPosition);

        mText.setText(text);
        if (!TextUtils.isEmpty(text))
            mText.setVisibility(View.VISIBLE);
        else mText.setVisibility(View.GONE);
        // The size is computed from the length of the formatted value even when the text is
        // hidden, so it follows the value string, not what is displayed.
        mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mItem.getTextSize(this.getContext(), mItem.toFormattedString(mPosition).length()));

    }

    /**
     * Needs DataManager to hold a fan account. Example: display name "fan", pattern "rank in",
     * country "Germany" gives "FAN\nRANK IN GERMANY".
     */
    private String buildTitle(String pattern) {

        FanAccount fanAccount = DataManager.getInstance().getFanAccount();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(fanAccount.getDisplayName());
        stringBuilder.append("\n");
        stringBuilder.append(pattern);
        stringBuilder.append(" ");
        stringBuilder.append(fanAccount.getCountryDisplayName());

        return stringBuilder.toString().toUpperCase();
    }
}
