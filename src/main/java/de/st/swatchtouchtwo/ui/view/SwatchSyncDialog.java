/*
 * Modal progress dialog that shows an indeterminate spinner until the first positive percentage
 * arrives, then switches to a percentage text. updateProgress(current, max) stores a percentage
 * and posts one message to a Handler created in onCreate. When the message is handled, it reads
 * the latest stored value, so a burst of updates collapses into a single redraw. The views exist
 * only after onCreate, which the first show() triggers.
 */
package de.st.swatchtouchtwo.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import de.st.swatchtouchtwo.R;

import timber.log.Timber;

/**
 * Dialog that is meant to show the progress of an ongoing operation
 */
public class SwatchSyncDialog extends AlertDialog implements DialogInterface.OnDismissListener {

    private ProgressBar mIndeterminateProgress;
    private CardBlockTextView mProgressText;
    /**
     * Latest percentage 0–100, written by updateProgress(current, max) and read when the handler
     * message runs.
     */
    private int mProgress;
    /**
     * Created without a Looper argument, so it is bound to the thread running onCreate; it stays
     * null before that, and earlier progress calls only store the value.
     */
    private Handler mViewUpdateHandler;

    /**
     * Factory Method that already shows the dialog with the needed configuration
     *
     * @param context Context that is needed to create the dialog
     * @return an instance of the SwatchSyncDialog
     */
    public static SwatchSyncDialog show(Context context) {
        final SwatchSyncDialog dialog = new SwatchSyncDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    protected SwatchSyncDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_syncing, null, false);
        mIndeterminateProgress = (ProgressBar) v.findViewById(R.id.fragment_migration_indeterminate_progress);
        mProgressText = (CardBlockTextView) v.findViewById(R.id.fragment_pairing_progress_text);
        this.mViewUpdateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                updateProgress(SwatchSyncDialog.this.mProgress);
            }
        };
        // setView comes before super.onCreate, where AlertDialog builds its content from the view
        // set so far.
        this.setOnDismissListener(this);
        this.setView(v);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        // Every show starts in indeterminate mode, with the spinner visible and the text hidden.
        this.mIndeterminateProgress.setVisibility(View.VISIBLE);
        this.mProgressText.setVisibility(View.INVISIBLE);
    }

    public void updateProgress(int current, int max) {
        Timber.d("updateProgress() called with: progress = [%d], max = [%d]", current, max);
        if (max > 0) {
            // Truncation is avoided with float division, e.g. 3 of 8 gives round(37.5) = 38. A max
            // of 0 or less gives 0.
            mProgress = Math.round(current / ((float) max) * 100f);
        } else {
            mProgress = 0;
        }
        onViewChangeded();
    }

    private void onViewChangeded() {
        // A message is sent only when none is pending, which coalesces rapid calls.
        if (mViewUpdateHandler != null && !mViewUpdateHandler.hasMessages(0)) {
            this.mViewUpdateHandler.sendEmptyMessage(0);
        }
    }

    private void updateProgress(int percent) {
        Timber.d("updateProgress() called with: percent = [%d]", percent);
        // A percentage of 0 leaves visibility unchanged, so the spinner stays until real progress
        // arrives; once hidden, only show() brings it back.
        if (percent > 0) {
            if (mProgressText.getVisibility() != View.VISIBLE) {
                mProgressText.setVisibility(View.VISIBLE);
            }
            if (mIndeterminateProgress.getVisibility() == View.VISIBLE) {
                mIndeterminateProgress.setVisibility(View.INVISIBLE);
            }
        }
        final String text = percent + "%";
        mProgressText.setText(text);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Dismissing resets the text to "0%" without changing visibility.
        updateProgress(0);
    }
}
