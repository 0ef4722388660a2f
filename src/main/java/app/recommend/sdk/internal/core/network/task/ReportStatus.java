package app.recommend.sdk.internal.core.network.task;

/**
 * True while a stats upload is on its way.
 */
public class ReportStatus {
    public static final ReportStatus INSTANCE = new ReportStatus();
    public volatile boolean reporting;
}
