/*
 * Builds the volley statistics cards. A lazily created singleton passes a converter class to the
 * base class's getItem, and its inner item factory maps the matching canonical name to a concrete
 * converter. Each converter calls checkForUpdate, reads the shared game list that onDataChanged
 * reloads from the database, and fills its card with three numbers: the latest game, the recent
 * games down to getLowerGameBound, and all games. Hit cards count hits, optionally narrowed by a
 * hit-type filter. The energy card sums kcal per game using the user settings of the loaded
 * device.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.volley;

import android.content.Context;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan.NoUnitData;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.volley.AttackHitCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.volley.HighFivesCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.volley.HighHitsCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.volley.LowHitCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.volley.TotalHitCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.volley.VolleyEnergyCardItem;
import de.st.swatchtouchtwo.data.converter.Convertable;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.dao.DbVolleyGame;
import de.st.swatchtouchtwo.db.dao.DbVolleyHit;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.BaseConvertableFactory;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.ItemFilter;
import de.st.swatchtouchtwo.util.SwatchCalcHelper;

import java.util.ArrayList;
import java.util.List;

public class VolleyConvertableFactory extends BaseConvertableFactory {

    /**
     * Created on the first getInstance call. That method is synchronized so that two concurrent
     * first calls cannot build two instances.
     */
    private static VolleyConvertableFactory instance;
    /**
     * Cached games in list order, with the last element treated as the latest game. It stays null
     * until onDataChanged runs, and every converter treats null or empty as no data.
     */
    private List<DbVolleyGame> mVolleyGames;

    /**
     * Private, so getInstance is the only way to obtain the factory. Registers the volley-specific
     * item factory with the base class.
     */
    private VolleyConvertableFactory(){
        setItemFactory(new VolleyConvertableItemFactory());
    }

    public static synchronized VolleyConvertableFactory getInstance(){
        if(instance == null){
            instance = new VolleyConvertableFactory();
        }
        return instance;
    }

    /**
     * Prefers the stored settings of the registered watch of type ONE, looked up by its address.
     * If no such device is registered or no settings are stored for it, the base class's
     * loadDevice is used instead.
     */
    @Override
    protected DbDeviceSettings loadDevice() {
        RegisteredDevice device = DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.ONE);
        if(device != null){
            DbDeviceSettings dbDeviceSettings = DataManager.getInstance().loadDeviceSettingsFromDb(device.getAddress());
            if(dbDeviceSettings != null){
                return dbDeviceSettings;
            }
        }
        return super.loadDevice();
    }

    @Override
    protected void onDataChanged() {
        // Replaces the whole cached list, so every converter sees the new games on its next
        // convert.
        mVolleyGames = DataManager.getInstance().loadAllVolleyGamesFromDb();
    }

    /**
     * Null is passed as the context, which the volley item factory never reads.
     */
    public Convertable<CardItem> getTotalHitConvertable(BaseActionCardItem.SimpleCardAction action){
        return getItem(TotalHitConvertable.class, action, null);
    }

    public Convertable<CardItem> getLowHitConvertable(BaseActionCardItem.SimpleCardAction action){
        return getItem(LowHitConvertable.class, action, null);
    }

    public Convertable<CardItem> getHighHitConvertable(BaseActionCardItem.SimpleCardAction action){
        return getItem(HighHitConvertable.class, action, null);
    }

    public Convertable<CardItem> getAttackHitConvertable(BaseActionCardItem.SimpleCardAction action){
        return getItem(AttackHitConvertable.class, action, null);
    }

    public Convertable<CardItem> getVolleyEnergyConvertable(BaseActionCardItem.SimpleCardAction action){
        return getItem(VolleyEnergyConvertable.class, action, null);
    }

    public Convertable<CardItem> getHighFiveConvertable(BaseActionCardItem.SimpleCardAction action){
        return getItem(HighFivesConvertable.class, action, null);
    }

    /**
     * Compares the requested name with each converter's canonical name in turn. An unknown name
     * yields an EmptyItem rather than null.
     */
    private class VolleyConvertableItemFactory implements ConvertableItemFactory{

        @Override
        public Convertable<CardItem> createItem(String className, BaseActionCardItem.SimpleCardAction action, Context context) {
            if(TotalHitConvertable.class.getCanonicalName().equals(className)){
                return new TotalHitConvertable(action);
            }
            else if(HighHitConvertable.class.getCanonicalName().equals(className)){
                return new HighHitConvertable(action);
            }
            else if(LowHitConvertable.class.getCanonicalName().equals(className)){
                return new LowHitConvertable(action);
            }
            else if(AttackHitConvertable.class.getCanonicalName().equals(className)){
                return new AttackHitConvertable(action);
            }
            else if(VolleyEnergyConvertable.class.getCanonicalName().equals(className)){
                return new VolleyEnergyConvertable(action);
            }
            else if(HighFivesConvertable.class.getCanonicalName().equals(className)){
                return new HighFivesConvertable(action);
            }
            return new EmptyItem();
        }
    }

    private class VolleyEnergyConvertable implements Convertable<CardItem>{

        private BaseActionCardItem.SimpleCardAction action;

        public VolleyEnergyConvertable(BaseActionCardItem.SimpleCardAction action) {
            this.action = action;
        }

        @Override
        public CardItem convert() {
            // Holds three values in fixed order: latest game, recent games, all games.
            List<NoUnitData> datas = new ArrayList<>(3);
            checkForUpdate();
            CardItem<NoUnitData> item = new VolleyEnergyCardItem(action);
            // With no games, three zero values are added so the card still gets a full data set.
            if(mVolleyGames != null && mVolleyGames.size() > 0) {
                DbVolleyGame lastGame = mVolleyGames.get(mVolleyGames.size() - 1);
                // The kcal value depends on the user settings of mDevice, so mDevice must be set
                // by this point or this line throws.
                datas.add(new NoUnitData(SwatchCalcHelper.getkCalVolley(lastGame, mDevice.getDbUserSettings())));

                int recentEnergy = 0;
                // Walks backwards from the newest game down to getLowerGameBound(size), inclusive.
                // For example, if the bound for 10 games were 7, games 9, 8 and 7 would be summed.
                for (int i = mVolleyGames.size() - 1; i >= getLowerGameBound(mVolleyGames.size()); i--) {
                    recentEnergy += SwatchCalcHelper.getkCalVolley(mVolleyGames.get(i), mDevice.getDbUserSettings());
                }
                datas.add(new NoUnitData(recentEnergy));

                // Sums over every cached game, including those already counted in the recent
                // total.
                int totalEnergy = 0;
                for (DbVolleyGame game : mVolleyGames) {
                    totalEnergy += SwatchCalcHelper.getkCalVolley(game, mDevice.getDbUserSettings());
                }

                datas.add(new NoUnitData(totalEnergy));
            } else{
                datas.add(new NoUnitData(0L));
                datas.add(new NoUnitData(0L));
                datas.add(new NoUnitData(0L));
            }
            item.setCardData(datas);
            return item;
        }

        @Override
        public boolean isRequired() {
            return true;
        }
    }

    /**
     * Shared hit-count converter. A null filter counts every hit, while a filter counts only the
     * hits it keeps. The same card item is refilled and returned on each convert.
     */
    private class HitConvertable implements Convertable<CardItem> {

        private ItemFilter<DbVolleyHit> hitFilter;
        private CardItem mCardItem;

        public HitConvertable(ItemFilter<DbVolleyHit> hitFilter, CardItem cardItem) {
            this.hitFilter = hitFilter;
            this.mCardItem = cardItem;
        }

        @Override
        public CardItem convert() {
            List<NoUnitData> datas = new ArrayList<>(3);
            checkForUpdate();
            if (mVolleyGames != null && mVolleyGames.size() > 0) {
                if(hitFilter == null){
                    // Without a filter, the latest game's value is simply its full hit count.
                    datas.add(new NoUnitData(mVolleyGames.get(mVolleyGames.size() - 1).getVolleyHits().size()));
                } else {
                    datas.add(new NoUnitData(hitFilter.filter(mVolleyGames.get(mVolleyGames.size() - 1).getVolleyHits()).size()));
                }

                // Pools the hits of the games from the newest down to the lower bound so that one
                // filter pass counts them. For example, games with 3 and 5 hits give 8 before
                // filtering.
                List<DbVolleyHit> hits = new ArrayList<>();
                for (int i = mVolleyGames.size() - 1; i >= getLowerGameBound(mVolleyGames.size()); i--) {
                    hits.addAll(mVolleyGames.get(i).getVolleyHits());
                }
                if(hitFilter == null){
                    datas.add(new NoUnitData(hits.size()));
                } else {
                    datas.add(new NoUnitData(hitFilter.filter(hits).size()));
                }

                // Starts a new list so the recent hits are not counted twice in the all-games
                // total.
                hits = new ArrayList<>();
                for (DbVolleyGame game : mVolleyGames) {
                    hits.addAll(game.getVolleyHits());
                }
                if(hitFilter == null){
                    datas.add(new NoUnitData(hits.size()));
                } else {
                    datas.add(new NoUnitData(hitFilter.filter(hits).size()));
                }
            } else {
                datas.add(new NoUnitData(0L));
                datas.add(new NoUnitData(0L));
                datas.add(new NoUnitData(0L));
            }
            // Overwrites any data left on the shared card by a previous convert.
            mCardItem.setCardData(datas);
            return mCardItem;
        }

        @Override
        public boolean isRequired() {
            return true;
        }
    }

    private class TotalHitConvertable extends HitConvertable{

        public TotalHitConvertable(BaseActionCardItem.SimpleCardAction action) {
            // A null filter makes the counts include hits of every type.
            super(null, new TotalHitCardItem(action));
        }
    }

    private class LowHitConvertable extends HitConvertable{

        public LowHitConvertable(BaseActionCardItem.SimpleCardAction action) {
            // LowHitFilter keeps only type-1 hits.
            super(new LowHitFilter(), new LowHitCardItem(action));
        }
    }

    private class HighHitConvertable extends HitConvertable{

        public HighHitConvertable(BaseActionCardItem.SimpleCardAction action) {
            // HighHitFilter keeps only type-2 hits.
            super(new HighHitFilter(), new HighHitsCardItem(action));
        }
    }

    private class AttackHitConvertable extends HitConvertable{

        public AttackHitConvertable(BaseActionCardItem.SimpleCardAction action) {
            // AttackHitFilter keeps only type-0 hits.
            super(new AttackHitFilter(), new AttackHitCardItem(action));
        }
    }

    private class HighFivesConvertable extends HitConvertable{

        public HighFivesConvertable(BaseActionCardItem.SimpleCardAction action) {
            // HighFivesFilter keeps only type-3 hits.
            super(new HighFivesFilter(), new HighFivesCardItem(action));
        }
    }
}
