/*
 * Wraps context.registerReceiver in a cold rx Observable of Intents. Nothing is registered until a
 * subscription happens. Each subscription registers one receiver of its own, and unsubscribing
 * removes exactly that receiver, so the receiver lives as long as the subscription.
 */
package de.st.swatchbleservice.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Broadcasts as an Observable: each subscriber gets a receiver of its own for the filter, registered
 * on subscribe and unregistered on unsubscribe.
 */
public final class BroadcastObservable {

    /**
     * No instances; only the static factory is used.
     */
    private BroadcastObservable() {
    }

    public static Observable<Intent> register(final Context context, final IntentFilter filter) {
        return Observable.create(new Observable.OnSubscribe<Intent>() {
            @Override
            public void call(final Subscriber<? super Intent> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // onCompleted is never sent, so the stream ends only when the subscriber
                        // unsubscribes.
                        subscriber.onNext(intent);
                    }
                };
                context.registerReceiver(receiver, filter);
                // Without this hook the receiver would stay registered on the context after the
                // subscriber leaves.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        context.unregisterReceiver(receiver);
                    }
                }));
            }
        });
    }
}
