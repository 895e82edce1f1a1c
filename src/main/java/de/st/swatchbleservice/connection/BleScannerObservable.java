/*
 * Turns a BLE scan into an RxJava stream of BleDeviceWrapper, one emission per advertisement
 * received. Each subscription checks that the adapter is enabled, starts its own LeScanCallback,
 * and attaches two teardown steps to the subscriber: the adapter-state subscription and stopping
 * that scan. A Bluetooth STATE_OFF broadcast that arrives mid-scan ends the stream with an error.
 * Both helper classes hold the subscriber weakly and emit only while it is still subscribed.
 */
package de.st.swatchbleservice.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class BleScannerObservable implements Observable.OnSubscribe<BleDeviceWrapper> {

    /**
     * Created once per instance from the application context and subscribed anew by each call.
     */
    private final Observable<Intent> mBluetoothStateObs;
    final BluetoothAdapter mBluetoothAdapter;

    public BleScannerObservable(Context context) {
        mBluetoothAdapter = ((BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        mBluetoothStateObs = BroadcastObservable.register(context.getApplicationContext(), new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public void call(final Subscriber<? super BleDeviceWrapper> subscriber) {

        // Fails at once instead of starting a scan that cannot deliver results; nothing is
        // registered in that case.
        if (!mBluetoothAdapter.isEnabled()) {
            subscriber.onError(new IllegalStateException("Bluetooth not activated"));
            return;
        }
        Timber.d("onSubscribe: %s, Thread: %s", subscriber, Thread.currentThread());
        // A local, so the unsubscribe action stops the callback this subscription started
        // when it runs.
        final ScanCall scanCall = new ScanCall(subscriber, mBluetoothAdapter);
        // Adding both subscriptions to the subscriber means that unsubscribing it also releases
        // the state listener and stops the scan.
        subscriber.add(mBluetoothStateObs.subscribe(new ConnectionChange(subscriber)));
        subscriber.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                Timber.d("onUnsubscribe: %s", subscriber);
                mBluetoothAdapter.stopLeScan(scanCall);
            }
        }));
        // Started only after teardown is attached, so an unsubscribe at any later point stops the
        // scan.
        mBluetoothAdapter.startLeScan(scanCall);
    }

    public static Observable<BleDeviceWrapper> get(Context context) {
        // Each subscription to the returned Observable runs call separately and starts its own
        // scan.
        return Observable.create(new BleScannerObservable(context));
    }

    public static class ConnectionChange extends Subscriber<Intent> {

        /**
         * Weak, so the registered receiver does not keep an abandoned subscriber alive.
         */
        private final WeakReference<Subscriber<? super BleDeviceWrapper>> mSubscriber;

        public ConnectionChange(Subscriber<? super BleDeviceWrapper> subscriber) {
            this.mSubscriber = new WeakReference<>(subscriber);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(Intent intent) {

            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra reads as STATE_OFF and so counts as Bluetooth turning off;
                    // other states such as STATE_TURNING_OFF are ignored.
                    int stated = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                    if (stated == BluetoothAdapter.STATE_OFF && mSubscriber.get() != null && !mSubscriber.get().isUnsubscribed()) {
                        mSubscriber.get().onError(new IllegalStateException("Bluetooth turned off"));
                    }
                    break;
            }
        }
    }

    public static class ScanCall implements BluetoothAdapter.LeScanCallback {

        private final WeakReference<Subscriber<? super BleDeviceWrapper>> mSubscriber;

        public ScanCall(Subscriber<? super BleDeviceWrapper> subscriber, BluetoothAdapter bluetoothAdapter) {
            this.mSubscriber = new WeakReference<>(subscriber);
        }

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Results that arrive after unsubscription, or after the subscriber was collected, are
            // dropped. Every advertisement is wrapped and emitted, so one device can appear many
            // times.
            if (mSubscriber.get() != null && !mSubscriber.get().isUnsubscribed()) {
                BleDeviceWrapper deviceWrapper = new BleDeviceWrapper(device, scanRecord);
                Timber.d("Device scanned: %s", deviceWrapper.toString());
                mSubscriber.get().onNext(deviceWrapper);
            }
        }
    }
}
