package com.fendanex.searchexps;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
