/*
 * Maps a highscore response to an Observable flag that tells whether the user's rank was written
 * to the database. It reads the own rank through HighscoreResponseWrapper, then looks up the
 * registered TWO watch and its stored settings. It writes the settings only when the stored rank
 * differs.
 */
package de.st.swatchtouchtwo.api.retrofit.highscore;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreResponse;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreResponseWrapper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * Wrapper class to update users rank in our db if the variable changes
 */
public class FankRankProvider implements Func1<HighscoreResponse, Observable<Boolean>> {


    public FankRankProvider() {
        super();
    }

    @Override
    public Observable<Boolean> call(HighscoreResponse highscoreResponse) {
        HighscoreResponseWrapper wrapper = new HighscoreResponseWrapper(highscoreResponse);
        long newRank = wrapper.getMyRank();

        // A rank of 0 counts as no rank, so nothing is stored and false is emitted.
        if (newRank == 0) {
            Timber.d("new Rank was 0");
            return Observable.just(false);
        }

        // This stays false when no TWO device is registered or the rank is unchanged. Otherwise it
        // carries the result of writeDeviceSettingsToDb.
        boolean result = false;
        // update Rank
        RegisteredDevice device = DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO);
        if (device != null) {
            DbDeviceSettings settings = DataManager.getInstance().loadDeviceSettingsFromDb(device.getAddress());

            if (settings.getDbUserSettings().getRank() != newRank) {
                settings.getDbUserSettings().setRank(newRank);
                result = DataManager.getInstance().writeDeviceSettingsToDb(settings);
            } else {
                Timber.d("Users Rank has not changed");
            }
        }

        return Observable.just(result);
    }
}
