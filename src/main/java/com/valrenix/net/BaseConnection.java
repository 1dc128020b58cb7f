/*
 * Holds a target address and at most one Connection from ConnectionManager, which open and
 * openInMode create only while none is held and close releases, all under this object's lock.
 * toString builds the URI handed to the manager. Subclasses supply the body transfer by overriding
 * readBody and writeBody, and wrap picks the subclass that matches a Connection's link type.
 */
package com.valrenix.net;

import com.valrenix.net.transport.HttpLink;
import com.valrenix.net.transport.SocketLink;

import java.util.Vector;

public abstract class BaseConnection {
	private String scheme,host,path;
	private int port;
	/**
	 * Passed to the manager on every open; a negative value leaves the connection untimed, and
	 * StreamConnection sets 30000 instead.
	 */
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
		// HttpLink nor SocketLink give null.
		BaseConnection wrapper = null;
		if(main.link instanceof HttpLink){
			wrapper = new HttpConnection();
			wrapper.listeners = this.listeners;
			wrapper.connection = main;
		}
		else if(main.link instanceof SocketLink){
			wrapper = new StreamConnection();
			wrapper.listeners = this.listeners;
			wrapper.connection = main;
		}
		return wrapper;
	}
	
	@Override
	public String toString(){
		if(host != null && !host.startsWith(scheme)){
			return (port > 0) ? (scheme + "://" + host + ":" + port + path) : (scheme + "://" + host + path);
		} else {
			return (port > 0) ? (host + ":" + port + path) : (host + path);
		}
	}
	
	public synchronized Connection open(){
		try {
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
				connection.release();
				connection = null;
			}
		} catch (Exception ex){
			System.out.println(ex.getMessage());
			connection = null;
		}
	}
	
	public byte[] readBody(){
		return null;
	}
	
	public boolean writeBody(byte[] data){
		return false;
	}
}
