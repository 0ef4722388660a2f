package com.ralbetec.jalnoren.membercenter.core.bean;

import com.jalnoren.bean.WeMediaData;

/** One self-media entry as the member center keeps it: the ad system's {@link WeMediaData} under its own name. */
public class WeMediaBean extends WeMediaData {
}
