package de.st.swatchbleservice.command.S39.clientcommands;

import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types;
import de.st.swatchbleservice.client.adapter.SwatchTwoWatchClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * Keeps the time object given at construction and hands it to the client on run. The reference is
 * not copied, so changes before run are sent.
 */
public class SetSettingsTime extends BaseCommand<SwatchTwoWatchClientAdapter> {

    private SwatchZero2Types.SZ2SettingsTime_t settingsTime;
    /**
     * Create a new SetSettingsTime command that use a callback object to get a response.
     * @param  mCallback A {@link CommandCallback} to use.
     * @see    CommandCallback
     */
    public SetSettingsTime(SwatchZero2Types.SZ2SettingsTime_t settingsTime, CommandCallback mCallback){
        this(settingsTime);
        this.mCallback = mCallback;
    }

    /**
     * Create a new SetSettingsTime command.
     */
    public SetSettingsTime( SwatchZero2Types.SZ2SettingsTime_t settingsTime) {
        super("SET_SETTINGS_TIME");
        // Stored as given, with no null check, so a null time object reaches setSettingsTime
        // unchanged.
        this.settingsTime= settingsTime;
    }

    @Override
    protected void run() {
        getClient().setSettingsTime(settingsTime);
    }
}
