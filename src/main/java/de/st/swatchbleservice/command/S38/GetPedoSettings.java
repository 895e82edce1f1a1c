/*
 * Command named GET_PEDO_SETTINGS whose run asks the attached SwatchOneClientAdapter for its
 * settings through getPedometerSettings.
 */
package de.st.swatchbleservice.command.S38;

import de.st.swatchbleservice.client.adapter.SwatchOneClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * {@link de.st.swatchbleservice.command.Command} to get the pedo settings of the FITNESS service
 */
public class GetPedoSettings extends BaseCommand<SwatchOneClientAdapter> {

    public GetPedoSettings(CommandCallback callback) {
        // Chains to the no-argument constructor so the name is set, then stores the callback in
        // the inherited field.
        this();
        this.mCallback = callback;
    }

    public GetPedoSettings() {
        super("GET_PEDO_SETTINGS");
    }

    @Override
    protected void run() {
        this.getClient().getPedometerSettings();
    }
}
