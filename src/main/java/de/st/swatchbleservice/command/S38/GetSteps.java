/*
 * Command named GET_STEPS that stores three values at construction and passes them to the
 * three-argument startControllPointPedometerIndex when run.
 */
package de.st.swatchbleservice.command.S38;

import de.st.swatchbleservice.client.adapter.SwatchOneClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * {@link de.st.swatchbleservice.command.Command} to get the steps of the FITNESS service
 */
public class GetSteps extends BaseCommand<SwatchOneClientAdapter> {

    /**
     * These values are fixed once constructed, so requesting other values needs a new command.
     */
    private byte configType;
    private byte dayIndex;
    private short hourIndex;

    public GetSteps(byte configType, byte dayIndex, short hourIndex, CommandCallback callback) {
        this(configType, dayIndex, hourIndex);
        this.mCallback = callback;
    }

    public GetSteps(byte configType, byte dayIndex, short hourIndex) {
        super("GET_STEPS");
        this.configType = configType;
        this.dayIndex = dayIndex;
        this.hourIndex = hourIndex;
    }

    @Override
    protected void run() {
        // Hands the values on unchanged in the order configType, dayIndex, hourIndex.
        this.getClient().startControllPointPedometerIndex(configType, dayIndex, hourIndex);
    }
}
