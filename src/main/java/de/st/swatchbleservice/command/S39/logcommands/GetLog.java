/*
 * Makes the same client call as GetFanLog; only the command name, GET_LOG, differs.
 */
package de.st.swatchbleservice.command.S39.logcommands;

import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * GetLog command indicate to client to receive the value of log.
 *
 */
public class GetLog extends BaseLogCommand {
    public GetLog(LogCommandsTypes.SZ2LogCommand_t command, CommandCallback mCallback){
        this(command);
        this.mCallback = mCallback;
    }

    public GetLog(LogCommandsTypes.SZ2LogCommand_t command) {
        super(command, "GET_LOG");
    }

    @Override
    protected void run() {
        // Sends the log command object given to the constructor as it is; this class adds no
        // fields of its own.
        getClient().sendReadLogCommand(mLogCommand);
    }
}
