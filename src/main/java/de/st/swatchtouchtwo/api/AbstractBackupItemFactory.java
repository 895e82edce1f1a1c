package de.st.swatchtouchtwo.api;

import android.content.Context;

import de.st.swatchtouchtwo.db.migration.entries.AbstractItemFactory;

/**
 * V is the backend item and T the local item; mItem is the fallback backend item.
 */
public abstract class AbstractBackupItemFactory<V, T> extends AbstractItemFactory<T> {

    protected V mItem;

    public AbstractBackupItemFactory() {
        this(null);
    }

    public AbstractBackupItemFactory(V item) {
        mItem = item;
    }

    /**
     * Get the Item which should be written to an external API
     * @throws IllegalStateException if neither the created item nor the passed item is available
     */
    public V getItemForBackup(Context context, T item) throws IllegalStateException {
        // A freshly created backend item takes precedence; mItem is used only when creation
        // returns null.
        V res = createBackendItem(context, item);
        if(res == null) {
            res = mItem;
            if(res == null) {
                throw new IllegalStateException("Cannot return item. The passed item was null");
            }
        }
        return res;
    }

    protected abstract V createBackendItem(Context context, T item);

}
