/*
 * Callback base with empty defaults, so a caller overrides only the download events it needs.
 */
package com.talvirio.center.sdk.http;

import java.io.File;

public class DownloadListener {

    public void onStart() {

    }

    public void onSuccess(File file) {

    }

    public void onFailure(File file) {

    }

    public void onFinish() {

    }

    public void onProgress(int progress ) {

    }

}
