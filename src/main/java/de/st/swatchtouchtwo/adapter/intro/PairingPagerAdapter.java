/*
 * Shows a list of PairingInfo entries as ViewPager pages. Each page is inflated from the pairing
 * explanation layout and filled with the entry's title, image and description, resolved through
 * the container's context. The constructor registers the adapter with the pager and setItem
 * supplies the list. Each page view also serves as its own key for isViewFromObject and
 * destroyItem.
 */
package de.st.swatchtouchtwo.adapter.intro;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.intro.PairingInfo;

import java.util.List;

public class PairingPagerAdapter extends PagerAdapter {

    private ViewPager mViewPager;

    private List<PairingInfo> mInfoItems;

    public PairingPagerAdapter(ViewPager pager){
        pager.setAdapter(this);
        mViewPager = pager;
    }

    public void setItem(List<PairingInfo> newInfoItems){
        // A null list is ignored, which keeps the previous entries and skips the refresh. Until a
        // list arrives, getCount returns 0, so the pager asks for no pages.
        if(newInfoItems != null) {
            mInfoItems = newInfoItems;
            notifyDataSetChanged();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated with attachToRoot false so the view is not added twice; it is added explicitly
        // below.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout
                .item_layout_pairing_explanation_view_pager, container, false);

        TextView title = (TextView) view.findViewById(R.id.pairing_title);
        ImageView image = (ImageView) view.findViewById(R.id.pairing_image);
        TextView description = (TextView) view.findViewById(R.id.pairing_description);

        // The position stays within 0 to size minus 1 because getCount reports the list size.
        PairingInfo item = mInfoItems.get(position);
        title.setText(item.getTitle(container.getContext()));
        image.setImageResource(item.getImageRessourceId(container.getContext()));
        description.setText(item.getDescription(container.getContext()));

        // ViewPager expects instantiateItem to add the page to the container itself, and
        // destroyItem later removes this same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mInfoItems != null ? mInfoItems.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
