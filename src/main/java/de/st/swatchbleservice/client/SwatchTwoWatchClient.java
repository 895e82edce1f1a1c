/*
 * Adapts a SwatchZero2ServiceClient to BaseClient. The constructor binds it to the BtService core
 * service and GATT and sets the delegate, and the adapter methods forward settings and version
 * requests to it. Every getter and setter first checks isDeviceConnected; when the device is not
 * connected, or when a setter's call returns false, a failed CommandResult goes to BtService.
 * linkUp also triggers a disconnect when it fails, and clear calls unlink, which unlinks the
 * service client and drops its delegate.
 */
package de.st.swatchbleservice.client;

import android.bluetooth.BluetoothGatt;

import de.st.swatchbleservice.dorviria.S39.SwatchZero2ServiceClient;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types;
import de.st.swatchbleservice.client.adapter.SwatchTwoWatchClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.command.CommandResult;
import de.st.swatchbleservice.command.S39.clientcommands.GetSettingsGoals;
import de.st.swatchbleservice.command.S39.clientcommands.GetSettingsTime;
import de.st.swatchbleservice.command.S39.clientcommands.GetSettingsUser;
import de.st.swatchbleservice.command.S39.clientcommands.GetSettingsWatch;
import de.st.swatchbleservice.command.S39.clientcommands.GetVersionInfo;
import de.st.swatchbleservice.command.S39.clientcommands.SetSettingsGoals;
import de.st.swatchbleservice.command.S39.clientcommands.SetSettingsTime;
import de.st.swatchbleservice.command.S39.clientcommands.SetSettingsUser;
import de.st.swatchbleservice.command.S39.clientcommands.SetSettingsWatch;
import de.st.swatchbleservice.connection.BtService;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class SwatchTwoWatchClient extends BaseClient implements SwatchTwoWatchClientAdapter {

    /**
     * Created and bound once in the constructor and never replaced, so unlink leaves this object
     * in place with a null delegate.
     */
    private SwatchZero2ServiceClient mServiceClient;

    /**
     * mBtService must be non-null, since getCoreService() is called on it; gatt and delegate are
     * handed on here without a check.
     */
    public SwatchTwoWatchClient(BtService mBtService, final BluetoothGatt gatt, SwatchZero2ServiceClient.SWATCHZERO2ClientCallback delegate) {
        super(mBtService);
        this.mServiceClient = new SwatchZero2ServiceClient();
        this.mServiceClient.bindBleCoreService(mBtService.getCoreService(), gatt);
        this.mServiceClient.setDelegate(delegate);
    }

    @Override
    protected List<String> getSupportedClasses() {
        // A fixed-size list of simple class names; only these nine command names are listed for
        // this client, and the list cannot be added to or shrunk.
        return Arrays.asList(
                GetSettingsTime.class.getSimpleName(),
                GetSettingsWatch.class.getSimpleName(),
                GetSettingsUser.class.getSimpleName(),
                GetVersionInfo.class.getSimpleName(),
                GetSettingsGoals.class.getSimpleName(),
                SetSettingsTime.class.getSimpleName(),
                SetSettingsUser.class.getSimpleName(),
                SetSettingsWatch.class.getSimpleName(),
                SetSettingsGoals.class.getSimpleName()
        );
    }

    @Override
    protected void executeCommand(BaseCommand command, boolean doAsync) {
        command.attachClient(this);

        // Same dispatch as the other clients: attach first, then either post the runnable to
        // mHandler and return, or execute on the caller's thread.
        if (doAsync) {
            mHandler.post(command.asRunnable());
        } else {
            command.execute();
        }
    }

    @Override
    public void clear() {
        unlink();
    }

    @Override
    public boolean linkUp() {
        // The result is logged before the failure path runs. On false, BtService is told through
        // both commandFinished and handleDisconnect, in that order.
        boolean success = mServiceClient.linkUp();
        Timber.d("linkUp - Success = %b", success);
        if(!success) {
            getBtService().commandFinished(CommandResult.commandFailed("SwatchZero2ServiceClient - linkUp() returned false"));
            getBtService().handleDisconnect("SwatchZero2ServiceClient - linkUp not successfull");
        }
        return success;
    }

    @Override
    public void unlink() {
        // The delegate is cleared only after unLink returns.
        mServiceClient.unLink();
        mServiceClient.setDelegate(null);
        Timber.d("SwatchZero2ServiceClient - unlinked");
    }

    @Override
    public void getSettingsTime() {
        // Getters return nothing, so the only failure they report is a missing connection; once
        // the request has been sent, nothing more is reported from here.
        if(isDeviceConnected()) {
            mServiceClient.getSettingsTime();
        } else {
            getBtService().commandFinished(CommandResult.commandFailed("Not connected to a device"));
        }
    }

    @Override
    public boolean setSettingsTime(SwatchZero2Types.SZ2SettingsTime_t settingsTime) {
        if(isDeviceConnected()) {
            // Each setter has this shape: no request is sent while the device is disconnected, and
            // every false return is paired with exactly one commandFailed, either for the missing
            // connection or for the service client's false result. For example, a disconnected
            // device gives commandFailed("Not connected to a device") and a return of false, with
            // no Success line logged.
            boolean success = mServiceClient.setSettingsTime(settingsTime);
            Timber.d("setSettingsTime - Success = %b", success);
            if(!success) {
                getBtService().commandFinished(CommandResult.commandFailed("SwatchZero2ServiceClient - setSettingsTime() returned false"));
            }
            return success;
        } else {
            getBtService().commandFinished(CommandResult.commandFailed("Not connected to a device"));
            return false;
        }
    }

    @Override
    public void getSettingsWatch() {
        if(isDeviceConnected()) {
            mServiceClient.getSettingsWatch();
        } else {
            getBtService().commandFinished(CommandResult.commandFailed("Not connected to a device"));
        }
    }

    @Override
    public boolean setSettingsWatch(SwatchZero2Types.SZ2SettingsWatch_t settingsWatch) {
        if(isDeviceConnected()) {
            boolean success = mServiceClient.setSettingsWatch(settingsWatch);
            Timber.d("setSettingsWatch - Success = %b", success);
            if(!success) {
                getBtService().commandFinished(CommandResult.commandFailed("SwatchZero2ServiceClient - setSettingsWatch() returned false"));
            }
            return success;
        } else {
            getBtService().commandFinished(CommandResult.commandFailed("Not connected to a device"));
            return false;
        }
    }

    @Override
    public void getSettingsUser() {
        if(isDeviceConnected()) {
            mServiceClient.getSettingsUser();
        } else {
            getBtService().commandFinished(CommandResult.commandFailed("Not connected to a device"));
        }
    }

    @Override
    public boolean setSettingsUser(SwatchZero2Types.SZ2SettingsUser_t settingsUser) {
        if(isDeviceConnected()) {
            boolean success = mServiceClient.setSettingsUser(settingsUser);
            Timber.d("setSettingsUser - Success = %b", success);
            if(!success) {
                getBtService().commandFinished(CommandResult.commandFailed("SwatchZero2ServiceClient - setSettingsUser() returned false"));
            }
            return success;
        } else {
            getBtService().commandFinished(CommandResult.commandFailed("Not connected to a device"));
            return false;
        }
    }

    @Override
    public void getVersionInformation() {
        // Version information follows the getter shape and has no matching setter here.
        if(isDeviceConnected()) {
            mServiceClient.getVersionInformation();
        } else {
            getBtService().commandFinished(CommandResult.commandFailed("Not connected to a device"));
        }
    }

    @Override
    public void getSettingsGoals() {
        if(isDeviceConnected()) {
            mServiceClient.getSettingsGoals();
        } else {
            getBtService().commandFinished(CommandResult.commandFailed("Not connected to a device"));
        }
    }

    @Override
    public boolean setSettingsGoals(SwatchZero2Types.SZ2SettingsGoals_t settingsGoal) {
        if(isDeviceConnected()) {
            // Unlike the other setters, this one's failure message puts a dash before "returned
            // false".
            boolean success = mServiceClient.setSettingsGoals(settingsGoal);
            Timber.d("setSettingsGoals - Success = %b", success);
            if(!success){
                getBtService().commandFinished(CommandResult.commandFailed("SwatchZero2ServiceClient - setSettingsGoals() - returned false"));
            }
            return success;
        } else {
            getBtService().commandFinished(CommandResult.commandFailed("Not connected to a device"));
            return false;
        }
    }
}
