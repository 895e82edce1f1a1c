/*
 * Tracks one sync run against a SwatchClient and reports its outcome to a SyncDelegate. startSync
 * hands the delegate's commands to the client, and each commandFinished call counts one completed
 * command. When the count equals the number of commands, a posted task tells the delegate the sync
 * finished and stops the client's sync. syncError reports and stops at once, and clear resets the
 * counter and flag so a new run counts from zero.
 */
package de.st.swatchbleservice.client;

import android.os.Handler;

import de.st.swatchbleservice.client.callbacks.SyncDelegate;

import timber.log.Timber;

public class SyncManager {

    /**
     * Reset only by clear(). Calling startSync again without clear keeps counting from the old
     * total, so with 3 commands a second run counts 4, 5, 6 and never equals 3.
     */
    private int finishedItemCount = 0;
    private SyncDelegate mSyncDelegate;
    private SwatchClient mSwatchClient;
    private boolean syncStarted;

    public SyncManager(SyncDelegate delegate, SwatchClient mSwatchClient) {
        if(delegate == null | mSwatchClient == null){
            throw new IllegalArgumentException("SyncManager - SyncDelegate and SwatchClient must not be null!");
        }
        this.mSyncDelegate = delegate;
        this.mSwatchClient = mSwatchClient;
    }

    public void clear() {
        finishedItemCount = 0;
        syncStarted = false;
    }

    public void startSync() {
        if (mSyncDelegate.getCommands() == null || mSyncDelegate.getCommands().size() == 0) {
            mSyncDelegate.syncError("No commands to sync");
        } else {
            syncStarted = true;
            if (mSwatchClient.startSync(mSyncDelegate.getCommands()) == null) {
                mSyncDelegate.syncError("No connected Device");
            } else {
                mSyncDelegate.syncStarted();
            }
        }
    }


    public void commandFinished(){
        finishedItemCount++;

        // Because the check is ==, only the call that reaches the total posts the finish. With 3
        // commands, a 4th call does not call syncFinished() and stopSync() again.
        if(getMaxItemCount() > 0 && finishedItemCount == getMaxItemCount() ){
            // new Handler() with no arguments binds to the calling thread's Looper, so
            // commandFinished must be called on a thread that has one; the finish then runs 300 ms
            // later on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Timber.d("All commands processed. Sync has finished");
                    mSyncDelegate.syncFinished();
                    mSwatchClient.stopSync();
                }
            }, 300);
        }
    }

    public boolean isSyncStarted() {
        return syncStarted;
    }

    public int getFinishedItemCount() {
        return finishedItemCount;
    }

    public int getMaxItemCount() {
        return mSyncDelegate.getCommands().size();
    }

    public void syncError(String s) {
        mSyncDelegate.syncError(s);
        mSwatchClient.stopSync();
        Timber.d("syncError - %s", s);
    }
}
