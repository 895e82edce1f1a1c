package de.st.swatchbleservice.client;

import android.os.Handler;

import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.command.Command;
import de.st.swatchbleservice.command.CommandResult;
import de.st.swatchbleservice.connection.BtService;

import java.util.List;

import timber.log.Timber;

/**
 * The base client is the abstract implementation of a Client. It implements everything until
 * logic related to its formerly initialized adapter.
 *
 */
public abstract class BaseClient implements Client {

    /**
     * Created in the constructor, so it posts to the Looper of the thread that builds the client.
     * Building a client on a thread without a Looper throws.
     */
    protected Handler mHandler;
    private BtService mService;
    private Client nextClient;

    public BaseClient(BtService btService) {
        mHandler = new Handler();
        mService = btService;
    }

    /**
     * @return Service which registered the client in the first place.
     */
    public BtService getBtService() {
        return mService;
    }

    /**
     * This function determines if the current client is responsible for executing a result with the
     * provided command or not.
     *
     * @param aCommand to execute on the client's adapter.
     * @return If the client is responsible for the command or not.
     */
    protected boolean isResponsible(final Command aCommand) {
        // Matching is by simple class name only. Classes with the same simple name in different
        // packages are treated alike, and a subclass of a supported command does not match.
        if (null == aCommand || null == getSupportedClasses()) {
            return false;
        }

        for (String cmd : getSupportedClasses()) {
            if (aCommand.getClass().getSimpleName().equals(cmd)) {
                return true;
            }
        }

        return false;
    }

    /**
     * @return String List of simple class names which the client is supporting.
     */
    protected abstract List<String> getSupportedClasses();

    /**
     * This method executes the provided command in the context of the client.
     *
     * @param aCommand       to execute.
     * @param executeOnMain flag which indicate to run it on the main thread or in its current one.
     */
    protected abstract void executeCommand(final BaseCommand aCommand,
                                           final boolean executeOnMain);

    /**
     * @return if a device is currently connected or not.
     */
    protected boolean isDeviceConnected() {
        return null != mService && mService.isDeviceConnected();
    }

    /********************************* Client methods ******************************************/
    @Override
    public void processCommand(final BaseCommand aCommand) {
        Timber.d("processCommand - current Client = %s", getClass().getSimpleName());

        if (isResponsible(aCommand)) {
            Timber.d("processCommand - execute command");
            // A command taken by this chain is always posted through mHandler, never run directly
            // on the calling thread.
            executeCommand(aCommand, true);
        } else {
            Timber.d("processCommand - processing with next client");
            if (null != nextClient) {
                nextClient.processCommand(aCommand);
            } else {
                Timber.d("processCommand - no more clients to handle %s. Command is removed " +
                        "from stack.", getClass().getSimpleName());
                // The last client in the chain finishes an unhandled command as failed, so the
                // service is always told about it.
                mService.commandFinished(CommandResult.commandFailed("No client available to process " +
                        "the command."));
            }
        }
    }

    @Override
    public Client getNext() {
        return nextClient;
    }

    @Override
    public boolean hasNext() {
        return null != nextClient;
    }

    @Override
    public void nextClient(Client aNextClient) {
        // Replaces any existing successor. The chain must end, because a cycle would make an
        // unhandled command recurse without end.
        nextClient = aNextClient;
    }
}
