package de.st.swatchtouchtwo.data.converter;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <T> The type you want to convert your Convertable items to.
 * @see #convertItem(int) Calling convertItem(position) will convert the Item which implements {@link Convertable<T>}
 * at the given position defined by position to another item of type T
 *
 * NOTE: in order for the converter to work properly, you must set all {@link Convertable<T>} objects using
 * {@link #setItems(java.util.List<Convertable<T>>)}
 * @see #convertList() Calling convertList() is similar to the method above, but will call convertItem(position) for all elements defined
 * and set downwards.
 **/
public abstract class Converter<T> {

    /**
     * Null until setItems, addItem or addItems runs; convertItem and convertList throw while it is
     * null.
     */
    protected List<Convertable<T>> mItems;

    /**
     * Set all {@link Convertable<T>} items. Further calls to addItems() or addItem() will be taken into account.
     * After a call to clear() the items are reset
     *
     * @param items
     * @see #clear()
     * @see #addItems(java.util.List<Convertable<T>>)
     * @see #addItem(Convertable<T>)
     */
    public void setItems(List<Convertable<T>> items) {
        // Keeps the caller's list without copying. Later additions and clear() change that same
        // list, so it must accept additions. Passing null makes the converting methods throw
        // again.
        mItems = items;
    }

    /**
     * @param items: Appends a list of Convertable<T> items
     */
    public void addItems(List<Convertable<T>> items) {
        // A null list is ignored and leaves the current items unchanged.
        if (items == null) {
            return;
        }
        if(mItems == null) {
            // Copied here, so a list first given through addItems is never changed by this
            // converter.
            mItems = new ArrayList<>(items);
        } else {
            mItems.addAll(items);
        }
    }

    /**
     * @param item: Appends a single Convertable<T> item
     */
    public void addItem(Convertable<T> item) {
        // Null items are accepted here and skipped when converting.
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        mItems.add(item);
    }

    /**
     * Clears the list of Convertable<T> items.
     * After a call to this method you need to set all items again.
     */
    public void clear() {
        // Items must have been set first. The list is emptied in place, which also empties the
        // list given to setItems.
        mItems.clear();
    }

    /**
     * Converts an single Convertable<T> item.
     * You do not need to inject items to this Converter beforehand.
     *
     * @param item: a single item to convert to T
     * @return T the item of type T or null if the item parameter is null or if isRequired was false
     * @see #convertObject(Convertable<V>)
     */
    @Nullable
    public T convert(Convertable<T> item) {
        // Needs no stored items. It returns null for a null item or when isRequired() is false.
        return ((item != null) && item.isRequired()) ? item.convert() : null;
    }

    /**
     * Converts one Object of type T located at position position.
     * You must call {@link #setItems(List)} beforehand,
     * otherwise a RuntimeException will occur.
     *
     * @param position: Position of Convertable<T> item to convert.
     * @return @Nullable T if Convertable<T> at position is null.
     * @see #convertList()
     */
    @Nullable
    public T convertItem(int position) {
        checkItems();
        // An out-of-range position returns null rather than throwing. With 3 items, position 3 or
        // -1 gives null.
        if(position < 0 || position >= mItems.size()) {
            return null;
        }
        // A null entry and an item that is not required both give null, so callers cannot tell
        // them apart.
        return (mItems.get(position) == null)
                    // check if item should be converted
                    || !mItems.get(position).isRequired() ?
                null : mItems.get(position).convert();
    }


    /**
     * Convert a whole list of Objects of type IConvertable<T> to type T.
     * This method just iterates over the whole list of IConvertable<I> items;
     * You must call {@link #setItems(List)} beforehand,
     * otherwise a RuntimeException will occur.
     *
     * @return A list of T items converted from Items of type IConvertable<T>
     * @see #convertItem(int)
     */
    public List<T> convertList() {
        checkItems();
        List<T> convertedList = new ArrayList<>();
        if (mItems == null)
            return convertedList;
        // Skipped items leave no gap, so result indices may not match item positions. Items [a,
        // null, c] give [a', c'], with c' at index 1.
        for (final Convertable<T> currItem : mItems) {
            // check if item should be converted
            if (currItem != null && currItem.isRequired())
                convertedList.add(currItem.convert());
        }
        return convertedList;
    }

    private void checkItems() {
        if(mItems == null) {
            throw new ConvertablesNoSetException();
        }
    }

    /**
     * Unchecked, so callers of the converting methods need not declare it.
     */
    private static class ConvertablesNoSetException extends RuntimeException {

        public ConvertablesNoSetException() {
            super("Please call Converter.setItems() before converting using Converter.convertItem(int)"
                    + "or Converter.convertList()");
        }
    }

    /**
     * Helper method to convert an object implementing Convertable to type V.
     *
     * @param object Object to convert.
     * @return Object which has been converted to type V or null if object is null or if isRequired was false
     */
    @Nullable
    public static <V> V convertObject(Convertable<V> object) {
        // Same rule as convert(), but static and usable for any type without a converter instance.
        return ((object != null) && object.isRequired()) ? object.convert() : null;
    }
}
