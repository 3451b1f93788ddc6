/*
 * Holds the listeners, context and last parser response that it shares with VastLoadTask, and
 * follows VAST wrapper chains. load starts a VastLoadTask for the top-level document. That task
 * calls loadVast on its background thread for a wrapper, and loadVast fetches the next document
 * over HTTP, recursing until an ad is not a wrapper.
 */
package com.rentatro.android.itl.video.vast;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 加载Ad
 *
 */
public final class VastLoader {
	/**
	 * Set after each parse that returns, including each level of a wrapper chain, so it holds the
	 * value from the most recent such parse. VastLoadTask uses it as an error message and as the
	 * error tracking target.
	 */
	String lastResponse;
	
	Context context;
    
	ArrayList<VastListener> listeners = new ArrayList<VastListener>();
    
    public VastLoader( Context context ) {
    	this.context = context;
    }
    
    /**
     * Recurses once per wrapper level. Each level closes its own stream before it descends, so
     * only one stream from the chain is open at a time.
     */
    final VastAd loadVast( String url, VastAd parentAd ) throws IOException, XmlPullParserException {
        InputStream inputStream = null;
        try {
            VastParser parser = new VastParser();
            HttpURLConnection urlConnection = (HttpURLConnection)new URL( url ).openConnection();
            // Both timeouts are 60 seconds, so each level can spend up to a minute connecting and
            // up to a minute on a stalled read.
            urlConnection.setReadTimeout( 60000 /* milliseconds */);
            urlConnection.setConnectTimeout(60000);
            urlConnection.setRequestMethod( "GET" );
            urlConnection.setDoInput( true );
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();

            VastAd selectedAd = parser.parse(inputStream, parentAd);
            lastResponse = parser.getLastResponse();
            if (selectedAd != null) {
                if (selectedAd.isSkipped()) {
                    throw new XmlPullParserException("Not a valid wrapper response.");
                }

                if (selectedAd.isWrapper()) {
                    // Closed and nulled before recursing, so the finally block does not close it a
                    // second time.
                    inputStream.close();
                    inputStream = null;

                    String timestamp = String.format("%d", new Object [] { System.currentTimeMillis() / 1000L });
                    url = selectedAd.getMediaUrl()
                            .replace( "[timestamp]", timestamp )
                            .replace( "[TIMESTAMP]", timestamp );
                    selectedAd = this.loadVast(url, selectedAd); // load recursively
                }

                // A null ad from a deeper level is returned as it is. A non-null final ad must
                // have an http media URL.
                if ( selectedAd != null && !selectedAd.hasHttpUrl() ) {
                    throw new XmlPullParserException("No valid Media URL present");
                }
            }

            return selectedAd;
        } finally {
            if (inputStream != null)
                inputStream.close();
        }
    }
    
    public final void addListener( VastListener listener ) {
    	this.listeners.add( listener );
    }
    
    /**
     * Returns at once, and listeners receive the outcome later from the task's onPostExecute.
     */
    public final void load( String url ) {
		VastLoadTask task = new VastLoadTask(this, url);
		task.execute(new String[0]);
    }
    
}
