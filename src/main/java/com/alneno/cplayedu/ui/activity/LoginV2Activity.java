package com.alneno.cplayedu.ui.activity;

import com.alneno.cplayedu.ui.base.MyActivity;

/**
 * 第二种登录界面：MyActivity 只用它做类型判断（返回键两次退出、不做页面统计），本身没有内容
 */
public class LoginV2Activity extends MyActivity {
}
