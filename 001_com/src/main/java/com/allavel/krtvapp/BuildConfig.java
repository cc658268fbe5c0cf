package com.allavel.krtvapp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
