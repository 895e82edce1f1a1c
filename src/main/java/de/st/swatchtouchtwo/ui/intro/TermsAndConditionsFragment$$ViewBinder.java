/*
 * Binds TermsAndConditionsFragment's accept button, scroll hint and web view by id, and makes the
 * accept button call onNextScreen through a debounced listener. unbind nulls all three fields,
 * which is why the fragment's onScrollChanged checks the web view for null before using it.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.view.CustomWebView;
import de.st.swatchtouchtwo.ui.view.SwatchButton;

public class TermsAndConditionsFragment$$ViewBinder<T extends TermsAndConditionsFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_terms_conditions_accept, "field 'mAccept' and method 'onNextScreen'");
        target.mAccept = finder.castView(view, R.id.fragment_terms_conditions_accept, "field 'mAccept'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onNextScreen();
            }
        });
        // The scroll hint is only shown or hidden, so it stays a plain View with no cast.
        target.mScrollDown = finder.findRequiredView(source, R.id.fragment_terms_conditions_scroll, "field 'mScrollDown'");
        view = finder.findRequiredView(source, R.id.fragment_webview, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.fragment_webview, "field 'mWebView'");
    }

    @Override public void unbind(T target) {
        target.mAccept = null;
        target.mScrollDown = null;
        target.mWebView = null;
    }
}
