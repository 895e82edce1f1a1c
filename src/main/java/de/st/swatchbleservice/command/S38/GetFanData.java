/*
 * Command named GET_FAN whose run calls the no-argument startControllPointPedometerIndex on the
 * attached SwatchOneClientAdapter.
 */
package de.st.swatchbleservice.command.S38;

import de.st.swatchbleservice.client.adapter.SwatchOneClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * {@link de.st.swatchbleservice.command.Command} to get the fan data of the FITNESS service
 */
public class GetFanData extends BaseCommand<SwatchOneClientAdapter> {

    public GetFanData(CommandCallback callback) {
        this();
        this.mCallback = callback;
    }

    public GetFanData() {
        super("GET_FAN");
    }

    @Override
    protected void run() {
        // Uses the overload without arguments, unlike GetSteps and GetVolley, which pass their
        // stored values.
        this.getClient().startControllPointPedometerIndex();
    }
}
