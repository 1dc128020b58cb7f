package com.valrenix.net;

import com.valrenix.net.transport.HttpLink;
import com.valrenix.net.transport.SocketConnection;

import java.util.Vector;

public abstract class BaseConnection {
	private String scheme,host,path;
	private int port;
	protected long timeout = -1;
	protected Connection connection;
	public Vector listeners;
	public BaseConnection(){}
	private BaseConnection(String scheme,String host,String path){
		this.scheme = scheme;
		this.host = host;
		this.path = path;
		this.port = 0;
	}
	/**
	 * The port argument is ignored. Every constructor leaves port at 0, so toString never adds a
	 * port.
	 */
	private BaseConnection(String scheme,String host,byte port){
		this(scheme,host,"");
	}
	public BaseConnection(String scheme,String host){
		this(scheme, host, (byte)0);
	}
	public BaseConnection(String scheme){
		this(scheme, "", (byte)0);
	}
	//creeaza conexiunea potrivita tipului de legatura
	public final BaseConnection wrap(Connection main){
		// main must not be null. The result shares this object's listeners. Links that are neither
		// HttpLink nor SocketConnection give null.
		BaseConnection b = null;
		if(main.link instanceof HttpLink){
			if(main.link instanceof HttpLink){
				b = new HttpConnection();
				b.listeners = this.listeners;
				b.connection = main;
			}
		}
		else if(main.link instanceof SocketConnection){
			if(main.link instanceof SocketConnection){
				b = new StreamConnection();
				b.listeners = this.listeners;
				b.connection = main;
			}
		}
		return b;
	}
	
	@Override
	public String toString(){
		String h = this.scheme;
		String d = this.host;
		String p = this.path;
		int o = this.port;
		if(d != null && !d.startsWith(h)){
			return (o > 0) ? (h + "://" + d + ":" + o + p) : (h + "://" + d + p);
		} else {
			return (o > 0) ? (d + ":" + o + p) : (d + p);
		}
	}
	
	public synchronized Connection open(){
		try {
			// Opens only once; later calls return the same connection. On failure the error is
			// printed and null is returned.
			if(connection == null){
				connection = ConnectionManager.openConnection(toString(),timeout);
			}
		} catch (Exception ex){
			System.out.println(ex.getMessage());
		}
		return connection;
	}
	
	public final synchronized Connection openInMode(int mode){
		try {
			if(connection == null){
				connection = ConnectionManager.openConnectionWithMode(toString(),mode,timeout);
			}
		} catch (Exception ex){
			System.out.println(ex.getMessage());
		}
		return connection;
	}
	
	public synchronized void close(){
		try {
			if(connection != null){
				// Dropping the reference lets the next open() create a new connection.
				connection.release();
				connection = null;
			}
		} catch (Exception ex){
			System.out.println(ex.getMessage());
			connection = null;
		}
	}
	
	/**
	 * Overridden by HttpConnection; the base versions do no I/O.
	 */
	public byte[] readBody(){
		return null;
	}
	
	public boolean writeBody(byte[] data){
		return false;
	}
}
