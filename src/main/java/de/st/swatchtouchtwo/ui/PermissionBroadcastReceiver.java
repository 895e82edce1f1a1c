/*
 * Lets components ask an Activity to handle a runtime permission by broadcasting an intent from
 * getBroadCastIntent. The receiver holds the Activity only weakly. On a matching action it either
 * shows a dialog with the supplied message or calls ActivityCompat.requestPermissions with the
 * supplied request code.
 */
package de.st.swatchtouchtwo.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import de.st.swatchtouchtwo.R;

import java.lang.ref.WeakReference;

public class PermissionBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_PERMISSION = "de.st.swatchvolley.FOTA";

    public static final String EXTRA_PERMISSION_STRING = "de.st.swatchvolley.PERMISSION_STRING";
    public static final String EXTRA_PERMISSION_CONSTANT = "de.st.swatchvolley.PERMISSION_CONSTANT";
    public static final String EXTRA_PERMISSION_DIALOG_MESSAGE = "de.st.swatchvolley.PERMISSION_DIALOG_MESSAGE";

    /**
     * Stays null when the constructor got a null Activity, and onReceive then ignores every
     * intent.
     */
    private WeakReference<Activity> mActivityReference;

    public PermissionBroadcastReceiver(Activity activity) {
        if (activity != null) {
            mActivityReference = new WeakReference<>(activity);
        }
    }

    /**
     * Without a permission no extras are added, so onReceive finds no extras and returns; a null
     * dialog message is stored as an empty string.
     */
    public static Intent getBroadCastIntent(Context context, String permission, int permissionConstant, String dialogMessage) {
        Intent broadcastIntent = new Intent(context, PermissionBroadcastReceiver.class);
        broadcastIntent.setAction(ACTION_PERMISSION);

        if (permission != null) {
            broadcastIntent.putExtra(EXTRA_PERMISSION_STRING, permission);
            broadcastIntent.putExtra(EXTRA_PERMISSION_CONSTANT, permissionConstant);
            broadcastIntent.putExtra(EXTRA_PERMISSION_DIALOG_MESSAGE, dialogMessage == null ? "" : dialogMessage);
        }
        return broadcastIntent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The weak reference is cleared once the Activity has been collected, and the broadcast is
        // then dropped.
        if (mActivityReference != null && mActivityReference.get() != null) {

            if (intent.getAction() != null && intent.getAction().equals(ACTION_PERMISSION)) {
                Activity activity = mActivityReference.get();
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    return;
                }
                String permission = extras.getString(EXTRA_PERMISSION_STRING, "");
                // A missing constant reads as 0, the Bundle.getInt default.
                int permissionConstant = extras.getInt(EXTRA_PERMISSION_CONSTANT);
                String message = extras.getString(EXTRA_PERMISSION_DIALOG_MESSAGE);

                // When a rationale should be shown, only the dialog appears and its OK button just
                // dismisses it; no permission request is made on this path.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    new AlertDialog.Builder(activity)
                            .setTitle(context.getString(R.string.permission_required))
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                            .show();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, permissionConstant);
                }
            }
        }
    }
}
