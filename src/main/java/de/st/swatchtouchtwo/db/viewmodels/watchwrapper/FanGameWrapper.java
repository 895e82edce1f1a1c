/*
 * Collects one fan game reported by a ZeroTwo watch: the game header, the expected number of
 * heats, and heat values that arrive over one or more time slot packets. It then stores them as a
 * DbFanGame with its timeslots. A caller sets the header through the constructor or setFanGame and
 * uses isSameGame to tell whether a new header belongs to the game being collected. It then calls
 * setNumberOfHeats and addHeats, and checks heatsComplete before writeToDb. writeToDb cuts the
 * heats into eight-value timeslots and also records a usage analytics event.
 */
package de.st.swatchtouchtwo.db.viewmodels.watchwrapper;

import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.db.dao.DbTimeslot;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.util.ZeroTwoWatchUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Wrapper providing methods to be called with values retrieved from a ZeroTwo watch and creates a DbFanGame object.
 */

public class FanGameWrapper extends WatchLogWrapper {

    /**
     * -1 means the expected heat count has not been set yet; isNnumberOfHeatsSet treats zero as
     * set.
     */
    private int numberOfHeats = -1;

    /**
     * Heat values in arrival order across all added packets; writeToDb later re-cuts them into
     * groups of eight regardless of packet boundaries.
     */
    private List<Integer> gameHeats = new ArrayList<>();

    private LogCommandsTypes.SZ2LogFanGame_t fanGame;

    public FanGameWrapper(LogCommandsTypes.SZ2LogFanGame_t fanGame) {
        this.fanGame = fanGame;
        Timber.d("Created FanGameWrapper: gameIndex=%d",this.fanGame.gameIndex);
    }

    public boolean isSameGame(LogCommandsTypes.SZ2LogFanGame_t current) {
        // Matches on the date and time fields only, second up to year, so a header with another
        // gameIndex but the same timestamp counts as the same game.
        return fanGame != null && sameGameDates(this.fanGame, current);
    }

    public void setFanGame(LogCommandsTypes.SZ2LogFanGame_t fanGame) {
        // Replaces the header but keeps the heats and heat count collected so far.
        this.fanGame = fanGame;
    }

    public boolean isNnumberOfHeatsSet() {
        return numberOfHeats >= 0;
    }

    public void setNumberOfHeats(int numberOfHeats) {
        this.numberOfHeats = numberOfHeats;
        Timber.d("setNumberOfHeats - gameIndex=%d | numberOfHeats=%d", fanGame.gameIndex,this.numberOfHeats);

    }

    /**
     * Checks whether at least the expected number of heats has been received.
     */
    public boolean heatsComplete() {
        // While numberOfHeats is still -1, any list size passes this check, so it returns true;
        // more heats than expected also count as complete.
        boolean heatsComplete = gameHeats.size() >= numberOfHeats;
        Timber.d("heatsComplete - gameIndex=%d | gameHeats=%d | numberOfHeats=%d | complete=%b",fanGame.gameIndex,gameHeats.size(), numberOfHeats, heatsComplete);

        return heatsComplete;
    }


    public void addHeats(LogCommandsTypes.SZ2LogFanTimeSlot_t timeSlot) {
        if (timeSlot == null) {
            return;
        }
        Timber.d("addHeats: timeslotIndex=%d | gameIndex=%d\n", timeSlot.timeSlotPacketIndex, fanGame.gameIndex);
        // Appends every value of the packet's heat array, zeros included.
        for (int heat : timeSlot.heat) {
            gameHeats.add(heat);
        }
    }

    private boolean sameGameDates(LogCommandsTypes.SZ2LogFanGame_t currentFanGame, LogCommandsTypes.SZ2LogFanGame_t newFanGame) {

        return currentFanGame.second == newFanGame.second &&
                currentFanGame.minute == newFanGame.minute &&
                currentFanGame.hour == newFanGame.hour &&
                currentFanGame.day == newFanGame.day &&
                currentFanGame.month == newFanGame.month &&
                currentFanGame.year == newFanGame.year;
    }

    @Override
    public boolean writeToDb() {
        // From here on, fanGame is the new DbFanGame; the packet header is reached through
        // this.fanGame.
        DbFanGame fanGame = ZeroTwoWatchUtil.createFanGame(this.fanGame);

        List<DbTimeslot> fanTimeslots = new ArrayList<>();
        //every DbFanTimeslot must have exactly 8 heat values so gameHeats needs to be divided into 8 element arrays.
        if (gameHeats.size() > 0) {
            List<Integer> timeslotHeats = new ArrayList<>(8);
            for (int i = 0; i < gameHeats.size(); i++) {
                Integer heat = gameHeats.get(i);
                // Example with 10 heats: heats 0 to 7 fill the group, heat 8 flushes it as
                // timeslot 0 and starts a new group, and after the loop heats 8 and 9 are written
                // as timeslot 1, padded with six zeros.
                if (timeslotHeats.size() < 8) {
                    timeslotHeats.add(heat);
                } else {
                    fanTimeslots.add(ZeroTwoWatchUtil.createFanTimeslot(fanGame, listToArray(timeslotHeats), fanTimeslots.size()));
                    timeslotHeats.clear();
                    //Add the heat that was taken previously from gameHeats
                    timeslotHeats.add(heat);
                }
            }
            //Add the last timeslot heats
            fanTimeslots.add(ZeroTwoWatchUtil.createFanTimeslot(fanGame, listToArray(timeslotHeats), fanTimeslots.size()));

        }
        //If no heats were found (list is zero) still need DbFanTimeslot with zero values
        else {
            // A game without heats still gets one timeslot of eight zeros.
            fanTimeslots.add(ZeroTwoWatchUtil.createFanTimeslot(fanGame, listToArray(Collections.<Integer>emptyList()), fanTimeslots.size()));
        }

        Timber.d("write game to DB: gameIndex=%d | numberOfTimeslots=%d", this.fanGame.gameIndex,fanTimeslots.size());
        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Fan, AnalyticsTracker.Action.ActivelyUsed, null, null);
        return DataManager.getInstance().writeFanGameToDb(fanGame, fanTimeslots);
    }

    private int[] listToArray(List<Integer> list) {
        // Always eight values: shorter lists are padded with zeros, and only the first eight
        // elements of a longer list are copied.
        int[] array = new int[8];
        for (int i = 0; i < 8; i++) {
            if (i < list.size()) {
                array[i] = list.get(i);
            } else {
                array[i] = 0;
            }
        }
        return array;
    }

}
