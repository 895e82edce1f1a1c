/*
 * Card action that shares an image of the user's stats. A tap checks write access to external
 * storage: without it, a local broadcast built by PermissionBroadcastReceiver asks for that
 * permission with an explanatory message; with it, the share is logged and handed to SharingHelper
 * along with the tapped view and the stored image resource id.
 */
package de.st.swatchtouchtwo.ui.cardactions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.PermissionBroadcastReceiver;
import de.st.swatchtouchtwo.util.SharingHelper;

public class ShareAction implements BaseActionCardItem.SimpleCardAction {

    private String mText = "";
    /**
     * The -1 default is always overwritten by the constructor argument.
     */
    private int imageResId = -1;

    public ShareAction(Context context, int imageResId) {
        mText = context.getString(R.string.shareYourStatsButton).toUpperCase();
        this.imageResId = imageResId;
    }

    @Override
    public String getActionText() {
        return mText;
    }

    @Override
    public void run(Context context, View view) {
        // This call never retries: when the permission is missing it only broadcasts the request,
        // and sharing happens on a later tap made once access is granted.
        if (ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            LocalBroadcastManager.getInstance(context).sendBroadcast(PermissionBroadcastReceiver
                    .getBroadCastIntent(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , 2,
                            context.getString(R.string.sharing_storage_permission)));

        } else {
            // Tracked only in the granted branch, so taps that end in a permission request are not
            // counted as shares.
            AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Sharing, AnalyticsTracker.Action.Share, null, null);
            SharingHelper.shareImage(context, imageResId, view);
        }
    }

}
