/*
 * Converts volley-ball games, with their hits, between local database rows and the backup-server
 * model. createBackendItem turns a local game and its hits into one backend game. On restore,
 * createItem builds the game row from mItem, and writeItem then builds one hit row per backend hit
 * and hands the game and its hits to DataManager together. writeItem reads the id and date fields
 * that createItem sets, so it expects that game row.
 */
package de.st.swatchtouchtwo.api.retrofit.backup;

import android.content.Context;

import de.st.swatchtouchtwo.api.AbstractBackupItemFactory;
import de.st.swatchtouchtwo.api.model.backup.BackendVolleyGame;
import de.st.swatchtouchtwo.api.model.backup.BackendVolleyHit;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.dao.DbVolleyGame;
import de.st.swatchtouchtwo.db.dao.DbVolleyHit;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Volley-ball game item.
 */
public class BackupVolleyGameItem extends AbstractBackupItemFactory<BackendVolleyGame
        , DbVolleyGame> {

    public BackupVolleyGameItem() {
        //ignore
    }

    public BackupVolleyGameItem(BackendVolleyGame csItem) {
        super(csItem);
    }

    @Override
    protected BackendVolleyGame createBackendItem(Context context, DbVolleyGame item) {
        BackendVolleyGame csItem = new BackendVolleyGame();

        //Sets time in seconds, because API use unix timestamps
        csItem.setEventTimeStamp(item.getId() / 1000L);
        //sets the duration for that volley-ball game
        csItem.setGameDuration(item.getVolleyGameDuration());
        List<BackendVolleyHit> temp = new ArrayList<>();

        for (DbVolleyHit dbHit : item.getVolleyHits()) {
            BackendVolleyHit tempCCSHit = new BackendVolleyHit();

            tempCCSHit.setForce(dbHit.getHitPower());
            tempCCSHit.setType(dbHit.getHitType());
            tempCCSHit.setTime(dbHit.getTimeAfterStart());

            temp.add(tempCCSHit);
        }

        csItem.setVolleyHits(temp);
        return csItem;
    }

    @Override
    protected DbVolleyGame createItem() {
        if (mItem == null) {
            return null;
        } else {
            DbVolleyGame volleyGameDb = new DbVolleyGame();

            // The timestamp is read as UTC, so the day, week, month and year below are UTC
            // calendar values, which can differ by one day from local time near midnight.
            DateTime time = new DateTime(((long) mItem.getEventTimeStamp()) * 1000L, DateTimeZone.UTC);

            volleyGameDb.setId(time.getMillis());
            volleyGameDb.setVolleyGameDuration(mItem.getGameDuration());

            volleyGameDb.setDay(time.getDayOfMonth());
            // This is the ISO week of the weekyear, so in the first or last days of a year it can
            // belong to the neighbouring year while setYear holds the calendar year.
            volleyGameDb.setWeek(time.getWeekOfWeekyear());
            volleyGameDb.setMonth(time.getMonthOfYear());
            volleyGameDb.setYear(time.getYear());

            return volleyGameDb;
        }
    }

    @Override
    protected boolean writeItem(DbVolleyGame gameDb) {
        List<DbVolleyHit> temp = new ArrayList<>();

        // This loop reads mItem without a null check, so it may only run while a backend game is
        // held; each hit is keyed to its game by the game's millisecond id.
        for (BackendVolleyHit csHit : mItem.getVolleyHits()) {
            DbVolleyHit tmpVolleyHit = new DbVolleyHit();

            tmpVolleyHit.setVolleyGame(gameDb.getId());
            tmpVolleyHit.setHitPower(csHit.getForce());
            tmpVolleyHit.setHitType(csHit.getType());
            tmpVolleyHit.setTimeAfterStart(csHit.getTime());

            // Hits copy the game's date fields rather than deriving their own from the time after
            // start.
            tmpVolleyHit.setDay(gameDb.getDay());
            tmpVolleyHit.setWeek(gameDb.getWeek());
            tmpVolleyHit.setMonth(gameDb.getMonth());
            tmpVolleyHit.setYear(gameDb.getYear());

            temp.add(tmpVolleyHit);
        }

        return DataManager.getInstance().writeVolleyGameToDb(gameDb, temp);
    }
}
