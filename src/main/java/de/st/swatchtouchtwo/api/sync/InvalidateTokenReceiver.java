package de.st.swatchtouchtwo.api.sync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.WakefulBroadcastReceiver;

import timber.log.Timber;

/**
 * <p>
 *     This {@link android.content.BroadcastReceiver} listen to on {@link #ACTION_INVALIDATE_TOKEN}-Broadcast and
 *     invalidate our swatch-token when received the broadcast.
 * </p>
 *
 * <p>
 *     It's used to force {@link android.content.ContentProvider}s to request a new Auth-Token no matter
 *     how long their own cached one is valid.
 * </p>
 *
 * <p>
 *     The invalidation also happens automatically if an API returns a HTTP_STATUS 401_AUTHORIZED to any
 *     access attempt.
 * </p>
 */

public class InvalidateTokenReceiver extends WakefulBroadcastReceiver {

    private static final String ACTION_INVALIDATE_TOKEN = "de.st.swatchvolley.INVALIDATE_TOKEN";
    private static final String CATEGORY_TOKEN = "de.st.swatchvolley.category.TOKEN";
    /**
     * Base request code; the account type's ordinal is added so each type has its own PendingIntent.
     * With FLAG_UPDATE_CURRENT, a new call for the same type replaces that type's pending alarm.
     */
    private static final int REQUEST_CODE = ACTION_INVALIDATE_TOKEN.hashCode();


    public static Intent getInvalidateBraodcast(AccountType account) {
        Intent requestCodeToken = new Intent(ACTION_INVALIDATE_TOKEN);
        requestCodeToken.addCategory(CATEGORY_TOKEN);
        requestCodeToken.putExtra("keyAccountType",account.ordinal());
        return requestCodeToken;
    }

    public static void setInvalidateToken(Context context, int invalidateTime, AccountType accountType) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // invalidateTime is in seconds; e.g. 3600 sets the alarm one hour from now. The product is
        // computed as int, so values above 2147483 overflow before widening.
        long nextUpdate = SystemClock.elapsedRealtime() + invalidateTime*1000;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                REQUEST_CODE + accountType.ordinal(), getInvalidateBraodcast(accountType),
                PendingIntent.FLAG_UPDATE_CURRENT);
        // ELAPSED_REALTIME does not wake the device; a due alarm fires at the next wake-up.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, nextUpdate, pendingIntent);
        Timber.d("Alarm to invalidate token was set: type=%s",accountType.name());

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle messageBundle = intent.getExtras();
        // The extra is read before the action is checked, so a broadcast without extras throws
        // here.
        AccountType accountType = AccountType.values()[messageBundle.getInt("keyAccountType")];

        Timber.d("InvalidateToken-Broadcast received for %s-Account",accountType.name());
        @SuppressWarnings("ConstantConditions")
        String action = intent.getAction();
        // Only ACTION_INVALIDATE_TOKEN starts the service; any other action is ignored.
        switch (action) {
            case ACTION_INVALIDATE_TOKEN:
                Timber.d("Start invalidating Token");
                startWakefulService(context, InvalidateService.getInvalidateIntent(context, accountType));
                break;
        }

    }

}
