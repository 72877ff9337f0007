package de.daldara.gdatagallery.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
