/*
 * Command named SET_SETTINGS that keeps a settings request from construction and sends it through
 * setSettings on the attached SwatchOneClientAdapter when run.
 */
package de.st.swatchbleservice.command.S38;

import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchbleservice.client.adapter.SwatchOneClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * {@link de.st.swatchbleservice.command.Command} to set the settings of the FITNESS service
 */
public class SetSettings extends BaseCommand<SwatchOneClientAdapter> {

    private SWATCHFitnessTypes.FitnessSettingsType mSettings;

    public SetSettings(SWATCHFitnessTypes.FitnessSettingsType settingsReq, CommandCallback callback) {
        this(settingsReq);
        this.mCallback = callback;
    }

    public SetSettings(SWATCHFitnessTypes.FitnessSettingsType mSettingReq) {
        super("SET_SETTINGS");
        // Keeps the reference it receives without a check, so later changes to that object before
        // execute are what gets passed to setSettings.
        this.mSettings = mSettingReq;
    }

    @Override
    protected void run() {
        this.getClient().setSettings(mSettings);
    }
}
