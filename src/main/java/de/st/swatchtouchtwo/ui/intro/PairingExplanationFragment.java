/*
 * Shows a two-page card pager explaining pairing for two watch types, with a circle indicator
 * under it, and reports each selected page to analytics. onCreateView inflates and binds the
 * views, and onViewCreated sets up the toolbar and calls loadData, which builds the adapter only
 * while mPagerAdapter is still null. Page changes reach onPageSelected through the indicator, not
 * directly from the pager. The next button hands control back to the intro state, which picks the
 * following screen.
 */
package de.st.swatchtouchtwo.ui.intro;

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
import de.st.swatchtouchtwo.adapter.intro.PairingPagerAdapter;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.view.SimpleCardViewPager;
import de.st.swatchtouchtwo.util.Util;

import java.util.ArrayList;
import java.util.List;

public class PairingExplanationFragment extends BaseIntroFragment implements ViewPager.OnPageChangeListener {
    @Bind(R.id.card_item_data_pager)
    SimpleCardViewPager mPager;
    @Bind(R.id.pager_indicator)
    CirclePageIndicator mPagerIndicator;
    /**
     * Stays null until the first loadData; once set, later loadData calls skip all pager setup.
     */
    private PairingPagerAdapter mPagerAdapter;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reports the page-0 screen when the view is built, the same screen that case 0 of
        // onPageSelected reports.
        AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Introduction_TouchZero2_View);
        View root = inflater.inflate(R.layout.fragment_pairing_explanation, container, false);
        // Binding must come before onViewCreated, because loadData reads mPager and
        // mPagerIndicator.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Util.setActionBarDisplayValues(getToolbar(), getSupportActionBar(), true, false, null);
        loadData();
    }

    @Override
    protected void loadData() {
        if (mPagerAdapter == null) {
            // The order of the list fixes page positions: ZeroTwo at 0 and ZeroOne at 1, which is
            // the mapping onPageSelected relies on.
            List<PairingInfo> pairingList = new ArrayList<>();
            pairingList.add(new ZeroTwoPairingInfo());
            pairingList.add(new ZeroOnePairingInfo());
            mPagerAdapter = new PairingPagerAdapter(mPager);
            mPagerAdapter.setItem(pairingList);
            mPagerIndicator.setViewPager(mPager);
            // The fragment listens on the indicator rather than the pager, so page-change
            // callbacks arrive by way of the indicator.
            mPagerIndicator.setOnPageChangeListener(this);
            if (mPager != null) {
                // Posts a relayout and redraw of the pager to run 10 ms later on its message
                // queue, after the current layout pass.
                mPager.postDelayed(() -> {
                    mPager.requestLayout();
                    mPager.invalidate();
                }, 10);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.fragment_pairing_explanation_screen_next)
    public void onNextScreen() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Introduction, AnalyticsTracker.Action.ReadyContinue, null, null);
        // PairingExplanationScreen sets itself as this fragment's state, and its getNextState
        // returns a WatchSelectionScreen.
        getState().nextState();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions follow the list built in loadData, so 0 is the ZeroTwo page and 1 is the
        // ZeroOne page; any other position is not tracked.
        switch (position) {
            case 0:
                AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Introduction_TouchZero2_View);
                break;
            case 1:
                AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Introduction_TouchZero1_View);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
