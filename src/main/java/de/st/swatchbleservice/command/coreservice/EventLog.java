package de.st.swatchbleservice.command.coreservice;

import de.st.swatchbleservice.client.adapter.CoreServiceAdapter;
import de.st.swatchbleservice.command.BaseCommand;

/**
 * This is a Utility command
 *
 * Used only to log a message as an event.
 */
public class EventLog extends BaseCommand<CoreServiceAdapter> {
    private String message;

    /**
     * Relies on BaseCommand's no-argument constructor, so no command name is set here.
     */
    public EventLog(String message) {
        this.message = message;
    }


    @Override
    protected void run() {
        getClient().logEvent(message);
    }
}
