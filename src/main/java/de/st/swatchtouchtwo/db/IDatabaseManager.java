package de.st.swatchtouchtwo.db;

import de.st.swatchtouchtwo.db.dao.DaoSession;
import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.db.dao.DbTimeslot;
import de.st.swatchtouchtwo.db.dao.DbVolleyFan;
import de.st.swatchtouchtwo.db.dao.DbVolleyGame;
import de.st.swatchtouchtwo.db.dao.DbVolleyHit;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Provides methods to write or load objects from the database.
 */
public interface IDatabaseManager {

    /**
     * Returns the timestamp of the activity log of the given watch
     *
     * @param session       Current database session.
     * @param watchMacadres Address of the watch.
     * @return The timestamp of the activity log of the given watch.
     */
    public abstract long lastLogTimestampForWatch(DaoSession session,
                                                  String watchMacadres);

    /**
     * Load the last synced device from database
     *
     * @param session Current database session.
     * @return the device settings of the last synced device
     */
    public abstract DbDeviceSettings loadLastSyncedDevice(DaoSession session);

    // ------------
    // PEDO DB
    // ------------

    public abstract DbPedoDay loadPedoDayFromDb(DaoSession session, final int year,
                                                final int month, final int day);

    /**
     * Returns a list of all pedo days.
     *
     * @param session Current database session.
     * @return A list of all day pedo streams
     */
    public abstract List<DbPedoDay> loadAllPedoDays(DaoSession session);

    /**
     * Load all pedo from the given week of the given year.
     *
     * @param session   Current database session.
     * @param year      the year
     * @param weekOfTheYear the week of the year
     * @return A list of all pedo streams of given week
     */
    public abstract List<DbPedoDay> loadPedoDaysForWeekFromDb(DaoSession session,
                                                              int year, int weekOfTheYear);

    /**
     * Load all pedo from the given month of the given year.
     *
     * @param session   Current database session.
     * @param year      the year
     * @param month the month of the year
     * @return A list of all pedo streams of given month
     */
    public abstract List<DbPedoDay> loadPedoDaysForMonthFromDb(
            DaoSession session, int year, int month);


    /**
     * Load all pedo from the given year.
     *
     * @param session   Current database session.
     * @param year      the year
     * @return A list of all pedo streams of given year
     */
    public abstract List<DbPedoDay> loadPedoDaysForYearFromDb(DaoSession session,
                                                              int year);

    /**
     * Load all pedo days after the given day.
     *
     * @param session      Current database session.
     * @param year         the year
     * @param weekOfTheYear the week of the year.
     * @param day          the day of the week
     * @return A list of all pedo streams after the given day
     */
    public abstract List<DbPedoDay> loadPedoDaysAfter(DaoSession session, int year,
                                                      int weekOfTheYear, int day);

    /**
     * Writes one pedo day through the given session. The boolean result is not described here; the
     * documented write methods of this interface use true for success and false otherwise.
     */
    public abstract boolean writePedoDayToDb(DaoSession session,
                                             DbPedoDay dbPedoDay);

    // ---------------
    // ACTIVITY DB
    // ---------------

    public abstract DbActivityDay loadACtivityDayFromDb(DaoSession session,
                                                        final int year, final int month, final int day);

    /**
     * Returns a list of all activity days.
     *
     * @param session Current database session.
     * @return A list of all day activity streams
     */
    public abstract List<DbActivityDay> loadAllActivityDays(
            DaoSession session);

    /**
     * Load all activity from the given week of the given year.
     *
     * @param session   Current database session.
     * @param year      the year
     * @param weekOfTheYear the week of the year
     * @return A list of all activity streams of given week
     */
    public abstract List<DbActivityDay> loadActivityDaysForWeekFromDb(
            DaoSession session, int year, int weekOfTheYear);

    /**
     * Load all activity from the given month of the given year.
     *
     * @param session   Current database session.
     * @param year      the year
     * @param month the month of the year
     * @return A list of all activity streams of given month
     */

    public abstract List<DbActivityDay> loadActivityDaysForMonthFromDb(
            DaoSession session, int year, int month);

    /**
     * Load all activity from the given year.
     *
     * @param session   Current database session.
     * @param year      the year
     * @return A list of all activity streams of given year
     */
    public abstract List<DbActivityDay> loadActivityDaysForYearFromDb(
            DaoSession session, int year);

    /**
     * Load all activity days after the given day.
     *
     * @param session      Current database session.
     * @param year         the year
     * @param weekOfTheYear the week of the year.
     * @param day          the day of the week
     * @return A list of all activity streams after the given day
     */
    public abstract List<DbActivityDay> loadActivityDaysAfter(DaoSession session, int year, int weekOfTheYear, int day);

    /**
     * Writes one activity day through the given session. As with writePedoDayToDb, the boolean
     * result is not described; the documented write methods here use true for success and false
     * otherwise.
     */
    public abstract boolean writeActivityDayToDb(DaoSession session,
                                                 DbActivityDay dbActivityDay);

    // ---------------
    // FAN GAME DB
    // ---------------

    /**
     * Returns a list of all fan games.
     *
     * @param session Current database session.
     * @return A list of all fan games
     */
    public abstract List<DbFanGame> loadAllFanGamesFromDb(DaoSession session);

    /**
     * Loads a list of fan games that are present at a given time epoch.
     *
     * @param session   Current database session.
     * @param timeEpoch The time epoch.
     * @return A list fan games from the given time epoch to the present.
     */
    public abstract List<DbFanGame> loadFanGamesAfter(DaoSession session,
                                                      DateTime timeEpoch);

    /**
     * Loads a fan game by its id.
     *
     * @param session Current database session.
     * @param id      The id.
     * @return The fan game or null if not found.
     */
    public abstract DbFanGame loadFanGameFromDb(DaoSession session, long id);

    /**
     * Loads the next fan game event after a given time epoch.
     *
     * @param session   Current database session.
     * @param timeEpoch The time epoch.
     * @return The next fan game event after the given time epoch.
     */
    public abstract DbFanGame loadNextFanGameAfter(DaoSession session,
                                                   DateTime timeEpoch);

    /**
     * Loads the last fan game before a given time epoch.
     *
     * @param session   Current database session.
     * @param timeEpoch The time epoch.
     * @return The last fan game before the given time epoch.
     */
    public abstract DbFanGame loadLastFanGameBefore(DaoSession session,
                                                    DateTime timeEpoch);

    /**
     * Write a list of fan cheer events.
     *
     * @param session   Current database session.
     * @param fanGame   The fan game.
     * @param cheerList The list if fan cheer events.
     * @return True if the operation was successfully, else false.
     */
    public abstract boolean writeFanGameToDb(DaoSession session,
                                             DbFanGame fanGame, List<DbTimeslot> cheerList);

    /**
     * Single-result fan game loader with no time bound, unlike loadNextFanGameAfter and
     * loadLastFanGameBefore. Nothing here states what comes back when no fan game is stored, so
     * check the result for null.
     */
    public abstract DbFanGame loadLastFanGameFromDb(DaoSession session);

    /**
     * Write a time slot event to the database
     *
     * @param session  Current database session.
     * @param timeslot The time slot event
     * @return True if the operation was successfully, else false.
     */
    public abstract boolean writeTimeslotToDb(DaoSession session,
                                              DbTimeslot timeslot);

    /**
     * Checks if a fan game with the given id exists.
     *
     * @param session a current database session
     * @param id      The id of the fan game.
     * @return True if the game exists, else false.
     */

    public abstract boolean gameExistsInDb(DaoSession session, long id);

    // ---------------
    // FAN USER DB
    // ---------------

    /**
     * Returns a list of all volley fan events.
     *
     * @param session Current database session.
     * @return A list of all volley and user streams
     */
    public abstract List<DbVolleyFan> loadAllVolleyFanEventsFromDb(DaoSession session);

    /**
     * Loads all volley fan team changes that are present at a given time epoch.
     *
     * @param session   Current database session.
     * @param timeEpoch The time epoch.
     * @return A list volley fan team changes
     */
    public abstract List<DbVolleyFan> loadVolleyFanEventsAfter(
            DaoSession session, DateTime timeEpoch);

    /**
     * Writes a volley fan event to the database.
     *
     * @param session The database session.
     * @param fan     The volley fan event.
     * @return True if the operation was successfully, else false.
     */
    public abstract boolean writeVolleyFanEventToDb(DaoSession session,
                                                    DbVolleyFan fan);

    /**
     * Single-result volley fan loader with no time bound; the other volley fan loaders here return
     * lists. Nothing here states what comes back when no event is stored, so check the result for
     * null.
     */
    public abstract DbVolleyFan loadLastVolleyFanEventFromDb(DaoSession session);

    // ---------------
    // VOLLEY GAME DB
    // ---------------

    /**
     * Returns a list of all volley games.
     *
     * @param session Current database session.
     * @return A list of all volley games
     */
    public abstract List<DbVolleyGame> loadAllVolleyGamesFromDb(
            DaoSession session);

    /**
     * Loads an volley game by its id.
     *
     * @param session Current database session.
     * @param id      The id.
     * @return The volley game or null if not found.
     */
    public abstract DbVolleyGame loadVolleyGAmeFromDb(DaoSession session,
                                                      long id);

    /**
     * Loads the next volley game event after a given time epoch.
     *
     * @param session   Current database session.
     * @param timeEpoch The time epoch.
     * @return The next volley game event after the time epoch.
     */
    public abstract DbVolleyGame loadNextVolleyGameAfter(DaoSession session,
                                                         DateTime timeEpoch);

    /**
     * Loads all volley games that are present at a given time epoch.
     *
     * @param session   Current database session.
     * @param timeEpoch The time epoch.
     * @return A list volley game.
     */

    public abstract List<DbVolleyGame> loadVolleyGamesAfter(DaoSession session,
                                                            DateTime timeEpoch);

    /**
     * Loads a volley game event which is before the time epoch.
     *
     * @param session   Current database session.
     * @param timeEpoch The time epoch.
     * @return The volley game that is present at that time epoch.
     */
    public abstract DbVolleyGame loadLastVolleyGameBefore(DaoSession session,
                                                          DateTime timeEpoch);

    /**
     * Load the last volley game played
     *
     * @param session a current database session
     * @return the last volley game
     */
    public abstract DbVolleyGame loadLastVolleyGAmeFromDb(DaoSession session);
    /**
     * Write a list of volley game transactions to the database.
     *
     * @param session  Current database session.
     * @param game     The volley game event.
     * @param volleyGameHitList The hits to be written to the database.
     * @return True if the operation was successfully, else false.
     */
    public abstract boolean writeVolleyGameToDb(DaoSession session,
                                                DbVolleyGame game, List<DbVolleyHit> volleyGameHitList);

    /**
     * Checks if a volley game with the given id exists.
     *
     * @param session Current database session.
     * @param id      The id of the volley game.
     * @return True if the game exists, else false.
     */
    public abstract boolean volleyGameExistsInDb(DaoSession session,
                                                 long id);

    /**
     * Loads the device settings of a given device address.
     *
     * @param session       Current database session.
     * @param macaddress The MAC address of the device.
     * @return The device settings.
     */
    public abstract DbDeviceSettings loadDeviceSettings(DaoSession session, String macaddress);

    /**
     * Writes the device settings to the database.
     *
     * @param session Current database session.
     * @param deviceSettings The device settings to be updated.
     * @return True if the operation was successfully, else false.
     */
    public abstract boolean writeDeviceSettingsToDb(DaoSession session,
                                                    DbDeviceSettings deviceSettings);

    /**
     * Deletes the device from the database.
     *
     * @param session        Current database session.
     * @param dbDeviceSettings The device settings.
     * @return True if the operation was successfully, else false.
     */
    public abstract boolean deleteDeviceFromDb(DaoSession session,
                                               DbDeviceSettings dbDeviceSettings);
}
