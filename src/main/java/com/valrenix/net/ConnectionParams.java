/*
 * Records the URI, access mode, timeout in milliseconds and creation time of one connection, and
 * reports whether that timeout has elapsed since creation.
 */
package com.valrenix.net;

public final class ConnectionParams {
	private String name;
	private int mode;
        private long timeMillis;
        private long createdMillis = System.currentTimeMillis();
	private ConnectionParams(String name,int mode,long timeMillis){
		this.name = name;
		this.mode = mode;
		this.timeMillis = timeMillis;
	}
	private ConnectionParams(String name,long timeMillis){
		// Mode 2, read and write, is the default here and in the no-argument constructor.
		this(name, 2, timeMillis);
	}
	protected ConnectionParams(){
		this(null, 2, -1);
	}
	public static ConnectionParams create(String name,int mode,long timeMillis){
            return new ConnectionParams(name, mode, timeMillis);
	}
	public static ConnectionParams createDefault(String name,long timeMillis){
            return new ConnectionParams(name,timeMillis);
	}
	//un timp negativ inseamna fara expirare
	public final boolean isExpired(){
            // Example: with timeMillis 30000, an elapsed 30000 ms is not yet expired and 30001 ms
            // is; the elapsed time is recomputed on every call.
            return timeMillis >= 0 && timeMillis < System.currentTimeMillis() - createdMillis;
	}
	@Override
	public final String toString(){
            StringBuilder sb = new StringBuilder();
            sb.append("name=");
            sb.append(name);
            sb.append(",mode=");
            sb.append(mode);
            sb.append(",time=");
            sb.append(timeMillis);
            sb.append(",millis=");
            sb.append(createdMillis);
            return sb.toString();
	}
}
