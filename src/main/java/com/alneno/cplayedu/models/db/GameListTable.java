/*
 * Holds one cached game row for a user within an activity, stored by greenDAO as an entity. The
 * unique index over gameId, userId and gameActivityId makes the database reject a second row with
 * the same three values, so code that refreshes the cache has to replace or skip existing rows
 * rather than insert them again. IdLocal is the autoincrement primary key and stays null until
 * greenDAO assigns it on insert.
 */
package com.alneno.cplayedu.models.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * 描述：活动下游戏（项目）的本地缓存；同一用户、活动、游戏只存一行
 */
@Entity(indexes = {
        @Index(value = "gameId DESC, userId DESC, gameActivityId DESC", unique = true)
})
public class GameListTable {

    /**
     * ID
     */
    @Id(autoincrement = true)
    private Long IdLocal;
    /**
     * 游戏ID
     */
    private long gameId;
    /**
     * 用户ID
     */
    private long userId;
    /**
     * 游戏名称
     */
    private String gameName;
    /**
     * 所属课堂活动ID
     */
    private long gameActivityId;

    /**
     * Same order as the columns, as GameListTableDao.readEntity passes them. Pass null as idLocal
     * for a new row.
     */
    public GameListTable(Long idLocal, long gameId, long userId, String gameName, long gameActivityId) {
        this.IdLocal = idLocal;
        this.gameId = gameId;
        this.userId = userId;
        this.gameName = gameName;
        this.gameActivityId = gameActivityId;
    }

    // Leaves every field at its default: IdLocal null, the three ids 0 and gameName null, until
    // the setters fill them.
    public GameListTable() {

    }

    public Long getIdLocal() {
        return this.IdLocal;
    }

    public void setIdLocal(Long IdLocal) {
        this.IdLocal = IdLocal;
    }

    public long getGameId() {
        return this.gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getGameName() {
        return this.gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public long getGameActivityId() {
        return this.gameActivityId;
    }

    public void setGameActivityId(long gameActivityId) {
        this.gameActivityId = gameActivityId;
    }

}
