/*
 * Runs a VAST load off the main thread and passes the outcome to the loader's listeners.
 * doInBackground parses either the inline XML or the document at the URL and follows a wrapper
 * through VastLoader.loadVast. It returns a VastResponse, null or the caught exception.
 * onPostExecute branches on the type of that object: a response goes to onVastLoaded, while null
 * or an exception becomes a VastError, starts an error tracking request aimed at the loader's
 * lastResponse, and is passed to onVastError. The task shares lastResponse, listeners and context
 * with its VastLoader.
 */
package com.rentatro.android.itl.video.vast;

import android.os.AsyncTask;

import com.rentatro.android.util.L;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

final class VastLoadTask extends AsyncTask<String, Void, Object> {
	
	private VastLoader loader;
	
	private String url;

	/** A VAST document given inline (VastProcessor); parsed instead of loading url. */
	private String xml;
	
	VastLoadTask( VastLoader loader, String url ) {
        this.loader = loader;
        this.url = url;
	}

	VastLoadTask( VastLoader loader, String url, String xml ) {
        this( loader, url );
        this.xml = xml;
	}
	
	private Object parseVast() {
		Object result = null;
		VastAd selected = null;
		try {
            String targetUrl = this.url;
            L.d("Sample SDK", "开始加载Vast....");
            VastParser parser = new VastParser();
            // Inline XML takes priority over the URL. It is encoded as UTF-8 bytes before parsing,
            // and no parent ad is passed.
            selected = xml != null ? parser.parse( new ByteArrayInputStream( xml.getBytes( "UTF-8" ) ), null )
            		: parser.parse( targetUrl, null );
            // Stored on the loader because onPostExecute uses it as the message for a null result
            // and as the error tracking target.
            this.loader.lastResponse = parser.getLastResponse();
            if ( selected != null ) {
	            if ( selected.isSkipped() )
	            	throw new XmlPullParserException( "Not a valid wrapper response." );
	            if ( selected.isWrapper() ) // load recursively  
	            {
	                // Whole seconds since the epoch: at 1234567 ms the timestamp is "1234", and it
	                // replaces both spellings of the placeholder in the wrapper's URL.
	                String timestamp = String.format( "%d", System.currentTimeMillis() / 1000L );
	                targetUrl = selected.getMediaUrl()
	                		.replace( "[timestamp]", timestamp )
	                		.replace( "[TIMESTAMP]", timestamp );
	                // Passes the wrapper as the parent. loadVast follows any further wrappers
	                // itself and returns the final ad or null.
	                selected = this.loader.loadVast(targetUrl, selected);
	            }
	            // The final unwrapped ad must have an http media URL, or the load fails as a parse
	            // error.
	            if ( selected != null && !selected.hasHttpUrl() )
	            	throw new XmlPullParserException( "No valid Media URL present");
            }
            // A null ad from the parser or from the wrapper chain leaves result null, which
            // onPostExecute reports as an unexpected loading error.
            if ( selected != null ) {
	            HashMap<String, List<VastAd>> ads = new HashMap<String, List<VastAd>>();
	            List<VastAd> selectedAllAds = new ArrayList<VastAd>();
	            selectedAllAds.add( selected );
	            // The response maps the key "videoAds" to a one-element list that holds the
	            // selected ad.
	            ads.put( "videoAds", selectedAllAds );
            	result = new VastResponse( ads );
            	L.d("Sample SDK", "加载Vast成功....");
            }  
        } catch (IOException e) {
        	// Each catch returns the exception instead of throwing it, so onPostExecute can turn
        	// its type into an error code on the main thread.
        	result = e;
        	L.e("Sample SDK", "加载Vast失败....");
        } catch (XmlPullParserException e) {
        	result = e;
        	L.e("Sample SDK", "加载Vast失败....");
        } catch ( Exception e ) {
        	result = e;
        	L.e("Sample SDK", "加载Vast失败....");
        }
		return result;
	}
	
	@Override
	protected final Object doInBackground( String... params ) {
		return this.parseVast();
	}
	
	@Override
	protected final void onPostExecute( Object response ) {
       
		VastError error = null;
        if (response instanceof VastResponse) { // 成功
            // response 传递给listeners
            for ( VastListener listener : this.loader.listeners )
            	listener.onVastLoaded((VastResponse) response);
        } else if (response == null) { // 未知错误
        	// When there is no ad and no exception, the parser's lastResponse becomes the error
        	// message.
        	error = new VastError( VastErrorType.LOAD, VastErrorCode.UNEXPECTED_LOADING_ERROR, this.loader.lastResponse );
        } else if (response instanceof XmlPullParserException) { // XML解析错误
        	((XmlPullParserException) response).printStackTrace();
            // Falls back to toString when the exception has no message.
            String errorMessage = ((XmlPullParserException) response).getMessage();
            if (errorMessage == null)
                errorMessage = ((XmlPullParserException) response).toString();
            error = new VastError( VastErrorType.LOAD, VastErrorCode.UNEXPECTED_LOADING_ERROR, errorMessage );
        } else if (response instanceof IOException) { // IO错误
        	((IOException) response).printStackTrace();
            String errorMessage = ((IOException) response).getMessage();
            if (errorMessage == null)
                errorMessage = ((IOException) response).toString();
            // Any IOException maps to VAST_LOAD_TIMEOUT.
            error = new VastError( VastErrorType.LOAD, VastErrorCode.VAST_LOAD_TIMEOUT, errorMessage );
        } else if (response instanceof Exception) {
        	((Exception) response).printStackTrace();
            // Other exceptions get a fixed message, and their own message is not passed on.
            error = new VastError( VastErrorType.LOAD, VastErrorCode.UNKNOWN_ERROR, "Unknown error occurred." );
        }
        if ( error != null ) {
        	// When there is an error, an error tracking request is started with lastResponse as
        	// its target and a callback that logs the outcome. Then every listener receives the
        	// same VastResult.
        	ErrorTrackingTask errorTrackTask = new ErrorTrackingTask(this.loader.lastResponse);
        	errorTrackTask.setCallback(new ErrorTrackingCallback(this.loader, this.loader.lastResponse));
        	errorTrackTask.execute(new Integer [] {});
        	
			VastResult result = new VastResult( this.loader.context, error );
			for ( VastListener listener : this.loader.listeners )
				listener.onVastError(result);
        }
	}
}
