/*
 * Receives each relayed activity result together with the activity that got it, both codes and the
 * returned intent.
 */
package com.ralbetec.jalnoren.baseservice.interfaces;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity results, relayed by BBActivityResultManager.
 */
public interface IBBActivityResult {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
