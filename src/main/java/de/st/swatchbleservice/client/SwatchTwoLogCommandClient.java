/*
 * Wraps a LogCommands instance, built from the BtService core service, a GATT connection and a
 * callback delegate, so that log-read commands run through the BaseClient command flow.
 * executeCommand attaches this client and either runs the command inline or posts it to mHandler.
 * sendReadLogCommand is the single request path, and clear tears the log client down through
 * logCommandsDeinit.
 */
package de.st.swatchbleservice.client;

import android.bluetooth.BluetoothGatt;

import de.st.swatchbleservice.dorviria.S39.LogCommands;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes;
import de.st.swatchbleservice.client.adapter.SwatchTwoLogCommandClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.command.CommandResult;
import de.st.swatchbleservice.command.S39.logcommands.GetFanLog;
import de.st.swatchbleservice.command.S39.logcommands.GetLog;
import de.st.swatchbleservice.connection.BtService;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class SwatchTwoLogCommandClient extends BaseClient implements SwatchTwoLogCommandClientAdapter {

    private LogCommands mLogClient;

    public SwatchTwoLogCommandClient(BtService mService, final BluetoothGatt gatt, final LogCommands.LogInterfaceCallback delegate) {
        super(mService);
        this.mLogClient = new LogCommands(mService.getCoreService(), gatt, delegate);
    }

    @Override
    protected List<String> getSupportedClasses() {
        return Arrays.asList(
                GetFanLog.class.getSimpleName(),
                GetLog.class.getSimpleName()
        );
    }

    @Override
    protected void executeCommand(BaseCommand command, boolean doAsync) {
        command.attachClient(this);

        if (doAsync) {
            mHandler.post(command.asRunnable());
        } else {
            command.execute();
        }
    }

    @Override
    public boolean sendReadLogCommand(LogCommandsTypes.SZ2LogCommand_t command) {
        // Both false paths, a missing connection and a false result from LogCommands, report one
        // failed CommandResult before returning, so a caller that sees false need not report the
        // failure again.
        if(isDeviceConnected()) {
            boolean success = mLogClient.sendReadLogCommand(command);
            if(!success) {
                getBtService().commandFinished(CommandResult.commandFailed("LogCommands - sendReadLogCommand() returned false"));
            }
            Timber.d("sendReadLogCommand - Success = %b", success);
            return success;
        } else {
            getBtService().commandFinished(CommandResult.commandFailed("Not connected to a device"));
            return false;
        }
    }

    @Override
    public void clear() {
        logCommandsDeinit();
    }

    @Override
    public void logCommandsDeinit() {
        // The core service is fetched from BtService at deinit time rather than kept from the
        // constructor.
        mLogClient.LogCommandsDeinit(getBtService().getCoreService());
        Timber.d("LogCommands - LogCommanandsDeinitialized");
    }
}
