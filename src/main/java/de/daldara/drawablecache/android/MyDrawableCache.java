package de.daldara.drawablecache.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses supply the bytes through getFile; the key is the image URL. A request moves from
 * queue to processed on a worker thread, and the UI thread then hands the image to its view.
 */
public abstract class MyDrawableCache {

    private Map<String, CacheElement> cache = new ConcurrentHashMap<String, CacheElement>();
    /**
     * This counts entries, not bytes. It is checked only in fetchDrawable, which removes at most
     * one entry per call.
     */
    private long cacheSize = 500;
    private Map<String, ProcessedElement> processed = new ConcurrentHashMap<String, ProcessedElement>();
    private Map<String, QueueElement> queue = new ConcurrentHashMap<String, QueueElement>();
    /**
     * This value is passed as BitmapFactory.Options.inSampleSize. For example, 4 decodes at a
     * quarter of the width and height, while 0 or 1 decodes at full size.
     */
    private int sampleSize = 0;
    private boolean running;

    public MyDrawableCache() {
    }

    /**
     * die Parameter werden nicht verwendet
     *
     * @param context
     * @param appName
     */
    public MyDrawableCache( final Context context, final String appName ) {
    }

    /**
     * Only decoded images are dropped; queued and processed requests remain.
     */
    public void clear() {
        cache.clear();
    }

    /**
     * dekodiert das übergebene InputStream in eine Android-Grafik
     *
     * @param is
     *
     * @return Android Drawable-Grafik
     */
    private Drawable decodeStream( final InputStream is ) {
        Drawable returnDrawable = null;

        if ( is != null ) {
            // Bytes that are no image, or an OutOfMemoryError while decoding, yield null, so
            // nothing is cached and the view keeps its image. The stream is closed in every case.
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();

                options.inSampleSize = sampleSize;
                final Bitmap bitmap = BitmapFactory.decodeStream( is, null, options );

                if ( bitmap != null ) {
                    returnDrawable = new BitmapDrawable( bitmap );
                }
            } catch ( OutOfMemoryError e ) {
            } finally {
                try {
                    is.close();
                } catch ( IOException e ) {
                }
            }
        }
        return returnDrawable;
    }

    /**
     * löscht das mit dem übergebenen Parameter verbundene Element aus dem Cache
     *
     * @param key
     */
    private void deleteFromCache( final String key ) {
        if ( cache.containsKey( key ) ) {
            cache.remove( key );
        }
    }

    /**
     * löscht das mit dem übergebenen Parameter verbundene Element aus dem Processed
     *
     * @param key
     */
    private void deleteFromProcessed( final String key ) {
        if ( processed.containsKey( key ) ) {
            processed.remove( key );
        }
    }

    /**
     * löscht das mit dem übergebenen Parameter verbundene Element aus der Queue, sofern es noch
     * dasselbe ist; eine inzwischen neuere Anfrage bleibt stehen
     *
     * @param key
     * @param element
     */
    private void deleteFromQueue( final String key, final QueueElement element ) {
        if ( queue.containsKey( key ) ) {
            queue.remove( key, element );
        }
    }

    /**
     * verarbeite die Queue im Hintergrund; auf der UI sollen keine zeitintensiven Arbeiten ausgeführt werden
     */
    private void doThread() {
        // The Handler binds to the Looper of the calling thread, so handleMessage runs there.
        // Callers must be on a Looper thread, normally the UI thread, before touching views.
        final Handler h = new Handler() {

            @Override
            public void handleMessage( final Message m ) {
                try {
                    for ( Map.Entry<String, ProcessedElement> pr : processed.entrySet() ) {
                        final ProcessedElement cr = pr.getValue();
                        if ( cr != null ) {
                            // A reused view may have been given another URL meanwhile. It only
                            // gets the image if it still asks for this key.
                            if ( pr.getKey().equals( cr.imageView.getUrl() ) ) {
                                cr.imageView.setImageDrawable( cr.drawable );
                            }
                        }
                        // The entry is removed even when not delivered. The drawable stays in
                        // cache, so a later request is served from there.
                        deleteFromProcessed( pr.getKey() );
                    }
                } catch ( NullPointerException npe ) {
                }

                // Requests added while the worker ran are handled by a new worker. running stays
                // true across the chain, so fetchDrawable never starts a second one.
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
                // ConcurrentHashMap iteration tolerates concurrent puts. Entries it misses are
                // picked up by the next worker.
                for ( Map.Entry<String, QueueElement> qr : queue.entrySet() ) {
                    final QueueElement cr = qr.getValue();

                    if ( cr != null ) {
                        final Drawable d = fetch( qr.getKey() );

                        if ( d != null ) {
                            final ProcessedElement pr = new ProcessedElement();

                            pr.drawable = d;
                            pr.imageView = cr.imageView;
                            processed.put( qr.getKey(), pr );
                        }
                    }
                    // The entry is removed even if loading failed, so a failing URL is only
                    // retried when requested again. A newer request for the key, queued meanwhile
                    // by another view, stays for the next worker.
                    deleteFromQueue( qr.getKey(), cr );
                }
                // There is one message per batch, so views are updated after the whole queue pass.
                h.sendEmptyMessage( 0 );
            }
        };
        thread.start();
    }

    /**
     * je nach Algorithmus wird die Methode, die die Datei beziehen kann, abgefragt
     *
     * @return InputStream der Datei
     */
    public abstract InputStream getFile( final String file );

    /**
     * versucht, eine Grafik zu beziehen; je nachdem, muss zuerst das Cache geprüft werden, ob eine Grafik vorliegt
     * oder aber sie aus der URL geladen werden muss
     *
     * @param file
     *
     * @return
     */
    private Drawable fetch( final String file ) {
        Drawable returnDrawable = null;

        if ( cache.containsKey( file ) ) {
            final CacheElement cr = cache.get( file );

            if ( cr != null ) {
                returnDrawable = cr.drawable;
            }
        } else {
            InputStream is = null;

            try {
                is = getFile( file );
                if ( is != null ) {
                    returnDrawable = decodeStream( is );
                    if ( returnDrawable != null ) {
                        final CacheElement cr = new CacheElement();

                        cr.drawable = returnDrawable;
                        cache.put( file, cr );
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
        return returnDrawable;
    }

    /**
     * startet den "Running Mode"
     *
     * @param image
     */
    public void fetchDrawable( final MyImageView image ) {
        if ( image != null ) {
            // ConcurrentHashMap order is unspecified, so the evicted entry is arbitrary, not the
            // oldest.
            if ( cache.size() > cacheSize ) {
                final Map.Entry<String, CacheElement> value = cache.entrySet().iterator().next();

                if ( value != null ) {
                    deleteFromCache( value.getKey() );
                }
            }

            // On a cache hit, the image is set at once on the caller's thread.
            if ( cache.containsKey( image.getUrl() ) ) {
                final CacheElement element = cache.get( image.getUrl() );

                if ( element != null ) {
                    image.setImageDrawable( element.drawable );
                }
            } else if ( processed.containsKey( image.getUrl() ) ) {
                final ProcessedElement pe = processed.get( image.getUrl() );

                if ( pe != null ) {
                    image.setImageDrawable( pe.drawable );
                }
            } else {
                boolean doInsertQueue = true;

                // The same view asking again is ignored. A different view for the same URL
                // replaces the queued one, so only the last requester gets the image.
                if ( queue.containsKey( image.getUrl() ) ) {
                    final QueueElement qe = queue.get( image.getUrl() );

                    if ( qe != null ) {
                        if ( qe.imageView == image ) {
                            doInsertQueue = false;
                        }
                    }
                }

                if ( doInsertQueue ) {
                    final QueueElement qe = new QueueElement();

                    qe.imageView = image;
                    queue.put( image.getUrl(), qe );
                }

                // A worker is started only when none is active.
                if ( !running ) {
                    running = true;
                    doThread();
                }
            }
        }
    }

    public long getCacheSize() {
        return cacheSize;
    }

    /**
     * gibt zurück, welche Samplesize verwendet wird
     *
     * @return
     */
    public int getSampleSize() {
        return sampleSize;
    }

    /**
     * setzt die Grösse des Caches
     *
     * @param cacheSize
     */
    public void setCacheSize( long cacheSize ) {
        this.cacheSize = cacheSize;

        // For example, with 510 entries and a new size of 500, ten arbitrary entries are removed.
        // A size of 0 empties the cache.
        if ( cache.size() > cacheSize ) {
            long size = cache.size() - cacheSize;

            for ( int i = 0; i < size && !cache.isEmpty(); i++ ) {
                final Map.Entry<String, CacheElement> value = cache.entrySet().iterator().next();

                if ( value != null ) {
                    deleteFromCache( value.getKey() );
                }
            }
        }
    }

    /**
     * setzt die Samplesize; Default ist 0
     *
     * @param sampleSize
     */
    public void setSampleSize( final int sampleSize ) {
        this.sampleSize = sampleSize;
    }

    private static class CacheElement {

        private Drawable drawable;
    }

    private static class ProcessedElement {

        private Drawable drawable;
        private MyImageView imageView;
    }

    private static class QueueElement {

        private MyImageView imageView;
    }
}
