/*
 * Receives an activity result: the request code, result code and returned Intent.
 */
package com.ralbetec.jalnoren.verify.base.listener;

import android.content.Intent;

public interface OnActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
