/*
 * Counters for one item's events. The outcomes of a click sit in a nested AfterClick. Setters only
 * assign, so afterClick stays null until it is set.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * Counts of one event on one item: view, click, launch and what followed a click.
 */
public class StatsBean {
    public int view;
    public int click;
    public int launch;
    public AfterClick afterClick;

    /**
     * What followed a click (market, launch, install, download, cancel), each held as a plain
     * count that its setter overwrites.
     */
    public static class AfterClick {
        public int market;
        public int launch;
        public int install;
        public int download;
        public int cancel;

        public void setMarket(int market) { this.market = market; }
        public void setLaunch(int launch) { this.launch = launch; }
        public void setInstall(int install) { this.install = install; }
        public void setDownload(int download) { this.download = download; }
        public void setCancel(int cancel) { this.cancel = cancel; }
    }

    public void setView(int view) { this.view = view; }
    public void setClick(int click) { this.click = click; }
    public void setLaunch(int launch) { this.launch = launch; }
    public void setAfterClick(AfterClick afterClick) { this.afterClick = afterClick; }
}
