/*
 * Receives the account that login returns; useid and school are ints, matching the int useid and
 * school fields that the activity and game list requests take.
 */
package com.alneno.cplayedu.models.response;

/**
 * 登录返回的账号信息
 */
public class LoginResponse {
    /**用户ID*/
    private int useid;
    /**真实姓名*/
    private String realname;
    /**学校ID*/
    private int school;
    /**地区*/
    private String area;

    public int getUseid() {
        return useid;
    }

    public String getRealname() {
        return realname;
    }

    public int getSchool() {
        return school;
    }

    public String getArea() {
        return area;
    }
}
