package de.st.swatchbleservice.command.coreservice;

import de.st.swatchbleservice.client.adapter.CoreServiceAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * This command is required to disconnect a device
 *
 */
public class Disconnect extends BaseCommand<CoreServiceAdapter> {

    /**
     * @param  callback A {@link CommandCallback} to use.
     */
    public Disconnect(CommandCallback callback) {
        // Hands the callback to the base constructor directly, while the other commands assign
        // mCallback after chaining.
        super("DISCONNECT", callback);
    }

    /**
     * Create a new Disconnect command
     */
    public Disconnect() {
        super("DISCONNECT");
    }

    @Override
    protected void run() {
        getClient().disconnect();
    }
}
