package app.recommend.core;

/**
 * Paging state of one place.
 */
public class PageHolder {
    public int pageIndex;
}
