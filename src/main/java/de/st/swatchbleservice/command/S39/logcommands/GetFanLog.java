/*
 * When run, sends the stored log command through the client's sendReadLogCommand, and registers
 * the command under the name GET_FAN_LOG.
 */
package de.st.swatchbleservice.command.S39.logcommands;

import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * GetFanLog command indicate to client to receive the value of fan log.
 *
 */
public class GetFanLog extends BaseLogCommand {
    public GetFanLog(LogCommandsTypes.SZ2LogCommand_t command, CommandCallback mCallback){
        // Chains first so the name and log command are set before the callback is stored.
        this(command);
        this.mCallback = mCallback;
    }

    public GetFanLog(LogCommandsTypes.SZ2LogCommand_t command) {
        super(command, "GET_FAN_LOG");
    }

    @Override
    protected void run() {
        getClient().sendReadLogCommand(mLogCommand);
    }
}
