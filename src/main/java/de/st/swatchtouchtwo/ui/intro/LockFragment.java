/*
 * First intro screen, showing a swipeable pager of images with a page indicator, a pairing button
 * and a buy-a-watch link. onCreateView inflates and binds the layout, then onViewCreated sets up
 * the action bar, the buy action and the pager through loadData. Page changes are reported to
 * analytics by position. The pairing button advances the intro state machine through the state set
 * on this fragment, and the shop button runs the buy action.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.viewpagerindicator.CirclePageIndicator;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.adapter.intro.LockScreenPagerAdapter;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.cardactions.BuyWatchAction;
import de.st.swatchtouchtwo.ui.view.BlockTextView;
import de.st.swatchtouchtwo.ui.view.SimpleCardViewPager;
import de.st.swatchtouchtwo.ui.view.SwatchTextView;
import de.st.swatchtouchtwo.util.Util;

import java.util.ArrayList;
import java.util.List;

public class LockFragment extends BaseIntroFragment implements ViewPager.OnPageChangeListener {

    @Bind(R.id.title) BlockTextView mTitle;
    @Bind(R.id.pager_indicator) CirclePageIndicator mPagerIndicator;
    @Bind(R.id.card_item_data_pager) SimpleCardViewPager mPager;
    @Bind(R.id.buy_watch_text) SwatchTextView mBuyWatch;
    /**
     * Created in onViewCreated; openShop relies on it, so it is null before the view exists.
     */
    private BaseActionCardItem.SimpleCardAction mButtonAction;
    /**
     * Doubles as a loaded flag: loadData builds the pager only while this is null.
     */
    private LockScreenPagerAdapter mPagerAdapter;

    /**
     * {@inheritDoc}
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_screen, container, false);
        ButterKnife.bind(this, view);

        // The first page is tracked when the screen appears; onPageSelected tracks later page
        // changes.
        AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Introduction_Screen_1_View);
        return view;

    }

    /**
     * {@inheritDoc}
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Util.setActionBarDisplayValues(getToolbar(), getSupportActionBar(), false, false, null);
        mButtonAction = new BuyWatchAction(getActivity());
        mBuyWatch.setText(mButtonAction.getActionText());

        loadData();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void loadData() {
        //If data not loaded
        if(mPagerAdapter == null) {

            //Extract images from xml file
            TypedArray images = getResources().obtainTypedArray(R.array.lock_screen_images);
            // Drawables are copied out of the typed array here because the array is recycled at
            // the end of this block.
            List<Drawable> imageIDs = new ArrayList<>();

            for(int i = 0; i < images.length(); i++) {
                imageIDs.add(images.getDrawable(i));
            }


            //Set items and definitions for Pager & Indicator UI views
            mPagerAdapter = new LockScreenPagerAdapter(mPager);
            mPagerAdapter.setItem(imageIDs);
            // The indicator is attached after the adapter is set, and this fragment receives page
            // changes through the indicator rather than directly from the pager.
            mPagerIndicator.setViewPager(mPager);
            mPagerIndicator.setOnPageChangeListener(this);

            if(mPager != null) {
                // Forces a fresh layout and redraw of the pager 10 ms after setup, once it holds
                // its items.
                mPager.postDelayed(() -> {
                    mPager.requestLayout();
                    mPager.invalidate();
                }, 10);
            }

            // Returns the typed array to the resources; it must not be read after this.
            images.recycle();
        }


    }

    /**
     * Callback to update view on page change events
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {

        // Positions 0 to 3 map to screens 1 to 4. For example, swiping to the third image
        // (position 2) tracks Introduction_Screen_3_View, and any later position is not tracked.
        switch (position) {
            case 0:
                AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Introduction_Screen_1_View);
                break;
            case 1:
                AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Introduction_Screen_2_View);
                break;
            case 2:
                AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Introduction_Screen_3_View);
                break;
            case 3:
                AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Introduction_Screen_4_View);
                break;
            default:
                break;
        }
    }

    /**
     * {@inheritDoc}
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * {@inheritDoc}
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    /**
     * Notify the state machine that pairing shall be started.
     * Fires the button event
     */
    @OnClick(R.id.start_pairing)
    public void onNextScreen() {

        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Introduction, AnalyticsTracker.Action.HaveAwatch, null, null);
        // getState throws if setState was never called. LockScreen sets it, so nextState asks the
        // presenter to show the terms and conditions screen with a forward animation.
        getState().nextState();
    }

    @OnClick(R.id.buy_watch)
    public void openShop() {
        // Runs the buy action built in onViewCreated with the host activity and no extra argument.
        mButtonAction.run(getActivity(), null);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
