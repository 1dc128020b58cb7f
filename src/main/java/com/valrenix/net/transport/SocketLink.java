/*
 * Wraps one socket and hands out its output and input streams, opening each one on first request
 * and reusing it afterwards.
 */
package com.valrenix.net.transport;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Accesul la fluxuri pe baza unui SOCKET
 */
public final class SocketLink implements DuplexLink {

    private Socket socket;
    private boolean closed = false;
    /**
     * fluxurile deschise, pastrate pentru reutilizare
     */
    private OutputStream output;
    private InputStream input;    

    /**
     * A null socket is accepted; both stream getters then return null and close does nothing.
     */
    public SocketLink(Socket client) {
        socket = client;
    }

    /**
     * Furnizeaza o instanta a socket-ului
     */
    @Override
    public final synchronized Object getHandle() {
        return socket;
    }

    @Override
    public final synchronized OutputStream getOutput() {
        // A failed open is not cached, so a later call retries; a stream obtained once is still
        // returned after close.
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
        if ( socket != null ) {
            try {
                // Any exception, such as one from a closed or unconnected socket, becomes a null
                // return.
                return socket.getOutputStream();
            } catch ( Exception e ) {
            }
        }
        return null;
    }

    private synchronized InputStream openInput() {
        if ( socket != null ) {
            try {
                return socket.getInputStream();
            } catch ( Exception e ) {
            }
        }
        return null;
    }

    @Override
    public final synchronized void close() {
        if ( socket != null ) {
            try {
                // Errors on close are ignored and the field is kept, so getHandle still returns
                // the closed socket.
                socket.close();
            } catch ( Exception e ) {
            }
        }
    }

}
