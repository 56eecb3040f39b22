/*
 * Values stored under the lock type preference; PIN lock is the default.
 */
package com.brivoria.apps.applocker.data;

public class LocktypeKeys {
	public static final String PIN_LOCK = "pin_lock";
	public static final String PATTERN_LOCK = "pattern_lock";
	public static final String FINGERPRINT_LOCK = "fingerprint_lock";
}
