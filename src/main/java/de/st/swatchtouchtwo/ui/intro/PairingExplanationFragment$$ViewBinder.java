/*
 * Connects PairingExplanationFragment to its inflated layout. bind looks up the pager and the page
 * indicator by id, casts them into the fragment's fields, and puts a click listener on the next
 * button that calls onNextScreen. unbind sets the two view fields back to null, but the click
 * listener stays on its view.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.st.swatchtouchtwo.R;

public class PairingExplanationFragment$$ViewBinder<T extends de.st.swatchtouchtwo.ui.intro.PairingExplanationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception that names the field text when the id is
        // absent, so a layout without any of these ids stops binding at that point.
        view = finder.findRequiredView(source, R.id.card_item_data_pager, "field 'mPager'");
        target.mPager = finder.castView(view, R.id.card_item_data_pager, "field 'mPager'");
        view = finder.findRequiredView(source, R.id.pager_indicator, "field 'mPagerIndicator'");
        target.mPagerIndicator = finder.castView(view, R.id.pager_indicator, "field 'mPagerIndicator'");
        view = finder.findRequiredView(source, R.id.fragment_pairing_explanation_screen_next, "method 'onNextScreen'");
        // DebouncingOnClickListener drops further clicks until it re-enables itself on the next
        // main-thread post, so a double tap calls onNextScreen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onNextScreen();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mPager = null;
        target.mPagerIndicator = null;
    }
}
