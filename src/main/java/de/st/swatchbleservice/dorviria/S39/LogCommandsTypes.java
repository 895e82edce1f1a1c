/*
 * Plain data holders for the log feature: SZ2LogCommand_t carries a request that LogCommands packs
 * into three bytes, and the other classes receive decoded reply fields. All fields are public
 * ints; the decoders fill them with unsigned values (0..255 for single bytes, 0..65535 for
 * two-byte values). Nested objects and arrays are created at construction, so the parsers write
 * into them in place. The toString overrides list every decoded value for logging.
 */
package de.st.swatchbleservice.dorviria.S39;

import java.util.Arrays;

public class LogCommandsTypes {
    /**
     * Only the low 8 bits of each field are sent: opcode's high nibble picks the category and its
     * low nibble the read type, and the operands must fall within LogCommands' ranges for that
     * category.
     */
    public static class SZ2LogCommand_t {
        public int opcode;
        public int operand1;
        public int operand2;

        @Override
        public String toString() {
            return "SZ2LogCommand_t{" +
                    "opcode=" + opcode +
                    ", operand1=" + operand1 +
                    ", operand2=" + operand2 +
                    '}';
        }
    }

    /**
     * Filled from bytes 1 and 2 of a day reply: numberOfDays first, then dayIndex.
     */
    public static class SZ2LogDayHeader_t {
        public int dayIndex;
        public int numberOfDays;
    }

    /**
     * day and month come from single bytes; year is two little-endian bytes, so it ranges over
     * 0..65535.
     */
    public static class SZ2LogDate_t {
        public int day;
        public int month;
        public int year;
    }

    /**
     * One 8-byte day record; walkStep and runStep are each two little-endian bytes.
     */
    public static class SZ2LogPedometerDay_t {
        public SZ2LogDate_t date = new SZ2LogDate_t();
        public int walkStep;
        public int runStep;
    }

    public static class SZ2LogPedometerDayMessage_t {

        public SZ2LogDayHeader_t header = new SZ2LogDayHeader_t();

        /**
         * Two records, preallocated because each day reply carries exactly two and
         * createPedometerDayMessage writes both indexes directly.
         */
        public SZ2LogPedometerDay_t dayLog[] = {new SZ2LogPedometerDay_t(),
                new SZ2LogPedometerDay_t()};

        @Override
        public String toString() {
            return "SZ2LogPedometerDayMessage_t{" +
                    "numberOfDays=" + header.numberOfDays +
                    ", dayIndex=" + header.dayIndex +
                    ", day_0=" + dayLog[0].date.day +
                    ", month_0=" + dayLog[0].date.month +
                    ", year_0=" + dayLog[0].date.year +
                    ", walkStep_0=" + dayLog[0].walkStep +
                    ", runStep_0=" + dayLog[0].runStep +
                    ", day_1=" + dayLog[1].date.day +
                    ", month_1=" + dayLog[1].date.month +
                    ", year_1=" + dayLog[1].date.year +
                    ", walkStep_1=" + dayLog[1].walkStep +
                    ", runStep_1=" + dayLog[1].runStep +
                    '}';
        }
    }

    /**
     * numberOfTimeSlots comes from two bytes and timeSlotPacketIndex from one; steps has 8
     * entries, matching the eight values in one 20-byte reply.
     */
    public static class SZ2LogPedometerTimeSlot_t {
        public int numberOfTimeSlots;
        public int timeSlotPacketIndex;
        public int[] steps = new int[8];

        @Override
        public String toString() {
            return "SZ2LogPedometerTimeSlot_t{" +
                    "numberOfTimeSlots=" + numberOfTimeSlots +
                    ", timeSlotPacketIndex=" + timeSlotPacketIndex +
                    ", steps=" + Arrays.toString(steps) +
                    '}';
        }
    }

    public static class SZ2LogActivityDay_t {
        public SZ2LogDate_t date = new SZ2LogDate_t();
        /**
         * Each is decoded from two little-endian bytes at the same offsets as walkStep and
         * runStep.
         */
        public int absActivityRed;
        public int indexActivityRef;
    }

    public static class SZ2LogActivityDayMessage_t {
        public SZ2LogDayHeader_t header = new SZ2LogDayHeader_t();
        /**
         * Preallocated pair, written directly at indexes 0 and 1 by createActivityDayMessage.
         */
        public SZ2LogActivityDay_t dayLog[] = {new SZ2LogActivityDay_t(),
                new SZ2LogActivityDay_t()};

        @Override
        public String toString() {
            return "SZ2LogActivityDayMessage_t{" +
                    "numberOfDays=" + header.numberOfDays +
                    ", dayIndex=" + header.dayIndex +
                    ", day_0=" + dayLog[0].date.day +
                    ", month_0=" + dayLog[0].date.month +
                    ", year_0=" + dayLog[0].date.year +
                    ", absActivityRed_0=" + dayLog[0].absActivityRed +
                    ", indexActivityRef_0=" + dayLog[0].indexActivityRef +
                    ", day_1=" + dayLog[1].date.day +
                    ", month_1=" + dayLog[1].date.month +
                    ", year_1=" + dayLog[1].date.year +
                    ", absActivityRed_1=" + dayLog[1].absActivityRed +
                    ", indexActivityRef_1=" + dayLog[1].indexActivityRef +
                    '}';
        }
    }

    public static class SZ2LogActivityTimeSlot_t {
        public int numberOfTimeSlots;
        public int timeSlotPacketIndex;
        /**
         * Eight entries, filled in order from reply bytes 4 to 19.
         */
        public int[] activity = new int[8];

        @Override
        public String toString() {
            return "SZ2LogActivityTimeSlot_t{" +
                    "numberOfTimeSlots=" + numberOfTimeSlots +
                    ", timeSlotPacketIndex=" + timeSlotPacketIndex +
                    ", activity=" + Arrays.toString(activity) +
                    '}';
        }
    }

    /**
     * Field order follows reply bytes 1 to 19; hour, minute, second and clapAveragePower are
     * single bytes.
     */
    public static class SZ2LogFanGame_t {
        public int gameNumber;
        public int gameIndex;
        public int day;
        public int month;
        public int year;
        public int hour;
        public int minute;
        public int second;
        public int gameDuration;
        public int clapAveragePower;
        public int clapTime;
        public int clapCount;
        public int clapPerformance;
        public int olaCount;

        @Override
        public String toString() {
            return "SZ2LogFanGame_t{" +
                    "gameNumber=" + gameNumber +
                    ", gameIndex=" + gameIndex +
                    ", day=" + day +
                    ", month=" + month +
                    ", year=" + year +
                    ", hour=" + hour +
                    ", minute=" + minute +
                    ", second=" + second +
                    ", gameDuration=" + gameDuration +
                    ", clapAveragePower=" + clapAveragePower +
                    ", clapTime=" + clapTime +
                    ", clapCount=" + clapCount +
                    ", clapPerformance=" + clapPerformance +
                    ", olaCount=" + olaCount +
                    '}';
        }
    }

    public static class SZ2LogFanTimeSlot_t {
        public int numberOfTimeSlots;
        public int timeSlotPacketIndex;
        /**
         * Eight entries, filled from bytes 4 to 19 like the other time-slot arrays.
         */
        public int[] heat = new int[8];

        @Override
        public String toString() {
            return "SZ2LogFanTimeSlot_t{" +
                    "numberOfTimeSlots=" + numberOfTimeSlots +
                    ", timeSlotPacketIndex=" + timeSlotPacketIndex +
                    ", activity=" + Arrays.toString(heat) +
                    '}';
        }
    }
}
