/*
 * Computes average, maximum and sum statistics over a subclass's list of DbTimeslot rows, where
 * each row carries eight values, value0 to value7. Each statistic counts an entry equal to 0xFFFF
 * as 0. Every method returns 0 when the list is null or empty. getDataFromTimeslots flattens the
 * rows through WatchUtil into a fixed array of 24 floats for graphing, and getTimestampInSeconds
 * turns the subclass's millisecond timestamp into seconds.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper;

import de.st.swatchtouchtwo.db.dao.DbTimeslot;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.activities.BaseActivityGraphDataWrapper;
import de.st.swatchtouchtwo.util.Util;
import de.st.swatchtouchtwo.util.WatchUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSingleItemGraphDataWrapper extends BaseActivityGraphDataWrapper {

    @Override
    public int getAverageValue()
    {
        List<DbTimeslot> timeslotList = getTimeslots();
        if(timeslotList == null || timeslotList.size() == 0){
            return 0;
        }
        float counter = 0;
        int timeslotCounter = 0;
        for(DbTimeslot timeslot : timeslotList){
            // An entry equal to 0xFFFF adds nothing to the sum but still counts toward the divisor
            // of eight per row.
            counter += timeslot.getValue0() == 0xFFFF ? 0 : timeslot.getValue0();
            counter += timeslot.getValue1() == 0xFFFF ? 0 : timeslot.getValue1();
            counter += timeslot.getValue2() == 0xFFFF ? 0 : timeslot.getValue2();
            counter += timeslot.getValue3() == 0xFFFF ? 0 : timeslot.getValue3();
            counter += timeslot.getValue4() == 0xFFFF ? 0 : timeslot.getValue4();
            counter += timeslot.getValue5() == 0xFFFF ? 0 : timeslot.getValue5();
            counter += timeslot.getValue6() == 0xFFFF ? 0 : timeslot.getValue6();
            counter += timeslot.getValue7() == 0xFFFF ? 0 : timeslot.getValue7();

            timeslotCounter += 8;
        }
        // For example, one row holding 10 and 20 with the other six entries at 0xFFFF gives 30 / 8
        // = 3.75, which rounds to 4.
        return Math.round(timeslotCounter > 0 ? counter / timeslotCounter : counter);
    }

    @Override
    public int getMaxValue()
    {

        List<DbTimeslot> timeslotList = getTimeslots();
        if(timeslotList == null || timeslotList.size() == 0){
            return 0;
        }
        float[] values = new float[24];
        // Only the first three rows, 24 values in all, are considered. Slots for missing rows stay
        // 0, and any rows after the third are ignored.
        for(int i = 0; i < 3; i++){
            if(i < timeslotList.size()) {
                DbTimeslot timeslot = timeslotList.get(i);
                values[i*8] = timeslot.getValue0() == 0xFFFF ? 0 : timeslot.getValue0();
                values[i*8 + 1] = timeslot.getValue1() == 0xFFFF ? 0 : timeslot.getValue1();
                values[i*8 + 2] = timeslot.getValue2() == 0xFFFF ? 0 : timeslot.getValue2();
                values[i*8 + 3] = timeslot.getValue3() == 0xFFFF ? 0 : timeslot.getValue3();
                values[i*8 + 4] = timeslot.getValue4() == 0xFFFF ? 0 : timeslot.getValue4();
                values[i*8 + 5] = timeslot.getValue5() == 0xFFFF ? 0 : timeslot.getValue5();
                values[i*8 + 6] = timeslot.getValue6() == 0xFFFF ? 0 : timeslot.getValue6();
                values[i*8 + 7] = timeslot.getValue7() == 0xFFFF ? 0 : timeslot.getValue7();
            }
        }
        // The float maximum is truncated to int by the cast.
        return (int)Util.max(values);
    }

    @Override
    public int getSummValue()
    {
        List<DbTimeslot> timeslotList = getTimeslots();
        if(timeslotList == null || timeslotList.size() == 0){
            return 0;
        }
        // Unlike the average, this sums every row into an int with 0xFFFF entries counted as 0,
        // and it does no dividing or rounding.
        int counter = 0;
        for(DbTimeslot timeslot : timeslotList){
            counter += timeslot.getValue0() == 0xFFFF ? 0 : timeslot.getValue0();
            counter += timeslot.getValue1() == 0xFFFF ? 0 : timeslot.getValue1();
            counter += timeslot.getValue2() == 0xFFFF ? 0 : timeslot.getValue2();
            counter += timeslot.getValue3() == 0xFFFF ? 0 : timeslot.getValue3();
            counter += timeslot.getValue4() == 0xFFFF ? 0 : timeslot.getValue4();
            counter += timeslot.getValue5() == 0xFFFF ? 0 : timeslot.getValue5();
            counter += timeslot.getValue6() == 0xFFFF ? 0 : timeslot.getValue6();
            counter += timeslot.getValue7() == 0xFFFF ? 0 : timeslot.getValue7();

        }
        return counter;
    }

    protected abstract List<DbTimeslot> getTimeslots();
    protected abstract long getTimestamp();

    protected float[] getDataFromTimeslots(){
        float[] values = new float[24];
        // Returns 24 zeros when there are no timeslots. getTimeslots is called again for each
        // check and for the loop below.
        if(getTimeslots() == null || getTimeslots().size() == 0){
            return values;
        }
        List<Float> nonConverted = new ArrayList<>(24);
        for(DbTimeslot timeslot : getTimeslots()){
            // WatchUtil.valuesFromTimeslot turns each row into a list of floats, and the lists are
            // joined in row order.
            nonConverted.addAll(WatchUtil.valuesFromTimeslot(timeslot));
        }

        // Flattened values beyond the first 24 are not included.
        for(int i = 0; i < nonConverted.size() && i < values.length; i++){
            values[i] = nonConverted.get(i);
        }
        return values;
    }

    public long getTimestampInSeconds() {
        // Integer division drops the remainder, so 1999 ms becomes 1 second.
        return getTimestamp() / 1000;
    }

}
