/*
 * String constants used as event and track identifiers by the web box analytics helpers.
 */
package com.jalnoren.plugin.webview.analysis;

public interface AnalysisEvents {

    interface EventIds {

        String TRACK_ZMT004 = "ZMT004";

        String EVENT_ID_WA = "WA4558031_537A_F281_E39E_CCA13C74FF94";

        String EVENT_ID_WEB_BOX = "2415A004-712F-D8D5-3BB2-0C1F40F3F3E3";

        String EVENT_ID_EXTRA = "8229e519-34d7-45cb-beb9-a0852afcc3f1";

        String EVENT_ID_APP_KEY = "3150A3E6-7D14-C6B7-B6BC-17D8BD82AE0B";

        /**
         * Assigned in order to the app-key beans with statuses 1 to 4 in buildAnalysisBeans.
         */
        String EVENT_ID_STATUS_1 = "1E7AC8DD-0062-7957-463B-E7EAC520977A";
        String EVENT_ID_STATUS_2 = "780082B0-5AE8-9B92-C19F-092AF0B508C2";
        String EVENT_ID_STATUS_3 = "20E2E4CE-B590-8CB5-D873-4615EDD01C41";
        String EVENT_ID_STATUS_4 = "20952F4C-B769-F5C8-3C0F-2D1FA37DA1E1";
    }
}
