/*
 * Produces the four activity cards (steps, distance, energy and goal) plus an achievement card
 * from the pedometer days of the current year. Callers get Convertables through the
 * get*Convertable methods. Except for goal, these go through the base class cache, and
 * ActivityItemFactory builds them by matching canonical class names. Each step, distance or energy
 * convert first calls checkForUpdate, which on the first call or after a database change reloads
 * mDevice and then yearPedoDays through onDataChanged. Each of those cards then gets four entries
 * in a fixed order: today, this week, this month and the whole year. Subclasses supply the
 * concrete card items, the achievement category and the goal value.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper;

import android.content.Context;
import android.support.annotation.Nullable;

import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.DistanceCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.DistanceData;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.EnergyCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.EnergyData;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.GoalCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.GoalData;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.StepCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.StepData;
import de.st.swatchtouchtwo.data.converter.Convertable;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo.DistanceDayWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo.EnergyDayWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo.StepDayWrapper;
import de.st.swatchtouchtwo.ui.achievements.IAchievementConfig;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public abstract class BaseActivityConvertableFactory extends BaseAchievementConvertableFactory{

    /**
     * All pedometer days of the current calendar year. It stays null until onDataChanged runs, so
     * the converters call checkForUpdate before reading it.
     */
    private List<DbPedoDay> yearPedoDays;

    public BaseActivityConvertableFactory() {
        super();
        // Replaces the base class fallback factory, so cached lookups create real converters
        // instead of EmptyItem.
        setItemFactory(new ActivityItemFactory());
    }

    @Override
    protected void onDataChanged() {
        // The year is taken from the clock at reload time, so the loaded set follows the current
        // year whenever data is reloaded.
        DateTime dateTime = new DateTime();
        yearPedoDays = DataManager.getInstance().loadPedoDaysForYearFromDb(dateTime.getYear());
    }


     public Convertable<CardItem> getStepConvertable(@Nullable BaseActionCardItem.SimpleCardAction action) {
        // The result is cached under the class name, so the action is only used the first time, or
        // the first time after the cache is cleared. Later calls return the same instance with the
        // earlier action.
        return getItem(StepConvertable.class, action, null);
    }


     public Convertable<CardItem> getDistanceConvertable(BaseActionCardItem.SimpleCardAction action) {
        return getItem(DistanceConvertable.class, action, null);
    }

     public Convertable<CardItem> getEnergyConvertable(BaseActionCardItem.SimpleCardAction action) {
        return getItem(EnergyConvertable.class, action, null);
    }
     /**
      * Unlike the other getters, this one skips the cache and builds a new converter on every
      * call.
      */
     public Convertable<CardItem> getGoalConvertable(BaseActionCardItem.SimpleCardAction action) {
        return new GoalConvertable(action);
    }

     public Convertable<CardItem> getAchievementConvertable(){
        // The achievement converter takes no action. Its category comes from
        // getAchievementCategory when the factory creates it.
        return getItem(AchievementConvertable.class, null, null);
    }


    protected abstract IAchievementConfig.Category getAchievementCategory();
    protected abstract StepCardItem getStepCardItem(BaseActionCardItem.SimpleCardAction action);
    protected abstract DistanceCardItem getDistanceCardItem(BaseActionCardItem.SimpleCardAction action);
    protected abstract EnergyCardItem getEnergyCardItem(BaseActionCardItem.SimpleCardAction action);
    protected abstract GoalCardItem getGoalCardItem(BaseActionCardItem.SimpleCardAction action);
    /**
     * Supplies the goal value that GoalConvertable truncates to an int.
     */
    protected abstract ItemValueFactory getGoalValueFactory();





    /**
     * Maps the cache key, a canonical class name, to a new converter. Any name it does not know
     * yields EmptyItem, which converts to null and is never required.
     */
    private class ActivityItemFactory implements ConvertableItemFactory
    {

        @Override
        public Convertable<CardItem> createItem(String name, BaseActionCardItem.SimpleCardAction action, Context context)
        {
            if (GoalConvertable.class.getCanonicalName().equals(name)) {
                return new GoalConvertable(action);
            } else if (StepConvertable.class.getCanonicalName().equals(name)) {
                return new StepConvertable(action);
            } else if(EnergyConvertable.class.getCanonicalName().equals(name)){
                return new EnergyConvertable(action);
            }else if(DistanceConvertable.class.getCanonicalName().equals(name)){
                return new DistanceConvertable(action);
            } else if(AchievementConvertable.class.getCanonicalName().equals(name)){
                // The category is read once, at creation. A cached instance keeps that category
                // until the cache is cleared.
                return new AchievementConvertable(getAchievementCategory());
            }else{
                return new EmptyItem();
            }
        }
    }


    private class GoalConvertable implements Convertable<CardItem>
    {

        private BaseActionCardItem.SimpleCardAction action;

        public GoalConvertable(BaseActionCardItem.SimpleCardAction action)
        {
            this.action = action;
        }

        @Override
        public CardItem convert()
        {
            CardItem cardActivityGoalItem = getGoalCardItem(action);
            List list = new ArrayList<>();
            // Float.intValue truncates instead of rounding, so a goal of 7999.9 becomes 7999. This
            // converter does not call checkForUpdate because it does not read yearPedoDays.
            list.add(new GoalData(Float.valueOf(getGoalValueFactory().getValue()).intValue()));
            cardActivityGoalItem.setCardData(list);
            return cardActivityGoalItem;
        }

        @Override
        public boolean isRequired()
        {
            return true;
        }
    }


    private class StepConvertable implements Convertable<CardItem>
    {

        private BaseActionCardItem.SimpleCardAction action;

        public StepConvertable(BaseActionCardItem.SimpleCardAction action)
        {
            this.action = action;
        }

        @Override
        public CardItem convert()
        {
            // Must run first. It loads yearPedoDays on the first call and refreshes it after a
            // database update. Without it the loops below would read a null list.
            checkForUpdate();
            CardItem item = getStepCardItem(action);
            List list = new ArrayList<>(4);
            StepDayWrapper wrapper;

            DateTime now = new DateTime();
            //Daily
            PedoDayFilter dayFilter = new PedoDayFilter(now.getDayOfMonth(), now.getMonthOfYear(), now.getYear());
            List<DbPedoDay> filteredDays = dayFilter.filter(yearPedoDays);
            // Only the first pedometer day that matches today is used. If none matches, a wrapper
            // around null is made, and that wrapper supplies today's value.
            wrapper = filteredDays.size() > 0 ? new StepDayWrapper(filteredDays.get(0)) : new StepDayWrapper(null);
            // Step values are truncated to ints. For example, 8432.7 steps are shown as 8432.
            list.add(new StepData(Float.valueOf(wrapper.getValue()).intValue()));

            //Weekly
            PedoWeekFilter weekFilter = new PedoWeekFilter(now.getWeekOfWeekyear(), now.getYear());
            // The week is chosen by Joda's week of the week-year together with the calendar year,
            // and only from days already loaded for this calendar year.
            List<DbPedoDay> filteredWeeks = weekFilter.filter(yearPedoDays);
            SumDataWrapper week = new SumDataWrapper();
            for (DbPedoDay filteredWeek : filteredWeeks)
            {
                StepDayWrapper day = new StepDayWrapper(filteredWeek);
                week.addSingleItem(day);
            }
            // SumDataWrapper adds up the values of the day wrappers handed to it. The week total
            // is then truncated the same way as the daily value.
            list.add(new StepData(Float.valueOf(week.getValue()).intValue()));

            //Monthly
            PedoMonthFilter monthFilter = new PedoMonthFilter(now.getMonthOfYear(), now.getYear());
            List<DbPedoDay> filteredMonth = monthFilter.filter(yearPedoDays);
            SumDataWrapper month = new SumDataWrapper();
            for (DbPedoDay dbPedoDay : filteredMonth)
            {
                StepDayWrapper day = new StepDayWrapper(dbPedoDay);
                month.addSingleItem(day);
            }
            list.add(new StepData(Float.valueOf(month.getValue()).intValue()));

            //Yearly
            SumDataWrapper year = new SumDataWrapper();
            // The yearly total sums every loaded day without filtering, because yearPedoDays
            // already holds only the current year.
            for (DbPedoDay yearPedoDay : yearPedoDays) {
                StepDayWrapper day = new StepDayWrapper(yearPedoDay);
                year.addSingleItem(day);
            }
            list.add(new StepData(Float.valueOf(year.getValue()).intValue()));
            item.setCardData(list);
            return item;
        }

        @Override
        public boolean isRequired()
        {
            return true;
        }


    }

    private class DistanceConvertable implements Convertable<CardItem>
    {
        private BaseActionCardItem.SimpleCardAction action;

        public DistanceConvertable(BaseActionCardItem.SimpleCardAction action)
        {
            this.action = action;
        }

        @Override
        public CardItem convert()
        {
            checkForUpdate();
            // Built after checkForUpdate so that it reads the device settings that were just
            // loaded. Its distance format is handed to each of the four DistanceData entries.
            SettingsWrapper settingsWrapper = new SettingsWrapper(mDevice);
            CardItem activityDistanceCardItem = getDistanceCardItem(action);
            List list = new ArrayList<>(4);
            DistanceDayWrapper dayWrapper;


            DateTime now = new DateTime();
            PedoDayFilter filter = new PedoDayFilter(now.getDayOfMonth(), now.getMonthOfYear(), now.getYear());
            List<DbPedoDay> filteredDays = filter.filter(yearPedoDays);
            // Distance wrappers also get mDevice, so the device settings take part in each day's
            // value.
            dayWrapper = filteredDays.size() > 0 ? new DistanceDayWrapper(mDevice, filteredDays.get(0)) : new DistanceDayWrapper(mDevice, null);
            // Today's distance and the sums below go to DistanceData as returned.
            list.add(new DistanceData(dayWrapper.getValue(), settingsWrapper.getDistanceFormat()));

            //Weekly
            PedoWeekFilter weekFilter = new PedoWeekFilter(now.getWeekOfWeekyear(), now.getYear());
            List<DbPedoDay> filteredWeeks = weekFilter.filter(yearPedoDays);
            SumDataWrapper week = new SumDataWrapper();
            for (DbPedoDay w : filteredWeeks) {
                DistanceDayWrapper day = new DistanceDayWrapper(mDevice, w);
                week.addSingleItem(day);
            }
            // Unlike steps, distance sums are passed as returned, with no truncation to an int.
            list.add(new DistanceData(week.getValue(), settingsWrapper.getDistanceFormat()));

            PedoMonthFilter monthFilter = new PedoMonthFilter(now.getMonthOfYear(), now.getYear());
            List<DbPedoDay> filteredMonth = monthFilter.filter(yearPedoDays);
            SumDataWrapper month = new SumDataWrapper();
            for (DbPedoDay m : filteredMonth)
            {
                DistanceDayWrapper day = new DistanceDayWrapper(mDevice, m);
                month.addSingleItem(day);
            }
            list.add(new DistanceData(month.getValue(), settingsWrapper.getDistanceFormat()));

            SumDataWrapper year = new SumDataWrapper();
            // Sums every loaded day of the year. This is the fourth entry, after day, week and
            // month.
            for (DbPedoDay y : yearPedoDays) {
                DistanceDayWrapper day = new DistanceDayWrapper(mDevice, y);
                year.addSingleItem(day);
            }
            list.add(new DistanceData(year.getValue(), settingsWrapper.getDistanceFormat()));

            activityDistanceCardItem.setCardData(list);

            return activityDistanceCardItem;
        }

        @Override
        public boolean isRequired()
        {
            return true;
        }
    }

    private class EnergyConvertable implements Convertable<CardItem>
    {

        private BaseActionCardItem.SimpleCardAction action;

        public EnergyConvertable(BaseActionCardItem.SimpleCardAction action)
        {
            this.action = action;
        }

        @Override
        public CardItem convert()
        {
            // Also needed here so that mDevice and yearPedoDays are current before the
            // EnergyDayWrapper instances read them.
            checkForUpdate();
            CardItem activityEnergyCardItem = getEnergyCardItem(action);
            List list = new ArrayList<>(4);
            EnergyDayWrapper wrapper;

            DateTime now = new DateTime();
            PedoDayFilter filter = new PedoDayFilter(now.getDayOfMonth(), now.getMonthOfYear(), now.getYear());
            List<DbPedoDay> filteredDays = filter.filter(yearPedoDays);
            wrapper = filteredDays.size() > 0 ? new EnergyDayWrapper(mDevice, filteredDays.get(0)) : new EnergyDayWrapper(mDevice, null);
            // Energy values go to EnergyData as returned, with no truncation. The list order is
            // day, week, month and year, the same as in the other cards.
            list.add(new EnergyData(wrapper.getValue()));

            //Weekly
            PedoWeekFilter weekFilter = new PedoWeekFilter(now.getWeekOfWeekyear(), now.getYear());
            List<DbPedoDay> filteredWeeks = weekFilter.filter(yearPedoDays);
            SumDataWrapper week = new SumDataWrapper();
            for (DbPedoDay w : filteredWeeks) {
                EnergyDayWrapper day = new EnergyDayWrapper(mDevice, w);
                week.addSingleItem(day);
            }
            list.add(new EnergyData(week.getValue()));

            //Monthly
            PedoMonthFilter monthFilter = new PedoMonthFilter(now.getMonthOfYear(), now.getYear());
            List<DbPedoDay> filteredMonth = monthFilter.filter(yearPedoDays);
            SumDataWrapper month = new SumDataWrapper();
            for (DbPedoDay m : filteredMonth)
            {
                EnergyDayWrapper day = new EnergyDayWrapper(mDevice, m);
                month.addSingleItem(day);
            }
            list.add(new EnergyData(month.getValue()));

            //Yearly
            SumDataWrapper year = new SumDataWrapper();
            for (DbPedoDay y : yearPedoDays) {
                EnergyDayWrapper day = new EnergyDayWrapper(mDevice, y);
                year.addSingleItem(day);
            }
            // Yearly energy is the sum over all loaded days of the current year.
            list.add(new EnergyData(year.getValue()));

            activityEnergyCardItem.setCardData(list);

            return activityEnergyCardItem;

        }

        @Override
        public boolean isRequired()
        {
            return true;
        }
    }

}
