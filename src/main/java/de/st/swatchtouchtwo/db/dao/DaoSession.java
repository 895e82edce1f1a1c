/*
 * Builds the greenDAO session that owns one DAO for each of the twelve entity types. The
 * constructor takes a shared map of DAO configurations, copies each entry and gives the copy an
 * identity scope of the requested type. It then creates each DAO from its copy and bound to this
 * session, and registers it under its entity class. Code then reaches the DAOs through the
 * getters. clear() empties every identity scope, so that later loads read the database again
 * instead of returning instances this session already holds.
 */
package de.st.swatchtouchtwo.db.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configurations in the map the constructor receives. Each one holds
     * the identity scope for its entity, so clear() must reach all twelve fields.
     */
    private final DaoConfig dbDeviceSettingsDaoConfig;
    private final DaoConfig dbAlarmSettingsDaoConfig;
    private final DaoConfig dbUserSettingsDaoConfig;
    private final DaoConfig dbGoalSettingsDaoConfig;
    private final DaoConfig dbVolleySettingsDaoConfig;
    private final DaoConfig dbPedoDayDaoConfig;
    private final DaoConfig dbActivityDayDaoConfig;
    private final DaoConfig dbFanGameDaoConfig;
    private final DaoConfig dbTimeslotDaoConfig;
    private final DaoConfig dbVolleyGameDaoConfig;
    private final DaoConfig dbVolleyFanDaoConfig;
    private final DaoConfig dbVolleyHitDaoConfig;

    /**
     * One DAO per entity, built once in the constructor and then only handed out by the getters.
     */
    private final DbDeviceSettingsDao dbDeviceSettingsDao;
    private final DbAlarmSettingsDao dbAlarmSettingsDao;
    private final DbUserSettingsDao dbUserSettingsDao;
    private final DbGoalSettingsDao dbGoalSettingsDao;
    private final DbVolleySettingsDao dbVolleySettingsDao;
    private final DbPedoDayDao dbPedoDayDao;
    private final DbActivityDayDao dbActivityDayDao;
    private final DbFanGameDao dbFanGameDao;
    private final DbTimeslotDao dbTimeslotDao;
    private final DbVolleyGameDao dbVolleyGameDao;
    private final DbVolleyFanDao dbVolleyFanDao;
    private final DbVolleyHitDao dbVolleyHitDao;

    /**
     * daoConfigMap must hold an entry for every one of the twelve DAO classes. A missing key makes
     * get return null, and clone then throws NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope out of the shared map entry, which other
        // sessions can also clone. The configs are set up before any DAO is built because each DAO
        // is constructed from its config.
        dbDeviceSettingsDaoConfig = daoConfigMap.get(DbDeviceSettingsDao.class).clone();
        dbDeviceSettingsDaoConfig.initIdentityScope(type);

        dbAlarmSettingsDaoConfig = daoConfigMap.get(DbAlarmSettingsDao.class).clone();
        dbAlarmSettingsDaoConfig.initIdentityScope(type);

        dbUserSettingsDaoConfig = daoConfigMap.get(DbUserSettingsDao.class).clone();
        dbUserSettingsDaoConfig.initIdentityScope(type);

        dbGoalSettingsDaoConfig = daoConfigMap.get(DbGoalSettingsDao.class).clone();
        dbGoalSettingsDaoConfig.initIdentityScope(type);

        dbVolleySettingsDaoConfig = daoConfigMap.get(DbVolleySettingsDao.class).clone();
        dbVolleySettingsDaoConfig.initIdentityScope(type);

        dbPedoDayDaoConfig = daoConfigMap.get(DbPedoDayDao.class).clone();
        dbPedoDayDaoConfig.initIdentityScope(type);

        dbActivityDayDaoConfig = daoConfigMap.get(DbActivityDayDao.class).clone();
        dbActivityDayDaoConfig.initIdentityScope(type);

        dbFanGameDaoConfig = daoConfigMap.get(DbFanGameDao.class).clone();
        dbFanGameDaoConfig.initIdentityScope(type);

        dbTimeslotDaoConfig = daoConfigMap.get(DbTimeslotDao.class).clone();
        dbTimeslotDaoConfig.initIdentityScope(type);

        dbVolleyGameDaoConfig = daoConfigMap.get(DbVolleyGameDao.class).clone();
        dbVolleyGameDaoConfig.initIdentityScope(type);

        dbVolleyFanDaoConfig = daoConfigMap.get(DbVolleyFanDao.class).clone();
        dbVolleyFanDaoConfig.initIdentityScope(type);

        dbVolleyHitDaoConfig = daoConfigMap.get(DbVolleyHitDao.class).clone();
        dbVolleyHitDaoConfig.initIdentityScope(type);

        // Each DAO receives this session, so entities it loads can be attached to it and can later
        // resolve relations or call delete, update and refresh through it.
        dbDeviceSettingsDao = new DbDeviceSettingsDao(dbDeviceSettingsDaoConfig, this);
        dbAlarmSettingsDao = new DbAlarmSettingsDao(dbAlarmSettingsDaoConfig, this);
        dbUserSettingsDao = new DbUserSettingsDao(dbUserSettingsDaoConfig, this);
        dbGoalSettingsDao = new DbGoalSettingsDao(dbGoalSettingsDaoConfig, this);
        dbVolleySettingsDao = new DbVolleySettingsDao(dbVolleySettingsDaoConfig, this);
        dbPedoDayDao = new DbPedoDayDao(dbPedoDayDaoConfig, this);
        dbActivityDayDao = new DbActivityDayDao(dbActivityDayDaoConfig, this);
        dbFanGameDao = new DbFanGameDao(dbFanGameDaoConfig, this);
        dbTimeslotDao = new DbTimeslotDao(dbTimeslotDaoConfig, this);
        dbVolleyGameDao = new DbVolleyGameDao(dbVolleyGameDaoConfig, this);
        dbVolleyFanDao = new DbVolleyFanDao(dbVolleyFanDaoConfig, this);
        dbVolleyHitDao = new DbVolleyHitDao(dbVolleyHitDaoConfig, this);

        // Registers each DAO under its entity class in the base session, so that generic calls on
        // AbstractDaoSession can look up the right DAO from an entity's class.
        registerDao(DbDeviceSettings.class, dbDeviceSettingsDao);
        registerDao(DbAlarmSettings.class, dbAlarmSettingsDao);
        registerDao(DbUserSettings.class, dbUserSettingsDao);
        registerDao(DbGoalSettings.class, dbGoalSettingsDao);
        registerDao(DbVolleySettings.class, dbVolleySettingsDao);
        registerDao(DbPedoDay.class, dbPedoDayDao);
        registerDao(DbActivityDay.class, dbActivityDayDao);
        registerDao(DbFanGame.class, dbFanGameDao);
        registerDao(DbTimeslot.class, dbTimeslotDao);
        registerDao(DbVolleyGame.class, dbVolleyGameDao);
        registerDao(DbVolleyFan.class, dbVolleyFanDao);
        registerDao(DbVolleyHit.class, dbVolleyHitDao);
    }
    
    /**
     * Only the cached instances are dropped and the database stays as it is. Entities that were
     * already handed out keep their values, but the next load of the same key builds a new object.
     */
    public void clear() {
        dbDeviceSettingsDaoConfig.getIdentityScope().clear();
        dbAlarmSettingsDaoConfig.getIdentityScope().clear();
        dbUserSettingsDaoConfig.getIdentityScope().clear();
        dbGoalSettingsDaoConfig.getIdentityScope().clear();
        dbVolleySettingsDaoConfig.getIdentityScope().clear();
        dbPedoDayDaoConfig.getIdentityScope().clear();
        dbActivityDayDaoConfig.getIdentityScope().clear();
        dbFanGameDaoConfig.getIdentityScope().clear();
        dbTimeslotDaoConfig.getIdentityScope().clear();
        dbVolleyGameDaoConfig.getIdentityScope().clear();
        dbVolleyFanDaoConfig.getIdentityScope().clear();
        dbVolleyHitDaoConfig.getIdentityScope().clear();
    }

    /**
     * Every getter returns the same instance for the whole life of the session.
     */
    public DbDeviceSettingsDao getDbDeviceSettingsDao() {
        return dbDeviceSettingsDao;
    }

    public DbAlarmSettingsDao getDbAlarmSettingsDao() {
        return dbAlarmSettingsDao;
    }

    public DbUserSettingsDao getDbUserSettingsDao() {
        return dbUserSettingsDao;
    }

    public DbGoalSettingsDao getDbGoalSettingsDao() {
        return dbGoalSettingsDao;
    }

    public DbVolleySettingsDao getDbVolleySettingsDao() {
        return dbVolleySettingsDao;
    }

    public DbPedoDayDao getDbPedoDayDao() {
        return dbPedoDayDao;
    }

    public DbActivityDayDao getDbActivityDayDao() {
        return dbActivityDayDao;
    }

    public DbFanGameDao getDbFanGameDao() {
        return dbFanGameDao;
    }

    public DbTimeslotDao getDbTimeslotDao() {
        return dbTimeslotDao;
    }

    public DbVolleyGameDao getDbVolleyGameDao() {
        return dbVolleyGameDao;
    }

    public DbVolleyFanDao getDbVolleyFanDao() {
        return dbVolleyFanDao;
    }

    public DbVolleyHitDao getDbVolleyHitDao() {
        return dbVolleyHitDao;
    }

}
