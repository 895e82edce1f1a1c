/*
 * Reads and writes stored device settings, daily step and activity rows, time slots, fan games,
 * volley games and fan events through a greenDAO DaoSession that each caller passes in. Most
 * methods are synchronized on this instance, and the game-writing methods lock the same monitor
 * with a block, so a write that first reads the newest row does not interleave with another write
 * here. Game and fan-event ids are compared against millisecond instants, so the queries treat ids
 * as timestamps and ordering by id as time order. Writes of settings, step days, activity days,
 * games and fan events also stamp the DataManager singleton with the current time as the last
 * database update.
 */
package de.st.swatchtouchtwo.db;

import android.support.annotation.Nullable;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.QueryBuilder;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.dao.DaoSession;
import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.db.dao.DbActivityDayDao;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettingsDao;
import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.db.dao.DbFanGameDao;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.db.dao.DbPedoDayDao;
import de.st.swatchtouchtwo.db.dao.DbTimeslot;
import de.st.swatchtouchtwo.db.dao.DbTimeslotDao;
import de.st.swatchtouchtwo.db.dao.DbVolleyFan;
import de.st.swatchtouchtwo.db.dao.DbVolleyFanDao;
import de.st.swatchtouchtwo.db.dao.DbVolleyGame;
import de.st.swatchtouchtwo.db.dao.DbVolleyGameDao;
import de.st.swatchtouchtwo.db.dao.DbVolleyHit;
import de.st.swatchtouchtwo.db.dao.DbVolleyHitDao;
import de.st.swatchtouchtwo.util.TimeHelper;

import hugo.weaving.DebugLog;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import timber.log.Timber;

public class DatabaseManagerImpl implements IDatabaseManager {

    /**
     * Writes the user, alarm and goal settings linked to the device before the device row itself,
     * each with insertOrReplace so rewriting the same keys replaces the earlier rows. It always
     * returns true; a DAO failure outside the volley block propagates as an exception.
     */
    @Override
    @DebugLog
    public synchronized boolean writeDeviceSettingsToDb(DaoSession session, DbDeviceSettings settings) {
        DbDeviceSettingsDao listDao = session.getDbDeviceSettingsDao();
        //write all other settings
        session.getDbUserSettingsDao().insertOrReplace(settings.getDbUserSettings());
        session.getDbAlarmSettingsDao().insertOrReplace(settings.getDbAlarmSettings());
        session.getDbGoalSettingsDao().insertOrReplace(settings.getDbGoalSettings());
        //only set if initialized
        try {
            // Volley settings are optional: if they are absent, or reading them throws
            // DaoException, the device is still saved and only a debug line is logged.
            if (settings.getDbVolleySettings() != null) {
                session.getDbVolleySettingsDao().insertOrReplace(settings.getDbVolleySettings());
            }
        } catch (DaoException e) {
            Timber.d("writeDeviceSettingsToDb - DbVolleySettings were not set");
        }

        listDao.insertOrReplace(settings);
        DataManager.getInstance().setLastDbUpdate(TimeHelper.now(true).getMillis());
        return true;
    }

    /**
     * Finds the single device row whose MacAddress equals the address; greenDAO's unique() gives
     * null when nothing matches and throws DaoException when more than one row does.
     */
    @Override
    @DebugLog
    public synchronized DbDeviceSettings loadDeviceSettings(DaoSession session, String macAddress) {
        return session.getDbDeviceSettingsDao().queryBuilder()
                .where(DbDeviceSettingsDao.Properties.MacAddress.eq(macAddress))
                .unique();
    }

    /**
     * Sorts every device row by LastChanged, newest first, and returns the head, or null for an
     * empty table; the whole table is read to pick one row.
     */
    @Override
    @DebugLog
    @Nullable
    public synchronized DbDeviceSettings loadLastSyncedDevice(DaoSession session) {
        List<DbDeviceSettings> list = session.getDbDeviceSettingsDao().queryBuilder()
                .orderDesc(DbDeviceSettingsDao.Properties.LastChanged).list();
        if (list != null && list.size() > 0) {
            //first item is last changed
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Gives the LastChanged value of the named watch, or of the most recently changed device when
     * the address is null; the helpers return 0 instead of null when no matching row exists.
     */
    @Override
    @DebugLog
    public synchronized long lastLogTimestampForWatch(DaoSession session, String deviceAddress) {
        if (deviceAddress == null) {
            return getLastLogDay(session);
        } else {
            return getLastLogDayForWatch(session, deviceAddress);
        }
    }

    /**
     * Deletes in the same order the settings are written: user, alarm and goal rows, then the
     * optional volley settings, then the device row. It returns true whatever happens, and
     * exceptions from the other deletes propagate.
     */
    @Override
    @DebugLog
    public boolean deleteDeviceFromDb(DaoSession session, DbDeviceSettings deviceSettings) {
        DbDeviceSettingsDao listDao = session.getDbDeviceSettingsDao();
        //delete all other settings
        session.getDbUserSettingsDao().delete(deviceSettings.getDbUserSettings());
        session.getDbAlarmSettingsDao().delete(deviceSettings.getDbAlarmSettings());
        session.getDbGoalSettingsDao().delete(deviceSettings.getDbGoalSettings());
        //only set if initialized
        try {
            if (deviceSettings.getDbVolleySettings() != null) {
                session.getDbVolleySettingsDao().delete(deviceSettings.getDbVolleySettings());
            }
        } catch (DaoException e) {
            Timber.d("deleteDeviceFromDb - DbVolleySettings were not set");
        }

        listDao.delete(deviceSettings);
        return true;
    }

    @DebugLog
    private synchronized long getLastLogDay(DaoSession session) {
        DbDeviceSettings deviceSettings = loadLastSyncedDevice(session);
        if (deviceSettings != null) {
            return deviceSettings.getLastChanged();
        } else {
            return 0;
        }

    }

    @DebugLog
    private synchronized long getLastLogDayForWatch(DaoSession session, String deviceAddress) {
        DbDeviceSettings deviceSettings = loadDeviceSettings(session, deviceAddress);
        if (deviceSettings != null) {
            return deviceSettings.getLastChanged();
        } else {
            return 0;
        }
    }

    /**
     * Keeps whichever record for a calendar day has more total steps (running plus walking). An
     * old row with 3000 running and 2000 walking totals 5000, so a new one totalling 4800 is not
     * written, while one of 5000 or more replaces it. Even when the write is skipped, the method
     * returns true and the update time is stamped.
     */
    @Override
    @DebugLog
    public synchronized boolean writePedoDayToDb(DaoSession session, DbPedoDay pedoDay) {
        //write pedoDay to DB
        DbPedoDayDao dbPedoDayDao = session.getDbPedoDayDao();
        // The stored row is found by its day, month and year fields, not by id.
        DbPedoDay oldPedoDay = loadPedoDayFromDb(session, pedoDay.getDay(), pedoDay.getMonth(), pedoDay.getYear());
        if (oldPedoDay != null) {
            int oldSteps = oldPedoDay.getStepsRunning() + oldPedoDay.getStepsWalking();
            int newSteps = pedoDay.getStepsRunning() + pedoDay.getStepsWalking();
            //replace with new day only if the new steps >= old steps (failsafe)
            if (newSteps >= oldSteps)
                dbPedoDayDao.insertOrReplace(pedoDay);
        } else {
            dbPedoDayDao.insertOrReplace(pedoDay);
        }
        //set lastDbUpdate =  now
        DataManager.getInstance().setLastDbUpdate(TimeHelper.now(true).getMillis());
        return true;
    }

    @DebugLog
    @Override
    public boolean writeTimeslotToDb(DaoSession session, DbTimeslot slot) {
        if (slot != null) {
            DbTimeslotDao dbTimeslotDao = session.getDbTimeslotDao();
            dbTimeslotDao.insertOrReplace(slot);
            return true;
        }
        return false;
    }

    /**
     * Matches all three date fields, returns the first row if several match and null if none does.
     */
    @Override
    @DebugLog
    @Nullable
    public synchronized DbPedoDay loadPedoDayFromDb(DaoSession session, int day, int month, int year) {
        QueryBuilder<DbPedoDay> queryBuilder = session.getDbPedoDayDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(
                DbPedoDayDao.Properties.Day.eq(day),
                DbPedoDayDao.Properties.Month.eq(month),
                DbPedoDayDao.Properties.Year.eq(year))
        );
        List<DbPedoDay> result = queryBuilder.list();
        if (result.size() > 0) {
            return result.get(0);
        } else {
            return null;
        }
    }

    @Override
    @DebugLog
    public synchronized List<DbPedoDay> loadPedoDaysForWeekFromDb(DaoSession session, int week, int year) {
        QueryBuilder<DbPedoDay> queryBuilder = session.getDbPedoDayDao().queryBuilder();
        // The year range is inclusive on both ends, so rows dated in year-1, year and year+1 are
        // fetched before the week-year filter below.
        queryBuilder.where(queryBuilder.and(
                DbPedoDayDao.Properties.Week.eq(week),
                DbPedoDayDao.Properties.Year.between(year - 1, year + 1))
        );
        // Rows keep the calendar year, so a week spanning New Year lies under two years; only the
        // days of the given week-based year stay.
        List<DbPedoDay> days = queryBuilder.list();
        // For week 1, a row from the last days of December of year-1 can have week-year equal to
        // year and stays, while a week-1 row from early January of year+1 has week-year year+1 and
        // is removed. Iterator.remove filters the list in place without a
        // ConcurrentModificationException. Stored months must be 1 to 12, as Joda's LocalDate
        // rejects other values.
        for (Iterator<DbPedoDay> it = days.iterator(); it.hasNext(); ) {
            DbPedoDay day = it.next();
            if (new LocalDate(day.getYear(), day.getMonth(), day.getDay()).getWeekyear() != year) {
                it.remove();
            }
        }
        return days;
    }

    @Override
    @DebugLog
    public synchronized List<DbPedoDay> loadPedoDaysForMonthFromDb(DaoSession session, int month, int year) {
        QueryBuilder<DbPedoDay> queryBuilder = session.getDbPedoDayDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(
                DbPedoDayDao.Properties.Month.eq(month),
                DbPedoDayDao.Properties.Year.eq(year))
        );
        return queryBuilder.list();
    }

    @Override
    @DebugLog
    public synchronized List<DbPedoDay> loadPedoDaysForYearFromDb(DaoSession session, int year) {
        QueryBuilder<DbPedoDay> queryBuilder = session.getDbPedoDayDao().queryBuilder();
        queryBuilder.where(DbPedoDayDao.Properties.Year.eq(year));
        return queryBuilder.list();
    }

    @Override
    @DebugLog
    public synchronized List<DbPedoDay> loadPedoDaysAfter(DaoSession session, int day, int month, int year) {
        DbPedoDayDao dbPedoDayDao = session.getDbPedoDayDao();
        DateTime date = new DateTime().withDate(year, month, day).withTimeAtStartOfDay();
        QueryBuilder<DbPedoDay> queryBuilder = dbPedoDayDao.queryBuilder();
        queryBuilder.where(DbPedoDayDao.Properties.Id.ge(date.getMillis()));
        return queryBuilder.list();
    }

    @Override
    @DebugLog
    public synchronized List<DbPedoDay> loadAllPedoDays(DaoSession session) {
        return session.getDbPedoDayDao().loadAll();
    }

    /**
     * Unlike the step-day write, this replaces any stored row for the same key without comparing
     * values.
     */
    @Override
    @DebugLog
    public synchronized boolean writeActivityDayToDb(DaoSession session, DbActivityDay activityDay) {
        //write activityDay to db
        session.getDbActivityDayDao().insertOrReplace(activityDay);
        //set lastDbUpdate = now
        DataManager.getInstance().setLastDbUpdate(TimeHelper.now(true).getMillis());
        return true;
    }

    @Override
    @DebugLog
    public synchronized DbActivityDay loadACtivityDayFromDb(DaoSession session, int day, int month, int year) {
        QueryBuilder<DbActivityDay> queryBuilder = session.getDbActivityDayDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(
                DbActivityDayDao.Properties.Day.eq(day),
                DbActivityDayDao.Properties.Month.eq(month),
                DbActivityDayDao.Properties.Year.eq(year))
        );
        List<DbActivityDay> result = queryBuilder.list();
        return result.size() > 0 ? result.get(0) : null;
    }

    @Override
    @DebugLog
    public synchronized List<DbActivityDay> loadActivityDaysForWeekFromDb(DaoSession session, int week, int year) {
        QueryBuilder<DbActivityDay> queryBuilder = session.getDbActivityDayDao().queryBuilder();
        // Same inclusive three-year fetch and week-year filtering as loadPedoDaysForWeekFromDb,
        // applied to activity rows.
        queryBuilder.where(queryBuilder.and(
                DbActivityDayDao.Properties.Week.eq(week),
                DbActivityDayDao.Properties.Year.between(year - 1, year + 1))
        );
        // Rows keep the calendar year, so a week spanning New Year lies under two years; only the
        // days of the given week-based year stay.
        List<DbActivityDay> days = queryBuilder.list();
        for (Iterator<DbActivityDay> it = days.iterator(); it.hasNext(); ) {
            DbActivityDay day = it.next();
            if (new LocalDate(day.getYear(), day.getMonth(), day.getDay()).getWeekyear() != year) {
                it.remove();
            }
        }
        return days;
    }

    @Override
    @DebugLog
    public synchronized List<DbActivityDay> loadActivityDaysForMonthFromDb(DaoSession session, int month, int year) {
        QueryBuilder<DbActivityDay> queryBuilder = session.getDbActivityDayDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(
                DbActivityDayDao.Properties.Month.eq(month),
                DbActivityDayDao.Properties.Year.eq(year))
        );
        return queryBuilder.list();
    }

    @Override
    @DebugLog
    public synchronized List<DbActivityDay> loadActivityDaysForYearFromDb(DaoSession session, int year) {
        QueryBuilder<DbActivityDay> queryBuilder = session.getDbActivityDayDao().queryBuilder();
        queryBuilder.where(DbActivityDayDao.Properties.Year.eq(year));
        return queryBuilder.list();
    }

    @Override
    @DebugLog
    public synchronized List<DbActivityDay> loadAllActivityDays(DaoSession session) {
        return session.getDbActivityDayDao().loadAll();
    }

    @Override
    @DebugLog
    public synchronized List<DbActivityDay> loadActivityDaysAfter(DaoSession session, int day, int month, int year) {
        DbActivityDayDao dbActivityDayDao = session.getDbActivityDayDao();
        DateTime date = new DateTime().withDate(year, month, day).withTimeAtStartOfDay();
        QueryBuilder<DbActivityDay> queryBuilder = dbActivityDayDao.queryBuilder();
        queryBuilder.where(DbActivityDayDao.Properties.Id.ge(date.getMillis()));
        return queryBuilder.list();
    }

    /**
     * Stores the game's timeslots first, then adds the game to a doubly linked chain: the newest
     * stored game (highest id) gets the new game's id as its next link and is updated, and the new
     * game gets that game's id as its previous link before it is inserted. The lookup must come
     * before the insert, or the new game itself could be found as the newest. The game must
     * already carry its id, because that id is copied into the previous game before insertion.
     */
    @Override
    @DebugLog
    public boolean writeFanGameToDb(DaoSession session, DbFanGame game, List<DbTimeslot> timeslotList) {
        // Locks the same monitor as the synchronized methods, so reading the last game and the
        // writes that follow are not interleaved with another write on this instance.
        synchronized (this) {

            if (timeslotList != null) {
                DbTimeslotDao dbTimeslotDao = session.getDbTimeslotDao();
                for (DbTimeslot slot :
                        timeslotList) {
                    dbTimeslotDao.insertOrReplace(slot);
                }
            }

            //write game to db
            DbFanGameDao dbFanGameDao = session.getDbFanGameDao();
            DbFanGame lastGame = loadLastFanGameFromDb(session);
            if (lastGame != null) {
                game.setPreviousGameId(lastGame.getId());
                lastGame.setNextGameId(game.getId());
                dbFanGameDao.update(lastGame);
            }
            dbFanGameDao.insertOrReplace(game);
            DataManager.getInstance().setLastDbUpdate(TimeHelper.now(true).getMillis());
        }
        return true;
    }

    @Override
    @DebugLog
    public synchronized boolean gameExistsInDb(DaoSession session, long id) {
        // A primary-key load on the fan-game table, so this only answers for fan games, not volley
        // games.
        return loadFanGameFromDb(session, id) != null;
    }

    @Override
    @DebugLog
    public synchronized DbFanGame loadLastFanGameFromDb(DaoSession session) {
        // The newest fan game is the one with the highest id; null when the table is empty.
        List<DbFanGame> list = session.getDbFanGameDao().queryBuilder().orderDesc(DbFanGameDao.Properties.Id).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    @Override
    @DebugLog
    public synchronized DbFanGame loadLastFanGameBefore(DaoSession session, DateTime time) {
        QueryBuilder<DbFanGame> queryBuilder = session.getDbFanGameDao().queryBuilder();
        // Strictly before: ids below the instant's milliseconds, newest first, so the head is the
        // latest earlier game.
        queryBuilder.where(DbFanGameDao.Properties.Id.lt(time.getMillis()))
                .orderDesc(DbFanGameDao.Properties.Id);
        List<DbFanGame> list = queryBuilder.list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    @Override
    @DebugLog
    public synchronized DbFanGame loadNextFanGameAfter(DaoSession session, DateTime time) {
        // Takes the head of the ascending list, which is the first game strictly after the
        // instant; null when none exists.
        List<DbFanGame> games = loadFanGamesAfter(session, time);
        if (games.size() > 0) {
            return games.get(0);
        }
        return null;
    }

    @Override
    @DebugLog
    public synchronized List<DbFanGame> loadFanGamesAfter(DaoSession session, DateTime time) {
        QueryBuilder<DbFanGame> queryBuilder = session.getDbFanGameDao().queryBuilder();
        // Ids strictly greater than the instant's milliseconds, oldest first; an empty list stands
        // in for a null result.
        queryBuilder.where(DbFanGameDao.Properties.Id.gt(time.getMillis()))
                .orderAsc(DbFanGameDao.Properties.Id);
        List<DbFanGame> games = queryBuilder.list();
        return games != null ? games : Collections.<DbFanGame>emptyList();
    }

    @Override
    @Nullable
    @DebugLog
    public synchronized DbFanGame loadFanGameFromDb(DaoSession session, long id) {
        return session.getDbFanGameDao().load(id);
    }

    @Override
    @DebugLog
    public synchronized List<DbFanGame> loadAllFanGamesFromDb(DaoSession session) {
        return session.getDbFanGameDao().loadAll();
    }

    @Override
    @DebugLog
    public boolean writeVolleyGameToDb(DaoSession session, DbVolleyGame game, List<DbVolleyHit> hits) {
        synchronized (this) {
            if (hits != null) {
                DbVolleyHitDao hitDao = session.getDbVolleyHitDao();
                for (DbVolleyHit hit : hits) {
                    hitDao.insertOrReplace(hit);
                }
            }

            DbVolleyGameDao gameDao = session.getDbVolleyGameDao();
            DbVolleyGame lastGame = loadLastVolleyGAmeFromDb(session);
            if (lastGame != null) {
                game.setPreviousVolleyGameId(lastGame.getId());
                lastGame.setNextVolleyGAmeId(game.getId());
                gameDao.update(lastGame);
            }
            gameDao.insertOrReplace(game);
            DataManager.getInstance().setLastDbUpdate(TimeHelper.now(true).getMillis());
            return true;
        }
    }

    @Override
    @DebugLog
    public synchronized DbVolleyGame loadVolleyGAmeFromDb(DaoSession session, long id) {
        return session.getDbVolleyGameDao().load(id);
    }

    @Override
    @DebugLog
    public synchronized boolean volleyGameExistsInDb(DaoSession session, long id) {
        // Checks the volley-game table by primary key; a null load means the id is absent.
        return session.getDbVolleyGameDao().load(id) != null;
    }

    @DebugLog
    @Override
    public synchronized boolean writeVolleyFanEventToDb(DaoSession session, DbVolleyFan fanEvent) {
        DbVolleyFanDao dao = session.getDbVolleyFanDao();
        DbVolleyFan lastEvent = loadLastVolleyFanEventFromDb(session);

        if (lastEvent != null) {
            fanEvent.setPreviousFanEventId(lastEvent.getId());
            lastEvent.setNextFanEventId(fanEvent.getId());
            dao.update(lastEvent);
        }
        dao.insertOrReplace(fanEvent);
        DataManager.getInstance().setLastDbUpdate(TimeHelper.now(true).getMillis());
        return true;
    }

    @DebugLog
    @Override
    public synchronized List<DbVolleyFan> loadAllVolleyFanEventsFromDb(DaoSession session) {
        return session.getDbVolleyFanDao().loadAll();
    }

    @Override
    @DebugLog
    public synchronized List<DbVolleyGame> loadAllVolleyGamesFromDb(DaoSession session) {
        return session.getDbVolleyGameDao().loadAll();
    }

    @Override
    @DebugLog
    public synchronized List<DbVolleyGame> loadVolleyGamesAfter(DaoSession session, DateTime time) {
        QueryBuilder<DbVolleyGame> queryBuilder = session.getDbVolleyGameDao().queryBuilder();
        // Volley games with ids strictly after the instant's milliseconds, oldest first; empty
        // list instead of null.
        queryBuilder.where(DbVolleyGameDao.Properties.Id.gt(time.getMillis()))
                .orderAsc(DbVolleyGameDao.Properties.Id);
        List<DbVolleyGame> games = queryBuilder.list();
        return games != null ? games : Collections.<DbVolleyGame>emptyList();
    }

    @Override
    @DebugLog
    public synchronized DbVolleyGame loadLastVolleyGAmeFromDb(DaoSession session) {
        List<DbVolleyGame> list = session.getDbVolleyGameDao().queryBuilder()
                .orderDesc(DbVolleyGameDao.Properties.Id).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    @Override
    @DebugLog
    public synchronized DbVolleyGame loadLastVolleyGameBefore(DaoSession session, DateTime time) {
        QueryBuilder<DbVolleyGame> queryBuilder = session.getDbVolleyGameDao().queryBuilder();
        // Latest volley game strictly before the instant: lower ids, newest first, head taken.
        queryBuilder.where(DbVolleyGameDao.Properties.Id.lt(time.getMillis()))
                .orderDesc(DbVolleyGameDao.Properties.Id);
        List<DbVolleyGame> list = queryBuilder.list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    @DebugLog
    public synchronized DbVolleyGame loadNextVolleyGameAfter(DaoSession session, DateTime time) {
        QueryBuilder<DbVolleyGame> queryBuilder = session.getDbVolleyGameDao().queryBuilder();
        // Earliest volley game strictly after the instant: higher ids, oldest first, head taken;
        // null when none.
        queryBuilder.where(DbVolleyGameDao.Properties.Id.gt(time.getMillis()))
                .orderAsc(DbVolleyGameDao.Properties.Id);
        List<DbVolleyGame> list = queryBuilder.list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    @Override
    @DebugLog
    public synchronized DbVolleyFan loadLastVolleyFanEventFromDb(DaoSession session) {
        List<DbVolleyFan> list = session.getDbVolleyFanDao().queryBuilder()
                .orderDesc(DbVolleyFanDao.Properties.Id).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    @Override
    @DebugLog
    public synchronized List<DbVolleyFan> loadVolleyFanEventsAfter(DaoSession session, DateTime time) {
        QueryBuilder<DbVolleyFan> queryBuilder = session.getDbVolleyFanDao().queryBuilder();
        // Fan events with ids strictly after the instant's milliseconds, oldest first; empty list
        // instead of null.
        queryBuilder.where(DbVolleyFanDao.Properties.Id.gt(time.getMillis()))
                .orderAsc(DbVolleyFanDao.Properties.Id);
        List<DbVolleyFan> events = queryBuilder.list();
        return events != null ? events : Collections.<DbVolleyFan>emptyList();
    }
}
