/*
 * Carries a command's status, output text and optional hash. Instances come only from the three
 * static factories, and BaseCommand.finished later rewrites status and output on the same object.
 * toCsv turns the " | "-separated output into semicolon fields followed by the status name.
 */
package de.st.swatchbleservice.command;

import de.st.swatchbleservice.command.Command.CommandStatus;

public class CommandResult {

    private CommandStatus mCommandStatus;
    private String output;
    /**
     * Stays 0 unless setResultHash is called; BaseCommand compares it with its estimated hash.
     */
    private int resultHash = 0;

    private CommandResult(CommandStatus status, String out) {
        this.mCommandStatus = status;
        this.output = out;
    }

    public static CommandResult commandFailed(String out) {
        return new CommandResult(CommandStatus.FAILED, out);
    }

    public static CommandResult commandSucces(String out) {
        return new CommandResult(CommandStatus.SUCCESS, out);
    }

    public static CommandResult commandUnexpected(String out) {
        return new CommandResult(CommandStatus.UNEXPECTED, out);
    }

    public int getResultHash() {
        return resultHash;
    }

    public void setResultHash(int resultHash) {
        this.resultHash = resultHash;
    }

    public CommandStatus getCommandStatus() {
        return this.mCommandStatus;
    }

    public String getOutput() {
        // A null output reads as "", so toString and toCsv never see null.
        return this.output == null ? "" : output;
    }

    public void setCommandStatus(CommandStatus status) {
        this.mCommandStatus = status;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    @Override
    public String toString() {
        String status = mCommandStatus.name();
        String out = " | " + getOutput();

        return "Status = " + status + out;
    }

    public String toCsv() {
        // Splits on the literal " | " with the pipe regex-escaped, so "A | - | ok" with SUCCESS
        // gives "A;-;ok;SUCCESS", and an empty output gives ";SUCCESS".
        String[] tmp = getOutput().split(" \\| ");
        StringBuilder sb = new StringBuilder();
        for (String s : tmp) {
            sb.append(s).append(';');
        }
        return sb.append(getCommandStatus().name()).toString();
    }

}
