/*
 * Renders a single page of the hints card pager. instance() inflates the page layout and hands the
 * item and page position to the base holder. setItemValues then looks up the hint for that
 * position and fills the title, subtitle and image from its resources. The subtitle names the
 * watch the hint belongs to.
 */
package de.st.swatchtouchtwo.ui.cards.hints;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import de.st.swatchbleservice.connection.BleDeviceWrapper.WatchType;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.adapteritems.hints.HintsCardItem;
import de.st.swatchtouchtwo.ui.BasePagerItemViewHolder;

/**
 * BasePagerItemViewHolder to show one hint to the user.
 */

public class HintsCardPagerItemViewHolder extends BasePagerItemViewHolder<HintsCardItem> {

    @Bind(R.id.hint_image)
    ImageView mImage;
    @Bind(R.id.hint_title)
    TextView mTitle;
    @Bind(R.id.hint_subtitle)
    TextView mSubtitle;

    private HintsCardPagerItemViewHolder(View root, HintsCardItem item, int position) {
        super(root, position, item);
    }

    /**
     * root only supplies the layout parameters; because attachToRoot is false, the inflated view
     * is not added to root here.
     */
    public static HintsCardPagerItemViewHolder instance(ViewGroup root, HintsCardItem item, int position) {
        View view = LayoutInflater.from(root.getContext()).inflate(R.layout.item_layout_hints_card_pager,
                root, false);
        return new HintsCardPagerItemViewHolder(view, item, position);
    }

    @Override
    protected void setItemValues() {
        // The title color comes from the card style, so it is set even when no hint exists for
        // this position.
        mTitle.setTextColor(mItem.getCardStyle().getTypeColor(getContext()));

        Hint hint = mItem.getHintForPosition(mPosition);
        if (hint != null) {
            mTitle.setText(getContext().getString(hint.getTitleRessourceId()).toUpperCase());
            // For a WatchType.ONE hint the subtitle is the watch label, a space and the "one"
            // string, upper-cased as a whole; any other watch type gets the "two" string instead.
            String subtitle = getContext().getString(R.string.touch_zero_label) + " ";
            subtitle += (hint.getWatchType() == WatchType.ONE ?
                    getContext().getString(R.string.one) :
                    getContext().getString(R.string.two));
            mSubtitle.setText(subtitle.toUpperCase());
            mImage.setImageResource(hint.getImageRessourceId());
        }

        // The subtitle only distinguishes the watches when both are registered
        if (DataManager.getInstance().getRegisteredDevice(WatchType.ONE) == null |
                DataManager.getInstance().getRegisteredDevice(WatchType.TWO) == null) {
            mSubtitle.setVisibility(View.GONE);
        }
    }
}
