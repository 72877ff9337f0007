/*
 * Loads files through the subclass's getFile, stores each as a file under "<appName>/cache" on
 * external storage, keeps them keyed by a string, and tells callers by broadcast when a background
 * load finishes. fetchFile returns a file that is already cached or freshly processed; otherwise
 * it queues the request and, if no worker is running, calls doThread. The worker thread passes
 * each queued key to fetch, which copies the stream into cacheDir and records it in cache, then
 * moves the result into processed. A Handler message then sends one broadcast per processed entry
 * on the thread that called doThread, and starts another worker if the queue is not empty. Because
 * the Handler is built inside doThread, fetchFile must be called on a thread that has a Looper.
 */
package de.daldara.filecache.android;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import de.daldara.tools.android.MyTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

public abstract class MyFileCache {

    private Map<String, CacheElement> cache = new ConcurrentHashMap<String, CacheElement>();
    /**
     * Eviction only runs when the count exceeds this value, and fetchFile removes at most one
     * entry per call, so with 10 and 12 cached entries one call leaves 11.
     */
    private long cacheSize = 10;
    private Map<String, ProcessedElement> processed = new ConcurrentHashMap<String, ProcessedElement>();
    private Map<String, QueueElement> queue = new ConcurrentHashMap<String, QueueElement>();
    private boolean running;
    /**
     * Stays null if appName is empty or the SD card is not writeable, and always with the
     * no-argument constructor; fetch then never writes a file, so every request ends without a
     * result or a broadcast.
     */
    private File cacheDir;
    private Context context = null;

    public MyFileCache() {
    }

    /**
     * legt das Cache-Verzeichnis "<appName>/cache" auf der SD-Karte fest, sofern diese beschreibbar ist
     *
     * @param context
     * @param appName
     */
    public MyFileCache( final Context context, final String appName ) {
        this.context = context;
        // StringUtils.isEmpty counts both null and "" as empty.
        if ( !StringUtils.isEmpty( appName ) && MyTools.isSDCardWriteable() ) {
            cacheDir = new File( Environment.getExternalStorageDirectory(), appName + "/cache" );
        }
    }

    public void clear() {
        // ConcurrentHashMap allows removal while iterating; each entry's file is deleted from
        // storage, not just dropped from the map, and the result of delete is ignored.
        for ( Map.Entry<String, CacheElement> cr : cache.entrySet() ) {
            final CacheElement ce = cr.getValue();

            if ( ce != null ) {
                ce.file.delete();
                cache.remove( cr.getKey() );
            }
        }
    }

    /**
     * löscht eine Datei aus dem Cache
     *
     * @param key
     */
    public void deleteFromCache( final String key ) {
        // Unlike clear, this removes a single entry, and its file is deleted from storage as well.
        if ( cache.containsKey( key ) ) {
            final CacheElement ce = cache.get( key );

            if ( ce != null ) {
                ce.file.delete();
                cache.remove( key );
            }
        }
    }

    /**
     * löscht das mit dem übergebenen Parameter verbundene Element aus dem Processed
     *
     * @param key
     */
    private void deleteFromProcessed( final String key ) {
        if ( processed.containsKey( key ) ) {
            final ProcessedElement r = processed.get( key );

            if ( r != null ) {
                processed.remove( key );
            }
        }
    }

    /**
     * löscht das mit dem übergebenen Parameter verbundene Element aus der Queue
     *
     * @param key
     */
    private void deleteFromQueue( final String key ) {
        if ( queue.containsKey( key ) ) {
            final QueueElement r = queue.get( key );

            if ( r != null ) {
                queue.remove( key );
            }
        }
    }

    public File getCacheDir() {
        return cacheDir;
    }

    /**
     * verarbeite die Queue im Hintergrund; auf der UI sollen keine zeitintensiven Arbeiten ausgeführt werden
     */
    private void doThread() {
        // The Handler is bound to the calling thread's Looper, so handleMessage, the broadcasts
        // and any restart of doThread run there and not on the worker.
        final Handler h = new Handler() {

            @Override
            public void handleMessage( final Message m ) {
                try {
                    for ( Map.Entry<String, ProcessedElement> pr : processed.entrySet() ) {
                        final ProcessedElement cr = pr.getValue();
                        if ( cr != null ) {
                            // The receiver comes from the fetchFile argument, so a null receiver
                            // means the file is loaded and cached without any broadcast.
                            if ( cr.receiver != null ) {
                                processSendBroadcast( cr.receiver, cr.action, cr.id );
                            }
                        }
                        deleteFromProcessed( pr.getKey() );
                    }
                } catch ( NullPointerException npe ) {
                }

                // running stays true until a round ends with an empty queue, which keeps fetchFile
                // from starting a second worker meanwhile; keys added during a round are picked up
                // by the next one.
                if ( queue.size() > 0 ) {
                    doThread();
                } else {
                    running = false;
                }
            }
        };

        final Thread thread = new Thread() {

            @Override
            public void run() {
                // Each key is removed after its attempt even if the load failed, so a failing key
                // is only retried when it is requested again.
                for ( Map.Entry<String, QueueElement> qr : queue.entrySet() ) {
                    final QueueElement cr = qr.getValue();

                    if ( cr != null ) {
                        // fetch is handed the receiver and action but uses only the key and the
                        // filename.
                        final File f = fetch( qr.getKey(), cr.id, cr.filename, cr.receiver, cr.action );

                        if ( f != null ) {
                            final ProcessedElement pr = new ProcessedElement();

                            pr.action = cr.action;
                            pr.file = f;
                            pr.id = cr.id;
                            pr.receiver = cr.receiver;
                            processed.put( qr.getKey(), pr );
                        }
                    }
                    deleteFromQueue( qr.getKey() );
                }
                h.sendEmptyMessage( 0 );
            }
        };
        thread.start();
    }

    /**
     * versucht, eine Datei zu beziehen; je nachdem, muss zuerst das Cache geprüft werden, ob eine Datei vorliegt
     * oder aber sie geladen und im Cache-Verzeichnis gespeichert werden muss
     *
     * @param file
     *
     * @return
     */
    private File fetch( final String file, final long id, final String filename, final String receiver,
            final long action ) {
        File returnFile = null;

        if ( cache.containsKey( file ) ) {
            final CacheElement cr = cache.get( file );

            if ( cr != null ) {
                returnFile = cr.file;
            }
        } else {
            InputStream is = null;

            try {
                is = getFile( file );
                if ( is != null && cacheDir != null ) {

                    try {
                        // filename is taken as a path relative to cacheDir; two keys with the same
                        // filename write to the same file.
                        returnFile = new File( cacheDir, filename );
                        FileUtils.copyInputStreamToFile( is, returnFile );

                        if ( returnFile != null ) {
                            final CacheElement cr = new CacheElement();

                            cr.file = returnFile;
                            cache.put( file, cr );
                        }
                    } catch ( IOException e ) {
                        // An incomplete copy is neither kept nor reported as loaded.
                        FileUtils.deleteQuietly( returnFile );
                        returnFile = null;
                    }
                }
            } catch ( NullPointerException npe ) {
            } catch ( OutOfMemoryError oome ) {
            } finally {
                try {
                    if ( is != null ) {
                        is.close();
                    }
                } catch ( IOException e ) {
                }
            }
        }
        return returnFile;
    }

    /**
     * liefert die Datei aus dem Cache oder reiht sie in die Queue ein und startet den "Running Mode"
     *
     * @param key
     */
    public File fetchFile( final String key, final long id, final String filename, final String receiver,
            final long action ) {
        File returnFile = null;

        // The entry removed is the first in ConcurrentHashMap's iteration order, which follows
        // hashing rather than age or use, and its file is deleted too.
        if ( cache.size() > cacheSize ) {
            final Map.Entry<String, CacheElement> value = cache.entrySet().iterator().next();

            if ( value != null ) {
                deleteFromCache( value.getKey() );
            }
        }

        if ( cache.containsKey( key ) ) {
            final CacheElement element = cache.get( key );

            if ( element != null ) {
                returnFile = element.file;
            }
        } else if ( processed.containsKey( key ) ) {
            final ProcessedElement pe = processed.get( key );

            if ( pe != null ) {
                returnFile = pe.file;
            }
        } else {
            // Only one pending request is kept per key, so while it waits a later caller's id,
            // filename, receiver and action are dropped, and only the first receiver is notified.
            // In this branch null is returned and the caller has to wait for the broadcast.
            if ( !queue.containsKey( key ) ) {
                final QueueElement qe = new QueueElement();

                qe.action = action;
                qe.filename = filename;
                qe.id = id;
                qe.receiver = receiver;
                queue.put( key, qe );
            }

            if ( !running ) {
                running = true;
                doThread();
            }
        }
        return returnFile;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    /**
     * abstrakte Methode um beispielsweise eine Datei von einem Webserver oder anderen Quelle zu laden
     *
     * @param file
     *
     * @return
     */
    public abstract InputStream getFile( final String file );

    /**
     * Broadcast an einen Empfänger; per Intent
     *
     * @param receiver
     * @param action
     * @param id
     */
    private void processSendBroadcast( final String receiver, final long action, final long id ) {
        final Intent intent = new Intent();

        // The receiver string becomes the Intent action, so a BroadcastReceiver must register a
        // filter for it; action is stored under MyTools.ACTION and id under "ID".
        intent.putExtra( MyTools.ACTION, action );
        intent.putExtra( "ID", id );
        intent.setAction( receiver );
        this.context.sendBroadcast( intent );
    }

    /**
     * setzt die Grösse des Caches
     *
     * @param cacheSize
     */
    public void setCacheSize( final long cacheSize ) {
        this.cacheSize = cacheSize;

        if ( cache.size() > cacheSize ) {
            // The cache is trimmed at once: with 15 entries and a new size of 10, five entries are
            // removed in iteration order, files included; a negative size removes every entry,
            // since the loop also stops when the map is empty.
            final long size = cache.size() - cacheSize;

            for ( int i = 0; i < size && !cache.isEmpty(); i++ ) {
                final Map.Entry<String, CacheElement> value = cache.entrySet().iterator().next();

                if ( value != null ) {
                    deleteFromCache( value.getKey() );
                }
            }
        }
    }

    private static class CacheElement {

        private File file;
    }

    private static class ProcessedElement {

        private long action;
        private File file;
        private long id;
        private String receiver = "";
    }

    private static class QueueElement {

        private long action;
        private long id;
        private String filename = "";
        private String receiver = "";
    }
}
