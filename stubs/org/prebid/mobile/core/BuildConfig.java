// Stand-in for Prebid Mobile's build constants (ad service): the SDK version, read by reflection.
package org.prebid.mobile.core;

public final class BuildConfig {
    public static final String VERSION = "3.3.3";
}
