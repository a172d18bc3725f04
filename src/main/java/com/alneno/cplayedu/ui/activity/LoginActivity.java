/*
 * Login screen that fills in the saved credentials, checks the input, and signs the user in before
 * opening the main screen. onCreate binds the views, builds the API client, fills in the saved
 * user name and password, and fires a version query. A tap on login checks both inputs, saves
 * them, and calls login only while the privacy box is ticked. A successful login stores the
 * account and replaces this screen. When the server reports a newer version, a dialog offers to
 * start the download service, or asks for storage permission by broadcast first.
 */
package com.alneno.cplayedu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alneno.cplayedu.R;
import com.alneno.cplayedu.models.response.GetAppVersionResponse;
import com.alneno.cplayedu.models.response.LoginResponse;
import com.alneno.cplayedu.models.response.ResponseBase;
import com.alneno.cplayedu.net.ApiUtil;
import com.alneno.cplayedu.net.MyCallback;
import com.alneno.cplayedu.net.RetrofitManager;
import com.alneno.cplayedu.ui.base.MyActivity;
import com.alneno.cplayedu.ui.service.AppUpdataVersionService;
import com.alneno.cplayedu.utils.AccountUtil;
import com.alneno.cplayedu.utils.AppInfoUtil;
import com.alneno.cplayedu.utils.PermissionManagerUtil;
import com.alneno.cplayedu.utils.PreferenceUtil;
import com.alneno.cplayedu.utils.StringUtils;
import com.alneno.cplayedu.widgets.MessageDialog;

import retrofit2.Retrofit;

public class LoginActivity extends MyActivity {

    @Bind(R.id.loginUerEt)
    EditText loginUerEt;
    @Bind(R.id.loginPwEt)
    EditText loginPwEt;
    @Bind(R.id.privacyAgreementCb)
    CheckBox privacyAgreementCb;
    private String userName, password;
    private RetrofitManager retrofitManager;
    private Retrofit retrofit;
    private ApiUtil apiUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView so the views exist, and must come before the fields
        // are used below.
        ButterKnife.bind(this);
        retrofitManager = RetrofitManager.getInstance(context);
        retrofit = retrofitManager.getRetrofit();
        // apiUtil has to be ready before requestAppVersion and any login call.
        apiUtil = retrofit.create(ApiUtil.class);
        hideTitleBar();

        String user = PreferenceUtil.getPreferences(context, "pre_user_name");
        String pw = PreferenceUtil.getPreferences(context, "pre_user_pw");
        loginUerEt.setText(user);
        // The password is filled in only when a user name was saved, and focus moves to that
        // field.
        if (!StringUtils.isEmpty(user)) {
            loginPwEt.setFocusable(true);
            loginPwEt.requestFocus();
            loginPwEt.setText(pw);
        }

        requestAppVersion();
    }

    @OnClick({R.id.loginBt, R.id.privacyAgreementTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginBt:

                // Input is trimmed first, so a value made only of spaces counts as empty; it shows
                // a toast and returns before anything is saved.
                userName = loginUerEt.getText().toString().trim();
                if (StringUtils.isEmpty(userName)) {
                    showToast(getResources().getString(R.string.login_not_user));
                    return;
                }
                password = loginPwEt.getText().toString().trim();
                if (StringUtils.isEmpty(password)) {
                    showToast(getResources().getString(R.string.login_not_pw));
                    return;
                }
                // Both values are saved before the agreement check, so they are stored even when
                // the login is then refused.
                PreferenceUtil.savePreference(context, "pre_user_name", userName);
                PreferenceUtil.savePreference(context, "pre_user_pw", password);
                if(privacyAgreementCb.isChecked()){
                    login();
                } else {
                    showToast("请同意用户隐私协议！");
                }
                break;
            case R.id.privacyAgreementTv:
                startActivity(new Intent(context, CommonWebviewActivity.class));
                break;
        }
    }



    /**
     * 登陆
     */
    private void login() {
        showWaitingDialog("登录中...");
        // The waiting dialog stays up until one of the two callbacks closes it.
        apiUtil.tologin("YOUR_SYS_KEY", userName, password).enqueue(new MyCallback<ResponseBase<LoginResponse>>() {
            @Override
            public void onSuccess(ResponseBase<LoginResponse> response) {
                dismissWaitingDialog();
                LoginResponse data = response.getData();
                // A success that carries no data closes the dialog and leaves the user on this
                // screen without a message.
                if (data != null) {
                    AccountUtil.getInstance().saveAccountData(data);
                    startActivity(new Intent(context, MainActivity.class));
                    // Finishing removes the login screen, so Back from the main screen does not
                    // return here.
                    finish();
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                dismissWaitingDialog();
                showToastWithDuration(msg, 5000);
            }
        });

    }

    /**
     * 查询 版本号
     */
    private void requestAppVersion() {
        // The query runs once per onCreate; a failure shows its message as a toast and no dialog
        // appears.
        apiUtil.getAppVersion("YOUR_SYS_KEY", 1).enqueue(new MyCallback<ResponseBase<GetAppVersionResponse>>() {
            @Override
            public void onSuccess(ResponseBase<GetAppVersionResponse> response) {
                GetAppVersionResponse data = response.getData();
                if (data != null) {
                    showUpdateDialog(data);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showToastWithDuration(msg, 5000);
            }
        });

    }

    /**
     * 升级弹窗
     */
    private void showUpdateDialog(final GetAppVersionResponse response) {
        // replace removes every "-debug" from the local name and every "V" from the server version
        // before both are split at the dots.
        String[] version = AppInfoUtil.getAppVersionName(context).replace("-debug", "").split("\\.");
        String[] versionName = response.getVersion().replace("V", "").split("\\.");
        // Compared part by part from the left, a missing or empty part counting as 0, so V1.1 is
        // newer than 1.0.5.
        int localVersion = 0;
        int serverVersion = 0;
        // The loop stops at the first unequal part. For example, local "2.3.1-debug" gives [2,3,1]
        // and server "V2.4" gives [2,4]. At i=0 both are 2; at i=1 they are 3 and 4, so the loop
        // ends and 4 > 3 shows the dialog. A part that is not a whole number makes parseInt throw.
        for (int i = 0; localVersion == serverVersion && i < Math.max(version.length, versionName.length); i++) {
            localVersion = i < version.length && !StringUtils.isEmpty(version[i]) ? Integer.parseInt(version[i]) : 0;
            serverVersion = i < versionName.length && !StringUtils.isEmpty(versionName[i]) ? Integer.parseInt(versionName[i]) : 0;
        }
        if (serverVersion > localVersion) {//有新版本
            String updateContent = response.getName() + "有新版本：" + "\n" + "版本号：" + response.getVersion() + "\n" + "日期：" + response.getDate() + "\n是否进行升级？";
            // The dialog is shown before its title and text are set; the setters change it while
            // it is on screen.
            final MessageDialog dialog = new MessageDialog(context, R.style.MessageDialog);
            dialog.show();
            dialog.setTitleTx("升级提示");
            dialog.setContentTextTx(updateContent);
            dialog.setCancelBtn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOkBtn("升级", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Permission is checked at tap time, not when the dialog opens.
                    boolean hasStoragePermission = PermissionManagerUtil.hasStoragePermission(context);
                    if (hasStoragePermission) {
                        //已经获取权限
                        createAppRootDir();
                        dialog.dismiss();
                        Intent intent = new Intent(context, AppUpdataVersionService.class);
                        // The whole response goes to the download service as an extra, which
                        // putExtra allows only for a Serializable or Parcelable value.
                        intent.putExtra("downloadBean", response);
                        startService(intent);
                        showToast("正在下载更新！");
                    } else if (!hasStoragePermission) {
                        //动态申请权限
                        Intent intent = new Intent("com.yiqiwan.checkandrequest.permiss.action.broadcast");
                        // In this branch the dialog stays open, so the user can tap the upgrade
                        // button again once the permission is granted.
                        intent.putExtra("permisson", PermissionManagerUtil.PERM_STORAGE);
                        sendBroadcast(intent);
                    }

                }

            });

        }
    }

}
