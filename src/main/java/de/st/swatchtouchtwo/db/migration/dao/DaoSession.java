/*
 * Groups one greenDAO session over an open SQLiteDatabase, with a DAO for each of four tables.
 * Each DAO gets its own copy of the shared DaoConfig. Its identity scope, a cache of loaded
 * entities keyed by primary key, therefore belongs to this session alone. registerDao lets the
 * base session find the right DAO by entity class.
 */
package de.st.swatchtouchtwo.db.migration.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dbPedoDaoConfig;
    private final DaoConfig dbFanDaoConfig;
    private final DaoConfig dbVolleyDaoConfig;
    private final DaoConfig dbVolleyHitsDaoConfig;

    private final DbPedoDao dbPedoDao;
    private final DbFanDao dbFanDao;
    private final DbVolleyDao dbVolleyDao;
    private final DbVolleyHitsDao dbVolleyHitsDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone leaves the shared map's config untouched, and the identity scope set up next
        // lives only on this copy. A DAO class missing from the map makes get return null, and
        // this line then throws NullPointerException.
        dbPedoDaoConfig = daoConfigMap.get(DbPedoDao.class).clone();
        dbPedoDaoConfig.initIdentityScope(type);

        dbFanDaoConfig = daoConfigMap.get(DbFanDao.class).clone();
        dbFanDaoConfig.initIdentityScope(type);

        dbVolleyDaoConfig = daoConfigMap.get(DbVolleyDao.class).clone();
        dbVolleyDaoConfig.initIdentityScope(type);

        dbVolleyHitsDaoConfig = daoConfigMap.get(DbVolleyHitsDao.class).clone();
        dbVolleyHitsDaoConfig.initIdentityScope(type);

        dbPedoDao = new DbPedoDao(dbPedoDaoConfig, this);
        dbFanDao = new DbFanDao(dbFanDaoConfig, this);
        dbVolleyDao = new DbVolleyDao(dbVolleyDaoConfig, this);
        dbVolleyHitsDao = new DbVolleyHitsDao(dbVolleyHitsDaoConfig, this);

        // Maps each entity class to its DAO, so generic calls on the session can find the DAO for
        // a given object.
        registerDao(DbPedo.class, dbPedoDao);
        registerDao(DbFan.class, dbFanDao);
        registerDao(DbVolley.class, dbVolleyDao);
        registerDao(DbVolleyHits.class, dbVolleyHitsDao);
    }
    
    /**
     * Empties all four identity scopes, so previously loaded entities are no longer served from
     * cache and can be collected; the DAOs remain usable.
     */
    public void clear() {
        dbPedoDaoConfig.getIdentityScope().clear();
        dbFanDaoConfig.getIdentityScope().clear();
        dbVolleyDaoConfig.getIdentityScope().clear();
        dbVolleyHitsDaoConfig.getIdentityScope().clear();
    }

    public DbPedoDao getDbPedoDao() {
        return dbPedoDao;
    }

    public DbFanDao getDbFanDao() {
        return dbFanDao;
    }

    public DbVolleyDao getDbVolleyDao() {
        return dbVolleyDao;
    }

    public DbVolleyHitsDao getDbVolleyHitsDao() {
        return dbVolleyHitsDao;
    }

}
