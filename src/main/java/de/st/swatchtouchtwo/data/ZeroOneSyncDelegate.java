/*
 * Drives a sync with a ZeroOne watch in two phases. First it walks the pedometer days, latest
 * first, and then the volley games, sending each summary request straight to mService from the
 * success callback of the one before. While walking, it only queues the detail requests (hour data
 * and volley hit timestamps) in the commands list. When the games are done it appends fan data and
 * seven device-settings requests and calls startSync. The callbacks fill the settings fields and
 * wrapper lists, which syncDataComplete checks and getSyncedDataList packs for storage;
 * clearSyncData resets all of it for the next run.
 */
package de.st.swatchtouchtwo.data;

import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.command.S38.GetAlarm;
import de.st.swatchbleservice.command.S38.GetDate;
import de.st.swatchbleservice.command.S38.GetFanData;
import de.st.swatchbleservice.command.S38.GetPedoSettings;
import de.st.swatchbleservice.command.S38.GetSettings;
import de.st.swatchbleservice.command.S38.GetSteps;
import de.st.swatchbleservice.command.S38.GetTimeA;
import de.st.swatchbleservice.command.S38.GetTimeB;
import de.st.swatchbleservice.command.S38.GetVolley;
import de.st.swatchbleservice.command.S38.GetVolleyConfig;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchbleservice.connection.CommandCallback;
import de.st.swatchbleservice.connection.SyncItem;
import de.st.swatchtouchtwo.db.viewmodels.watchwrapper.DeviceSettingsWrapper;
import de.st.swatchtouchtwo.db.viewmodels.watchwrapper.ZeroOneDataPedoDayWrapper;
import de.st.swatchtouchtwo.db.viewmodels.watchwrapper.ZeroOneVolleyFanWrapper;
import de.st.swatchtouchtwo.db.viewmodels.watchwrapper.ZeroOneVolleyGameWrapper;
import de.st.swatchtouchtwo.util.ZeroOneWatchUtil;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ZeroOneSyncDelegate extends WatchSyncDelegate {
    /**
     * Each settings field stays null until its callback succeeds, and syncDataComplete requires
     * all seven to be non-null.
     */
    private SWATCHFitnessTypes.FitnessSettingsType settingsWatchZeroOne = null;
    private SWATCHFitnessTypes.FitnessAlarmType settingsAlarmZeroOne = null;
    private SWATCHFitnessTypes.FitnessPedometerSettingsType settingsPedoZeroOne = null;
    private SWATCHFitnessTypes.FitnessVolleyConfigType settingsVolleyZeroOne = null;
    private SWATCHFitnessTypes.FitnessDateType settingsDateZeroOne = null;
    private SWATCHFitnessTypes.FitnessTimeType settingsTimeAZeroOne = null;
    private SWATCHFitnessTypes.FitnessTimeType settingsTimeBZeroOne = null;
    /**
     * Set only when the watch reports non-zero claps and a non-zero clap time; otherwise it stays
     * null and is left out of the synced data.
     */
    private ZeroOneVolleyFanWrapper mVolleyFan;
    /**
     * Pedometer days in the order they were accepted, latest day first; hour records are matched
     * to these wrappers in that same order.
     */
    private List<ZeroOneDataPedoDayWrapper> mPedoDays = new ArrayList<>();
    /**
     * Volley games that passed shouldLoadHits; loadVolleyHits refers to each one by its position
     * in this list.
     */
    private List<ZeroOneVolleyGameWrapper> mVolleyGames = new ArrayList<>();
    /**
     * Detail and settings requests queued during the summary phase and returned by getCommands,
     * whereas the summary requests go to mService at once.
     */
    private List<BaseCommand> commands = new ArrayList<>();
    /**
     * Reused output list that is cleared and refilled on each getSyncedDataList call.
     */
    private List<DbPersistable> syncedData = new ArrayList<>();

    /**
     * Like the six settings callbacks below, reports progress and then stores the received value
     * for syncDataComplete and getSyncedDataList.
     */
    private CommandCallback<SWATCHFitnessTypes.FitnessSettingsType> settingsCallback =
            new BaseSyncCommandCallback<SWATCHFitnessTypes.FitnessSettingsType>() {
                @Override
                public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessSettingsType> item) {
                    updateProgress();
                    settingsWatchZeroOne = item.getData();
                }
            };

    private CommandCallback<SWATCHFitnessTypes.FitnessAlarmType> alarmSettingsCallback =
            new BaseSyncCommandCallback<SWATCHFitnessTypes.FitnessAlarmType>() {
                @Override
                public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessAlarmType> item) {
                    updateProgress();
                    settingsAlarmZeroOne = item.getData();
                }
            };

    private CommandCallback<SWATCHFitnessTypes.FitnessPedometerSettingsType> pedoSettingsCallback =
            new BaseSyncCommandCallback<SWATCHFitnessTypes.FitnessPedometerSettingsType>() {
                @Override
                public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessPedometerSettingsType> item) {
                    updateProgress();
                    settingsPedoZeroOne = item.getData();
                }
            };

    private CommandCallback<SWATCHFitnessTypes.FitnessVolleyConfigType> volleySettingsCallback =
            new BaseSyncCommandCallback<SWATCHFitnessTypes.FitnessVolleyConfigType>() {
        @Override
        public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessVolleyConfigType> item) {
            updateProgress();
            settingsVolleyZeroOne = item.getData();
        }
    };

    private CommandCallback<SWATCHFitnessTypes.FitnessDateType> dateSettingsCallback =
            new BaseSyncCommandCallback<SWATCHFitnessTypes.FitnessDateType>() {
        @Override
        public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessDateType> item) {
            updateProgress();
            settingsDateZeroOne = item.getData();
            // Besides storing the date, sets the inherited wrongDate flag from hasWrongDate's
            // check of the watch's day, month and year.
            wrongDate = hasWrongDate(settingsDateZeroOne.day, settingsDateZeroOne.month, settingsDateZeroOne.year);
        }
    };

    private CommandCallback<SWATCHFitnessTypes.FitnessTimeType> timeAsettingsCallback =
            new BaseSyncCommandCallback<SWATCHFitnessTypes.FitnessTimeType>() {
        @Override
        public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessTimeType> item) {
            updateProgress();
            settingsTimeAZeroOne = item.getData();
        }
    };

    private CommandCallback<SWATCHFitnessTypes.FitnessTimeType> timeBsettingsCallback =
            new BaseSyncCommandCallback<SWATCHFitnessTypes.FitnessTimeType>() {
                @Override
                public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessTimeType> item) {
                    updateProgress();
                    settingsTimeBZeroOne = item.getData();
                }
            };

    public ZeroOneSyncDelegate(BtService service, SyncProgress progressListener) {
        super(service, progressListener);
    }

    /**
     * Issues only the first request of the chain; each later summary request is sent from the
     * success callback of the one before.
     */
    @Override
    protected void prepareSync() {
        //get Pedometer summary
        getPedoSummary();
    }

    /**
     * Get the summary information for all pedometer days
     */
    private void getPedoSummary() {
        // The reply to this day-0 request is used only for its numberDays count, so numberDays 3
        // starts the walk at day 2, and 0 starts it at -1, which goes straight to volley.
        mService.addCommand(new GetSteps((byte) 0, (byte) 0, (short) 0,
                new BaseSyncCommandCallback<SWATCHFitnessTypes.FitnessPedometerStepsDayType>() {
                    @Override
                    public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessPedometerStepsDayType>
                                                  item) {
                        updateProgress();
                        Timber.d("onSuccess - %s", item.getData().toString());
                        loadStepsForDay(item.getData().numberDays - 1);
                    }
                }));
    }

    /**
     * Load the summary information for each pedometer day, includes the hours
     *
     * @param day the latest day first
     */
    private void loadStepsForDay(final int day) {
        // Each success requests the next lower day, so days are fetched one at a time from the
        // highest index down to 0.
        if (day >= 0) {
            mService.addCommand(new GetSteps((byte) 0, (byte) day, (short) 0,
                    new BaseSyncCommandCallback<SWATCHFitnessTypes.FitnessPedometerStepsDayType>() {
                        @Override
                        public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessPedometerStepsDayType> item) {
                            updateProgress();
                            SWATCHFitnessTypes.FitnessPedometerStepsDayType pedoDay = item.getData();
                            LogCommandsTypes.SZ2LogDate_t logDate = new LogCommandsTypes.SZ2LogDate_t();
                            logDate.day = pedoDay.day;
                            logDate.month = pedoDay.month;
                            logDate.year = pedoDay.year;
                            // A day rejected by shouldLoadData gets no wrapper and no hour
                            // requests, but the walk still goes on to the previous day.
                            if (shouldLoadData(logDate)) {
                                ZeroOneDataPedoDayWrapper pedoDayWrapper = new ZeroOneDataPedoDayWrapper();
                                pedoDayWrapper.setPedoDay(pedoDay);
                                mPedoDays.add(pedoDayWrapper);
                                // Hour requests are only queued here, so they run after the whole
                                // summary phase, in the same order in which mPedoDays was filled.
                                loadHoursForDay(day);
                            }
                            //get data for the previous day
                            loadStepsForDay(day - 1);
                        }
                    }));
        } else {
            //when all pedometer days are parsed, go to volley
            getVolleySummary();
        }
    }

    /**
     * Load the volley data summary
     */
    private void getVolleySummary() {
        // Game 0 with offset 0xFFFF is read only for its gameNumber count; with zero games the
        // volley walk is skipped and fan data is queued directly.
        mService.addCommand(new GetVolley((byte) 0, (short) 0xFFFF,
                new BaseSyncCommandCallback<SWATCHFitnessTypes.FitnessVolleyMovementFanType>() {
                    @Override
                    public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessVolleyMovementFanType>
                                                  item) {
                        updateProgress();
                        SWATCHFitnessTypes.FitnessVolleyMovementFanType volleyObject = item.getData();
                        if (volleyObject.gameNumber > 0) {
                            loadVolleyGame(0, volleyObject.gameNumber);
                        } else {
                            loadFanData();
                        }
                    }
                }));
    }

    /**
     * Load each volley game that may contain volley hits
     * @param gameCount index of the current game
     * @param maxGames maximum number of games
     */
    private void loadVolleyGame(final int gameCount, final int maxGames) {
        // Walks game indices 0 to maxGames-1, one request at a time; after the last one,
        // loadFanData ends the summary phase.
        if(gameCount < maxGames){
            mService.addCommand(new GetVolley((byte) gameCount, (short) 0xFFFF,
                    new BaseSyncCommandCallback<SWATCHFitnessTypes.FitnessVolleyMovementFanType>() {
                        @Override
                        public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessVolleyMovementFanType> item) {
                            updateProgress();
                            SWATCHFitnessTypes.FitnessVolleyMovementFanType gameObject = item.getData();
                            if (shouldLoadHits(gameObject)) {
                                mVolleyGames.add(new ZeroOneVolleyGameWrapper(gameObject));
                                // gameCount is the watch's game index while the last list index is
                                // the wrapper's position; the two differ once any earlier game was
                                // skipped.
                                loadVolleyHits(gameObject.hit, gameCount, mVolleyGames.size() - 1);
                            }
                            loadVolleyGame(gameCount + 1, maxGames);
                        }
                    }));
        }else{
            loadFanData();
        }
    }

    /**
     * According to the number of hits, load the timestamps for each volley hit packaged in
     * multiple messages of 5 hits each
     * @param hitCount the number of hits in a game
     * @param gameId the current game id
     * @param currentGame index of the game wrapper in mVolleyGames
     */
    private void loadVolleyHits(int hitCount, final int gameId, final int currentGame) {
        // Hits come five per message, so 12 hits give ceil(12 / 5.0) = 3 requests at offsets 0, 5
        // and 10, and 0 hits queue nothing.
        final float packageSize = 5.0f;
        int messagesNeeded = (int) Math.ceil(hitCount / packageSize);
        for (int i = 0; i < messagesNeeded; i++) {
            commands.add(new GetVolley((byte) gameId,
                    (short) (i * packageSize),
                    new BaseSyncCommandCallback<SWATCHFitnessTypes.FitnessVolleyTimeStampRecordType>() {
                        @Override
                        public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessVolleyTimeStampRecordType> item) {
                            updateProgress();
                            // Finds the wrapper by its list position, so hit records land on the
                            // right game even when earlier games were skipped.
                            mVolleyGames.get(currentGame).addVolleyHitRecord(item.getData());
                        }
                    }));
        }
    }

    /**
     * Load the Fan-Clap data from the watch
     */
    private void loadFanData() {
        // Fan data is queued ahead of the settings requests.
        commands.add(new GetFanData(new BaseSyncCommandCallback<SWATCHFitnessTypes.FitnessVolleyMovementFanType>() {
            @Override
            public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessVolleyMovementFanType> item) {
                updateProgress();
                SWATCHFitnessTypes.FitnessVolleyMovementFanType fanObject = item.getData();
                if (fanObject.clapCount != 0 && fanObject.clapTime != 0) {
                    mVolleyFan = new ZeroOneVolleyFanWrapper(item.getData());
                }
            }
        }));
        // startSync is reached only here, once the commands list holds every hour, hit, fan and
        // settings request of this run.
        addDeviceCommands();
        startSync();
    }

    /**
     * The hour data of a day is always loaded in 3 requests
     *
     * @param day the current day
     */
    private void loadHoursForDay(int day) {
        // Each accepted day gets three hour requests with sub-indices 0, 1 and 2, using the same
        // day index as its summary request.
        final int numberOfPedoHours = 3;
        for (int i = 0; i < numberOfPedoHours; i++) {
            commands.add(new GetSteps((byte) 1, (byte) day, (short) i,
                    new BaseSyncCommandCallback<SWATCHFitnessTypes.FitnessPedometerStepsHourType>() {
                        @Override
                        public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessPedometerStepsHourType> item) {
                            updateProgress();
                            Timber.d("loadHoursForDay - %s", item.getData().toString());
                            setPedoHoursToDayWrapper(item.getData());
                        }
                    }));
        }
    }

    /**
     * Gives the record to the first wrapper whose hours are not complete, and drops it if none is
     * incomplete. The pairing relies on hour responses arriving in the day-by-day order in which
     * they were queued, which matches the order of mPedoDays.
     */
    private void setPedoHoursToDayWrapper(final SWATCHFitnessTypes.FitnessPedometerStepsHourType hourObject) {
        for (ZeroOneDataPedoDayWrapper pedoDayWrapper : mPedoDays) {
            if (!pedoDayWrapper.hoursComplete()) {
                pedoDayWrapper.addHours(hourObject);
                break;
            }
        }
    }

    /**
     * Seven requests, one per settings field; each callback fills the field that syncDataComplete
     * checks.
     */
    private void addDeviceCommands(){
        commands.add(new GetSettings(settingsCallback));
        commands.add(new GetAlarm(alarmSettingsCallback));
        commands.add(new GetPedoSettings(pedoSettingsCallback));
        commands.add(new GetVolleyConfig(volleySettingsCallback));
        commands.add(new GetDate(dateSettingsCallback));
        commands.add(new GetTimeA(timeAsettingsCallback));
        commands.add(new GetTimeB(timeBsettingsCallback));
    }

    @Override
    public boolean syncDataComplete() {
        // Only the settings are checked, so pedometer, volley and fan results never affect
        // completeness.
        return settingsWatchZeroOne != null &&
                settingsAlarmZeroOne != null &&
                settingsPedoZeroOne != null &&
                settingsVolleyZeroOne != null &&
                settingsTimeAZeroOne != null &&
                settingsTimeBZeroOne != null &&
                settingsDateZeroOne != null;
    }

    @Override
    protected List<DbPersistable> getSyncedDataList() {
        // Cleared first so that repeated calls do not duplicate entries.
        syncedData.clear();
        syncedData.addAll(mPedoDays);
        syncedData.addAll(mVolleyGames);
        if (mVolleyFan != null) {
            syncedData.add(mVolleyFan);
        }
        // The settings wrapper is added in every case, built from whatever settings values are
        // held at the time of the call.
        syncedData.add(new DeviceSettingsWrapper(ZeroOneWatchUtil.createSettings(
                mDeviceWrapper, settingsDateZeroOne, settingsTimeAZeroOne, settingsTimeBZeroOne,
                settingsWatchZeroOne, settingsAlarmZeroOne, settingsPedoZeroOne,
                settingsVolleyZeroOne)));
        return syncedData;
    }

    @Override
    public void clearSyncData() {
        // Also drops the inherited device wrapper, so the next run starts with no state from this
        // one.
        mDeviceWrapper = null;
        settingsWatchZeroOne = null;
        settingsAlarmZeroOne = null;
        settingsPedoZeroOne = null;
        settingsVolleyZeroOne = null;
        settingsDateZeroOne = null;
        settingsTimeAZeroOne = null;
        settingsTimeBZeroOne = null;
        commands.clear();
        mPedoDays.clear();
        mVolleyGames.clear();
        mVolleyFan = null;
        syncedData.clear();
    }

    /**
     * Returns the live list rather than a copy, so callers see later additions and the clearing
     * done by clearSyncData.
     */
    @Override
    public List<BaseCommand> getCommands() {
        return commands;
    }
}
