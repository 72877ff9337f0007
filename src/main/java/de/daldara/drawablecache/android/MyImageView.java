package de.daldara.drawablecache.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * This ImageView carries the URL used as cache key. A loaded image is only applied while getUrl
 * still equals the key it was requested under.
 */
public class MyImageView extends ImageView {

    private String schluessel;
    private String url;

    public MyImageView( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public MyImageView( Context context ) {
        super( context );
    }

    /**
     * @return the schluessel
     */
    public String getSchluessel() {
        return schluessel;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param schluessel
     *            the schluessel to set
     */
    public void setSchluessel( String schluessel ) {
        this.schluessel = schluessel;
    }

    /**
     * @param url
     *            the url to set
     */
    public void setUrl( String url ) {
        this.url = url;
    }
}
