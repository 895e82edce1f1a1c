/*
 * Turns a list of migration entries into an Observable that calls writeToDb() on each entry in
 * list order when subscribed. Only entries whose write returns true are emitted. False results and
 * exceptions are logged and skipped, so a write never makes the stream fail, and it ends with
 * onCompleted unless the subscriber has unsubscribed.
 */
package de.st.swatchtouchtwo.db.migration;

import de.st.swatchtouchtwo.db.migration.entries.AbstractItemFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

public class MigrationObservable implements Observable.OnSubscribe<AbstractItemFactory> {
    private List<AbstractItemFactory> mEntities = new ArrayList<>();
    private Subscriber<? super AbstractItemFactory> mSubscriber;

    /**
     * @param entities list of entries to be migrated.
     */
    public MigrationObservable(List<AbstractItemFactory> entities) {
        // A null list leaves the empty default, so a subscription simply completes.
        if (entities != null) mEntities = entities;
    }

    @Override
    public void call(Subscriber<? super AbstractItemFactory> subscriber) {
        mSubscriber = subscriber;

        // Unsubscribing does not stop this loop: the remaining entries are still written, and only
        // their emission is skipped.
        for (AbstractItemFactory entry : mEntities) {
            try {
                if (entry.writeToDb())
                    callOnNext(entry);
                else
                    Timber.i("%s.writeToDb() returned false", entry.getClass().getSimpleName());
            } catch (Exception e) {
                Timber.e(e, "entry.writeToDb() caused an exception: %s", e.getMessage());
            }
        }

        callOnCompleted();
    }

    private void callOnNext(AbstractItemFactory item) {
        // Checked before each event, so a subscriber that has unsubscribed receives nothing more.
        if (!mSubscriber.isUnsubscribed())
            mSubscriber.onNext(item);
        else
            Timber.d("callOnNext - no subscriber was vailable");
    }

    private void callOnError(Throwable e) {
        if (!mSubscriber.isUnsubscribed())
            mSubscriber.onError(e);
        else
            Timber.d("callOnError - no subscriber was vailable");
    }

    private void callOnCompleted() {
        if (!mSubscriber.isUnsubscribed())
            mSubscriber.onCompleted();
        else
            Timber.d("callOnCompleted - no subscriber was vailable");
    }

    /**
     * Creates a MigrationObservable from a List of AbstractItemFactory.
     *
     * @param entries list of entries to be migrated.
     * @return Observable for AbstractItemFactories
     */
    public static Observable<AbstractItemFactory> get(List<AbstractItemFactory> entries) {
        return Observable.create(new MigrationObservable(entries));
    }
}
