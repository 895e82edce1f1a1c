package de.st.swatchtouchtwo.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import de.st.swatchtouchtwo.R;

/**
 * Asks for the current and a new password of the backup account. The caller's listener runs on
 * OK and reads both through the getters.
 */
public class ChangePasswordDialog extends AlertDialog {

    private EditText mOldPassword;
    private EditText mNewPassword;

    /**
     * Factory method that shows the dialog.
     *
     * @param context  an activity context
     * @param listener runs when OK is pressed
     * @return the shown dialog
     */
    public static ChangePasswordDialog showDialog(Context context, DialogInterface.OnClickListener listener) {
        ChangePasswordDialog dialog = new ChangePasswordDialog(context, listener);
        dialog.show();
        return dialog;
    }

    protected ChangePasswordDialog(Context context, DialogInterface.OnClickListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_change_password_dialog, null);
        mOldPassword = (EditText) view.findViewById(R.id.dialog_old_password);
        mNewPassword = (EditText) view.findViewById(R.id.dialog_new_password);
        setTitle(context.getString(R.string.change_password));
        setView(view);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), listener);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> dialog.dismiss());
    }

    public String getOldPassword() {
        return mOldPassword.getText().toString();
    }

    public String getNewPassword() {
        return mNewPassword.getText().toString();
    }
}
