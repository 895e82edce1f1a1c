package de.st.swatchtouchtwo.db.migration.entries;

import de.st.swatchtouchtwo.data.DbPersistable;

import timber.log.Timber;

/**
 * Class which creates a new Entry which can be written to db
 */
public abstract class AbstractItemFactory<E> implements DbPersistable {

    /**
     * Ensures an item to migrate and write is not null
     */
    @Override
    public boolean writeToDb() {
        // A fresh item is built on every writeToDb call.
        E item = createItem();

        boolean result = false;

        // A null item writes nothing; the call returns false and logs an error.
        if (item != null) {
            result = writeItem(item);
        } else {
            Timber.e("Skipped entry because item to migrate was null. Please ensure not to return null in AbstractItemFactory.createItem()");
        }

        return result;
    }

    /**
     * Create item which is used to migrate stored data
     *
     * @return Single item to migrate
     */
    protected abstract E createItem();

    /**
     * Writes single item into db
     *
     * @param item Item to write
     * @return returns outcome of db write operation
     */
    protected abstract boolean writeItem(E item);
}
