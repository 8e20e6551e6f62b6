/*
 * Background task that sends a GET to the URL in its first parameter and returns the response body
 * as a String, or null when the request fails.
 */
package cn.com.zalrivik.venvy.tracking;

import android.os.AsyncTask;
import android.text.TextUtils;

final class FetchTimeTask extends AsyncTask {
    /**
     * Only params[0] is read; since doInBackground casts its varargs to String[], execute must be
     * given a real String[], as fetchServerTime does.
     */
    private static String requestTime( String... params ) {
        String result = null;
        try {
            WebRequest request = WebRequest.get( params[0] );
            request.prepare().execute();
            if ( request.isOk() ) {
                result = String.valueOf( request.responseBody() );
            }
            return result;

        } catch ( RequestException error ) {

        }
        return result;
    }

    @Override
    protected final Object doInBackground( Object... params ) {
        return requestTime( ( String[] )params );
    }

    @Override
    protected final void onPostExecute( Object result ) {
        String timeStr = (String) result;
        super.onPostExecute(timeStr);
        if (!TextUtils.isEmpty(timeStr)) {

        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
