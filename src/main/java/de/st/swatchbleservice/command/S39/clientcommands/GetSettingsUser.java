package de.st.swatchbleservice.command.S39.clientcommands;

import de.st.swatchbleservice.client.adapter.SwatchTwoWatchClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * Asks the client for the user settings. The callback constructor chains to the no-argument one,
 * so the command name is always set first.
 */
public class GetSettingsUser extends BaseCommand<SwatchTwoWatchClientAdapter> {
    /**
     * Create a new GetSettingsUser command that use a callback object to get a response.
     * @param  mCallback A {@link CommandCallback} to use.
     * @see    CommandCallback
     */
    public GetSettingsUser(CommandCallback mCallback){
        this();
        this.mCallback = mCallback;
    }

    /**
     * Create a new GetSettingsUser command.
     */
    public GetSettingsUser(){
        super("GET_SETTINGS_USER");
    }

    @Override
    protected void run() {
        getClient().getSettingsUser();
    }
}
