package com.talvirio.center.sdk.task;

/**
 * A request task; start() sends it.
 */
public interface BaseTask {
    void start();
}
