/*
 * Command named GET_ALARM whose run asks the attached SwatchOneClientAdapter for the alarm through
 * getAlarm.
 */
package de.st.swatchbleservice.command.S38;

import de.st.swatchbleservice.client.adapter.SwatchOneClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * {@link de.st.swatchbleservice.command.Command} to get the alarm of the FITNESS service
 */
public class GetAlarm extends BaseCommand<SwatchOneClientAdapter> {

    public GetAlarm(CommandCallback callback) {
        // Chains to the no-argument constructor so the name is set, then stores the callback in
        // the inherited field.
        this();
        this.mCallback = callback;
    }

    public GetAlarm() {
        super("GET_ALARM");
    }

    @Override
    protected void run() {
        this.getClient().getAlarm();
    }
}
