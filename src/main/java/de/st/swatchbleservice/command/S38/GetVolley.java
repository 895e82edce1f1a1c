/*
 * Command named GET_VOLLEY_GAME that stores an index and a timestamp at construction and passes
 * them to the two-argument startControllPointPedometerIndex when run.
 */
package de.st.swatchbleservice.command.S38;

import de.st.swatchbleservice.client.adapter.SwatchOneClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * {@link de.st.swatchbleservice.command.Command} to get the volley of the FITNESS service
 */
public class GetVolley extends BaseCommand<SwatchOneClientAdapter> {

    /**
     * Both values are fixed once constructed, so requesting another index or timestamp needs a new
     * command.
     */
    private byte index;
    private short timestamp;

    public GetVolley(byte index, short timestamp, CommandCallback callback) {
        this(index, timestamp);
        this.mCallback = callback;
    }

    public GetVolley(byte index, short timestamp) {
        super("GET_VOLLEY_GAME");
        this.index = index;
        this.timestamp = timestamp;
    }

    @Override
    protected void run() {
        // Hands the values on unchanged, index first and timestamp second.
        this.getClient().startControllPointPedometerIndex(index, timestamp);
    }
}
