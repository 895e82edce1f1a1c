package de.st.swatchbleservice.command.S39.clientcommands;

import de.st.swatchbleservice.client.adapter.SwatchTwoWatchClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

public class GetVersionInfo extends BaseCommand<SwatchTwoWatchClientAdapter> {
    /**
     * Create a new GetVersionInfo command that use a callback object to get a response.
     * @param  mCallback A {@link CommandCallback} to use.
     * @see    CommandCallback
     */
    public GetVersionInfo(CommandCallback mCallback){
        this();
        this.mCallback = mCallback;
    }

    /**
     * Create a new GetVersionInfo command.
     */
    public GetVersionInfo() {
        // The command name is GET_VERSION_INFORMATION, which differs from the class name. The
        // callback constructor still sets this name first.
        super("GET_VERSION_INFORMATION");
    }

    @Override
    protected void run() {
        getClient().getVersionInformation();
    }
}
