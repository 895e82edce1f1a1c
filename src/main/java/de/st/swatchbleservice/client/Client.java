package de.st.swatchbleservice.client;

import de.st.swatchbleservice.command.BaseCommand;

/**
 * The client is an enabler for the different clients to execute their own specific functionalities.
 * This means that implementations of the current class are able to handle some specific command
 * objects on their own context.
 *
 */
public interface Client {

    /**
     * Forces the respective implementation of the client to process the provided command.
     *
     * @param aCommand that the client should execute on its adapter.
     */
    void processCommand(BaseCommand aCommand);

    /**
     * Get the next client if one present.
     *
     * @return Next client of the chain.
     */
    Client getNext();

    /**
     * The method indicates if the client has a next client or not.
     *
     * @return true there is a follower of this client.
     */
    boolean hasNext();

    /**
     * Set a other client in the chain of clients.
     *
     * @param aNextClient the other client to set after the current.
     */
    void nextClient(Client aNextClient);

    /**
     * The method allows the clearing of the client.
     */
    void clear();
}
