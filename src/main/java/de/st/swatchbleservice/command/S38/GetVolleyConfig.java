/*
 * Command named GET_VOLLEY_CONFIG whose run asks the attached SwatchOneClientAdapter for the
 * volley configuration through getVolleyConfiguration.
 */
package de.st.swatchbleservice.command.S38;

import de.st.swatchbleservice.client.adapter.SwatchOneClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * {@link de.st.swatchbleservice.command.Command} to get the volley configuration of the FITNESS service
 */
public class GetVolleyConfig extends BaseCommand<SwatchOneClientAdapter> {

    public GetVolleyConfig(CommandCallback callback) {
        // Chains to the no-argument constructor so the name is set, then stores the callback in
        // the inherited field.
        this();
        this.mCallback = callback;
    }

    public GetVolleyConfig() {
        super("GET_VOLLEY_CONFIG");
    }

    @Override
    protected void run() {
        this.getClient().getVolleyConfiguration();
    }
}
