/*
 * Receives one game entry parsed by Gson from the games list; the underscored field names match
 * the JSON keys, and activity_id links the game to its activity.
 */
package com.alneno.cplayedu.models.response;

/**
 * 课堂活动下的一个游戏
 */
public class AllGameListResponse {
    /**游戏ID*/
    private long game_id;
    /**游戏名称*/
    private String game_name;
    /**所属课堂活动ID*/
    private long activity_id;

    public long getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public long getActivity_id() {
        return activity_id;
    }
}
