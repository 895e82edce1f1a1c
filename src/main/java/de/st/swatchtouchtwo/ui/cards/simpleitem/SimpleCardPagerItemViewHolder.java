/*
 * Renders one page of a simple card: the title, title color and formatted value for the page
 * position. If the item asks for monsters, it also shows one image in the slot chosen by the card
 * style. That image is resized only after layout, through a posted call that scales its measured
 * size by the style's factor for this page.
 */
package de.st.swatchtouchtwo.ui.cards.simpleitem;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleCardItem;
import de.st.swatchtouchtwo.data.adapteritems.style.BaseCardStyle;
import de.st.swatchtouchtwo.ui.BasePagerItemViewHolder;

public class SimpleCardPagerItemViewHolder extends BasePagerItemViewHolder<SimpleCardItem> {

    @Bind(R.id.card_simple_item_title)
    TextView mTitle;

    @Bind(R.id.card_simple_item_text)
    TextView mText;

    @Bind(R.id.card_simple_item_animation_left)
    ImageView mAnimLeft;
    @Bind(R.id.card_simple_item_animation_center)
    ImageView mAnimCenter;
    @Bind(R.id.card_simple_item_animation_right)
    ImageView mAnimRight;

    protected SimpleCardPagerItemViewHolder(View root, SimpleCardItem item, int position) {
        super(root, position, item);
    }

    public static SimpleCardPagerItemViewHolder instance(ViewGroup root, SimpleCardItem item, int position) {
        View view = LayoutInflater.from(root.getContext()).inflate(R.layout.item_layout_simple_card_pager,
                root, false);
        return new SimpleCardPagerItemViewHolder(view, item, position);
    }

    @Override
    protected void setItemValues() {
        if(mItem.showMonsters()) {
            showAnimation();
        }
        mTitle.setText(mItem.getTitleString(getContext(), mPosition));
        mTitle.setTextColor(mItem.getCardStyle().getTypeColor(getContext()));
        mText.setText(mItem.toFormattedString(mPosition));
        // The text size depends on the length of the formatted string, so the value is formatted a
        // second time to get that length; the size is applied in pixels.
        mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mItem.getTextSize(getContext(),
                mItem.toFormattedString(mPosition).length()));
    }


    private void showAnimation() {
        BaseCardStyle cardStyle = mItem.getCardStyle();
        // The monster is picked by page index or by the page's integer value; for example, with
        // usePositionForMonsters true, page 2 gives value 2 whatever the data holds.
        int value = mItem.usePositionForMonsters() ? mPosition : mItem.getValueAsInt(mPosition);

        // Only the slot matching the style's position is made visible; the other two keep the
        // visibility set in the layout.
        switch (cardStyle.getAnimationPosition()) {
            case LEFT:
                mAnimLeft.setVisibility(View.VISIBLE);
                mAnimLeft.setImageDrawable(cardStyle.getMonsterForValue(getContext(), value));
                // Posting delays the resize until the view has been measured, because the measured
                // height and width are zero before layout.
                mAnimLeft.post(() -> adaptImageSize(mAnimLeft));
                break;
            case MIDDLE:
                mAnimCenter.setVisibility(View.VISIBLE);
                mAnimCenter.setImageDrawable(cardStyle.getMonsterForValue(getContext(), value));
                mAnimCenter.post(() -> adaptImageSize(mAnimCenter));
                break;
            case RIGHT:
                mAnimRight.setVisibility(View.VISIBLE);
                mAnimRight.setImageDrawable(cardStyle.getMonsterForValue(getContext(), value));
                mAnimRight.post(() -> adaptImageSize(mAnimRight));
                break;
        }
    }

    private void adaptImageSize(ImageView image) {
        BaseCardStyle cardStyle = mItem.getCardStyle();
        float scaleFactor = cardStyle.getAnimationScale(mPosition);
        // A factor of exactly 1.0 leaves the layout untouched; otherwise, for example, a factor of
        // 1.5 on a 100 x 80 px image gives, through Math.round, new layout params of 150 x 120.
        if(scaleFactor != 1.0f) {
            int height = image.getMeasuredHeight();
            int width = image.getMeasuredWidth();
            ViewGroup.LayoutParams params = image.getLayoutParams();
            params.height = Math.round(height * scaleFactor);
            params.width = Math.round(width * scaleFactor);
            image.setLayoutParams(params);
        }
    }
}
