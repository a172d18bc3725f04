/*
 * Provides a base activity that gets storage, install and combined runtime permissions through
 * EasyPermissions and, once they are held, creates the app's root directory and hands its path to
 * MyApplication. Checks start from onCreate (the combined check, gated by a stored flag), from
 * broadcasts handled by the inner receiver, from a declined rationale, and from returning from the
 * app settings screen. The check methods carry @AfterPermissionGranted with their request codes,
 * so EasyPermissions calls them again after a grant; this depends on onRequestPermissionsResult
 * forwarding results. The unknown-sources dialog builder and the paused flag are shared by
 * checkIntallPerm and the receiver, and two stored boolean flags limit the go-to-settings dialog
 * to once per arming.
 */
package com.alneno.cplayedu.ui.base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.alneno.cplayedu.R;
import com.alneno.cplayedu.ui.activity.SplashActivity;
import com.alneno.cplayedu.utils.APKUtils;
import com.alneno.cplayedu.utils.FileUtils;
import com.alneno.cplayedu.utils.LogUtils;
import com.alneno.cplayedu.utils.PermissionManagerUtil;
import com.alneno.cplayedu.utils.PreferenceUtil;
import com.alneno.cplayedu.utils.StringUtils;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PermissionBaseActivity extends BaseAppCompatActivity implements EasyPermissions.PermissionCallbacks , EasyPermissions.RationaleCallbacks  {

    /**
     * Kept as a field because onDestroy must pass the same instance to unregisterReceiver.
     */
    private InstallAppRecver installReceiver;
    /**
     * 应用根目录路径
     */
    private String appRootPath;
    /**
     * Shared by checkIntallPerm and the receiver; non-null means a builder already exists, so
     * callers call show on it again instead of building one. Both dialog buttons set it back to
     * null, so the next check builds a fresh one.
     */
    AlertDialog.Builder permissionDialog;
    /**
     * Set by onPause and cleared by onResume; while true, a newly built unknown-sources dialog is
     * not shown.
     */
    private boolean isPaused = false;

    /**
     * 权限请求
     * @param requestCode
     */
    private void dispatchPermissionRequest(int requestCode){
        // Re-runs the check that matches a request code; 3000 and any other code fall through the
        // switch and do nothing. Example: a declined rationale for 3002 calls checkStoragePerm,
        // which requests storage again if it is still missing.
        switch (requestCode) {
            case 3002:// 存储权限
                checkStoragePerm();
                break;
            case 3003: //安装权限
                checkIntallPerm();
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourcesSettings(){
        // Builds a package: URI for this app so the unknown-sources screen opens on this app's own
        // toggle.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10086);
    }



    /**
     * 读取设备安装权限
     */
    @AfterPermissionGranted(3003)
    private void checkIntallPerm() {
        LogUtils.e("tbl>>>checkIntallPerm:");
        // On Android 8.0 and later, installing needs the per-app unknown-sources grant; without it
        // the method offers the dialog and returns, so the runtime check below and
        // createAppRootDir are skipped until a later call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                if(permissionDialog==null){
                    permissionDialog = new AlertDialog.Builder(this);
                    permissionDialog.setTitle("权限提示");
                    permissionDialog.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限");
                    permissionDialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                openUnknownSourcesSettings();
                            }
                            dialogInterface.dismiss();
                            permissionDialog =null;
                        }
                    });
                    permissionDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            permissionDialog =null;
                        }
                    });
                    // A fresh builder is shown only while the activity is resumed; if paused, it
                    // stays stored and the else branch shows it on the next call.
                    if(!isPaused)
                        permissionDialog.show();
                }else{
                    permissionDialog.show();
                }
                return;
            }
        }
        // 6.0 及以上需先获得运行时权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionManagerUtil.hasInstallPermission(this)) {
                createAppRootDir();
            } else {
                // After a grant EasyPermissions re-invokes this method through
                // @AfterPermissionGranted(3003); a denial goes to onPermissionsDenied instead.
                EasyPermissions.requestPermissions(this,
                        getString(R.string.rationale_init_install_contacts),
                        3003, PermissionManagerUtil.PERM_INSTALL);
            }
        } else {
            // Below 6.0 permissions are granted at install time, so the directory is created
            // directly.
            createAppRootDir();
        }

    }
    /**
     * 读取设备文件读写权限
     */
    @AfterPermissionGranted(3002)
    private void checkStoragePerm() {
        LogUtils.e("tbl>>>checkStoragePerm:");
        // 6.0 及以上需先获得运行时权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionManagerUtil.hasStoragePermission(this)) {
                createAppRootDir();
            } else {
                // Same flow as the install check with code 3002: a grant re-enters this method and
                // reaches createAppRootDir.
                EasyPermissions.requestPermissions(this,
                        getString(R.string.rationale_init_storage_contacts),
                        3002, PermissionManagerUtil.PERM_STORAGE);
            }
        } else {
            createAppRootDir();
        }
    }
    /**
     * 创建应用根目录，失败时重新初始化路径后重试，直到没有别的路径
     */
    public  void createAppRootDir() {
        // Example: if getDbName returns "edu", appRootPath becomes SDPATH + "edu/" with a trailing
        // slash, while appDir is the same folder built from SDPATH and "edu".
        String appName = MyApplication.getInstance().getDbName();
        appRootPath =  FileUtils.SDPATH + appName + "/";
        File appDir = new File(FileUtils.SDPATH, appName);
        LogUtils.e("tbl>>>appRootPath:"+appDir.getPath());
        LogUtils.e("tbl>>>file.exists():"+appDir.exists());
        // The path reaches MyApplication in both success branches: a folder that already exists or
        // a successful mkdirs.
        if (!appDir.exists()) {
            boolean created = appDir.mkdirs();
            LogUtils.e("tbl>>>file.mkdirs():"+created);
            if (!created) {
                // Re-initialises FileUtils paths before retrying, so the retry reads SDPATH again;
                // once no other path is left, the root path is not set.
                if (FileUtils.initPath(this)) {
                    // Each retry recomputes appName, appRootPath and appDir from the new SDPATH,
                    // so the recursion ends when a folder is created or initPath returns false.
                    createAppRootDir();
                }
            }else{
                MyApplication.getInstance().setAppRootPath(appRootPath);
            }
        }else{
            MyApplication.getInstance().setAppRootPath(appRootPath);
        }
    }
    /**
     * Requests the PERM_ALL set at once under code 3000; after a grant EasyPermissions calls it
     * again and it creates the root directory.
     */
    @AfterPermissionGranted(3000)
    public void checkAllPerm() {
        // 6.0 及以上需先获得运行时权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionManagerUtil.hasAllPermission(this)) {
                createAppRootDir();
            } else {
                EasyPermissions.requestPermissions(this,
                        getString(R.string.rationale_init_all_contacts),
                        3000, PermissionManagerUtil.PERM_ALL);
            }
        } else {
            createAppRootDir();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        LogUtils.e("tbl>>>onPermissionsDenied:"+requestCode+":"+list.size());
        // The settings dialog appears only when at least one denied permission was denied with
        // don't-ask-again, and only for codes 3002 and 3003.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            LogUtils.e("tbl>>>AppSettingsDialog:");
            // Each flag is cleared before showing, so the dialog appears once until onCreate or
            // the matching broadcast sets it to true again. Example: a second permanent storage
            // denial in the same activity finds the flag false and shows nothing.
            if(requestCode == 3002 && PreferenceUtil.getBoolPreferences(this, "pre_permssion_storage")){
                PreferenceUtil.saveBoolPreference(this, "pre_permssion_storage",false);
                 new AppSettingsDialog.Builder(this)
                        .setTitle("注意")
                        .setRationale(R.string.rationale_init_storage_contacts)
                        .build()
                        .show();
            }
            if(requestCode == 3003 && PreferenceUtil.getBoolPreferences(this, "pre_permssion_install")){
                PreferenceUtil.saveBoolPreference(this, "pre_permssion_install",false);
                new AppSettingsDialog.Builder(this)
                        .setTitle("注意")
                        .setRationale(R.string.rationale_init_install_contacts)
                        .build()
                        .show();
            }
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        LogUtils.e("tbl>>>onRationaleAccepted:"+requestCode);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        LogUtils.e("tbl>>>onPermissionsGranted:"+requestCode+":"+list.size());
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        LogUtils.e("tbl>>>onRationaleDenied:"+requestCode);

        dispatchPermissionRequest(requestCode);
    }

    /**
     * 从应用设置页返回后重新检查存储权限
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("tbl>>>onActivityResult:");
        // Only the settings screen's code re-checks storage. Other codes, including 10086 from
        // openUnknownSourcesSettings, go to the superclass only.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // AppSettingsDialog starts the settings screen with this code, so returning from it
            // lands here.
            checkStoragePerm();
        }
    }
    /**
     * 重写onCreate方法,注册权限检查和安装APK的广播.
     */
    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The combined check is skipped in SplashActivity; elsewhere it runs only while the stored
        // all-permission flag reads true, and clearing the flag after the call keeps later
        // creations from repeating it.
        if(!(activity instanceof SplashActivity)){
            if(PreferenceUtil.getBoolPreferences(this, "pre_permssion_all")){
                checkAllPerm();
                PreferenceUtil.saveBoolPreference(this, "pre_permssion_all",false);
            }
        }
        // Arms both go-to-settings flags on every creation, so each new activity can show that
        // dialog once per permission.
        PreferenceUtil.saveBoolPreference(this, "pre_permssion_storage",true);
        PreferenceUtil.saveBoolPreference(this, "pre_permssion_install",true);
        //在onCreate方法中注册广播,在onDestroy方法中取消注册
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.yiqiwan.checkandrequest.permiss.action.broadcast");
        intentFilter.addAction("com.yiqiwan.apkinstall.action.broadcast");
        intentFilter.addAction("com.yiqiwan.apkinstalldataobb.action.broadcast");
        intentFilter.addAction("com.send.message.showNotWifitodown");
        installReceiver = new InstallAppRecver();
        ContextCompat.registerReceiver(this, installReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    /**
     * 安装程序的广播接收者的内部类
     */
    class InstallAppRecver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.send.message.showNotWifitodown".equals(intent.getAction())){
            }else if("com.yiqiwan.checkandrequest.permiss.action.broadcast".equals(intent.getAction())){
                // Sets the storage settings flag again before checking, so a permanent denial
                // after this broadcast can show the settings dialog once more.
                PreferenceUtil.saveBoolPreference(PermissionBaseActivity.this, "pre_permssion_storage",true);
                checkStoragePerm();
             } else if("com.yiqiwan.apkinstall.action.broadcast".equals(intent.getAction())){
                PreferenceUtil.saveBoolPreference(PermissionBaseActivity.this, "pre_permssion_install",true);
                checkIntallPerm();
            }else if("com.yiqiwan.apkinstalldataobb.action.broadcast".equals(intent.getAction())){
                // Both extras may be null when absent; on 8.0 and later installAPK runs only with
                // a non-empty apkpath.
                String apkpath = intent.getStringExtra("apkpath");
                String apkGameId = intent.getStringExtra("apkGameId");
                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                       // Without the unknown-sources grant the same shared dialog is offered and
                       // no install starts; the broadcast has to arrive again after the user
                       // enables it.
                       if (!getPackageManager().canRequestPackageInstalls()) {
                           if(permissionDialog==null){
                               permissionDialog = new AlertDialog.Builder(context);
                               permissionDialog.setTitle("权限提示");
                               permissionDialog.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限");
                               permissionDialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialogInterface, int i) {
                                       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                           openUnknownSourcesSettings();
                                       }
                                       dialogInterface.dismiss();
                                       permissionDialog =null;
                                   }
                               });
                               permissionDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialogInterface, int i) {
                                       dialogInterface.dismiss();
                                       permissionDialog =null;
                                   }
                               });
                               if(!isPaused)
                                   permissionDialog.show();
                           }else{
                               permissionDialog.show();
                           }
                       }else{
                           if (StringUtils.isNotEmpty(apkpath)) {
                               APKUtils.getInstance(context).installAPK(context,apkpath,apkGameId);
                           }
                       }
                       return;
                   }
                // 6.0 及以上需先获得运行时权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionManagerUtil.hasInstallPermission(context)) {
                        APKUtils.getInstance(context).installAPK(context,apkpath,apkGameId);
                    } else {
                        EasyPermissions.requestPermissions(PermissionBaseActivity.this,
                                getString(R.string.rationale_init_install_contacts),
                                3003, PermissionManagerUtil.PERM_INSTALL);
                    }
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(installReceiver);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.e("tbl>>>onRequestPermissionsResult:");
        // Passing results to EasyPermissions is what triggers onPermissionsGranted,
        // onPermissionsDenied and the @AfterPermissionGranted methods; without it no check is
        // re-run after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }
}
