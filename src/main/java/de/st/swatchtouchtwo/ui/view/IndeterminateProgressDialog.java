/*
 * Shows a modal loading dialog with the progress_dialog theme and the loading layout; the static
 * show() makes it ignore back and outside touches before displaying it.
 */
package de.st.swatchtouchtwo.ui.view;

import android.app.AlertDialog;
import android.content.Context;

import de.st.swatchtouchtwo.R;

public class IndeterminateProgressDialog extends AlertDialog {

    public static IndeterminateProgressDialog show(Context context) {
        final IndeterminateProgressDialog dialog = new IndeterminateProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    protected IndeterminateProgressDialog(Context context) {
        this(context, R.style.progress_dialog);
    }

    protected IndeterminateProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        // The layout is set after super.show(), so it is installed once the dialog has been
        // created, and it is set again on every show.
        this.setContentView(R.layout.layout_loading);
    }
}
