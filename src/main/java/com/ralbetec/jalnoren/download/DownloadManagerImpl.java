package com.ralbetec.jalnoren.download;

import com.ralbetec.jalnoren.download.template.DownloadListener;

/**
 * A download listener to subclass inline (callers override onCompleted / onFailed).
 */
public class DownloadManagerImpl extends DownloadListener {
}
