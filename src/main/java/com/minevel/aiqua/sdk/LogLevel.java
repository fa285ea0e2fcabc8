/*
 * Categories that tag messages passed to SdkUtils.log.
 */
package com.minevel.aiqua.sdk;

public enum LogLevel {
    DEBUG,
    SETTINGS,
    DEVELOPER_ERRORS,
    AIQP
}
