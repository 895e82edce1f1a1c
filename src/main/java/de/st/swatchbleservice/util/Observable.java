/*
 * Delivers each notified value to a duplicate-free list of observers asynchronously:
 * notifyObservers only posts a Runnable to a Handler, and every update call runs later on that
 * handler's looper thread.
 */
package de.st.swatchbleservice.util;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

public class Observable<T> {

    private CopyOnWriteArrayList<Observer<T>> mObservers;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * instances must be created on a thread that has one.
     */
    private Handler mHandler = new Handler();

    public Observable() {
        mObservers = new CopyOnWriteArrayList<Observer<T>>();
    }

    public void addObserver(Observer<T> observer) {
        if (mObservers != null) {
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    public void removeObserver(Observer<T> observer) {
        if (observer != null) {
            mObservers.remove(observer);
        }
    }

    public void notifyObservers(T value) {
        postNotifyObserves(value);
    }

    // Observers are notified on the handler's thread
    private void postNotifyObserves(final T value) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Iterates a snapshot of the copy-on-write list, so observers added or removed
                // during a delivery only take part from the next post.
                for (Observer<T> o : mObservers) {
                    o.update(Observable.this, value);
                }
            }
        });
    }
}
