/*
 * Web screen for personal information and permissions, built on BaseWebViewActivity with its own
 * title bar and loading view. Callers use launchWithLogin, which requires a logged-in user first,
 * or openPage directly. openPage either starts this activity with the url, or, when an agreement
 * content path is given, has WebAgreementManager parse that content and starts the activity with
 * the resulting HTML and an empty url. If parsing fails, it falls back to loading the url. The
 * back button is kept in a field so notch updates can adjust it.
 */
package com.jalnoren.plugin.agreement.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.base.BaseWebViewActivity;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugin.agreement.R;
import com.jalnoren.plugin.agreement.view.BBSimpleLoadingLayout;
import com.jalnoren.widget.loading.BaseLoading;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;
import com.ralbetec.jalnoren.account.base.manager.LoginAnalyticsManager;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.superdo.magina.autolayout.util.LayoutUtil;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

import rx.Observer;

/**
 * Describe:内置web.（个人信息与权限）
 **/
public class InfoPermissionWebViewActivity extends BaseWebViewActivity {

    /**
     * Assigned in createTitleLayout and used later by onNotchUpdate; it stays null until the title
     * layout has been created.
     */
    private AutoRelativeLayout backLayout;


    /**
     * 此页需要先登录，才可以跳转
     *
     * @param activity  上下文
     * @param toolTitle 工具栏标题
     * @param url       链接
     * @param html      协议内容路径，为空时直接打开链接
     */
    public static void launchWithLogin(final Activity activity, final String toolTitle, final String url, final String html) {
        // Logged-in users go straight to openPage; otherwise the listener captures the same
        // arguments and opens the page only after login succeeds.
        if (AccountManager.getUserData().isLogin()) {
            openPage(activity, toolTitle, url, html);
        } else {
            AccountManager.login().setListener(new ILoginListener() {
                @Override
                public void success() {
                    super.success();
                    openPage(activity, toolTitle, url, html);
                }
            }).setStyle(1)
                    .setAnalytics(LoginAnalyticsManager
                            .createLoginAnalytics("个人信息与权限"))
                    .start(activity);
        }
    }

    @Override
    public BaseLoading createLoadingLayout() {
        // The base web activity takes its loading view from here; this one is the plugin's simple
        // loading layout.
        return new BBSimpleLoadingLayout(this);
    }

    @Override
    public View createTitleLayout() {
        // Inflated without a parent because the view is returned, and the base activity decides
        // where it is placed.
        View topView = View.inflate(this, R.layout.view_info_permission_webview_top, null);

        backLayout = topView.findViewById(R.id.rl_back);
        TextView titleView = topView.findViewById(R.id.tv_title);
        //返回
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the base activity's goBackAction instead of finishing this
                // activity directly.
                goBackAction();
            }
        });
        // The title text is the base class field mDefaultTitle; the intent is not read here.
        titleView.setText(mDefaultTitle);
        return topView;
    }

    @Override
    public boolean registerOrientationEventListener() {
        // Returning true asks the base activity to listen for orientation changes.
        return true;
    }

    @Override
    public void onNotchUpdate(int left, int top, int right, int bottom) {
        // Only the left inset reaches the back button's layout adjustment; every other value
        // passed is 0.
        LayoutUtil.adapterView4RL(backLayout, 0, 0, left, 0, 0, 0);
    }

    /**
     * 直接打开页面，不检查登录状态
     *
     * @param activity  上下文
     * @param toolTitle 工具栏标题
     * @param url       链接
     * @param html      协议内容路径，为空时直接打开链接
     */
    public static void openPage(Activity activity, String toolTitle, String url, String html) {
        // An empty url opens nothing, even when html is set, because the error fallback below
        // needs the url.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Without a content path, the activity loads the url directly and ADD_HEADER_KEY is set to
        // true.
        if (TextUtils.isEmpty(html)) {
            Intent intent = new Intent(activity, InfoPermissionWebViewActivity.class);
            intent.putExtra("ADD_HEADER_KEY", true);
            intent.putExtra("URL_KEY", url);
            intent.putExtra("TITLE_KEY", toolTitle);
            activity.startActivity(intent);
        } else {
            // With a content path, the content is parsed with caching on, and the activity starts
            // only from the observer callbacks.
            WebAgreementManager.parsingAgreementContent(new AgreementManager.Builder()
                            .setUrl(url)
                            .setPath(html)
                            .setCache(true),
                    new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A parse error is logged and the page loads the url itself instead.
                            e.printStackTrace();
                            // Passing null for html forces the direct branch, so this retry cannot
                            // recurse a second time.
                            openPage(activity, toolTitle, url, null);
                        }

                        @Override
                        public void onNext(String parsedHtml) {
                            Intent intent = new Intent(activity, InfoPermissionWebViewActivity.class);
                            // The parsed HTML is shown instead of the page at the url, which is
                            // why URL_KEY is set to an empty string on the next line.
                            intent.putExtra("HTML_KEY", parsedHtml);
                            intent.putExtra("URL_KEY", "");
                            intent.putExtra("TITLE_KEY", toolTitle);
                            intent.putExtra("ADD_HEADER_KEY", true);
                            activity.startActivity(intent);
                        }
                    });
        }
    }
}
