/*
 * Stand-in for the plug-in host's proxy activity (the host program that loads
 * this plug-in): a plain Activity that reads the plug-in it belongs to when it is created.
 */
package com.volcengine.zeus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class GenerateProxyActivity extends Activity {
    public abstract String getPluginPkgName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("GenerateProxyActivity", "plug-in " + getPluginPkgName());
    }
}
