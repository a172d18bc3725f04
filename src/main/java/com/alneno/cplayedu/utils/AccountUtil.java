/*
 * Exposes fields of the login response, which is held in the static MyApplication.loginResponse,
 * through an eagerly created singleton. saveAccountData replaces that shared value. Each getter
 * reads it fresh and returns an empty string or 0 while nothing is saved.
 */
package com.alneno.cplayedu.utils;

import com.alneno.cplayedu.models.response.LoginResponse;
import com.alneno.cplayedu.ui.base.MyApplication;

public class AccountUtil {

    private static final AccountUtil ourInstance = new AccountUtil();

    public static AccountUtil getInstance() {
        return ourInstance;
    }

    private AccountUtil() {
    }

    public void saveAccountData(LoginResponse loginResponse) {
        MyApplication.loginResponse = loginResponse;
    }

    public String getArea(){
        if(MyApplication.loginResponse == null){
            return "";
        }else{
            return MyApplication.loginResponse.getArea();
        }
    }

    public String getRealname() {
        if(MyApplication.loginResponse == null){
            return "";
        }else{
            return MyApplication.loginResponse.getRealname();
        }
    }

    public int getSchool() {
        if(MyApplication.loginResponse == null){
            return 0;
        }else{
            return MyApplication.loginResponse.getSchool();
        }
    }

    /**
     * 0 stands in as the user id when no login is saved; the upload service queries pending
     * records with whatever this returns.
     */
    public int getUseid() {
        if(MyApplication.loginResponse == null){
            return 0;
        }else{
            return MyApplication.loginResponse.getUseid();
        }
    }
}
