/*
 * Adds stream access to BaseConnection: it opens the managed Connection on demand, hands out its
 * input and output streams, and reads the whole input into a byte array, writes a byte array, or
 * copies the input to another stream. A failing read, write or copy prints the message and closes
 * the whole connection, and close shuts both streams before releasing it. The timeout defaults to
 * 30000 ms.
 */
package com.valrenix.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamConnection extends BaseConnection {
    private static int defaultTimeout = 30000;
    protected int mode = 0;
    public StreamConnection() {
        super("socket");
        timeout = defaultTimeout;
        mode = 0;
    }
    public StreamConnection(String scheme,String host){
        super(scheme,host);
        timeout = defaultTimeout;
        mode = 0;
    }
    /**
     * A mode of -1 matches none of the manager's mode checks, so an HTTP handle opened this way
     * gets neither doInput nor doOutput set.
     */
    protected synchronized int defaultMode(){
        return -1;
    }
    
    public final synchronized InputStream openInputStream(){
        // super.open() is BaseConnection's version, not the override below, so when nothing is
        // open yet the stream's connection comes from openConnection with no mode applied.
        super.open();
        if(connection != null){
        	try {
        		return connection.getInput();
        	} catch (Exception ex){
        		System.out.println(ex.getMessage());
        	}
        }
        return null;
    }
    
    public final synchronized OutputStream openOutputStream(){
        super.open();
        if(connection != null){
        	try {
        		return connection.getOutput();
        	} catch (Exception ex){
        		System.out.println(ex.getMessage());
        	}
        }
        return null;
    }
    
    public final synchronized void closeInput(){
        try {
            if(connection != null){
            	connection.closeInput();
            }
        } catch (Exception ex){
        	System.out.println(ex.getMessage());
        }
    }
    
    public final synchronized void closeOutput(){
        try {
            if(connection != null){
            	connection.closeOutput();
            }
        } catch (Exception ex){
        	System.out.println(ex.getMessage());
        }
    }

	@Override
	public final synchronized Connection open(){
		return openWithDefaultMode();
	}
	private synchronized Connection openWithDefaultMode(){
		return super.openInMode(defaultMode());
	}
	public final synchronized Connection openWithMode(int mode){
		return super.openInMode(mode);
	}
	
	@Override
	public final synchronized void close() {
		// Streams are closed first, while the connection is still held, and only then is it
		// released.
		closeInput();
		closeOutput();
		super.close();
	}
	
	public final synchronized byte[] readAll(){
		return readStream();
	}
	
	//citeste tot inputul; un raspuns gol e tratat ca eroare
	private synchronized byte[] readStream(){
		// Example: a 2500-byte body is read as 1024, 1024 and 452 bytes, leaving bytesRead at
		// 2500. An empty body is thrown as an error, so it closes the connection and returns null
		// just like a read failure.
		openInputStream();
		if(connection != null && connection.input != null){
			try {
				byte[] buf = new byte[1024];
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// bytesRead holds the number of bytes read so far in this call.
				connection.bytesRead = 0;
				for(;;){
					int read = connection.input.read(buf);
					if(read == -1){
						if(baos.size() == 0){
							throw new Exception();
						}
						return baos.toByteArray();
					}
					baos.write(buf,0,read);
					connection.bytesRead += read;
				}
			} catch (Exception ex){
				close();
				System.out.println(ex.getMessage());
			}
		}
		return null;
	}
	
	public final synchronized boolean writeBytes(byte[] data){
		openOutputStream();
		// Null or empty data returns false without writing and without closing the connection.
		if(connection != null && connection.output != null && data != null && data.length > 0){
			try {
				connection.output.write(data);
				connection.output.flush();
				return true;
			} catch (Exception ex){
				close();
				System.out.println(ex.getMessage());
			}
		}
		return false;
	}
	
	/**
	 * Copies in 1024-byte chunks, flushing after each one. os is left open, and bytesRead counts
	 * the bytes copied.
	 */
	private synchronized void pipeTo(OutputStream os){
		openInputStream();
		if(os != null && connection != null && connection.input != null){
			try {
				byte[] buf = new byte[1024];
				for(connection.bytesRead = 0;;){
					int read = connection.input.read(buf);
					if(read == -1){
						break;
					}
					os.write(buf,0,read);
					os.flush();
					connection.bytesRead += read;
				}
			} catch (Exception ex){
				close();
				System.out.println(ex.getMessage());
			}
		}
	}
	
	public final synchronized void flushBuffered(){
		// Nothing is copied while no customOutput is set.
		if(connection != null && connection.customOutput != null){
			pipeTo(connection.customOutput);
		}
	}
}
