package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.fan;

import android.content.Context;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreResponse;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreResponseWrapper;
import de.st.swatchtouchtwo.api.requests.HighscoreCountryRequest;
import de.st.swatchtouchtwo.api.requests.HighscoreRequest;
import de.st.swatchtouchtwo.api.requests.RequestProvider;
import de.st.swatchtouchtwo.api.retrofit.highscore.FankRankProvider;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.achievementitem.AchievementCardItem;
import de.st.swatchtouchtwo.data.adapteritems.achievementitem.FanAchievementItem;
import de.st.swatchtouchtwo.data.adapteritems.fan.HighscoreListCardItem;
import de.st.swatchtouchtwo.data.adapteritems.fan.HighscoreListData;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan.ClapCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan.FanRankData;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan.FanRankSimpleCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan.FanScoreCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan.HighscoreData;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan.LaolaCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan.NoUnitData;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan.PowerClapCardItem;
import de.st.swatchtouchtwo.data.converter.Convertable;
import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.db.dao.DbVolleyFan;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.BaseAchievementConvertableFactory;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.BaseConvertableFactory;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.SumDataWrapper;
import de.st.swatchtouchtwo.ui.achievements.IAchievementConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * This class is a convertable factory which creates {@link Convertable}'s for the fan cards
 */

public class FanConvertableFactory extends BaseAchievementConvertableFactory {

    /**
     * only instance of this factory
     */
    private static FanConvertableFactory instance;

    /*
     * list of all {@link DbFanGame}'s
     */
    private List<DbFanGame> mFanGames;

    /*
     * list of all {@link DbVolleyFan}'s
     */
    private List<DbVolleyFan> mVolleyFanEvents;

    /**
     * Private constructor
     */
    private FanConvertableFactory() {
        // Registers the factory that turns the class names passed to getItem into the convertables
        // below.
        setItemFactory(new FanConvertableItemFactory());
    }

    /**
     * gets the only instance of this factory
     *
     * @return the only instance
     */
    public static synchronized FanConvertableFactory getInstance() {
        // Created lazily on first call; the synchronized getter keeps it to a single instance
        // across threads.
        if (instance == null) {
            instance = new FanConvertableFactory();
        }
        return instance;
    }

    /**
     * Gets called, when data has changed.
     * This method loads new {@link DbFanGame}'s and {@link DbVolleyFan}'s
     */
    @Override
    protected void onDataChanged() {
        // load fan games for a TOUCH TWO watch, volley fan events otherwise
        if (DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO) != null) {
            // Only one of the two lists is reloaded per change; fan games are cleared when no
            // TOUCH TWO is registered.
            mFanGames = DataManager.getInstance().loadAllFanGamesFromDb();
        } else {
            mFanGames = null;
            mVolleyFanEvents = DataManager.getInstance().loadAllVolleyFanEventsFromDb();
        }
    }

    /**
     * Gets the convertable for a clap card
     *
     * @param mAction action if user clicks on that card
     * @return a convertable
     */
    public Convertable<CardItem> getClapConvertable(BaseActionCardItem.SimpleCardAction mAction) {
        // These card types need no context, so null is passed.
        return getItem(ClabConvertable.class, mAction, null);
    }

    /**
     * Gets the convertable for a laola card
     *
     * @param mAction action if user clicks on that card
     * @return a convertable
     */
    public Convertable<CardItem> getLaolaConvertable(BaseActionCardItem.SimpleCardAction mAction) {
        return getItem(LaolaConvertable.class, mAction, null);
    }

    /**
     * Gets the convertable for a rank card
     *
     * @param mAction action if user clicks on that card
     * @return a convertable
     */
    public Convertable<CardItem> getRankConvertable(BaseActionCardItem.SimpleCardAction mAction, Context context) {
        // The rank card needs a context to build its highscore request.
        return getItem(FanRankConvertable.class, mAction, context);
    }

    /**
     * Gets the convertable for a power clap card
     *
     * @param mAction action if user clicks on that card
     * @return a convertable
     */
    public Convertable<CardItem> getPowerClapConvertable(BaseActionCardItem.SimpleCardAction mAction) {
        return getItem(PowerClapConvertable.class, mAction, null);
    }

    /**
     * Gets the convertable for the achievement card
     *
     * @return a convertable
     */
    public Convertable<CardItem> getAchievementConvertable() {
        return getItem(AchievementConvertable.class, null, null);
    }

    public Convertable<CardItem> getUserHighscoreConvertable(BaseActionCardItem.SimpleCardAction mAction, Context context) {
        return getItem(UserHighscoreConvertable.class, mAction, context);
    }

    public Convertable<CardItem> getHighscoreListConvertable(BaseActionCardItem.SimpleCardAction mAction, Context context) {
        return getItem(HighscoreListConvertable.class, mAction, context);
    }

    @Override
    protected AchievementCardItem getAchievementCardItem() {
        return new FanAchievementItem();
    }

    /**
     * Private class for the clap-convertable.
     * The convertable propagates the last value, the last x values and all values with the
     * clap count
     */
    private class ClabConvertable implements Convertable<CardItem> {

        private BaseActionCardItem.SimpleCardAction action;

        /**
         * Constructor
         *
         * @param action action if user clicks on this card
         */
        public ClabConvertable(BaseActionCardItem.SimpleCardAction action) {
            this.action = action;
        }

        @Override
        public CardItem convert() {
            CardItem<NoUnitData> cardItem = new ClapCardItem(action);
            List<NoUnitData> dataList = new ArrayList<>(3);

            // check if database was updated
            checkForUpdate();

            // Fan games take precedence; volley fan events are used only when no fan games are
            // loaded.
            if (mFanGames == null || mFanGames.size() <= 0) {
                // check if we are using PowerClap watch
                if (mVolleyFanEvents != null && mVolleyFanEvents.size() > 0) {
                    ClapGameWrapper lastWrapper = new ClapGameWrapper(mVolleyFanEvents.get(mVolleyFanEvents.size() - 1));
                    // The float count is truncated to int for display.
                    dataList.add(new NoUnitData((int) lastWrapper.getValue()));

                    SumDataWrapper recentSum = new SumDataWrapper();
                    // Walks from the newest event down to the lower bound inclusive, so the bound
                    // is an index into the list, not a count.
                    for (int i = mVolleyFanEvents.size() - 1; i >= getLowerGameBound(mVolleyFanEvents.size()); --i) {
                        recentSum.addSingleItem(new ClapGameWrapper(mVolleyFanEvents.get(i)));
                    }
                    dataList.add(new NoUnitData((int) recentSum.getValue()));

                    SumDataWrapper totalSum = new SumDataWrapper();
                    for (DbVolleyFan game : mVolleyFanEvents) {
                        totalSum.addSingleItem(new ClapGameWrapper(game));
                    }
                    dataList.add(new NoUnitData((int) totalSum.getValue()));
                } else {
                    // No data from either source gives three zeros, keeping the card's three slots
                    // filled.
                    dataList.add(new NoUnitData(0));
                    dataList.add(new NoUnitData(0));
                    dataList.add(new NoUnitData(0));
                }
            } else {
                // use regular FanGames
                ClapGameWrapper lastWrapper = new ClapGameWrapper(mFanGames.get(mFanGames.size() - 1));
                dataList.add(new NoUnitData((int) lastWrapper.getValue()));

                SumDataWrapper recentSum = new SumDataWrapper();
                // Same newest-first range as for volley events; for example, with 10 games and a
                // lower bound of 7, indices 9, 8 and 7 are summed.
                for (int i = mFanGames.size() - 1; i >= getLowerGameBound(mFanGames.size()); --i) {
                    recentSum.addSingleItem(new ClapGameWrapper(mFanGames.get(i)));
                }
                dataList.add(new NoUnitData((int) recentSum.getValue()));

                SumDataWrapper totalSum = new SumDataWrapper();
                for (DbFanGame game : mFanGames) {
                    totalSum.addSingleItem(new ClapGameWrapper(game));
                }
                dataList.add(new NoUnitData((int) totalSum.getValue()));
            }
            cardItem.setCardData(dataList);
            return cardItem;
        }

        @Override
        public boolean isRequired() {
            return true;
        }
    }

    /**
     * Private class for the laola convertable.
     * The convertable propagates the last value, the last x values and all values with the
     * laola count
     */
    private class LaolaConvertable implements Convertable<CardItem> {

        private BaseActionCardItem.SimpleCardAction action;

        /**
         * Constructor
         *
         * @param action action if user clicks on this card
         */
        public LaolaConvertable(BaseActionCardItem.SimpleCardAction action) {
            this.action = action;
        }

        @Override
        public CardItem convert() {
            CardItem<NoUnitData> cardItem = new LaolaCardItem(action);
            List<NoUnitData> dataList = new ArrayList<>(3);

            // check if database was updated
            checkForUpdate();

            // check for fan games
            if (mFanGames == null || mFanGames.size() <= 0) {
                // Without fan games the card still gets three zero values.
                dataList.add(new NoUnitData(0));
                dataList.add(new NoUnitData(0));
                dataList.add(new NoUnitData(0));
            } else {
                LaolaGameWrapper lastWrapper = new LaolaGameWrapper(mFanGames.get(mFanGames.size() - 1));
                dataList.add(new NoUnitData((int) lastWrapper.getValue()));

                SumDataWrapper recentSum = new SumDataWrapper();
                for (int i = mFanGames.size() - 1; i >= getLowerGameBound(mFanGames.size()); --i) {
                    recentSum.addSingleItem(new LaolaGameWrapper(mFanGames.get(i)));
                }
                dataList.add(new NoUnitData((int) recentSum.getValue()));

                SumDataWrapper totalSum = new SumDataWrapper();
                for (DbFanGame game : mFanGames) {
                    totalSum.addSingleItem(new LaolaGameWrapper(game));
                }
                dataList.add(new NoUnitData((int) totalSum.getValue()));
            }
            cardItem.setCardData(dataList);
            return cardItem;
        }

        @Override
        public boolean isRequired() {
            // Laola counts come only from fan games, which are loaded only when a TOUCH TWO watch
            // is registered.
            return DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO) != null;
        }
    }

    /**
     * Private class for the fan-rank convertable.
     * The convertable propagates the current fan rank of the user
     */
    private class FanRankConvertable implements Convertable<CardItem> {

        long mRank = 0;

        private BaseActionCardItem.SimpleCardAction mAction;

        private HighscoreRequest cachedRequest;

        private WeakReference<Context> context;

        /**
         * Constructor
         *
         * @param action action if user clicks on this card
         */
        public FanRankConvertable(BaseActionCardItem.SimpleCardAction action, Context context) {
            // Held weakly so the card does not keep the context alive; get() returns null once it
            // has been collected.
            this.context = new WeakReference<>(context);
            mAction = action;
            FanRankWrapper wrapper = new FanRankWrapper();
            // Reads the stored rank right away so isRequired has a value before any server
            // response arrives.
            mRank = (long) wrapper.getValue();
            // Kept only to ask whether cached highscore data exists; each update builds a fresh
            // request.
            cachedRequest = new HighscoreRequest(context);
            updateData();
        }

        /**
         * Loads rank from database
         */
        private void updateRank() {
            // Rereads the rank from the database; the server result itself is not used as the
            // rank.
            FanRankWrapper wrapper = new FanRankWrapper();
            mRank = (long) wrapper.getValue();
        }

        @Override
        public CardItem convert() {
            // update data, so we have most recent rank
            updateData();

            CardItem<NoUnitData> cardItem = new FanRankSimpleCardItem(mAction);

            // check for database update
            checkForUpdate();

            List dataList = new ArrayList<>(1);
            FanRankData rankData = new FanRankData(mRank);
            dataList.add(rankData);
            cardItem.setCardData(dataList);
            return cardItem;
        }

        /**
         * Makes new server request to receive the new fan rank.
         * After receiving new data, the old rank is updated
         */
        private void updateData() {
            RequestProvider.requestData(new HighscoreRequest(this.context.get()))
                    .subscribeOn(Schedulers.io())
                    .flatMap(new FankRankProvider())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // Runs on the main thread; the result is only logged, and the rank is
                        // taken from the database afterwards.
                        updateRank();
                        Timber.d("updated new fan rank: %b", result);
                    }, e -> Timber.e("update fan rank failed: %s", e.getMessage()));
        }

        @Override
        public boolean isRequired() {
            return DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO) !=
                    null && mRank > 0 && cachedRequest.isCachedDataAvailable();
        }
    }

    private class UserHighscoreConvertable implements Convertable<CardItem> {

        private WeakReference<Context> context;

        private BaseActionCardItem.SimpleCardAction mAction;

        private HighscoreRequest cachedRequest;

        private HighscoreResponseWrapper mWrapper;

        /**
         * Constructor
         *
         * @param action action if user clicks on this card
         */
        public UserHighscoreConvertable(BaseActionCardItem.SimpleCardAction action, Context context) {
            this.context = new WeakReference<>(context);
            mAction = action;
            cachedRequest = new HighscoreRequest(context);


            // Seeds the score from the cache so convert can show it before the network request
            // finishes.
            if (cachedRequest.isCachedDataAvailable()) {
                HighscoreResponse response = RequestProvider.loadCachedData(cachedRequest);
                mWrapper = new HighscoreResponseWrapper(response);
            }

            updateData();
        }

        @Override
        public CardItem convert() {
            // The response arrives later; until then the previous wrapper, or none, is used.
            updateData();

            CardItem<HighscoreData> cardItem = new FanScoreCardItem(mAction);

            // check for database update
            checkForUpdate();

            List<HighscoreData> dataList = new ArrayList<>();
            // With no cached data and no response yet, a score of 0 is shown.
            if (mWrapper == null) {
                dataList.add(new HighscoreData(0));
            } else {
                dataList.add(new HighscoreData(mWrapper.getMyPoints()));
            }

            cardItem.setCardData(dataList);
            return cardItem;
        }

        /**
         * Makes new server request to receive the user highscore.
         * After receiving new data, the old highscore is replaced
         */
        private void updateData() {
            RequestProvider.requestData(new HighscoreRequest(this.context.get()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> mWrapper = new HighscoreResponseWrapper(s),
                            e -> Timber.e("load user highscore failed: %s", e.getMessage()));
        }

        @Override
        public boolean isRequired() {
            return DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO) !=
                    null && cachedRequest.isCachedDataAvailable();
        }
    }

    /**
     * Private class for the power-clap convertable.
     * The convertable propagates the last value, the last x values and all values with the
     * power clap count
     */
    private class PowerClapConvertable implements Convertable<CardItem> {

        private BaseActionCardItem.SimpleCardAction action;

        /**
         * Constructor
         *
         * @param action action if user clicks on this card
         */
        public PowerClapConvertable(BaseActionCardItem.SimpleCardAction action) {
            this.action = action;
        }

        @Override
        public CardItem convert() {
            CardItem<NoUnitData> cardItem = new PowerClapCardItem(action);
            List<NoUnitData> dataList = new ArrayList<>(3);

            // check for database update
            checkForUpdate();

            if (mVolleyFanEvents == null || mVolleyFanEvents.size() <= 0) {
                dataList.add(new NoUnitData(0));
                dataList.add(new NoUnitData(0));
                dataList.add(new NoUnitData(0));
            } else {
                PowerClapWrapper lastWrapper = new PowerClapWrapper(mVolleyFanEvents.get(mVolleyFanEvents.size() - 1));
                dataList.add(new NoUnitData((int) lastWrapper.getValue()));

                SumDataWrapper recentSum = new SumDataWrapper();
                for (int i = mVolleyFanEvents.size() - 1; i >= getLowerGameBound(mVolleyFanEvents.size()); --i) {
                    recentSum.addSingleItem(new PowerClapWrapper(mVolleyFanEvents.get(i)));
                }
                dataList.add(new NoUnitData((int) recentSum.getValue()));

                SumDataWrapper totalSum = new SumDataWrapper();
                for (DbVolleyFan game : mVolleyFanEvents) {
                    totalSum.addSingleItem(new PowerClapWrapper(game));
                }
                dataList.add(new NoUnitData((int) totalSum.getValue()));
            }
            cardItem.setCardData(dataList);
            return cardItem;
        }

        @Override
        public boolean isRequired() {
            // Power claps come from volley fan events, which are loaded only when no TOUCH TWO is
            // registered, so the card needs a TOUCH ONE and no TOUCH TWO.
            return DataManager.getInstance().getRegisteredDevice(
                    BleDeviceWrapper.WatchType.ONE) != null && DataManager.getInstance()
                    .getRegisteredDevice(BleDeviceWrapper.WatchType.TWO) == null;
        }
    }

    /**
     * Fan convertable item factory
     */
    private class FanConvertableItemFactory implements BaseConvertableFactory.ConvertableItemFactory {

        @Override
        public Convertable<CardItem> createItem(String className, BaseActionCardItem.SimpleCardAction action, Context context) {
            // Both sides come from the class literals, so renaming a convertable class keeps the
            // match intact.
            if (ClabConvertable.class.getCanonicalName().equals(className)) {
                return new ClabConvertable(action);
            } else if (LaolaConvertable.class.getCanonicalName().equals(className)) {
                return new LaolaConvertable(action);
            } else if (FanRankConvertable.class.getCanonicalName().equals(className)) {
                return new FanRankConvertable(action, context);
            } else if (PowerClapConvertable.class.getCanonicalName().equals(className)) {
                return new PowerClapConvertable(action);
            } else if (AchievementConvertable.class.getCanonicalName().equals(className)) {
                return new AchievementConvertable(IAchievementConfig.Category.FAN);
            } else if (UserHighscoreConvertable.class.getCanonicalName().equals(className)) {
                return new UserHighscoreConvertable(action, context);
            } else if (HighscoreListConvertable.class.getCanonicalName().equals(className)) {
                return new HighscoreListConvertable(action, context);
            } else {
                // no suitable class found, return empty item
                return new EmptyItem();
            }
        }
    }

    /**
     * The only convertable here declared public.
     */
    public class HighscoreListConvertable implements Convertable<CardItem> {


        private BaseActionCardItem.SimpleCardAction mAction;

        private HighscoreRequest cachedGlobalRequest;

        private HighscoreCountryRequest cachedCountryRequest;

        private WeakReference<Context> context;

        private HighscoreResponse mGlobalHighscore;

        private HighscoreResponse mCountryHighscore;

        /**
         * Constructor
         *
         * @param action action if user clicks on this card
         */
        public HighscoreListConvertable(BaseActionCardItem.SimpleCardAction action, Context context) {
            mAction = action;
            cachedGlobalRequest = new HighscoreRequest(context);
            cachedCountryRequest = new HighscoreCountryRequest(context);
            // Held weakly so the card does not keep the context alive.
            this.context = new WeakReference<>(context);

            // check if we have cached data
            if (cachedGlobalRequest.isCachedDataAvailable()) {
                mGlobalHighscore = RequestProvider.loadCachedData(cachedGlobalRequest);
            }

            if (cachedCountryRequest.isCachedDataAvailable()) {
                mCountryHighscore = RequestProvider.loadCachedData(cachedCountryRequest);
            }

            updateData();
        }

        @Override
        public CardItem convert() {
            updateData();

            CardItem<HighscoreListData> cardItem = new HighscoreListCardItem(mAction);

            // check for database update
            checkForUpdate();

            // Holds zero, one or two entries; when both are present the global list comes before
            // the country list.
            List<HighscoreListData> dataList = new ArrayList<>();
            if (mGlobalHighscore != null) {
                dataList.add(new HighscoreListData(mGlobalHighscore));
            }

            if (mCountryHighscore != null) {
                dataList.add(new HighscoreListData(mCountryHighscore));
            }

            cardItem.setCardData(dataList);
            return cardItem;
        }

        /**
         * Makes new server requests to receive the global and the country highscores.
         * After receiving new data, the old highscores are replaced
         */
        private void updateData() {
            // Both requests are sent on every call; each result replaces only its own field, and a
            // failure in one leaves the other untouched.
            RequestProvider.requestData(cachedGlobalRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> mGlobalHighscore = s,
                            e -> Timber.e("load user highscore failed: %s", e.getMessage()));

            RequestProvider.requestData(cachedCountryRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> mCountryHighscore = s,
                            e -> Timber.e("load user highscore for country failed: %s", e.getMessage()));
        }

        @Override
        public boolean isRequired() {
            // Shown only when both the global and the country caches hold data.
            return DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO) !=
                    null && cachedGlobalRequest.isCachedDataAvailable() &&
                    cachedCountryRequest.isCachedDataAvailable();
        }
    }
}
