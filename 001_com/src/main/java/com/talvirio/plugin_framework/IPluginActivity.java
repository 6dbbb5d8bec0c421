package com.talvirio.plugin_framework;

import android.os.Bundle;

/**
 * Lifecycle of a plug-in page, public so that a host's proxy activity can forward to it.
 */
public interface IPluginActivity {
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();
}
