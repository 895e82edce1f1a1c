package de.st.swatchbleservice.command.coreservice;

import de.st.swatchbleservice.client.adapter.CoreServiceAdapter;
import de.st.swatchbleservice.command.BaseCommand;

/**
 * This command is sent to the client if the wrong command was commited.
 */
public class UnknownCommand extends BaseCommand<CoreServiceAdapter> {
    private String command;

    public UnknownCommand(String command) {
        this.command = command;
    }

    @Override
    protected void run() {
        // A null command gives "Unknown command - null", because string concatenation writes null
        // as that text.
        getClient().onCommandError("Unknown command - " + command);
    }
}
