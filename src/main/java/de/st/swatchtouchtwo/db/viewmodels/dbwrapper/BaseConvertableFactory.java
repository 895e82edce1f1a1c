/*
 * Caches card Convertables by class name and drops the cache whenever the database reports a newer
 * update time. getItem looks up the cache and otherwise asks the installed ConvertableItemFactory
 * to create the item. checkForUpdate compares DataManager.lastDbUpdate with lastChanged and, on a
 * change or when no device is loaded yet, reloads the device settings, clears the cache and calls
 * the subclass hook onDataChanged.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper;

import android.content.Context;
import android.support.annotation.NonNull;

import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.converter.Convertable;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;

import hugo.weaving.DebugLog;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public abstract class BaseConvertableFactory {

    public class EmptyItem implements Convertable<CardItem> {
        @Override
        public CardItem convert() {
            return null;
        }

        @Override
        public boolean isRequired() {
            return false;
        }
    }

    public interface ConvertableItemFactory {

        Convertable<CardItem> createItem(String name, BaseActionCardItem.SimpleCardAction action, Context context);
    }


    protected DbDeviceSettings mDevice;
    private ConvertableItemFactory mItemFactory;
    /**
     * Set when the factory is constructed, so only database updates newer than construction count
     * as changes.
     */
    protected long lastChanged = DataManager.getInstance().lastDbUpdate();
    private Map<String, Convertable<CardItem>> mItems = new HashMap<>();


    public BaseConvertableFactory() {
        // The default factory logs and returns EmptyItem, so getItem still yields a non-null item
        // before a real factory is set.
        mItemFactory = (s, action, context) -> {
            Timber.d("no ConvertableItemFactory was set. Returned EmptyItem.");
            return new EmptyItem();
        };
    }


    public void setItemFactory(ConvertableItemFactory factory) {
        // A null factory is ignored and the current one is kept.
        if (factory != null) {
            this.mItemFactory = factory;
        }
    }

    @DebugLog
    protected boolean datasetChanged() {
        long updateTimeMillis = DataManager.getInstance().lastDbUpdate();
        // Only a strictly newer timestamp counts. Equal timestamps leave the cache intact.
        if (updateTimeMillis > lastChanged) {
            lastChanged = updateTimeMillis;
            mItems.clear();
            return true;
        }
        return false;
    }

    /**
     * checks if any changes in the db persist and updates the current dataset
     */
    protected synchronized void checkForUpdate() {
        // The mDevice null check forces a load on first use even when no database update has
        // happened. Because the method is synchronized, two concurrent converts cannot reload at
        // the same time.
        if (mDevice == null || datasetChanged()) {
            Timber.d("checkForUpdate - update Fan-data");
            mDevice = loadDevice();
            clearItems();
            onDataChanged();
        }
    }

    protected DbDeviceSettings loadDevice() {
        return DataManager.getInstance().loadLastSyncedDeviceSettingsFromDb();
    }


    protected abstract void onDataChanged();



    public void resetItem(Class<? extends Convertable<CardItem>> cls) {
        if (cls == null) {
            return;
        }
        String key = cls.getCanonicalName();
        // Drops one cached converter so that the next getItem builds it again with fresh
        // arguments.
        mItems.remove(key);

    }

    /**
     * @param context may be null if the context is not needed
     * @return a non null-Convertable, unless cls is null
     */
    @NonNull
    protected Convertable<CardItem> getItem(Class<? extends Convertable<CardItem>> cls, BaseActionCardItem.SimpleCardAction action, Context context) {
        if(cls == null){
            return null;
        }
        String key = cls.getCanonicalName();
        Convertable<CardItem> item = mItems.get(key);

        if (item == null) {
            // The action and context matter only here, when the item is first created. Cache hits
            // ignore them.
            item = mItemFactory.createItem(key, action, context);
            if(item != null) {
                mItems.put(key, item);
                Timber.d("cached new Item: %s", key);
            } else {
                // A null result from the factory is not cached, so the factory is asked again on
                // the next call.
                item = new EmptyItem();
                Timber.e("ConvertableItemFactory returned no item!");
            }
        }
        return item;
    }

    protected void cacheItem(Convertable<CardItem> item) {
        if(item != null) {
            // The key is the runtime class name, so this entry replaces any item that getItem
            // cached for the same class.
            mItems.put(item.getClass().getCanonicalName(), item);
        }
    }

    private void clearItems(){
        mItems.clear();
    }


    protected int getLowerGameBound(int goal) {
        // Subtracts 10 when the goal is above 10 and clamps at 0 otherwise. For example, a goal of
        // 25 gives 15, and a goal of 10 or 5 gives 0.
        return goal > 10 ? goal - 10 : 0;
    }


}
