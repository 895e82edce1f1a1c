package de.st.swatchbleservice.command.coreservice;

import de.st.swatchbleservice.client.adapter.CoreServiceAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * Shut down the core service.
 *
 */
public class ShutDown extends BaseCommand<CoreServiceAdapter> {


    /**
     * Create ShutDown command that use a callback object to get a response.
     */
    public ShutDown(CommandCallback mCallback){
        // Chains to the no-argument constructor so SHUT_DOWN is set first. The callback is then
        // stored on the inherited field.
        this();
        this.mCallback = mCallback;
    }

    /**
     * Create ShutDown command.
     */
    public ShutDown(){
        super("SHUT_DOWN");
    }

    @Override
    protected void run() {
        getClient().shutdown();
    }
}
