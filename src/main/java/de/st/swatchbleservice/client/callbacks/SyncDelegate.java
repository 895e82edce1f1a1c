/*
 * Contract for a sync participant. It supplies a list of BaseCommand, receives the SyncManager and
 * BleDeviceWrapper through initialized, and gets start, finish and error notifications, the last
 * with a message string.
 */
package de.st.swatchbleservice.client.callbacks;

import de.st.swatchbleservice.client.SyncManager;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.BleDeviceWrapper;

import java.util.List;

public interface SyncDelegate {
    List<BaseCommand> getCommands();

    void initialized(SyncManager syncManager, BleDeviceWrapper device);

    void syncFinished();

    void syncStarted();

    void syncError(String error);
}
