package de.st.swatchbleservice.command.S39.clientcommands;

import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types;
import de.st.swatchbleservice.client.adapter.SwatchTwoWatchClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * Keeps the watch object given at construction and hands it to the client on run. The reference is
 * not copied, so changes before run are sent.
 */
public class SetSettingsWatch extends BaseCommand<SwatchTwoWatchClientAdapter> {

    private SwatchZero2Types.SZ2SettingsWatch_t settingsWatch;
    /**
     * Create a new SetSettingsWatch command that use a callback object to get a response.
     * @param  mCallback A {@link CommandCallback} to use.
     * @see    CommandCallback
     */
    public SetSettingsWatch(SwatchZero2Types.SZ2SettingsWatch_t settingsWatch, CommandCallback mCallback){
        this(settingsWatch);
        this.mCallback = mCallback;
    }

    /**
     * Create a new SetSettingsWatch command.
     */
    public SetSettingsWatch( SwatchZero2Types.SZ2SettingsWatch_t settingsWatch) {
        super("SET_SETTINGS_WATCH");
        // Stored as given, with no null check, so a null watch object reaches setSettingsWatch
        // unchanged.
        this.settingsWatch = settingsWatch;
    }

    @Override
    protected void run() {
        getClient().setSettingsWatch(settingsWatch);
    }
}
