/*
 * Adapts a watch's fitness service client to the BaseClient command framework. The constructor
 * binds a new SWATCHFitnessServiceClient to the BtService core service and the given GATT
 * connection, then installs the callback delegate; each adapter method then forwards one request
 * to that client. Commands pass through executeCommand, which attaches this client and either runs
 * them now or posts them to mHandler. Set and link calls turn a false return into a failed
 * CommandResult sent to BtService, while get calls only forward. unlink, also reached through
 * clear, unlinks the service client and then drops its delegate.
 */
package de.st.swatchbleservice.client;

import android.bluetooth.BluetoothGatt;

import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessServiceClient;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchbleservice.client.adapter.SwatchOneClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.command.CommandResult;
import de.st.swatchbleservice.command.S38.GetAlarm;
import de.st.swatchbleservice.command.S38.GetDate;
import de.st.swatchbleservice.command.S38.GetFanData;
import de.st.swatchbleservice.command.S38.GetPedoSettings;
import de.st.swatchbleservice.command.S38.GetSettings;
import de.st.swatchbleservice.command.S38.GetSteps;
import de.st.swatchbleservice.command.S38.GetTimeA;
import de.st.swatchbleservice.command.S38.GetTimeB;
import de.st.swatchbleservice.command.S38.GetVolley;
import de.st.swatchbleservice.command.S38.GetVolleyConfig;
import de.st.swatchbleservice.command.S38.SetAlarm;
import de.st.swatchbleservice.command.S38.SetDate;
import de.st.swatchbleservice.command.S38.SetPedoSettings;
import de.st.swatchbleservice.command.S38.SetSettings;
import de.st.swatchbleservice.command.S38.SetTimeA;
import de.st.swatchbleservice.command.S38.SetTimeB;
import de.st.swatchbleservice.command.S38.SetVolleyConfig;
import de.st.swatchbleservice.connection.BtService;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class SwatchOneClient extends BaseClient implements SwatchOneClientAdapter {

    /**
     * Created and bound once in the constructor and used by every adapter method; unlink keeps
     * this object in place and only sets its delegate to null.
     */
    private SWATCHFitnessServiceClient mServiceClient;

    /**
     * Both mGatt and delegate have toString() called on them for the log line before anything else
     * runs, so passing null for either throws a NullPointerException before the service client is
     * built.
     */
    public SwatchOneClient(BtService mBtService, final BluetoothGatt mGatt, final SWATCHFitnessServiceClient.SWATCHFitnessClientCallback delegate) {
        super(mBtService);
        Timber.d("SwatchOneClient(gatt=%s, delegate=%s)", mGatt.toString(), delegate.toString());

        this.mServiceClient = new SWATCHFitnessServiceClient();
        // Binding comes before setDelegate, so the delegate is installed on a client that has
        // already been given its core service and GATT.
        this.mServiceClient.bindBleCoreService(mBtService.getCoreService(), mGatt);
        this.mServiceClient.setDelegate(delegate);
    }

    @Override
    protected List<String> getSupportedClasses() {
        // The list holds simple class names, so two command classes with the same simple name in
        // different packages give the same entry. Arrays.asList returns a fixed-size list, so
        // calling add or remove on the result throws UnsupportedOperationException.
        return Arrays.asList(
                GetDate.class.getSimpleName(),
                GetTimeA.class.getSimpleName(),
                GetTimeB.class.getSimpleName(),
                GetAlarm.class.getSimpleName(),
                GetSettings.class.getSimpleName(),
                GetPedoSettings.class.getSimpleName(),
                GetVolleyConfig.class.getSimpleName(),
                SetDate.class.getSimpleName(),
                SetTimeA.class.getSimpleName(),
                SetTimeB.class.getSimpleName(),
                SetAlarm.class.getSimpleName(),
                SetPedoSettings.class.getSimpleName(),
                SetVolleyConfig.class.getSimpleName(),
                SetSettings.class.getSimpleName(),
                GetSteps.class.getSimpleName(),
                GetVolley.class.getSimpleName(),
                GetFanData.class.getSimpleName()
        );
    }

    @Override
    protected void executeCommand(BaseCommand command, boolean doAsync) {
        // attachClient runs first in both branches, so the command already holds this client
        // whether it runs inline or later from mHandler.
        command.attachClient(this);

        if (doAsync) {
            // With doAsync the command's runnable is only posted, and this method returns before
            // it runs; otherwise execute() completes on the calling thread before this method
            // returns.
            mHandler.post(command.asRunnable());
        } else {
            command.execute();
        }
    }

    @Override
    public boolean linkUp() {
        // A false result is reported twice, first as a failed command to BtService and then as a
        // disconnect, in that order; the caller still receives false.
        boolean success = mServiceClient.linkUp();
        if(!success) {
            getBtService().commandFinished(CommandResult.commandFailed("SWATCHFitnessServiceClient - linkUp() returned false"));
            getBtService().handleDisconnect("SWATCHFitnessServiceClient - LinkUp not successfull");
        }
        return success;
    }

    @Override
    public void unlink() {
        // The service client is unlinked while its delegate is still set, and the delegate is
        // cleared only afterwards.
        mServiceClient.unLink();
        mServiceClient.setDelegate(null);
        Timber.d("SWATCHFitnessServiceClient - unlinked");
    }

    @Override
    public void clear() {
        // clear does nothing but unlink, so both calls have the same effect here.
        this.unlink();
    }

    @Override
    public boolean setDate(SWATCHFitnessTypes.FitnessDateType setDate) {
        // Every set method below follows this pattern. The service client's boolean is returned
        // unchanged, and only when it is false is a failed CommandResult naming the call passed to
        // commandFinished, so BtService learns of the failure before the caller sees false.
        boolean success = mServiceClient.setDate(setDate);
        if(!success) {
            getBtService().commandFinished(CommandResult.commandFailed("SWATCHFitnessServiceClient - setDate() returned false"));
        }
        return success;
    }

    @Override
    public void getDate() {
        // Getters forward with no connection check and report nothing to BtService themselves;
        // this class does nothing with what the watch sends back.
        mServiceClient.getDate();
    }

    @Override
    public boolean setTimeA(SWATCHFitnessTypes.FitnessTimeType setTime) {
        boolean success = mServiceClient.setTimeA(setTime);
        if(!success) {
            getBtService().commandFinished(CommandResult.commandFailed("SWATCHFitnessServiceClient - setTimeA() returned false"));
        }
        return success;
    }

    @Override
    public void getTimeA() {
        mServiceClient.getTimeA();
    }

    @Override
    public boolean setTimeB(SWATCHFitnessTypes.FitnessTimeType setTime) {
        boolean success = mServiceClient.setTimeB(setTime);
        if(!success) {
            getBtService().commandFinished(CommandResult.commandFailed("SWATCHFitnessServiceClient - setTimeB() returned false"));
        }
        return success;
    }

    @Override
    public void getTimeB() {
        mServiceClient.getTimeB();
    }

    @Override
    public boolean setAlarm(SWATCHFitnessTypes.FitnessAlarmType setAlarm) {
        boolean success = mServiceClient.setAlarm(setAlarm);
        if(!success) {
            getBtService().commandFinished(CommandResult.commandFailed("SWATCHFitnessServiceClient - setAlarm() returned false"));
        }
        return success;
    }

    @Override
    public void getAlarm() {
        mServiceClient.getAlarm();
    }

    @Override
    public boolean setSettings(SWATCHFitnessTypes.FitnessSettingsType setSettings) {
        boolean success = mServiceClient.setSettings(setSettings);
        if(!success) {
            getBtService().commandFinished(CommandResult.commandFailed("SWATCHFitnessServiceClient - setSettings() returned false"));
        }
        return success;
    }

    @Override
    public void getSettings() {
        mServiceClient.getSettings();
    }

    @Override
    public boolean setPedometerSettings(SWATCHFitnessTypes.FitnessPedometerSettingsType setPedoSettings) {
        boolean success = mServiceClient.setPedometerSettings(setPedoSettings);
        if(!success) {
            getBtService().commandFinished(CommandResult.commandFailed("SWATCHFitnessServiceClient - setPedometerSettings() returned false"));
        }
        return success;
    }

    @Override
    public void getPedometerSettings() {
        mServiceClient.getPedometerSettings();
    }

    @Override
    public boolean setVolleyConfiguration(SWATCHFitnessTypes.FitnessVolleyConfigType setVolleyConfig) {
        boolean success = mServiceClient.setVolleyConfiguration(setVolleyConfig);
        if(!success) {
            getBtService().commandFinished(CommandResult.commandFailed("SWATCHFitnessServiceClient - setVolleyConfiguration() returned false"));
        }
        return success;
    }

    @Override
    public void getVolleyConfiguration() {
        mServiceClient.getVolleyConfiguration();
    }

    /**
     * The three overloads forward to startControlPointPedometerIndex with the same arguments in
     * the same order. Each one reports its own failure message and returns the service client's
     * result.
     */
    @Override
    public boolean startControllPointPedometerIndex() {
        boolean success = mServiceClient.startControlPointPedometerIndex();
        if(!success) {
            getBtService().commandFinished(CommandResult.commandFailed("SWATCHFitnessServiceClient - startControlPointPedometerIndex() returned false"));
        }
        return success;
    }

    @Override
    public boolean startControllPointPedometerIndex(byte mode, short value1) {
        boolean success = mServiceClient.startControlPointPedometerIndex(mode, value1);
        if(!success) {
            getBtService().commandFinished(CommandResult.commandFailed("SWATCHFitnessServiceClient - startControlPointPedometerIndex(index, timeStamp) returned false"));
        }
        return success;
    }

    @Override
    public boolean startControllPointPedometerIndex(byte mode, byte value0, short value2) {
        boolean success = mServiceClient.startControlPointPedometerIndex(mode, value0, value2);
        if(!success) {
            getBtService().commandFinished(CommandResult.commandFailed("SWATCHFitnessServiceClient - startControlPointPedometerIndex(configStep, recordOfDay, recordOfHours) returned false"));
        }
        return success;
    }
}
