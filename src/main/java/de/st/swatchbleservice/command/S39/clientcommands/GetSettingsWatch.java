package de.st.swatchbleservice.command.S39.clientcommands;

import de.st.swatchbleservice.client.SwatchTwoWatchClient;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * Typed on SwatchTwoWatchClient rather than the adapter, so getClient() returns that type here.
 * The command name is always set before the callback.
 */
public class GetSettingsWatch extends BaseCommand<SwatchTwoWatchClient> {
    /**
     * Create a new GetSettingsWatch command that use a callback object to get a response.
     * @param  mCallback A {@link CommandCallback} to use.
     * @see    CommandCallback
     */
    public GetSettingsWatch(CommandCallback mCallback){
        this();
        this.mCallback = mCallback;
    }

    /**
     * Create a new GetSettingsWatch command.
     */
    public GetSettingsWatch(){
        super("GET_SETTINGS_WATCH");
    }

    @Override
    protected void run() {
        getClient().getSettingsWatch();
    }
}
