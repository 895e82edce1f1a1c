package de.st.swatchbleservice.command.S39.clientcommands;

import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types;
import de.st.swatchbleservice.client.adapter.SwatchTwoWatchClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * Keeps the user object given at construction and hands it to the client on run. The reference is
 * not copied, so changes before run are sent.
 */
public class SetSettingsUser extends BaseCommand<SwatchTwoWatchClientAdapter> {

    private SwatchZero2Types.SZ2SettingsUser_t settingsUser;
    /**
     * Create a new SetSettingsUser command that use a callback object to get a response.
     * @param  mCallback A {@link CommandCallback} to use.
     * @see    CommandCallback
     */
    public SetSettingsUser(SwatchZero2Types.SZ2SettingsUser_t settingsUser, CommandCallback mCallback){
        this(settingsUser);
        this.mCallback = mCallback;
    }

    /**
     * Create a new SetSettingsUser command.
     */
    public SetSettingsUser( SwatchZero2Types.SZ2SettingsUser_t settingsUser) {
        super("SET_SETTINGS_USER");
        // Stored as given, with no null check, so a null user object reaches setSettingsUser
        // unchanged.
        this.settingsUser = settingsUser;
    }

    @Override
    protected void run() {
        getClient().setSettingsUser(settingsUser);
    }
}
