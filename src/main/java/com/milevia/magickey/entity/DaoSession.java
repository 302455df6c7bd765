/*
 * Holds one DAO for each of the three entity types, all working on the same database. The
 * constructor clones each DaoConfig from the supplied map, sets up an identity scope of the given
 * type on each clone, creates the DAOs bound to this session and registers them by entity class
 * with the base session. clear empties the three identity scopes and does not touch the database.
 */
package com.milevia.magickey.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cmpEntityDaoConfig;
    private final DaoConfig globalConfigEntityDaoConfig;
    private final DaoConfig localRecordDataDaoConfig;

    private final CmpEntityDao cmpEntityDao;
    private final GlobalConfigEntityDao globalConfigEntityDao;
    private final LocalRecordDataDao localRecordDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each of the three DAO classes. If one is missing, get
        // returns null and the clone call throws. Cloning keeps the scope set up next out of the
        // map's own config.
        cmpEntityDaoConfig = daoConfigMap.get(CmpEntityDao.class).clone();
        cmpEntityDaoConfig.initIdentityScope(type);

        globalConfigEntityDaoConfig = daoConfigMap.get(GlobalConfigEntityDao.class).clone();
        globalConfigEntityDaoConfig.initIdentityScope(type);

        localRecordDataDaoConfig = daoConfigMap.get(LocalRecordDataDao.class).clone();
        localRecordDataDaoConfig.initIdentityScope(type);

        // Created only after their configs have identity scopes, so each DAO starts with its scope
        // ready.
        cmpEntityDao = new CmpEntityDao(cmpEntityDaoConfig, this);
        globalConfigEntityDao = new GlobalConfigEntityDao(globalConfigEntityDaoConfig, this);
        localRecordDataDao = new LocalRecordDataDao(localRecordDataDaoConfig, this);

        // Registration by entity class lets the base session's generic methods find the right DAO
        // for a given object.
        registerDao(CmpEntity.class, cmpEntityDao);
        registerDao(GlobalConfigEntity.class, globalConfigEntityDao);
        registerDao(LocalRecordData.class, localRecordDataDao);
    }
    
    /**
     * Only cached objects are dropped; later loads read them from the database again.
     */
    public void clear() {
        cmpEntityDaoConfig.clearIdentityScope();
        globalConfigEntityDaoConfig.clearIdentityScope();
        localRecordDataDaoConfig.clearIdentityScope();
    }

    public CmpEntityDao getCmpEntityDao() {
        return cmpEntityDao;
    }

    public GlobalConfigEntityDao getGlobalConfigEntityDao() {
        return globalConfigEntityDao;
    }

    public LocalRecordDataDao getLocalRecordDataDao() {
        return localRecordDataDao;
    }

}
