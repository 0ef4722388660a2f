/* Stand-in for the Baidu ads SDK, com.baidu.mobads.sdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

/** The SDK's own template view of a native ad. */
public class FeedNativeView extends FrameLayout {
    private XAdNativeResponse data;

    public FeedNativeView(Context context) { super(context); }

    public void setAdData(XAdNativeResponse response) { data = response; }
    public XAdNativeResponse getAdData() { return data; }
}
