package com.brivoria.apps.applocker;

/**
 * Mutable process-wide values. Each one holds the literal "none" until it is assigned.
 */
public class StaticStats {
    public static String LAST_LOCKED="none";
    public static String LAST_LAUNCHED="none";
    public static String LAST_UNLOCKED="none";
}
