/*
 * Wraps one HTTP connection and hands out its output and input streams, opening each one on first
 * request and reusing it afterwards.
 */
package com.valrenix.net.transport;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

/**
 * Accesul la fluxuri pe baza unei conexiuni HTTP
 */
public final class HttpLink implements DuplexLink{

    private HttpURLConnection httpConnection;
    private OutputStream output;
    private InputStream input;
    private boolean closed = false;

    /**
     * A connection that is null or not an HttpURLConnection leaves the link without a handle, so
     * both streams come back null.
     */
    public HttpLink(URLConnection conn) {
    	if (conn instanceof HttpURLConnection)
    		httpConnection = (HttpURLConnection) conn;
    }

    /**
     * Furnizeaza o instanta a conexiunii HTTP propriu-zise
     */
    @Override
    public final synchronized Object getHandle() {
        return httpConnection;
    }

    @Override
    public final synchronized OutputStream getOutput() {
        // A failed open returns null and is not cached, so the next call tries again.
        if ( output == null ) {
            output = openOutput();
        }
        return output;
    }

    @Override
    public final synchronized InputStream getInput() {
        if ( input == null ) {
            input = openInput();
        }
        return input;
    }

    private synchronized OutputStream openOutput() {
        if ( httpConnection != null ) {
            try {
                // Exceptions from the connection are swallowed; callers only see a null stream.
                return httpConnection.getOutputStream();
            } catch ( Exception e ) {
            }
        }
        return null;
    }

    private synchronized InputStream openInput() {
        if ( httpConnection != null ) {
            try {
                return httpConnection.getInputStream();
            } catch ( Exception e ) {
            }
        }
        return null;
    }

    @Override
    public final synchronized void close() {
        // Disconnects but keeps the cached stream references, so later getters return the same
        // stream objects.
        if (httpConnection != null) {
            httpConnection.disconnect();
        }
    }
}
