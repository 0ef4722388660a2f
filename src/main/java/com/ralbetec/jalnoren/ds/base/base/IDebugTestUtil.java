package com.ralbetec.jalnoren.ds.base.base;

import java.util.List;

/**
 * Writes entries into the debug console's log list.
 */
public interface IDebugTestUtil {
    void log(List<String> subTags, Object... msg);
}
