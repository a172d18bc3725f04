/*
 * Wraps the greenDAO object for the activity list table in one lazily created instance and turns
 * each request into a query or write on that table. The DAO is read from the application instance
 * on the first getInstance call and kept for all later calls, so the application must be set up
 * before then. Lookups filter by user id, alone or with activity type or with activity and
 * schedule ids. The two delete-by-user methods first run the matching lookup, then delete exactly
 * those rows.
 */
package com.alneno.cplayedu.models.dbmanager;

import com.alneno.cplayedu.models.db.ActivityListTable;
import com.alneno.cplayedu.models.greendao.gen.ActivityListTableDao;
import com.alneno.cplayedu.ui.base.MyApplication;
import com.alneno.cplayedu.utils.LogUtils;

import java.util.List;

public class ActivityListManager {
    /**
     * Holds the single instance; stays null until the first getInstance call.
     */
    private static ActivityListManager activityListManager;
    private ActivityListTableDao mActivityListTableDao;

    private ActivityListManager() {
        mActivityListTableDao = MyApplication.getInstance().getActivityListTableDao();
    }

    public static ActivityListManager getInstance() {
        if (activityListManager == null) {
            activityListManager = new ActivityListManager();
        }
        return activityListManager;
    }

    /**
     * 查询数据库全部数据
     */
    public List<ActivityListTable> checkAll() {
        return mActivityListTableDao.queryBuilder().list();
    }

    /**
     * @param type  类型
     * @param uid   用户id
     */
    public List<ActivityListTable> checkByType(int type, int uid) {
        // Both conditions given to where are joined with AND, so type 2 and uid 9 return only rows
        // holding both values.
        return mActivityListTableDao.queryBuilder().where(ActivityListTableDao.Properties.ActivityType.eq(type), ActivityListTableDao.Properties.UserId.eq(uid)).list();
    }

    /**
     * @param type  类型
     * @param uid   用户id
     */
    public void deleteAllByUserId(int type, int uid) {
        // Reads the rows for this type and user first, so the delete that follows removes only
        // those entities, inside one transaction.
        List<ActivityListTable> list = checkByType(type, uid);
        mActivityListTableDao.deleteInTx(list);
    }

    /**
     * @param type  类型
     * @param uid   用户id
     * @param time  有效时间
     */
    public List<ActivityListTable> checkEffective(int type, int uid, long time) {
        return mActivityListTableDao.queryBuilder().where(ActivityListTableDao.Properties.ActivityType.eq(type), ActivityListTableDao.Properties.UserId.eq(uid)).list();
    }

    /**
     * 查询活动列表通过用户ID
     */
    public List<ActivityListTable> checkByUserId(int uid) {
        return mActivityListTableDao.queryBuilder().where(ActivityListTableDao.Properties.UserId.eq(uid)).list();
    }

    /**
     * @param uid 用户id
     */
    public void deleteAllByUserId(int uid) {
        List<ActivityListTable> list = checkByUserId(uid);
        mActivityListTableDao.deleteInTx(list);
    }

    /**
     * 查询活动列表通过用户ID、活动ID和日程ID
     */
    public ActivityListTable checkByActivityId(long activityId, long dateplanId, int uid) {
        LogUtils.e("activityId:" + activityId + ",dateplanId:" + dateplanId + ",userId:" + uid);
        // unique returns null when no row matches all three ids and throws if more than one row
        // does, so a call such as (5, 7, 3) must match at most one row.
        return mActivityListTableDao.queryBuilder().where(ActivityListTableDao.Properties.ActivityId.eq(activityId), ActivityListTableDao.Properties.ActivityDateplanId.eq(dateplanId), ActivityListTableDao.Properties.UserId.eq(uid)).unique();
    }

    /**
     * 清空数据库
     */
    public void deleteAll() {
        mActivityListTableDao.deleteAll();
    }

    /**
     * 插入数据
     */
    public void insert(ActivityListTable activityListTable) {
        // insertOrReplace overwrites a stored row with the same primary key instead of failing.
        mActivityListTableDao.insertOrReplace(activityListTable);
    }


}
