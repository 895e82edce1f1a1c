/*
 * Wires SyncFragment's view fields to the layout by id and gives the ready button a debounced
 * click listener that calls ready. unbind clears the same four fields so the fragment keeps no
 * views once released. findRequiredView throws when an id is missing from the layout, and the
 * quoted text names the field in that message.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.view.BlockTextView;
import de.st.swatchtouchtwo.ui.view.SwatchButton;

public class SyncFragment$$ViewBinder<T extends SyncFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_pairing_progress_text, "field 'mProgressText'");
        target.mProgressText = finder.castView(view, R.id.fragment_pairing_progress_text, "field 'mProgressText'");
        view = finder.findRequiredView(source, R.id.fragment_pairing_indeterminate_progress, "field 'mIndeterminateProgress'");
        target.mIndeterminateProgress = finder.castView(view, R.id.fragment_pairing_indeterminate_progress, "field 'mIndeterminateProgress'");
        view = finder.findRequiredView(source, R.id.fragment_pairing_ready_button, "field 'mReadButton' and method 'ready'");
        target.mReadButton = finder.castView(view, R.id.fragment_pairing_ready_button, "field 'mReadButton'");
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // main thread, so a quick double tap calls ready, and thus nextState, once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.ready(clicked);
            }
        });
        target.mPairingInfo = finder.findRequiredView(source, R.id.fragment_pairing_info, "field 'mPairingInfo'");
    }

    @Override public void unbind(T target) {
        target.mProgressText = null;
        target.mIndeterminateProgress = null;
        target.mReadButton = null;
        target.mPairingInfo = null;
    }
}
