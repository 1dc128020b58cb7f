package com.valrenix.net.transport;

import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;

/**
 * Fabrica legaturilor de date in retea.
 * Furnizeaza legaturi in functie de adresa data.
 */
public final class ConnectionFactory {
    /**
     * Deschide un url <b><i>http</i></b>
     *
     * @return Link
     */
    public static Link openUrl(String url) {
        // A bad URL or open failure is swallowed. The returned link then wraps null and yields a
        // null handle and null streams.
        URLConnection conn = null;
        try {
            conn = new URL(url).openConnection();
            conn.setDefaultUseCaches(false);
            conn.setUseCaches(false);
        } catch ( Exception ig ) {}
        return new HttpLink(conn);
    }

    /**
     * Deschide un socket <b><i>custom</i></b>; gazda si portul sunt
     * al patrulea si al cincilea segment al adresei (separate prin ':' sau '/')
     *
     * @return Link
     */
    public static Link openSocket(String url) {
        Socket socket = null;
        try {
        	String[] parts;
            String host = url != null && (parts = url.replace(':', '/').split("/")) != null && parts.length > 3 ? parts[3] : null;
            String portText = url != null && (parts = url.replace(':', '/').split("/")) != null && parts.length > 4 ? parts[4] : null;
            // A missing or non-numeric port throws here and is caught below. The link then wraps a
            // null socket.
            int port = Integer.parseInt(portText);
            socket = new Socket(host, port);
            socket.setKeepAlive(false);
            socket.setTcpNoDelay(true);
        } catch ( Exception ig ) {}
        return new SocketLink(socket);
    }

    public static Link openSocketTimed(String url, boolean timed) {
    	Link link = openSocket(url);
    	// openSocket always returns a SocketLink, so the handle is a Socket or null.
    	Socket sock = (Socket) link.getHandle();
    	if (sock != null && timed)
            try {
            	// When timed is true, reads block at most 15000 ms before timing out.
            	sock.setSoTimeout(15000);
            } catch ( Exception ig ) {}  
    	return link;
    }
}
