/*
 * Holds one instance of each of the four DAOs for a single session, each built on its own copy of
 * a DaoConfig from the map DaoMaster built. The constructor clones each config, gives the clone an
 * identity scope of the requested type, builds the DAO on it with this session, and registers the
 * DAO under its entity class so AbstractDaoSession's generic calls can find it. clear empties
 * those identity scopes.
 */
package com.alneno.cplayedu.models.greendao.gen;

import com.alneno.cplayedu.models.db.ActivityListTable;
import com.alneno.cplayedu.models.db.EducationalExperienceListTable;
import com.alneno.cplayedu.models.db.GameJoinListTable;
import com.alneno.cplayedu.models.db.GameListTable;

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

    /**
     * Per-session config clones, kept so clear can reach their identity scopes.
     */
    private final DaoConfig activityListTableDaoConfig;
    private final DaoConfig educationalExperienceListTableDaoConfig;
    private final DaoConfig gameJoinListTableDaoConfig;
    private final DaoConfig gameListTableDaoConfig;

    private final ActivityListTableDao activityListTableDao;
    private final EducationalExperienceListTableDao educationalExperienceListTableDao;
    private final GameJoinListTableDao gameJoinListTableDao;
    private final GameListTableDao gameListTableDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope from being shared with other sessions made
        // from the same map; if the class was never registered, get returns null and clone throws
        // NullPointerException.
        activityListTableDaoConfig = daoConfigMap.get(ActivityListTableDao.class).clone();
        activityListTableDaoConfig.initIdentityScope(type);

        educationalExperienceListTableDaoConfig = daoConfigMap.get(EducationalExperienceListTableDao.class).clone();
        educationalExperienceListTableDaoConfig.initIdentityScope(type);

        gameJoinListTableDaoConfig = daoConfigMap.get(GameJoinListTableDao.class).clone();
        gameJoinListTableDaoConfig.initIdentityScope(type);

        gameListTableDaoConfig = daoConfigMap.get(GameListTableDao.class).clone();
        gameListTableDaoConfig.initIdentityScope(type);

        // Each DAO receives this session so it works with the session it belongs to.
        activityListTableDao = new ActivityListTableDao(activityListTableDaoConfig, this);
        educationalExperienceListTableDao = new EducationalExperienceListTableDao(educationalExperienceListTableDaoConfig, this);
        gameJoinListTableDao = new GameJoinListTableDao(gameJoinListTableDaoConfig, this);
        gameListTableDao = new GameListTableDao(gameListTableDaoConfig, this);

        // Maps each entity class to its DAO for AbstractDaoSession's generic insert, update and
        // load calls.
        registerDao(ActivityListTable.class, activityListTableDao);
        registerDao(EducationalExperienceListTable.class, educationalExperienceListTableDao);
        registerDao(GameJoinListTable.class, gameJoinListTableDao);
        registerDao(GameListTable.class, gameListTableDao);
    }
    
    /**
     * Drops cached entities so later loads read fresh objects from the database; stored rows are
     * not touched.
     */
    public void clear() {
        activityListTableDaoConfig.clearIdentityScope();
        educationalExperienceListTableDaoConfig.clearIdentityScope();
        gameJoinListTableDaoConfig.clearIdentityScope();
        gameListTableDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same DAO instance for the whole life of the session.
     */
    public ActivityListTableDao getActivityListTableDao() {
        return activityListTableDao;
    }

    public EducationalExperienceListTableDao getEducationalExperienceListTableDao() {
        return educationalExperienceListTableDao;
    }

    public GameJoinListTableDao getGameJoinListTableDao() {
        return gameJoinListTableDao;
    }

    public GameListTableDao getGameListTableDao() {
        return gameListTableDao;
    }

}
