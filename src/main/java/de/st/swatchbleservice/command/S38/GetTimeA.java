/*
 * Command named GET_TIME_A whose run asks the attached SwatchOneClientAdapter for a time through
 * getTimeA.
 */
package de.st.swatchbleservice.command.S38;

import de.st.swatchbleservice.client.adapter.SwatchOneClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * {@link de.st.swatchbleservice.command.Command} to get a time of the FITNESS service
 */
public class GetTimeA extends BaseCommand<SwatchOneClientAdapter> {

    public GetTimeA(CommandCallback callback) {
        // Chains to the no-argument constructor so the name is set, then stores the callback in
        // the inherited field.
        this();
        this.mCallback = callback;
    }

    public GetTimeA() {
        super("GET_TIME_A");
    }

    @Override
    protected void run() {
        this.getClient().getTimeA();
    }
}
