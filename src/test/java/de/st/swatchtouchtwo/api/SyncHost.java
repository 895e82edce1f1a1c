package de.st.swatchtouchtwo.api;

import android.accounts.Account;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of a sync, which Robolectric leaves out: binds the sync adapter service the
 * manifest declares for the authority (its res/xml sync-adapter file), starts the sync through
 * the binder and waits for its result.
 */
public class SyncHost {

    private static final String ACTION = "android.content.SyncAdapter";

    public static SyncResult sync(String authority, Account account) throws Exception {
        String service = AccountHost.declaredService(ACTION, ACTION, "sync-adapter", "contentAuthority", authority);
        // the services keep their adapter in a static field; a new test application needs a new one
        Field adapter = Class.forName(service).getDeclaredField("sSyncAdapter");
        adapter.setAccessible(true);
        adapter.set(null, null);

        ISyncAdapter syncAdapter = ISyncAdapter.Stub.asInterface(AccountHost.bind(service, ACTION));
        // the adapter asks for its token and its provider on its own thread; the host has both up
        AccountHost.authenticator(account.type);
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient(authority).close();
        final CountDownLatch done = new CountDownLatch(1);
        // the adapter takes syncs from the system only
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        final SyncResult[] result = new SyncResult[1];
        syncAdapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult syncResult) {
                result[0] = syncResult;
                done.countDown();
            }
        }, authority, account, new Bundle());
        ShadowBinder.reset();
        if (!done.await(30, TimeUnit.SECONDS)) {
            throw new IllegalStateException("sync of " + authority + " did not finish");
        }
        return result[0];
    }
}
