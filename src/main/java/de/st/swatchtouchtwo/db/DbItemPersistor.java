/*
 * Writes a list of DbPersistable items to the database lazily: writeItemsToDb wraps a persistor in
 * Observable.defer, so the loop in call runs on each subscription. Items whose writeToDb returns
 * false are only logged; an exception ends the loop as an error, keeping earlier writes. Success
 * emits a single true.
 */
package de.st.swatchtouchtwo.db;

import de.st.swatchtouchtwo.data.DbPersistable;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;

import timber.log.Timber;

/**
 * Persists all Items of type DbPersistable to Db
 */
public class DbItemPersistor implements Func0<Observable<Boolean>> {

    private List<DbPersistable> mItems;

    private DbItemPersistor(List<DbPersistable> items) {
        mItems = items;
    }

    @Override
    public Observable<Boolean> call() {
        // A null list becomes an error emission rather than a thrown exception.
        if (mItems == null) {
            return Observable.error(new IllegalArgumentException("Passed items were null"));
        }
        try {
            for (DbPersistable persistable : mItems) {
                if (!persistable.writeToDb()) {
                    Timber.e("%s has not been written to DB", persistable.getClass().getSimpleName());
                } else {
                    Timber.d("%s restored from Backup", persistable.getClass().getSimpleName());
                }
            }
        } catch (Exception e) {
            Timber.e(e.getMessage());
            return Observable.error(e);
        }
        return Observable.just(true);
    }

    public static Observable<Boolean> writeItemsToDb(List<DbPersistable> items) {
        return Observable.defer(new DbItemPersistor(items));
    }
}
