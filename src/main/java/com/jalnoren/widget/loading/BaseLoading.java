package com.jalnoren.widget.loading;

/**
 * A loading view a page shows while its content loads.
 */
public interface BaseLoading {
    void showLoading();

    void hideLoading();
}
