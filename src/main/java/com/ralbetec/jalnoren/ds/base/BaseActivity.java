package com.ralbetec.jalnoren.ds.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the debug console's activities.
 */
public class BaseActivity extends AppCompatActivity {
}
