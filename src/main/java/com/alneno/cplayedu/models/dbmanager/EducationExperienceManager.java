/*
 * Gives one shared access point to the educational experience table through its greenDAO object,
 * which is obtained from the application instance when getInstance first runs. Callers look up a
 * single row either by the full set of user, activity, schedule and game keys or by user plus
 * local id. They can also list a user's rows that are flagged for full submission and still have
 * an upload status other than 2. Rows are inserted, updated or deleted directly through the DAO.
 */
package com.alneno.cplayedu.models.dbmanager;

import com.alneno.cplayedu.models.db.EducationalExperienceListTable;
import com.alneno.cplayedu.models.greendao.gen.EducationalExperienceListTableDao;
import com.alneno.cplayedu.ui.base.MyApplication;

import java.util.List;

public class EducationExperienceManager {
    /**
     * Stays null until the first getInstance call creates the instance.
     */
    private static EducationExperienceManager educationExperienceManager;
    private EducationalExperienceListTableDao mEducationalExperienceListTableDao;

    private EducationExperienceManager() {
        mEducationalExperienceListTableDao = MyApplication.getInstance().getEducationalExperienceListTableDao();
    }

    public static EducationExperienceManager getInstance() {
        if (educationExperienceManager == null) {
            educationExperienceManager = new EducationExperienceManager();
        }
        return educationExperienceManager;
    }

    /**
     * 获取全部
     */
    public List<EducationalExperienceListTable> checkAll() {
        return mEducationalExperienceListTableDao.queryBuilder().list();
    }

    /**
     * 删除数据
     */
    public void deleteItemById(EducationalExperienceListTable educationalExperienceListTable) {
        // delete removes the row by the entity's primary key, so the passed object must carry its
        // key.
        mEducationalExperienceListTableDao.delete(educationalExperienceListTable);
    }

    /**
     * 检查是否存在相同数据
     */
    public EducationalExperienceListTable checkItemById(long uid, long actvitiyId, String dateplanGuid, long dateplanId, long gameId) {
        // All five conditions must hold at once, and a second matching row makes unique throw
        // instead of returning one.
        return mEducationalExperienceListTableDao.queryBuilder().where(EducationalExperienceListTableDao.Properties.UserId.eq(uid),
                EducationalExperienceListTableDao.Properties.ActvitiyId.eq(actvitiyId),
                EducationalExperienceListTableDao.Properties.DateplanGuid.eq(dateplanGuid),
                EducationalExperienceListTableDao.Properties.DateplanId.eq(dateplanId),
                EducationalExperienceListTableDao.Properties.GameId.eq(gameId)).unique();
    }

    /**
     * 检查是否存在相同数据
     */
    public EducationalExperienceListTable checkItemByLocalId(long uid, long idLocal) {
        // Returns null when this user has no row with that local id.
        return mEducationalExperienceListTableDao.queryBuilder().where(EducationalExperienceListTableDao.Properties.UserId.eq(uid),
                EducationalExperienceListTableDao.Properties.IdLocal.eq(idLocal)).unique();
    }

    /**
     * 查询所有未上传的子题
     */
    public List<EducationalExperienceListTable> checkAllSubList(long userId) {
        // UploadStatus notEq 2 keeps every other status value, but a row whose status column is
        // NULL fails the SQL comparison and is left out.
        return mEducationalExperienceListTableDao.queryBuilder().where(EducationalExperienceListTableDao.Properties.UserId.eq(userId),
                EducationalExperienceListTableDao.Properties.IsAllSubmissionSore.eq(true),
                EducationalExperienceListTableDao.Properties.UploadStatus.notEq(2)).list();
    }

    /**
     * 允许重复插入
     */
    public void insert(EducationalExperienceListTable educationalExperienceListTable) {
        // A row with the same primary key is replaced, which is how repeated inserts are allowed.
        mEducationalExperienceListTableDao.insertOrReplace(educationalExperienceListTable);
    }


    /**
     * 更新
     */
    public void update(EducationalExperienceListTable educationalExperienceListTable) {
        // update writes by primary key, and a row that is not stored yet is not created here.
        mEducationalExperienceListTableDao.update(educationalExperienceListTable);
    }


    /**
     * 清空缓存
     */
    public void deleteAll() {
        mEducationalExperienceListTableDao.deleteAll();
    }
}
