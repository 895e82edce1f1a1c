/*
 * Command named SET_PEDO_SETTINGS that keeps a pedometer settings request from construction and
 * sends it through setPedometerSettings on the attached SwatchOneClientAdapter when run.
 */
package de.st.swatchbleservice.command.S38;

import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchbleservice.client.adapter.SwatchOneClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * {@link de.st.swatchbleservice.command.Command} to set the pedo settings of the FITNESS service
 */
public class SetPedoSettings extends BaseCommand<SwatchOneClientAdapter> {

    private SWATCHFitnessTypes.FitnessPedometerSettingsType mPedoSettings;

    public SetPedoSettings(SWATCHFitnessTypes.FitnessPedometerSettingsType pedoSettingsReq, CommandCallback callback) {
        this(pedoSettingsReq);
        this.mCallback = callback;
    }

    public SetPedoSettings(SWATCHFitnessTypes.FitnessPedometerSettingsType mPedoSettingsReq) {
        super("SET_PEDO_SETTINGS");
        // Keeps the reference it receives without a check, so later changes to that object before
        // execute are what gets passed to setPedometerSettings.
        this.mPedoSettings = mPedoSettingsReq;
    }

    @Override
    protected void run() {
        this.getClient().setPedometerSettings(mPedoSettings);
    }
}
