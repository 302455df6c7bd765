/*
 * Enum singleton that holds the greenDAO session and the DAO for global configuration. init must
 * run before syncGlobalConfig or clear, since both dereference fields that only init sets.
 */
package com.milevia.magickey.db;

import com.milevia.magickey.entity.DaoSession;
import com.milevia.magickey.entity.GlobalConfigEntity;
import com.milevia.magickey.entity.GlobalConfigEntityDao;

public enum GreenDaoDBHelper {

    INSTANCE;

    public GlobalConfigEntityDao globalConfigEntityDao;
    private DaoSession daoSession;

    public void init(DaoSession daoSession) {
        this.daoSession = daoSession;
        globalConfigEntityDao = this.daoSession.getGlobalConfigEntityDao();
    }

    /**
     * 返回数据库中的第一条全局配置，没有记录时返回null
     */
    public GlobalConfigEntity syncGlobalConfig() {
        GlobalConfigEntity entity = null;
        // Checking the count first keeps get(0) from running on an empty list.
        if (globalConfigEntityDao.count() > 0) {
            entity = globalConfigEntityDao.loadAll().get(0);
        }

        return entity;
    }


    /**
     * 返回greenDao的DaoSession
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 清空缓存
     */
    public void clear() {
        daoSession.clear();
    }
}
