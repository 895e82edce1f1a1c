package de.st.swatchtouchtwo.data;

import android.app.Application;

import de.st.swatchtouchtwo.db.dao.DbAlarmSettings;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.dao.DbGoalSettings;
import de.st.swatchtouchtwo.db.dao.DbUserSettings;
import de.st.swatchtouchtwo.db.dao.DbVolleySettings;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.activities.ActivityConvertableFactory;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.fan.FanConvertableFactory;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.general.GeneralConvertableFactory;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo.PedoConvertableFactory;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.volley.VolleyConvertableFactory;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * Each test gets the app's singletons bound to its own application and an empty database. Dates
 * are read in UTC, the zone the watch logs are written in.
 */
public abstract class DataManagerTestBase {

    protected Application app;
    private DateTimeZone mZone;

    @Before
    public void startDataManager() throws Exception {
        mZone = DateTimeZone.getDefault();
        DateTimeZone.setDefault(DateTimeZone.UTC);
        app = RuntimeEnvironment.getApplication();
        // DataManager keeps the context of its first init for the life of the class loader, and the
        // card factories keep what they loaded until a write in a later minute.
        reset(DataManager.class, "mInstance");
        for (Class<?> factory : new Class<?>[]{PedoConvertableFactory.class, ActivityConvertableFactory.class,
                FanConvertableFactory.class, VolleyConvertableFactory.class, GeneralConvertableFactory.class}) {
            reset(factory, "instance");
        }
        app.deleteDatabase("database_zero_two.db");
        PreferenceHelper.init(app);
        DataManager.init(app);
    }

    /** A watch's settings rows as a sync writes them. */
    protected static DbDeviceSettings settings(long id, String address, long lastChanged) {
        DbDeviceSettings device = new DbDeviceSettings(id);
        device.setMacAddress(address);
        device.setDeviceName("watch");
        device.setLastChanged(lastChanged);
        device.setTimeA(new Date(0));
        DbUserSettings user = new DbUserSettings(id);
        user.setRank(123456L);
        user.setDevice(id);
        device.setDbUserSettings(user);
        DbAlarmSettings alarm = new DbAlarmSettings(id);
        alarm.setAlarmTime(new Date(0));
        alarm.setDevice(id);
        device.setDbAlarmSettings(alarm);
        DbGoalSettings goal = new DbGoalSettings(id);
        goal.setGoal(91);
        goal.setDevice(id);
        device.setDbGoalSettings(goal);
        DbVolleySettings volley = new DbVolleySettings(id);
        volley.setArm(true);
        volley.setDevice(id);
        device.setDbVolleySettings(volley);
        return device;
    }

    private static void reset(Class<?> singleton, String field) throws Exception {
        Field instance = singleton.getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void restoreZone() {
        DateTimeZone.setDefault(mZone);
    }
}
