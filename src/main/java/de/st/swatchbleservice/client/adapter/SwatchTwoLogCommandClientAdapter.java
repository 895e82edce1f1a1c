/*
 * Contract for sending a read-log command, which returns a boolean, and for deinitialising log
 * commands.
 */
package de.st.swatchbleservice.client.adapter;

import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes;

public interface SwatchTwoLogCommandClientAdapter extends ClientAdapter {
    void logCommandsDeinit();

    boolean sendReadLogCommand(LogCommandsTypes.SZ2LogCommand_t command);
}
