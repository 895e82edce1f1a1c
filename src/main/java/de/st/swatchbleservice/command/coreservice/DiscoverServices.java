package de.st.swatchbleservice.command.coreservice;

import android.bluetooth.BluetoothGatt;

import de.st.swatchbleservice.client.adapter.CoreServiceAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * This class use to discovering a all services from a bluetooth gatt.
 *
 */
public class DiscoverServices extends BaseCommand<CoreServiceAdapter> {

    /**
     * Held without a copy and passed to discoverServices on run.
     */
    BluetoothGatt mBluetoothGatt;

    /**
     * @param  gatt a bluetooth gatt to use for discovering services.
     * @param  mCallback A {@link CommandCallback} to use.
     */
    public DiscoverServices(BluetoothGatt gatt, CommandCallback mCallback) {
        this(gatt);
        this.mCallback = mCallback;
    }

    /**
     * Create a new DiscoverServices command
     * @param gatt a bluetooth gatt to use for discovering services.
     */
    public DiscoverServices(BluetoothGatt gatt) {
        // No command name is passed, so this relies on BaseCommand's no-argument constructor. A
        // null gatt is stored and forwarded as is.
        this.mBluetoothGatt = gatt;
    }

    @Override
    protected void run() {
        getClient().discoverServices(mBluetoothGatt);
    }
}
