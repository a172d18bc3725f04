/*
 * Keeps one lazily built wrapper around the greenDAO object for the game participant table. Its
 * queries narrow rows by activity, game and user ids, plus submission and end-time flags. The
 * duplicate checks key a participant on student name, student number, activity id, game id and
 * user id, and isExistAndReturn further requires JoinGameEndTime to still be 0. Callers can check
 * for an existing record, fetch it, and write it back with updataById. Inserts replace on primary
 * key. Pending upload rows are those marked submitted whose upload status differs from 2.
 */
package com.alneno.cplayedu.models.dbmanager;

import com.alneno.cplayedu.models.db.GameJoinListTable;
import com.alneno.cplayedu.models.greendao.gen.GameJoinListTableDao;
import com.alneno.cplayedu.ui.base.MyApplication;

import java.util.List;

public class GameJoinListManager {
    /**
     * Null until the first getInstance call, which also reads the DAO from the application
     * instance.
     */
    private static GameJoinListManager gameJoinListManager;
    private GameJoinListTableDao mGameJoinListTableDao;

    private GameJoinListManager() {
        mGameJoinListTableDao = MyApplication.getInstance().getGameJoinListTableDao();
    }

    public static GameJoinListManager getInstance() {
        if (gameJoinListManager == null) {
            gameJoinListManager = new GameJoinListManager();
        }
        return gameJoinListManager;
    }

    /**
     * 查询数据库全部数据
     */
    public List<GameJoinListTable> checkAll() {
        return mGameJoinListTableDao.queryBuilder().list();
    }
    /**
     * 删除数据库全部数据
     */
    public void deleteAll() {
        mGameJoinListTableDao.deleteAll();
    }

    /**
     * @param joinActivityId 活动id
     * @param joinGameId     游戏id
     * @param userId         用户id
     * @return 参与人员列表
     */
    public List<GameJoinListTable> checkJoinPeopleList(long joinActivityId, long joinGameId, long userId) {
        // Conditions are joined with AND, so activity 4, game 6 and user 1 return only rows
        // carrying all three ids, submitted or not.
        return mGameJoinListTableDao.queryBuilder().where(GameJoinListTableDao.Properties.JoinActvitiyId.eq(joinActivityId),
                GameJoinListTableDao.Properties.JoinGameId.eq(joinGameId),
                GameJoinListTableDao.Properties.UserId.eq(userId)).list();
    }

    /**
     * @param userId         用户id
     * @return 参与人员列表
     */
    public List<GameJoinListTable> checkNotSubPeopleListByUserid(long userId) {
        // Returns submitted rows whose UploadStatus is not 2; rows with a NULL status do not
        // satisfy the SQL inequality and are omitted.
        return mGameJoinListTableDao.queryBuilder().where(
                GameJoinListTableDao.Properties.UserId.eq(userId),
                GameJoinListTableDao.Properties.IsSubmission.eq(true),
                GameJoinListTableDao.Properties.UploadStatus.notEq(2)).list();
    }

    /**
     * @param joinActivityId 活动id
     * @param joinGameId     游戏id
     * @param userId         用户id
     * @return 参与人员列表
     */
    public List<GameJoinListTable> checkPeopleList(long joinActivityId, long joinGameId, long userId, boolean isSubmission) {
        // Same match as checkJoinPeopleList, but the isSubmission argument picks either only
        // submitted or only unsubmitted rows.
        return mGameJoinListTableDao.queryBuilder().where(GameJoinListTableDao.Properties.JoinActvitiyId.eq(joinActivityId),
                GameJoinListTableDao.Properties.JoinGameId.eq(joinGameId),
                GameJoinListTableDao.Properties.UserId.eq(userId),
                GameJoinListTableDao.Properties.IsSubmission.eq(isSubmission)).list();
    }


    /**
     * @param joinActivityId 活动id
     * @param joinGameId     游戏id
     * @param userId         用户id
     * @return 参与人员列表
     */
    public List<GameJoinListTable> checkAllExitPeopleList(long joinActivityId, long joinGameId, long userId) {
        // Adds two filters to the activity, game and user match: the row must be submitted and its
        // JoinGameEndTime must be non-zero.
        return mGameJoinListTableDao.queryBuilder().where(GameJoinListTableDao.Properties.JoinActvitiyId.eq(joinActivityId),
                GameJoinListTableDao.Properties.JoinGameId.eq(joinGameId),
                GameJoinListTableDao.Properties.UserId.eq(userId),
                GameJoinListTableDao.Properties.IsSubmission.eq(true),
                GameJoinListTableDao.Properties.JoinGameEndTime.notEq(0)).list();
    }

    public void deleteById(GameJoinListTable gameJoinListTable) {
        // Deletion is by primary key, so the entity must carry the key it was stored with.
        mGameJoinListTableDao.delete(gameJoinListTable);
    }

    /**
     * 允许重复插入
     */
    public void insert(GameJoinListTable gameJoinListTable) {
        mGameJoinListTableDao.insertOrReplace(gameJoinListTable);
    }

    /**
     * 判断是否存在当前数据
     */
    public boolean isExist(GameJoinListTable gameJoinListTable) {
        // Matching uses the given entity's field values only, not its primary key, so a row with a
        // different key but the same student, activity, game and user still counts as present.
        List<GameJoinListTable> list = mGameJoinListTableDao.queryBuilder().where(
                GameJoinListTableDao.Properties.JoinStudentName.eq(gameJoinListTable.getJoinStudentName()),
                GameJoinListTableDao.Properties.JoinStudentNumber.eq(gameJoinListTable.getJoinStudentNumber()),
                GameJoinListTableDao.Properties.JoinActvitiyId.eq(gameJoinListTable.getJoinActvitiyId()),
                GameJoinListTableDao.Properties.JoinGameId.eq(gameJoinListTable.getJoinGameId()),
                GameJoinListTableDao.Properties.UserId.eq(gameJoinListTable.getUserId())
        ).list();
        return list != null && list.size() > 0;
    }


    /**
     * 判断是否存在当前数据
     */
    public List<GameJoinListTable> isExistAndReturn(GameJoinListTable gameJoinListTable) {
        // Unlike isExist, only rows whose JoinGameEndTime equals 0 are returned, so a student
        // whose end time is already set yields an empty list.
        return mGameJoinListTableDao.queryBuilder().where(
                GameJoinListTableDao.Properties.JoinStudentName.eq(gameJoinListTable.getJoinStudentName()),
                GameJoinListTableDao.Properties.JoinStudentNumber.eq(gameJoinListTable.getJoinStudentNumber()),
                GameJoinListTableDao.Properties.JoinActvitiyId.eq(gameJoinListTable.getJoinActvitiyId()),
                GameJoinListTableDao.Properties.JoinGameId.eq(gameJoinListTable.getJoinGameId()),
                GameJoinListTableDao.Properties.JoinGameEndTime.eq(0),
                GameJoinListTableDao.Properties.UserId.eq(gameJoinListTable.getUserId())
        ).list();
    }

    public void updataById(GameJoinListTable gameJoinListTable) {
        // The update is keyed by the entity's primary key, so the entity should come from the DAO
        // or carry that key.
        mGameJoinListTableDao.update(gameJoinListTable);
    }
}
