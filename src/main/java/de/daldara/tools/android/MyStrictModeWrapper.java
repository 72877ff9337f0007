package de.daldara.tools.android;

import android.os.StrictMode;

/**
 * Reaches StrictMode only where the platform has it (from API 9 on). Loading this class fails on
 * older versions, which checkAvailable lets the caller catch before any other call.
 */
public class MyStrictModeWrapper {

    static {
        try {
            Class.forName("android.os.StrictMode");
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static void checkAvailable() {
        // Das Laden der Klasse genuegt als Pruefung
    }

    public static void setThreadPolicy() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog()
                .build());
    }
}
