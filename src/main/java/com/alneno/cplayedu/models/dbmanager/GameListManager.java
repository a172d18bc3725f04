/*
 * Gives shared access to the game list table through a greenDAO object fetched from the
 * application instance on first use. Lookups go by user id alone or by user and activity id, and
 * rows are cleared for everyone or for one user.
 */
package com.alneno.cplayedu.models.dbmanager;

import com.alneno.cplayedu.models.db.GameListTable;
import com.alneno.cplayedu.models.greendao.gen.GameListTableDao;
import com.alneno.cplayedu.ui.base.MyApplication;

import java.util.List;

public class GameListManager {
    private static GameListManager gameListManager;
    private GameListTableDao mGameListTableDao;

    private GameListManager() {
        mGameListTableDao = MyApplication.getInstance().getGameListTableDao();
    }

    public static GameListManager getInstance() {
        if (gameListManager == null) {
            gameListManager = new GameListManager();
        }
        return gameListManager;
    }

    /**
     * 查询数据库全部数据
     */
    public List<GameListTable> checkAll() {
        return mGameListTableDao.queryBuilder().list();
    }

    /**
     * 清空数据库
     */
    public void deleteAll() {
        mGameListTableDao.deleteAll();
    }

    /**
     * @param userId 用户id
     */
    public List<GameListTable> checkByUserId(int userId) {
        // Only the user id is filtered, so all of the user's games across every activity come
        // back.
        return mGameListTableDao.queryBuilder().where(GameListTableDao.Properties.UserId.eq(userId)).list();
    }

    /**
     * @param activityId 活动id
     * @param userId     用户id
     */
    public List<GameListTable> checkByUserId(long activityId, int userId) {
        // Runs the same AND query as checkByType with the conditions in a different order, which
        // does not change the result.
        return mGameListTableDao.queryBuilder().where(GameListTableDao.Properties.UserId.eq(userId),
                GameListTableDao.Properties.GameActivityId.eq(activityId)).list();
    }

    /**
     * 清空通过用户ID
     */
    public void deleteAllByUserId(int id) {
        // Collects every game row for this user first, so the transactional delete touches only
        // those entities.
        List<GameListTable> list = checkByUserId(id);
        mGameListTableDao.deleteInTx(list);
    }

    /**
     * @param activityId 活动id
     * @param userId     用户id
     */
    public List<GameListTable> checkByType(long activityId, int userId) {
        return mGameListTableDao.queryBuilder().where(GameListTableDao.Properties.GameActivityId.eq(activityId),
                GameListTableDao.Properties.UserId.eq(userId)).list();
    }

    /**
     * 插入数据
     */
    public void insert(GameListTable gameListTable) {
        // A game row with an existing primary key replaces the stored one.
        mGameListTableDao.insertOrReplace(gameListTable);
    }


}
