/*
 * Shows the terms page in a web view and keeps the accept button hidden until the user scrolls
 * near the bottom. Accepting logs an analytics event and advances the intro state. The fragment
 * listens to its own web view's scroll changes to decide when to swap the scroll hint for the
 * button.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.view.CustomWebView;
import de.st.swatchtouchtwo.ui.view.SwatchButton;
import de.st.swatchtouchtwo.util.Util;

public class TermsAndConditionsFragment extends BaseIntroFragment implements CustomWebView.ScrollChangedListener {
    @Bind(R.id.fragment_terms_conditions_accept) SwatchButton mAccept;
    @Bind(R.id.fragment_terms_conditions_scroll) View mScrollDown;
    @Bind(R.id.fragment_webview) CustomWebView mWebView;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms_and_conditions, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Util.setActionBarDisplayValues(getToolbar(), getSupportActionBar(),
                true, false, null);

        loadData();
    }

    @Override public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.PrivacyPolicy_TermsofUse_View);
    }

    @Override
    protected void loadData() {
        // Every load starts in the must-accept layout; only onScrollChanged switches to the accept
        // button.
        mustAccept();
        mWebView.setScrollChangedListener(this);
        mWebView.loadUrl(getString(R.string.tc_location));
        mWebView.setBackgroundColor(getResources().getColor(R.color.grey_bg));
    }

    private void canContinue() {
        mAccept.setVisibility(View.VISIBLE);
        mScrollDown.setVisibility(View.GONE);
    }

    private void mustAccept() {
        mAccept.setVisibility(View.GONE);
        mScrollDown.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.fragment_terms_conditions_accept)
    public void onNextScreen() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Introduction, AnalyticsTracker.Action.Accept, "PrivacyPolicyandTermsofUse", null);
        getState().nextState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so any scroll callback after this sees mWebView as null and does
        // nothing.
        ButterKnife.unbind(this);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Unlocks once the scroll top is within 10 of the last screenful. Content height 1000 at
        // scale 2.0 in an 800-high view gives 2000 - 800 - 10 = 1190, so t >= 1190 shows the
        // button. Nothing here hides it again.
        if(mWebView != null && t >= (int) Math.floor(mWebView.getContentHeight()*mWebView.getScale()-mWebView.getHeight()-10)) {
            canContinue();
        }
    }
}
