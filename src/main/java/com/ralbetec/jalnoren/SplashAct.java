/*
 * Runs app startup from the launcher screen: onCreate initializes App, exits the process if that
 * fails, then posts runStartup. On the first run in a process, runStartup records the process id
 * and stores the launch parameters. It then shows a splash view if needed and either shows the
 * privacy agreement or moves to the permission check; on later runs it restarts the app instead.
 * Answers from the agreement and the permission dialog return through onActivityResult with codes
 * 10010 and 10013. Every path that goes on ends in initSdkAndStart, which initializes the SDK;
 * once its after-init callback fires, the intent extras go to StartProcessManager.
 */
package com.ralbetec.jalnoren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.jalnoren.app.App;
import com.jalnoren.managers.AnalyticsManager;
import com.jalnoren.managers.PermissionsServiceManager;
import com.jalnoren.managers.SchemeManager;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugins.pao.CharactersLoadingPao;
import com.jalnoren.plugins.pao.FcmPushPao;
import com.jalnoren.plugins.pao.GetuiPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ExtendPermissonUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.permissionsutils.RequestPermissionResultManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.BBPermissionRequestManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NotchScreenUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

/**
 * 启动页：处理隐私协议、权限申请，初始化 SDK 后进入启动流程
 */
public class SplashAct extends Activity {

    /**
     * The hand-off to StartProcessManager is posted with a delay of 1 instead of running directly
     * inside the SDK callback, and it reads the current intent's extras when it runs.
     */
    private void startProcessDelayed() {
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                StartProcessManager.getInstance().startProcess(SplashAct.this, getIntent().getExtras());
            }
        }, 1);
    }

    /**
     * Always overwrites the stored LAUNCH_APP_PARAMS value, with an empty string when there is no
     * intent or the extra is empty, so a value from an earlier launch never carries over. A value
     * such as "a%3Db" is stored as "a=b"; if decoding throws, the raw string is stored unchanged.
     */
    public void initLaunchAppParams() {
        if (getIntent() != null) {
            String launchParams = getIntent().getStringExtra("LAUNCH_APP_PARAMS");
            if (TextUtils.isEmpty(launchParams)) {
                SpUtil.putString("LAUNCH_APP_PARAMS", "");
            } else {
                try {
                    BBLogUtil.e("SplashAct " + launchParams);
                    launchParams = URLDecoder.decode(launchParams, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                BBLogUtil.e("SplashAct decode " + launchParams);
                SpUtil.putString("LAUNCH_APP_PARAMS", launchParams);
            }
        } else {
            SpUtil.putString("LAUNCH_APP_PARAMS", "");
        }
    }

    /**
     * Left empty so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Agreeing saves privacy_agreement as true and moves on to the permission step; declining
        // exits the app at once.
        if (requestCode == 10010) {//隐私协议
            if (resultCode == Activity.RESULT_OK) {//同意隐私协议
                AnalyticsManager.sendPrivateClickEvent(true);
                SpUtil.putBoolean("privacy_agreement", true);
                requestPermissions();
            } else {//不同意隐私协议
                AnalyticsManager.sendPrivateClickEvent(false);
                App.get().exitImmediately();
            }
        } else if (requestCode == 10013) {//权限申请弹窗
            // A result of 1 exits the app. Any other result stores the current version code under
            // REQUEST_PERMISSION_DIALOG_EXPLORE_VERSION and continues startup. Results other than
            // RESULT_OK, such as RESULT_CANCELED, also call ApkUtil.saveIsRequestedPermission
            // first.
            if (resultCode == 1) {
                App.get().exitImmediately();
            } else {
                SpUtil.putInt("REQUEST_PERMISSION_DIALOG_EXPLORE_VERSION", App.getAppInfo().getVersionCode());
                if (resultCode != Activity.RESULT_OK) {
                    ApkUtil.saveIsRequestedPermission();
                }
                initSdkAndStart();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        NotchScreenUtil.updateCutModeHeight(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BBLogUtil.startupFlow("SplashAct#onCreate");

        NotchScreenUtil.openNotchSupport(SplashAct.this);
        App.get(this);//初始化 App
        if (App.get() == null) {//App 未能初始化时直接退出
            System.exit(0);
            return;
        }
        // runStartup is posted, not called here, so it runs after onCreate has returned.
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                runStartup();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RequestPermissionResultManager.get().onRequestPermissionsResult(permissions);
        BBPermissionRequestManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void runStartup() {
        ApkUtil.setIsNormalStart();
        AnalysisManager.recordEvent("16A67553E89D6A3A8E893958E6A581F2",
                NetUtil.getNetString());

        FcmPushPao.startSplashAct(getIntent());
        SchemeManager.get().startSplashAct(getIntent());
        GetuiPao.Companion.startSplashAct(getIntent());

        initLaunchAppParams();
        //进程内首次启动时记录进程 id，否则重启应用
        if(App.get().processId == 0){
            // A processId of 0 marks the first startup in this process. Once it is stored, any
            // later SplashAct start in the same process takes the restart branch below.
            App.get().processId = android.os.Process.myPid();
            BBLogUtil.startupFlow("App.get().processId = " + App.get().processId);

            //防止多次创建Main
            if (App.get(this).mainActivity != null) {
                // If a Main already exists, this splash closes instead of going on to create
                // another one.
                finish();
                return;
            }
            //如果没有加载角色加载插件，手动添加默认闪屏
            if (!CharactersLoadingPao.isExistCharactersLoadingPlugin()) {
                UIUtil.addSplashView(SplashAct.this);
            }

            //判断是否需要展示隐私协议
            if (WebAgreementManager.firstToPrivacyAgreement(SplashAct.this)) {
                //埋点-隐私协议展示
                AnalyticsManager.sendPrivateExploreEvent();
            } else {
                // Reached only when no privacy agreement is shown; when it is shown, the flow
                // continues in onActivityResult with code 10010.
                requestPermissions();
            }
        } else{
            ApkUtil.startSplashAct();
            App.get().restart();
        }
    }

    /**
     * International builds and systems below Marshmallow skip the runtime permission check and go
     * straight to SDK startup.
     */
    public void requestPermissions() {
        //国际服不需授权
        if (ApkUtil.isInternationalApp() || !ExtendPermissonUtil.isOverMarshmallow()) {
            initSdkAndStart();
        } else {
            PermissionsServiceManager.get().init();
            checkPermissions(WebAgreementManager.isShowPermissionDialog());
        }
    }

    //初始化SDK然后统一开始软件流程
    private void initSdkAndStart() {
        // The callback is registered after initSDK is called; its afterSDKInit starts the main
        // process, while beforeSDKInit does nothing.
        App.get().dealInfo();
        //初始化 SDK
        AppModuleManager.get().initSDK();
        //添加 SDK 加载完成之后的回调通知
        AppModuleManager.get().addInitSDKCallback(new AppModuleManager.InitSDKCallback() {
            @Override
            public void beforeSDKInit() {

            }

            @Override
            public void afterSDKInit() {
                startProcessDelayed();
            }
        });
    }

    private void checkPermissions(boolean isShowPermissionDialog) {
        // Each early return below goes straight to initSdkAndStart: permissions already requested,
        // no manifest permissions, or none failing.
        if (ApkUtil.isRequestedPermissions()) {//已经申请过权限则无需再次显示
            initSdkAndStart();
            return;
        }
        //获取 Manifest 中所有权限
        List<String> requiredPermissions = ExtendPermissonUtil.getManifestPermissions(SplashAct.this);
        if (requiredPermissions == null || requiredPermissions.isEmpty()) {
            initSdkAndStart();
            return;
        }
        //检测所有权限是否可用
        List<String> failBusinessPermissions = ExtendPermissonUtil.getFailBusinessPermissions(SplashAct.this, requiredPermissions);
        if (failBusinessPermissions == null || failBusinessPermissions.isEmpty()) {
            initSdkAndStart();
            return;
        }
        // On a repeat request, permissions the system would give no rationale for, or whose check
        // throws, are dropped. For example, of two failing permissions where one returns false
        // from shouldShowRequestPermissionRationale, one is left.
        if (ApkUtil.isRequestedPermissionsBefore()) {//申请过权限
            //去掉不需要再展示申请说明的权限
            Iterator<String> iterator = failBusinessPermissions.iterator();
            while (iterator.hasNext()) {
                String p = iterator.next();
                try {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(SplashAct.this, p)) {
                        iterator.remove();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    //无法检测是否需要弹窗，因此不显示
                    iterator.remove();
                }
            }
        }
        if (failBusinessPermissions.isEmpty()) {
            initSdkAndStart();
            return;
        }

        // The permission dialog's answer returns through onActivityResult with code 10013; when
        // the dialog is disabled, startup goes on without it.
        if (isShowPermissionDialog) {
            WebAgreementManager.showPermissionDialog(SplashAct.this);
        } else {
            initSdkAndStart();
        }
    }


}
