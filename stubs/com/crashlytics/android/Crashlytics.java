// Stand-in for the Crashlytics kit: an empty marker passed to Fabric.with; nothing is collected or sent.
package com.crashlytics.android;

public class Crashlytics {
}
