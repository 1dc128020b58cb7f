/*
 * Keeps a static registry of open Connections, capped at ten, and creates and removes them for the
 * connection classes. Each open first closes inactive entries, then rejects the request if the cap
 * is still reached, picks a link from the URI prefix, wraps it with its parameters, registers it
 * and makes sure a ConnectionReaper is running. Every method is static synchronized on the class,
 * so the reaper's sweeps and callers' opens run one at a time.
 */
package com.valrenix.net;

import com.valrenix.net.transport.ConnectionFactory;
import com.valrenix.net.transport.Link;

import java.io.IOException;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Vector;

public final class ConnectionManager {
    /**
     * ConnectionReaper reads its size to decide whether to keep sweeping.
     */
    final static Vector connections = new Vector();
    private static Thread reaper = null;
    private static long reaperInterval = 1000;
    private static long idleTimeout = 60000;
    private static int maxConnections = 10;
    private static String[] schemes = new String[]{
    	"sms",
    	"cms",
    	"mms",
    	"file",
    	"http",
    	"https",
    	"socket",
    	"datagram"
    };
    protected static synchronized Connection openConnection(String uri,long timeout)
        throws IOException
    {
        // Pruning runs first so the limit is checked against what remains. closeIdle closes every
        // connection whose isActive() reports false.
        closeIdle();
        if(connections.size() >= maxConnections){
            throw new IOException("Connections limit exceeded: "
                + connections.size());
        }
        Link link = null;
        if(uri != null){
            // Any URI starting with "http" takes this branch, "https" included; other prefixes, or
            // a null URI, still produce a registered Connection whose link is null.
            if(uri.startsWith("http")){
                link = ConnectionFactory.openUrl(uri);
            } else if(uri.startsWith("socket")){
                link = ConnectionFactory.openSocket(uri);
            }
        }
        ConnectionParams details = ConnectionParams.createDefault(uri,timeout);
        Connection connection = new Connection(link,details);
        connections.addElement(connection);
        startReaper();
        return connection;
    }
    //mode: 0 - citire, 1 - scriere, 2 - citire si scriere
    protected static synchronized Connection openConnectionWithMode(String uri,int mode,long timeout)
        throws IOException
    {
        closeIdle();
        if(connections.size() >= maxConnections){
            throw new IOException("Connections limit exceeded: "
                + connections.size());
        }
        Link link = null;
        // A negative timeout, such as BaseConnection's default -1, leaves the HTTP timeouts unset
        // and asks for an untimed socket; any non-negative value applies the fixed 3000 ms connect
        // and 30000 ms read limits rather than the value itself.
        boolean timed = timeout >= 0;
        if(uri != null){
            if(uri.startsWith("http")){
                link = ConnectionFactory.openUrl(uri);
                URLConnection urlc = (URLConnection)link.getHandle();
                if(urlc != null){
                    // Mode 0 enables input, 1 output and 2 both; any other value, such as
                    // StreamConnection's default -1, enables neither.
                    if(mode == 0 || mode == 2){
                        urlc.setDoInput(true);
                    }
                    if(mode == 1 || mode == 2){
                        urlc.setDoOutput(true);
                    }
                }
                urlc = (URLConnection)link.getHandle();
                if(urlc != null && timed){
                    urlc.setConnectTimeout(3000);
                    urlc.setReadTimeout(30000);
                }
            } else if(uri.startsWith("socket")){
                link = ConnectionFactory.openSocketTimed(uri,timed);
            }
        }
        ConnectionParams details = ConnectionParams.create(uri,mode,timeout);
        Connection connection = new Connection(link,details);
        connections.addElement(connection);
        startReaper();
        return connection;
    }
    /**
     * Removing a connection that is not registered is a no-op, so this also closes one that was
     * never added.
     */
    protected static synchronized void closeConnection(Connection connection)
        throws IOException
    {
        connections.removeElement(connection);
        if(connection != null){
            connection.closeAll();
        }
    }
    
    protected static synchronized void closeIdle()
        throws IOException
    {
        // A copy is walked, so closing one connection does not skip the next.
        Enumeration en = ((Vector)connections.clone()).elements();
        while(en.hasMoreElements()){
            Connection connection = (Connection)en.nextElement();
            if(connection != null && !connection.isActive()){
                closeConnection(connection);
            }
        }
    }
    
    /**
     * A reaper exits once the registry is empty, so the next open starts a fresh one.
     */
    private static synchronized void startReaper(){
        if((reaper == null || !reaper.isAlive())){
            reaper = new ConnectionReaper(reaperInterval);
            reaper.start();
        }
    }
}
