/*
 * Runs a migration from an IMigrator and reports it to a Callback. startMigration first checks
 * that the source database file exists, then subscribes to initialize() on an IO thread and stores
 * the count it emits. Only then does it subscribe to migrate(), so initialize() always finishes
 * first. Each emitted entry raises a progress percentage, and completion is posted after a delay.
 * Any error goes to the listener, or to the log, and unsubscribes every chain held in the shared
 * CompositeSubscription.
 */
package de.st.swatchtouchtwo.db.migration;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;

import de.st.swatchtouchtwo.R;

import hugo.weaving.DebugLog;

import java.io.File;
import java.lang.ref.WeakReference;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class MigrationManager {
    private static final String DB_DIR = "databases";
    /**
     * Held weakly, so get() returns null once the context is collected, and databaseExists then
     * returns false.
     */
    private WeakReference<Context> mContext;
    private IMigrator mMigrator;
    private long mProgressCount = 0;
    private long mNumberOfEntries;
    private Callback mListener;

    //external lib code to handle threads
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * @param context  context is needed for handling db objects.
     * @param migrator specifies the DAO handling what to migrate.
     * @param listener be informed of how the migration performs.
     */
    public MigrationManager(Context context, IMigrator migrator, Callback listener) {
        // mListener is only assigned below, so errors for null arguments here reach just the
        // Timber log, and construction continues.
        if (context == null) handleError("Context was null", null);
        if (migrator == null) handleError("The passed IMigrator was null", null);
        else mMigrator = migrator;
        mListener = listener;
        mContext = new WeakReference<>(context);
    }

    /**
     * This method checks if the database defined by its name exists
     *
     * @param context the context the app's.
     * @param dbName  the name of the database.
     */
    @DebugLog
    public static boolean databaseExists(Context context, String dbName) {
        String filesDir;
        if (context == null) return false;
        // Builds <dataDir>/databases/<dbName>, the directory where Android keeps databases opened
        // by name.
        filesDir = context.getApplicationInfo().dataDir + File.separator + DB_DIR + File.separator;
        return new File(filesDir + dbName).exists();
    }

    /**
     * This methode starts the migration.
     */
    public void startMigration() {
        Timber.d("startMigration from %s", mMigrator.getDbName());
        // A collected context also fails this check and is reported as a missing database; that
        // onError arrives on the caller's thread.
        if (!databaseExists(mContext.get(), mMigrator.getDbName())) {
            handleError("The database " + mMigrator.getDbName() + " to migrate does not exist", null);
            return;
        } //load all entries
        Subscription initSubscription = mMigrator.initialize()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        count -> {
                            // The count is kept so that updateProgress can turn emitted entries
                            // into a percentage.
                            mNumberOfEntries = count;
                            migrateAllEntities();
                        },
                        e -> handleError("initSubscription failed", e)
                );
        mSubscriptions.add(initSubscription);
    }

    private void migrateAllEntities() {
        // With no entries, migrate() is never subscribed and completion is signalled at once, so
        // onProgressUpdate is not called.
        if (mNumberOfEntries == 0) {
            Timber.d("Migrator.loadAllEntries() returned 0 entries");
            migrationCompleted();
            return;
        }

        //migrate every entry
        Subscription migrateSubscription = mMigrator.migrate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        entry -> {
                            // Only entries whose write succeeded are emitted, so progress can end
                            // below 100 when some writes fail.
                            Timber.d("migrated %s", entry.toString());
                            mProgressCount++;
                            updateProgress();
                        },
                        e -> handleError("migrateAllEntities failed", e),
                        this::migrationCompleted
                );
        mSubscriptions.add(migrateSubscription);
    }

    private void updateProgress() {
        // Example: 3 emitted of 4 loaded gives 75; the int cast truncates, so 2 of 3 gives 66.
        float progress = (float) mProgressCount / (float) mNumberOfEntries * 100;
        if (mListener != null) {
            mListener.onProgressUpdate((int) progress);
        }
    }

    private void migrationCompleted() {
        // Handler() uses the current thread's looper, which is the main thread here, so onComplete
        // runs there after general_delay milliseconds.
        if (mListener != null) {
            //stay visible to let user "cool off" from migration
            new Handler().postDelayed(
                    () -> mListener.onComplete(),
                    mContext.get().getResources().getInteger(R.integer.general_delay));
        }
    }

    private void cancel() {
        // In RxJava an unsubscribed CompositeSubscription stays unsubscribed and unsubscribes
        // anything added later, so a cancelled manager cannot run a migration again.
        if (mSubscriptions.hasSubscriptions() && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }

    private void handleError(@NonNull String errorMsg, Throwable e) {
        MigrationError error;
        if (e == null)
            error = new MigrationError(errorMsg);
        else
            error = new MigrationError(errorMsg, e);
        if (mListener != null)
            mListener.onError(error);
        else
            Timber.e("handleError: %s", error.getMessage());
        cancel();
    }

    /**
     * Non-static inner class, so each instance is tied to a MigrationManager.
     */
    public class MigrationError extends Exception {
        public MigrationError(String msg) {
            super(msg);
        }

        public MigrationError(String msg, Throwable cause) {
            super(msg, cause);
        }
    }

    public interface Callback {
        void onComplete();

        void onError(MigrationError error);

        /**
         * Receives a whole-number percentage from 0 to 100 on the main thread.
         */
        void onProgressUpdate(int progress);
    }
}
