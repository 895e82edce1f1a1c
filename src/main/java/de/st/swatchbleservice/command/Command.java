package de.st.swatchbleservice.command;

/**
 * Generic command interface to gather all required methods
 *
 * @see BaseCommand
 */
public interface Command {

    /**
     * execute method for the command
     */
    void execute();

    /**
     * Enum for command status for further analysis
     */
    enum CommandStatus {
        /**
         * getStatus reports this until finished() has stored a result.
         */
        NOT_STARTED,
        SUCCESS,
        UNEXPECTED,
        FAILED
    }
}
