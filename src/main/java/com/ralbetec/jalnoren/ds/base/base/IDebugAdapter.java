package com.ralbetec.jalnoren.ds.base.base;

/**
 * An entry of the console's ad page (an ad group or one ad line).
 */
public interface IDebugAdapter {
}
