package de.st.swatchbleservice.command.coreservice;

import de.st.swatchbleservice.client.adapter.CoreServiceAdapter;
import de.st.swatchbleservice.command.BaseCommand;

/**
 * This command indicate to the client a invalid command using the reason parameter.
 *
 */
public class InvalidCommand extends BaseCommand<CoreServiceAdapter> {
    private String reason;

    /**
     * Relies on BaseCommand's no-argument constructor. A null reason is passed on to
     * onCommandError unchanged.
     */
    public InvalidCommand(String reason) {
        this.reason = reason;
    }


    @Override
    protected void run() {
        getClient().onCommandError(reason);
    }
}
