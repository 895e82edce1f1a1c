/*
 * Command named GET_DATE whose run asks the attached SwatchOneClientAdapter for the date through
 * getDate.
 */
package de.st.swatchbleservice.command.S38;

import de.st.swatchbleservice.client.adapter.SwatchOneClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * {@link de.st.swatchbleservice.command.Command} to get the date of the FITNESS service
 */
public class GetDate extends BaseCommand<SwatchOneClientAdapter> {

    public GetDate(CommandCallback callback) {
        // Chains to the no-argument constructor so the name is set, then stores the callback in
        // the inherited field.
        this();
        this.mCallback = callback;
    }

    public GetDate() {
        super("GET_DATE");
    }

    @Override
    protected void run() {
        this.getClient().getDate();
    }
}
