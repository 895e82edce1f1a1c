package de.st.swatchbleservice.command.S39.clientcommands;

import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types;
import de.st.swatchbleservice.client.adapter.SwatchTwoWatchClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * Keeps the goals object given at construction and hands it to the client on run. The reference is
 * not copied, so changes before run are sent.
 */
public class SetSettingsGoals extends BaseCommand<SwatchTwoWatchClientAdapter> {

    private SwatchZero2Types.SZ2SettingsGoals_t settingsGoals;
    /**
     * Create a new SetSettingsGoals command that use a callback object to get a response.
     * @param  mCallback A {@link CommandCallback} to use.
     * @see    CommandCallback
     */
    public SetSettingsGoals(SwatchZero2Types.SZ2SettingsGoals_t settingsGoals, CommandCallback mCallback){
        this(settingsGoals);
        this.mCallback = mCallback;
    }

    /**
     * Create a new SetSettingsGoals command.
     */
    public SetSettingsGoals( SwatchZero2Types.SZ2SettingsGoals_t settingsGoals) {
        super("SET_SETTINGS_GOALS");
        // Stored as given, with no null check, so a null goals object reaches setSettingsGoals
        // unchanged.
        this.settingsGoals = settingsGoals;
    }

    @Override
    protected void run() {
        getClient().setSettingsGoals(settingsGoals);
    }
}
