package com.dalrador.runtime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All messages go to logger "dalrador/cit" prefixed with "[CIT]".
 */
public final class Log {
    private static final Logger LOG =
        LoggerFactory.getLogger("dalrador/cit");
    private Log() {}
    public static void info(String msg) { LOG.info("[CIT] {}", msg); }
    public static void warn(String msg) { LOG.warn("[CIT] {}", msg); }
}
