/*
 * Pulls a watch's logs and settings over Bluetooth in two stages and turns them into records to
 * store. Discovery commands go straight to the service, and each callback queues the next one: day
 * summaries walk down two days at a time, then fan games, then rank and beat time. The bulk
 * timeslot, pedometer and settings commands are only collected in the commands list, and
 * syncBeatTime calls startSync once that list is full. Responses are matched to wrappers by order,
 * because each setter fills the first unfinished wrapper in days or games. clearSyncData resets
 * all of this shared state before the next run.
 */
package de.st.swatchtouchtwo.data;

import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.command.CommandResult;
import de.st.swatchbleservice.command.S39.clientcommands.GetSettingsGoals;
import de.st.swatchbleservice.command.S39.clientcommands.GetSettingsTime;
import de.st.swatchbleservice.command.S39.clientcommands.GetSettingsUser;
import de.st.swatchbleservice.command.S39.clientcommands.GetSettingsWatch;
import de.st.swatchbleservice.command.S39.clientcommands.SetSettingsTime;
import de.st.swatchbleservice.command.S39.clientcommands.SetSettingsUser;
import de.st.swatchbleservice.command.S39.logcommands.GetFanLog;
import de.st.swatchbleservice.command.S39.logcommands.GetLog;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchbleservice.connection.CommandCallback;
import de.st.swatchbleservice.connection.SyncItem;
import de.st.swatchbleservice.util.ZeroTwoWatchHelper;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.viewmodels.watchwrapper.DeviceSettingsWrapper;
import de.st.swatchtouchtwo.db.viewmodels.watchwrapper.FanGameWrapper;
import de.st.swatchtouchtwo.db.viewmodels.watchwrapper.ZeroTwoDataDayWrapper;
import de.st.swatchtouchtwo.util.TimeHelper;
import de.st.swatchtouchtwo.util.ZeroTwoWatchUtil;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Watch-specific sync delegate; the progress reporting, date checks and startSync come from
 * WatchSyncDelegate.
 */
public class ZeroTwoSyncDelegate extends WatchSyncDelegate {

    /**
     * Each of the four settings stays null until its getter callback runs; syncDataComplete needs
     * all four to be set.
     */
    private SwatchZero2Types.SZ2SettingsTime_t settingsTime = null;
    private SwatchZero2Types.SZ2SettingsUser_t settingsUser = null;
    private SwatchZero2Types.SZ2SettingsWatch_t settingsWatch = null;
    private SwatchZero2Types.SZ2SettingsGoals_t settingsGoals = null;
    /**
     * Deferred commands, exposed through getCommands. They run after discovery, so they are
     * appended here rather than sent with mService.addCommand.
     */
    private List<BaseCommand> commands = new ArrayList<>();
    /**
     * Filled in discovery order; setFanTimeslotToGameWrapper relies on that order matching the
     * order of the queued timeslot commands.
     */
    private List<FanGameWrapper> games = new ArrayList<>();
    /**
     * For each day message, the dayLog[1] wrapper is added before the dayLog[0] one, matching the
     * order of the hour commands queued for day+1 and then day.
     */
    private List<ZeroTwoDataDayWrapper> days = new ArrayList<>();
    /**
     * Kept as a field so getSyncedDataList can hand back the same list instance.
     */
    private List<DbPersistable> syncedData = new ArrayList<>();

    private CommandCallback<SwatchZero2Types.SZ2SettingsTime_t> settingsTimeCallback = new BaseSyncCommandCallback<SwatchZero2Types.SZ2SettingsTime_t>() {
        @Override
        public void onSuccess(SyncItem<SwatchZero2Types.SZ2SettingsTime_t> item) {
            updateProgress();
            settingsTime = item.getData();
            // Stores the result in the inherited wrongDate flag, so the watch's date check comes
            // from the last time settings read.
            wrongDate = hasWrongDate(settingsTime.day, settingsTime.month, settingsTime.year);
        }
    };
    private CommandCallback<SwatchZero2Types.SZ2SettingsUser_t> settingsUserCallback = new BaseSyncCommandCallback<SwatchZero2Types.SZ2SettingsUser_t>() {
        @Override
        public void onSuccess(SyncItem<SwatchZero2Types.SZ2SettingsUser_t> item) {
            updateProgress();
            settingsUser = item.getData();
        }
    };
    private CommandCallback<SwatchZero2Types.SZ2SettingsWatch_t> settingsWatchCallback = new BaseSyncCommandCallback<SwatchZero2Types.SZ2SettingsWatch_t>() {
        @Override
        public void onSuccess(SyncItem<SwatchZero2Types.SZ2SettingsWatch_t> item) {
            updateProgress();
            settingsWatch = item.getData();
        }
    };
    private CommandCallback<SwatchZero2Types.SZ2SettingsGoals_t> settingsGoalsCallback = new BaseSyncCommandCallback<SwatchZero2Types.SZ2SettingsGoals_t>() {
        @Override
        public void onSuccess(SyncItem<SwatchZero2Types.SZ2SettingsGoals_t> item) {
            updateProgress();
            settingsGoals = item.getData();
        }
    };

    /**
     * Both arguments go to the base class, which provides mService and the progress handling used
     * by every callback here.
     */
    public ZeroTwoSyncDelegate(BtService service, SyncProgress progress) {
        super(service, progress);
    }

    @Override
    protected void prepareSync() {
        // Starts the chain of discovery callbacks; all the other loaders here are reached from
        // this call.
        loadActivitySummary();
    }

    @DebugLog
    private void loadActivitySummary() {
        // Day 0 is fetched only for its header's numberOfDays, which sets where the downward walk
        // starts.
        mService.addCommand(new GetLog(ZeroTwoWatchHelper.getActivityLogCommandForDay(0),
                new BaseSyncCommandCallback<LogCommandsTypes.SZ2LogActivityDayMessage_t>() {
                    @Override
                    public void onSuccess(SyncItem<LogCommandsTypes.SZ2LogActivityDayMessage_t> item) {
                        updateProgress();
                        Timber.d("onSuccess - %s", item.getData().toString());
                        // each day message carries two days, so start at the last even index
                        if (item.getData().header.numberOfDays % 2 == 1) {
                            // Worked example: numberOfDays 5 starts at index 4, and numberOfDays 6
                            // also starts at 4. The walk then covers 4, 2 and 0.
                            loadDataForDay(item.getData().header.numberOfDays - 1);
                        } else {
                            loadDataForDay(item.getData().header.numberOfDays - 2);
                        }
                    }
                }));
    }

    @DebugLog
    private void loadDataForDay(final int day) {
        // A negative index ends the activity walk and moves on to fan games, so the game phase
        // always follows the day phase.
        if (day >= 0) {
            mService.addCommand(new GetLog(ZeroTwoWatchHelper.getActivityLogCommandForDay(day),
                    new BaseSyncCommandCallback<LogCommandsTypes.SZ2LogActivityDayMessage_t>() {
                        @Override
                        public void onSuccess(SyncItem<LogCommandsTypes.SZ2LogActivityDayMessage_t> item) {
                            updateProgress();
                            LogCommandsTypes.SZ2LogActivityDayMessage_t data = item.getData();
                            // Index 1 is treated as day+1 and index 0 as day, as the
                            // loadHoursForDay arguments below show.
                            boolean loadData1 = shouldLoadData(data.dayLog[1].date);
                            boolean loadData2 = shouldLoadData(data.dayLog[0].date);
                            // Non-short-circuit OR; both flags are already computed, so the
                            // pedometer message for the pair is queued once if either day is
                            // needed.
                            if (loadData1 | loadData2) {
                                loadPedoForDay(day);
                            }
                            if (loadData1) {
                                ZeroTwoDataDayWrapper wrapper = new ZeroTwoDataDayWrapper();
                                // Added before its hour commands are queued, so the order of
                                // wrappers in days matches the order of the commands in the list.
                                days.add(wrapper);
                                wrapper.setActivityDay(data.dayLog[1]);
                                // Queued before the dayLog[0] hours so the responses reach the
                                // wrappers in the same order the wrappers were added.
                                loadHoursForDay(day + 1);
                            }
                            if (loadData2) {
                                ZeroTwoDataDayWrapper wrapper = new ZeroTwoDataDayWrapper();
                                days.add(wrapper);
                                wrapper.setActivityDay(data.dayLog[0]);
                                loadHoursForDay(day);
                            }
                            // Steps from the header's dayIndex rather than from day. For example,
                            // dayIndex 2 leads to 0, and 0 leads to -2, which ends the walk.
                            loadDataForDay(data.header.dayIndex - 2);
                        }
                    }));
        } else {
            // The game phase starts only after every day message has been read.
            loadGameSummary();
        }
    }

    @DebugLog
    private void loadGameSummary() {
        // Index 0 serves both as the first game and as the source of gameNumber, the total passed
        // down the chain.
        mService.addCommand(new GetFanLog(ZeroTwoWatchHelper.getFanLogCommandForDay(0),
                new BaseSyncCommandCallback<LogCommandsTypes.SZ2LogFanGame_t>() {
                    @Override
                    public void onSuccess(SyncItem<LogCommandsTypes.SZ2LogFanGame_t> item) {
                        updateProgress();
                        Timber.d("onSuccess - %s", item.getData().toString());
                        LogCommandsTypes.SZ2LogFanGame_t data = item.getData();
                        // With gameNumber 0 this falls to loadFanGame(gameIndex + 1, 0), which
                        // fails its bound at once and goes straight to syncRank.
                        if (data.gameNumber > 0 && shouldLoadGameData(data)) {
                            games.add(new FanGameWrapper(data));
                            loadTimeslotSummaryForGame(data.gameIndex, data.gameNumber);
                        } else {
                            // Skipped games still advance the index, so every game below the total
                            // is checked.
                            loadFanGame(data.gameIndex + 1, data.gameNumber);
                        }
                    }
                }));
    }

    @DebugLog
    private void loadFanGame(final int gameIndex, final int numberOfGames) {
        // Ends the game phase once the index reaches the total; this is the only path into
        // syncRank from the game chain.
        if (gameIndex < numberOfGames) {
            mService.addCommand(new GetFanLog(ZeroTwoWatchHelper.getFanLogCommandForDay(gameIndex),
                    new BaseSyncCommandCallback<LogCommandsTypes.SZ2LogFanGame_t>() {
                        @Override
                        public void onSuccess(SyncItem<LogCommandsTypes.SZ2LogFanGame_t> item) {
                            updateProgress();
                            Timber.d("onSuccess - %s", item.getData().toString());
                            LogCommandsTypes.SZ2LogFanGame_t data = item.getData();
                            if (shouldLoadGameData(data)) {
                                games.add(new FanGameWrapper(data));
                                // The next game is fetched from the timeslot-summary callback, so
                                // the game wrapper gets its heat count before any later game is
                                // added.
                                loadTimeslotSummaryForGame(data.gameIndex, numberOfGames);
                            } else {
                                loadFanGame(gameIndex + 1, numberOfGames);
                            }
                        }
                    }));
        } else {
            // Rank and beat time are handled only after all game discovery has finished.
            syncRank();
        }
    }

    private void syncRank() {
        // Rank comes from the settings stored for this device's MAC. Without a stored row, the
        // rank step is skipped.
        DbDeviceSettings settings = DataManager.getInstance().loadDeviceSettingsFromDb(mService.getConnectedDevice().getMacAdress());
        if (settings != null) {
            final long currentRank = settings.getDbUserSettings().getRank();
            mService.addCommand(new GetSettingsUser(new BaseSyncCommandCallback<SwatchZero2Types.SZ2SettingsUser_t>() {
                @Override
                public void onSuccess(SyncItem<SwatchZero2Types.SZ2SettingsUser_t> item) {
                    updateProgress();
                    SwatchZero2Types.SZ2SettingsUser_t data = item.getData();
                    // A write is queued only when the watch's rank differs from the stored one.
                    // The fetched struct is reused, so its other fields are written back
                    // unchanged.
                    if (currentRank != data.rank) {
                        data.rank = currentRank;
                        // Deferred to the commands list. Only its success reports progress; the
                        // finish result is just logged.
                        commands.add(new SetSettingsUser(data, new CommandCallback() {
                            @Override
                            public void onCommandFinished(CommandResult result) {
                                Timber.d("write User settings for Rank to watch - %s", result.getCommandStatus().name());
                            }

                            @Override
                            public void onSuccess(SyncItem item) {
                                updateProgress();
                            }
                        }));
                    }
                    // Called on both paths, so beat time is synced whether or not the rank needed
                    // writing.
                    syncBeatTime();
                }
            }));
        } else {
            syncBeatTime();
        }
    }

    private void syncBeatTime() {
        mService.addCommand(new GetSettingsTime(new BaseSyncCommandCallback<SwatchZero2Types.SZ2SettingsTime_t>() {
            @Override
            public void onSuccess(SyncItem<SwatchZero2Types.SZ2SettingsTime_t> item) {
                updateProgress();
                SwatchZero2Types.SZ2SettingsTime_t data = item.getData();
                // Reuses the watch's own time settings and changes only beatTime before writing
                // them back.
                data.beatTime = TimeHelper.getCurrentBeatTime();
                commands.add(new SetSettingsTime(data, new CommandCallback() {
                    @Override
                    public void onCommandFinished(CommandResult result) {
                        Timber.d("write beat time to watch - %s", result.getCommandStatus().name());
                    }

                    @Override
                    public void onSuccess(SyncItem item) {
                        updateProgress();
                    }
                }));

                // The four getters come after the rank and time writes in the list, so if the list
                // runs in order they read the values just written.
                addDeviceCommands();
                // Discovery ends here; this is reached only after every day, game, rank and time
                // step has been queued.
                startSync();
            }
        }));
    }

    @DebugLog
    private void loadTimeslotSummaryForGame(final int gameIndex, final int numberOfGames) {
        // Timeslot offset 0 returns the heat count and the packet index to start from.
        mService.addCommand(new GetFanLog(ZeroTwoWatchHelper.getFanLogCommandForTimeslot(gameIndex, 0),
                new BaseSyncCommandCallback<LogCommandsTypes.SZ2LogFanTimeSlot_t>() {
                    @Override
                    public void onSuccess(SyncItem<LogCommandsTypes.SZ2LogFanTimeSlot_t> item) {
                        updateProgress();
                        // Sets the heat count on the first game that has none yet, which is the
                        // one just added, since games are discovered one at a time.
                        for (FanGameWrapper game : games) {
                            if (!game.isNnumberOfHeatsSet()) {
                                game.setNumberOfHeats(item.getData().numberOfTimeSlots);
                                break;
                            }
                        }
                        // Both branches move on to the next game; the only difference is whether
                        // heat packets are queued first.
                        if (item.getData().numberOfTimeSlots > 0) {
                            loadFanTimeslots(gameIndex, item.getData().timeSlotPacketIndex, item.getData().numberOfTimeSlots);
                            loadFanGame(gameIndex + 1, numberOfGames);
                        } else {
                            loadFanGame(gameIndex + 1, numberOfGames);
                        }
                    }
                }));
    }

    @DebugLog
    private void loadFanTimeslots(int gameIndex, int numberOfTimeslots, int total) {
        // one packet holds up to 8 timeslots
        for (int i = numberOfTimeslots; i < total; i += 8) {
            // Worked example: a start index of 0 and a total of 20 queue offsets 0, 8 and 16,
            // which is three packets. The second parameter is used as the starting offset, not as
            // a count.
            commands.add(new GetFanLog(ZeroTwoWatchHelper.getFanLogCommandForTimeslot(gameIndex, i), new BaseSyncCommandCallback<LogCommandsTypes.SZ2LogFanTimeSlot_t>() {
                @Override
                public void onSuccess(SyncItem<LogCommandsTypes.SZ2LogFanTimeSlot_t> item) {
                    updateProgress();
                    setFanTimeslotToGameWrapper(item.getData());
                }
            }));
        }
    }

    @DebugLog
    private void loadPedoForDay(int day) {
        // One pedometer day message covers both days of the pair; setPedoDayToDayWrapper splits
        // it.
        commands.add(new GetLog(ZeroTwoWatchHelper.getPedoLogCommandForDay(day), new BaseSyncCommandCallback<LogCommandsTypes.SZ2LogPedometerDayMessage_t>() {
            @Override
            public void onSuccess(SyncItem<LogCommandsTypes.SZ2LogPedometerDayMessage_t> item) {
                updateProgress();
                setPedoDayToDayWrapper(item.getData());
            }
        }));
    }

    @DebugLog
    private void loadHoursForDay(int day) {
        // Three requests of eight slots each give offsets 0, 8 and 16, which covers 24 hourly
        // slots.
        for (int i = 0; i < 3; i++) {
            // Each offset queues an activity request and a pedometer request, so the two
            // per-wrapper fill counters advance separately.
            final int timeslotIndex = i * 8;
            commands.add(new GetLog(ZeroTwoWatchHelper.getActivityLogCommandForTimeslot(day, timeslotIndex),
                    new BaseSyncCommandCallback<LogCommandsTypes.SZ2LogActivityTimeSlot_t>() {
                        @Override
                        public void onSuccess(SyncItem<LogCommandsTypes.SZ2LogActivityTimeSlot_t> item) {
                            updateProgress();
                            Timber.d("loadHoursForDay - %s", item.getData().toString());
                            setActivityTimeslotToDayWrapper(item.getData());
                        }
                    }));
            commands.add(new GetLog(ZeroTwoWatchHelper.getPedoLogCommandForTimeslot(day, timeslotIndex),
                    new BaseSyncCommandCallback<LogCommandsTypes.SZ2LogPedometerTimeSlot_t>() {
                        @Override
                        public void onSuccess(SyncItem<LogCommandsTypes.SZ2LogPedometerTimeSlot_t> item) {
                            updateProgress();
                            Timber.d("loadHoursForDay - %s", item.getData().toString());
                            setPedoTimeslotToDayWrapper(item.getData());
                        }
                    }));
        }
    }

    @DebugLog
    private void setFanTimeslotToGameWrapper(LogCommandsTypes.SZ2LogFanTimeSlot_t data) {
        // Fills the first game whose heats are incomplete. This is correct only if responses
        // arrive in the order the games were added.
        for (FanGameWrapper game : games) {
            if (!game.heatsComplete()) {
                game.addHeats(data);
                break;
            }
        }
    }

    @DebugLog
    private void setPedoDayToDayWrapper(LogCommandsTypes.SZ2LogPedometerDayMessage_t data) {
        // Gives dayLog[1] to the first wrapper without a pedometer day, matching the order the day
        // wrappers were added.
        for (ZeroTwoDataDayWrapper day : days) {
            if (shouldLoadData(data.dayLog[1].date) && !day.isPedoDaySet()) {
                day.setPedoDay(data.dayLog[1]);
                break;
            }
        }
        // Runs after the first loop, so when both days are needed dayLog[0] goes to the next unset
        // wrapper. When only dayLog[0] is needed, it goes to the first unset one.
        for (ZeroTwoDataDayWrapper day : days) {
            if (shouldLoadData(data.dayLog[0].date) && !day.isPedoDaySet()) {
                day.setPedoDay(data.dayLog[0]);
                break;
            }
        }
    }

    private void setPedoTimeslotToDayWrapper(LogCommandsTypes.SZ2LogPedometerTimeSlot_t data) {
        // Pedometer and activity slots each fill the first wrapper that is incomplete for their
        // own kind, relying on responses arriving in queue order.
        for (ZeroTwoDataDayWrapper day : days) {
            if (!day.pedoHoursComplete()) {
                day.addPedoTimeSlot(data);
                break;
            }
        }
    }

    private void setActivityTimeslotToDayWrapper(LogCommandsTypes.SZ2LogActivityTimeSlot_t data) {
        // Like the pedometer setter, but checks activity completeness, so the two slot streams do
        // not block each other.
        for (ZeroTwoDataDayWrapper day : days) {
            if (!day.activityHoursComplete()) {
                day.addActivityTimeslot(data);
                break;
            }
        }
    }

    /**
     * The callbacks for these four getters set the fields that syncDataComplete checks.
     */
    private void addDeviceCommands() {
        commands.add(new GetSettingsWatch(settingsWatchCallback));
        commands.add(new GetSettingsTime(settingsTimeCallback));
        commands.add(new GetSettingsUser(settingsUserCallback));
        commands.add(new GetSettingsGoals(settingsGoalsCallback));
    }

    @Override
    public boolean syncDataComplete() {
        // Only the four settings are checked; days and games can stay empty, for example when no
        // log passes the date filter.
        return settingsTime != null && settingsUser != null && settingsWatch != null && settingsGoals != null;
    }

    @Override
    protected List<DbPersistable> getSyncedDataList() {
        // The kept list is refilled on each call, so a second call does not add every item again.
        syncedData.clear();
        // Order of the result: days, then games, then a single settings record.
        syncedData.addAll(days);
        syncedData.addAll(games);
        // Uses whatever settings are present; if syncDataComplete is false, some of these
        // arguments are still null.
        syncedData.add(new DeviceSettingsWrapper(ZeroTwoWatchUtil.createSettings(mDeviceWrapper, settingsWatch, settingsTime, settingsUser, settingsGoals)));
        return syncedData;
    }

    @Override
    public void clearSyncData() {
        // Resets the inherited device wrapper along with the delegate's own state, so the next
        // sync builds it again.
        mDeviceWrapper = null;
        settingsTime = null;
        settingsUser = null;
        settingsWatch = null;
        settingsGoals = null;
        commands.clear();
        days.clear();
        games.clear();
        syncedData.clear();
    }

    @Override
    public List<BaseCommand> getCommands() {
        // Returns the live field rather than a copy, so callers see and share every later append
        // or clear.
        return commands;
    }
}
