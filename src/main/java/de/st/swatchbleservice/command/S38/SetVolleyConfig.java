/*
 * Command named SET_VOLLEY_CONFIG that keeps a volley configuration request from construction and
 * sends it through setVolleyConfiguration on the attached SwatchOneClientAdapter when run.
 */
package de.st.swatchbleservice.command.S38;

import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchbleservice.client.adapter.SwatchOneClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * {@link de.st.swatchbleservice.command.Command} to set the volley configuration of the FITNESS service
 */
public class SetVolleyConfig extends BaseCommand<SwatchOneClientAdapter> {

    private SWATCHFitnessTypes.FitnessVolleyConfigType mVolleyConfig;

    public SetVolleyConfig(SWATCHFitnessTypes.FitnessVolleyConfigType volleyConfigReq, CommandCallback callback) {
        this(volleyConfigReq);
        this.mCallback = callback;
    }

    public SetVolleyConfig(SWATCHFitnessTypes.FitnessVolleyConfigType mVolleyConfigReq) {
        super("SET_VOLLEY_CONFIG");
        // Keeps the reference it receives without a check, so later changes to that object before
        // execute are what gets passed to setVolleyConfiguration.
        this.mVolleyConfig = mVolleyConfigReq;
    }

    @Override
    protected void run() {
        this.getClient().setVolleyConfiguration(mVolleyConfig);
    }
}
