/*
 * Builds the card items that depend on neither pedometer nor fan data: a beat-time card, a
 * new-achievements card and a hints card. A single lazily created instance installs an item
 * factory that maps a canonical class name to one of the three inner convertables. The three
 * public getters pass the matching class and a card action to the inherited getItem, with no
 * Context. Each convertable decides through isRequired whether its card appears, and builds the
 * card with its data in convert. Data changes trigger no refresh in this class.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.general;

import android.content.Context;

import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.achievementitem.NewAchievementCardItem;
import de.st.swatchtouchtwo.data.adapteritems.achievementitem.NewAchievementData;
import de.st.swatchtouchtwo.data.adapteritems.hints.HintsCardItem;
import de.st.swatchtouchtwo.data.adapteritems.hints.HintsItemData;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan.NoUnitData;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.general.BeatTimeCardItem;
import de.st.swatchtouchtwo.data.converter.Convertable;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.BaseConvertableFactory;
import de.st.swatchtouchtwo.ui.achievements.AchievementManager;
import de.st.swatchtouchtwo.ui.achievements.IAchievement;
import de.st.swatchtouchtwo.ui.cards.hints.Hint;
import de.st.swatchtouchtwo.ui.cards.hints.HintHelper;
import de.st.swatchtouchtwo.util.TimeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory for creating Items,which are neither Pedo nor Fan related.
 */
public class GeneralConvertableFactory extends BaseConvertableFactory {

    /**
     * Holds the one instance, which the first getInstance call creates and every later call
     * reuses.
     */
    private static GeneralConvertableFactory instance;

    private GeneralConvertableFactory() {
        super();
        // Installs the mapping from class names to the inner convertables, which is defined at the
        // end of this class.
        setItemFactory(new GeneralConvertableItemFactory());
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and each
     * create an instance.
     */
    public static synchronized GeneralConvertableFactory getInstance() {
        if (instance == null) {
            instance = new GeneralConvertableFactory();
        }

        return instance;
    }

    /*
    Interface methods
     */

    public Convertable<CardItem> getBeatTimeItem(BaseActionCardItem.SimpleCardAction action) {
        // Passes null as the Context, which is harmless because createItem below never reads its
        // Context argument.
        return getItem(BeatTimeConvertable.class, action, null);
    }

    public Convertable<CardItem> getNewAchievementItem(BaseActionCardItem.SimpleCardAction action) {
        return getItem(NewAchievementConvertable.class, action, null);
    }

    public Convertable<CardItem> getHintsItem(BaseActionCardItem.SimpleCardAction action) {
        return getItem(HintsConvertable.class, action, null);
    }
    /*
    Callbacks
     */

    @Override
    protected void onDataChanged() {
        // General items are not refreshed on data changes
    }

    /*
    Special Items
     */

    public class NewAchievementConvertable implements Convertable<CardItem> {

        /**
         * Filled once in the constructor, so isRequired and convert work on the achievements that
         * were new when this object was created, not on any found later.
         */
        private List<IAchievement> newAchievements = new ArrayList<>();
        private BaseActionCardItem.SimpleCardAction mAction;

        public NewAchievementConvertable(BaseActionCardItem.SimpleCardAction action) {
            mAction = action;
            // Register and show achievements on all devices
            newAchievements = AchievementManager.getInstance().getNewAchievements();
        }

        @Override
        public boolean isRequired() {
            // True when at least one achievement was new, so an empty list hides the card.
            return newAchievements.size() > 0;
        }

        @Override
        public CardItem convert() {
            CardItem cardItem = new NewAchievementCardItem(mAction);
            List<NewAchievementData> list = new ArrayList<>();
            for (IAchievement achievement : newAchievements) {
                // Wraps each achievement in a lambda that returns it, giving one
                // NewAchievementData per achievement in list order.
                list.add(() -> achievement);
            }
            cardItem.setCardData(list);
            return cardItem;
        }
    }

    /*
    ConvertableItems
     */


    private class BeatTimeConvertable implements Convertable<CardItem> {

        private BaseActionCardItem.SimpleCardAction mAction;

        public BeatTimeConvertable(BaseActionCardItem.SimpleCardAction action) {
            mAction = action;
        }

        @Override
        public boolean isRequired() {
            // The beat-time card is shown unconditionally.
            return true;
        }

        @Override
        public CardItem convert() {
            CardItem cardItem = new BeatTimeCardItem(mAction);
            List<NoUnitData> data = new ArrayList<>(1);
            // The beat time is read when convert runs, not when the item is created, so each
            // conversion puts the current value into a one-element list.
            data.add(new NoUnitData(TimeHelper.getCurrentBeatTime()));
            cardItem.setCardData(data);

            return cardItem;
        }
    }

    public class HintsConvertable implements Convertable<CardItem> {

        private BaseActionCardItem.SimpleCardAction mAction;

        public HintsConvertable(BaseActionCardItem.SimpleCardAction action) {
            mAction = action;
        }

        @Override
        public boolean isRequired() {
            // Checked on every call, so changing hint visibility in DataManager takes effect
            // without recreating the item.
            return DataManager.getInstance().isHintsVisible();
        }

        @Override
        public CardItem convert() {
            CardItem cardItem = new HintsCardItem(mAction);

            // One HintsItemData is built per hint for the registered watches, and with no hints
            // the card gets an empty list.
            List<Hint> hints = HintHelper.getHintsForRegisteredWatches();

            List<HintsItemData> data = new ArrayList<>();
            for (Hint hint : hints) {
                data.add(new HintsItemData(hint));
            }
            cardItem.setCardData(data);

            return cardItem;
        }
    }

    /*
    ConvertableItemFactory
     */
    private class GeneralConvertableItemFactory implements BaseConvertableFactory.ConvertableItemFactory {
        @Override
        public Convertable<CardItem> createItem(String classCanollicaName, BaseActionCardItem.SimpleCardAction action, Context c) {
            // Compares canonical names, and a null or unknown name matches none of the three and
            // yields an EmptyItem rather than an exception. The Context argument is ignored.
            if (HintsConvertable.class.getCanonicalName().equals(classCanollicaName)) {
                return new HintsConvertable(action);
            } else if (BeatTimeConvertable.class.getCanonicalName().equals(classCanollicaName)) {
                return new BeatTimeConvertable(action);
            } else if (NewAchievementConvertable.class.getCanonicalName().equals(classCanollicaName)) {
                return new NewAchievementConvertable(action);
            }
            return new EmptyItem();
        }
    }
}
