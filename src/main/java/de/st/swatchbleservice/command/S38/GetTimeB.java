/*
 * Command named GET_TIME_B whose run asks the attached SwatchOneClientAdapter for a time through
 * getTimeB.
 */
package de.st.swatchbleservice.command.S38;

import de.st.swatchbleservice.client.adapter.SwatchOneClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * {@link de.st.swatchbleservice.command.Command} to get a time of the FITNESS service
 */
public class GetTimeB extends BaseCommand<SwatchOneClientAdapter> {

    public GetTimeB(CommandCallback callback) {
        // Chains to the no-argument constructor so the name is set, then stores the callback in
        // the inherited field.
        this();
        this.mCallback = callback;
    }

    public GetTimeB() {
        super("GET_TIME_B");
    }

    @Override
    protected void run() {
        this.getClient().getTimeB();
    }
}
