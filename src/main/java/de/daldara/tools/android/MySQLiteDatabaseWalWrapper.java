/*
 * Reaches SQLiteDatabase's write-ahead-logging methods through reflection, so the code still runs
 * where those methods do not exist. The constructor looks up the three methods once, and
 * checkAvailable reports whether every lookup succeeded. Each call then invokes its stored Method
 * on the wrapped database, and any reflection failure is swallowed, leaving a no-op or a false
 * result.
 */
package de.daldara.tools.android;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MySQLiteDatabaseWalWrapper {

    private Method disableWriteAheadLogging;
    
    private Method enableWriteAheadLogging;
    
    private Method isWriteAheadLoggingEnabled;
    
    private SQLiteDatabase sqliteDatabase;

    private boolean available;

    public MySQLiteDatabaseWalWrapper(final SQLiteDatabase sqliteDatabase) {
        super();
        this.sqliteDatabase = sqliteDatabase;
        available = false;
        try {
            disableWriteAheadLogging = SQLiteDatabase.class.getMethod("disableWriteAheadLogging");
            enableWriteAheadLogging = SQLiteDatabase.class.getMethod("enableWriteAheadLogging");
            isWriteAheadLoggingEnabled = SQLiteDatabase.class.getMethod("isWriteAheadLoggingEnabled");
            // Reached only after all three lookups succeed; if a later lookup fails, methods found
            // before it stay set and still work individually.
            available = true;
        } catch (NoSuchMethodException e) {
            // Methoden nicht verfügbar
        }
    }

    public boolean checkAvailable() {
    	return available;
    }
    
    public void disableWriteAheadLogging() {
        if (disableWriteAheadLogging != null) {
            try {
                disableWriteAheadLogging.invoke(sqliteDatabase);
            } catch (IllegalAccessException e) {
            } catch (IllegalArgumentException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    public boolean enableWriteAheadLogging() {
        boolean ret = false;
        if (enableWriteAheadLogging != null) {
            try {
                // The reflective result is an Object unboxed to boolean; an exception leaves ret
                // false, which callers cannot tell apart from a refusal.
                ret = (Boolean) enableWriteAheadLogging.invoke(sqliteDatabase);
            } catch (IllegalAccessException e) {
            } catch (IllegalArgumentException e) {
            } catch (InvocationTargetException e) {
            }
        }
        return ret;
    }

    public boolean isWriteAheadLoggingEnabled() {
        boolean ret = false;
        if (isWriteAheadLoggingEnabled != null) {
            try {
                // A failed invocation also yields false, so it reads the same as "not enabled".
                ret = (Boolean) isWriteAheadLoggingEnabled.invoke(sqliteDatabase);
            } catch (IllegalAccessException e) {
            } catch (IllegalArgumentException e) {
            } catch (InvocationTargetException e) {
            }
        }
        return ret;
    }
}
