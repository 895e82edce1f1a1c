package de.st.swatchbleservice.command.S39.logcommands;

import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes;
import de.st.swatchbleservice.client.adapter.SwatchTwoLogCommandClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;

/**
 * This abstract class is base for all log commands that uses a specific log command object
 */
public abstract class BaseLogCommand extends BaseCommand<SwatchTwoLogCommandClientAdapter> {

    protected LogCommandsTypes.SZ2LogCommand_t mLogCommand;

    /**
     * Each subclass supplies its own command name. The log command object is kept as given,
     * including null, for subclasses to send.
     */
    public BaseLogCommand(LogCommandsTypes.SZ2LogCommand_t logCommand, String commandName) {
        super(commandName);
        this.mLogCommand = logCommand;
    }
}
