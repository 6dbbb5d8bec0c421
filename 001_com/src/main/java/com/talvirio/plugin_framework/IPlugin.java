package com.talvirio.plugin_framework;

/**
 * Marks the entry object that a host creates from the plug-in.
 */
public interface IPlugin {
}
