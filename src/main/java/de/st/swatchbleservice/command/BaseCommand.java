/*
 * Runs one client request as a command and records its outcome. execute stamps the start time,
 * requires a client set through attachClient, then calls the subclass's run. The result arrives
 * separately through finished, which stamps the end time and can demote a success when the hashes
 * differ. It then prefixes the output with the command name and input and notifies the callback.
 * Status, output, runtime and CSV text are all read back from that stored result.
 */
package de.st.swatchbleservice.command;

import de.st.swatchbleservice.client.adapter.ClientAdapter;
import de.st.swatchbleservice.connection.CommandCallback;
import de.st.swatchbleservice.connection.SyncItem;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public abstract class BaseCommand<T extends ClientAdapter> implements Command {

    protected CommandCallback mCallback;
    private CommandResult mResult;
    private T client;
    private DateTime startTime, terminationTime;
    private String commandName;
    /**
     * Zero turns the hash check in finished off; any other value must equal the result's hash for
     * a success to stand.
     */
    private int estimatedHash = 0;
    /**
     * Used as the middle field of the formatted output, so a command given no input prints as
     * "NAME | - | output".
     */
    private String input = "-";

    public BaseCommand() {
        super();
    }

    public BaseCommand(CommandCallback callback) {
        this.mCallback = callback;
    }

    public BaseCommand(String commandName) {
        this.commandName = commandName;
    }

    protected abstract void run();

    public BaseCommand(String commandName, CommandCallback callback) {
        this(commandName);
        this.mCallback = callback;
    }

    public void setCallback(CommandCallback callback) {
        this.mCallback = callback;
    }

    public void attachClient(T client) {
        this.client = client;
    }

    public T getClient() {
        return this.client;
    }

    public void setEstimatedHash(int hash) {
        this.estimatedHash = hash;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    @Override
    public void execute() {
        // Set before checkClient, so a command without a client still has a start time when
        // ClientNotSetException is thrown.
        this.startTime = DateTime.now();
        checkClient();
        run();
    }

    public Runnable asRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                BaseCommand.this.execute();
            }
        };
    }

    private void checkClient() {
        if (client == null)
            throw new ClientNotSetException();
    }

    public String getCommandName() {
        // Falls back to the simple class name when no name was passed, as with the no-argument or
        // callback-only constructor.
        return this.commandName == null ? getClass().getSimpleName() : commandName;
    }

    public void finished(CommandResult result, SyncItem syncItem) {
        this.mResult = result;
        this.terminationTime = DateTime.now();

        // Example: estimatedHash 42 and a result hash of 17 turn SUCCESS into FAILED; the sync
        // item check below reads the status again, so onSuccess is then skipped.
        if (result.getCommandStatus() == Command.CommandStatus.SUCCESS &&
                estimatedHash != 0 && result.getResultHash() != this.estimatedHash) {
            result.setCommandStatus(Command.CommandStatus.FAILED);
            result.setOutput("Inconsistend hash values! " + result.getOutput());
        }

        // mResult and result are the same object, so its output becomes for example "GET_DATE | -
        // | ok", the shape CommandResult.toCsv later splits on " | ".
        this.mResult.setOutput(createFormatedOutput(result));
        // onCommandFinished fires for every status, while onSuccess also needs a sync item and a
        // status that is still SUCCESS after the hash check.
        if (mCallback != null) {
            mCallback.onCommandFinished(this.mResult);

            if (syncItem != null
                    && result.getCommandStatus() == Command.CommandStatus.SUCCESS)
                mCallback.onSuccess(syncItem);
        }
    }

    private String createFormatedOutput(CommandResult result) {
        return getCommandName() + " | " + input + " | " + result.getOutput();
    }

    public Command.CommandStatus getStatus() {
        return hasFinished() ? mResult.getCommandStatus() : Command.CommandStatus.NOT_STARTED;
    }

    /**
     * mResult stays null until finished runs, and getOutput, toString and toCsv dereference it, so
     * call them only once this returns true.
     */
    public boolean hasFinished() {
        return mResult != null;
    }

    public String getOutput() {
        return mResult.getOutput();
    }

    public long getRunTime() {
        long run = (new Duration(startTime, terminationTime)).getMillis();
        // A negative duration is reported as 0 ms.
        return run < 0 ? 0 : run;
    }

    @Override
    public String toString() {
        return mResult.toString() + " | Runtime = " + getRunTime() + "ms";
    }

    public String toCsv() {
        // Uses the current time if execute never ran; the line reads start;command
        // fields;status;runtime, for example "start;GET_DATE;-;ok;SUCCESS;35".
        return (startTime == null ? DateTime.now()
                : startTime).toString("dd.MM.yyyy-HH:mm:ss", Locale.getDefault()) + ';' + mResult.toCsv() + ';' + getRunTime();
    }

    private static class ClientNotSetException extends RuntimeException {

        public ClientNotSetException() {
            super("Please call BaseCommand.attachClient(ClientAdapter) before you run a command!");
        }
    }

}
