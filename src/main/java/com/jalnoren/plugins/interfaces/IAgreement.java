/*
 * Contract for agreement handling: parse content described by an AgreementManager.Builder,
 * delivering strings to an rx Observer, and open the two information-list web pages.
 */
package com.jalnoren.plugins.interfaces;

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

import rx.Observer;

public interface IAgreement {

    /**
     * 解析协议内容，使用 RxJava
     */
    void parsingAgreementContent(AgreementManager.Builder builder, Observer<String> implObserver);

    /**
     * 显示个人信息收集清单的WebView网页
     */
    void showPersonalInformationSharingListWebView();

    /**
     * 显示第三方信息共享清单的WebView网页
     */
    void showThirdPartyInformationSharingListWebView();
}
