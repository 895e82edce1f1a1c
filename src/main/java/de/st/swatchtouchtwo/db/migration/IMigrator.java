package de.st.swatchtouchtwo.db.migration;

import de.st.swatchtouchtwo.db.migration.entries.AbstractItemFactory;

import rx.Observable;

/**
 * This Interface takes context and a dbName (old version) and returns stored data in organized entries.
 * This is made to extract all data from the old db.
 */
public interface IMigrator {
    /**
     * Returns the name of the manager db.
     *
     * @return the db name given in the constructor.
     */
    String getDbName();

    /**
     * Inits this class, so that migration can start.
     *
     * @return observable emitting the number of loaded entries.
     */
    Observable<Long> initialize();

    /**
     * Starts migration and returns every migrated entity as Observable.
     *
     * @return Observable emitting every migrated Entity.
     * @throws IllegalStateException if you call this without prior calling initialize().
     */
    Observable<AbstractItemFactory> migrate();
}
