/*
 * Performs whole HTTP exchanges on top of StreamConnection: get and post open a request, set its
 * method and headers, move the body through the inherited stream helpers, read the response only
 * on status 200 and then release the connection. The HTTP method chooses the access mode the
 * manager opens with, and downloadToStream sends a GET response to the Connection's customOutput
 * instead of returning it. Status, content type and content length come from the handle cast to
 * HttpURLConnection, and the last two are copied into the Connection's fields.
 */
package com.valrenix.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Enumeration;
import java.util.Hashtable;

public final class HttpConnection extends StreamConnection {
	public HttpConnection(String host){
		super("http", host);
		this.mode = 0;
	}
	public HttpConnection(){
		super("http", null);
		this.mode = 0;
	}
        @Override
        protected final synchronized int defaultMode(){
            // Makes a plain open() on an HTTP connection ask for both input and output.
            return 2;
        }
        //modul conexiunii pentru metoda HTTP: 0 - citire, 1 - scriere, 2 - citire si scriere
        private synchronized int methodCode(String method){
            // Example: "POST" gives 2, "GET" and "HEAD" give 0, "PUT" and "DELETE" give 1; any
            // other method, or null, falls back to 0.
            return ("POST".equals(method))
                ? 2
                : ("GET".equals(method)
                || "HEAD".equals(method))
                ? 0
                : ("PUT".equals(method)
                || "DELETE".equals(method))
                ? 1
                : 0;
        }
	private synchronized Connection openRequest(Hashtable headers,String method,int contentLength){
            int mode = methodCode(method);
            // The mode takes effect only if no connection is held yet; an already open one is
            // reused as it is.
            Connection opened = openWithMode(mode);
            if(opened != null){
                // The method has to be set before the request is sent; a rejected method is
                // ignored and the handle keeps its current one.
                if(method != null && connection != null && connection.getHandle() != null){
            		try {
						((HttpURLConnection)connection.getHandle()).setRequestMethod(method);
					} catch (Exception ex){}
                }
                setHeader("User-Agent", "Profile/MIDP-2.0 Configuration/CLDC-1.1");
                // Only post passes a length; openWithMethod passes -1, so GET requests get none of
                // these headers, and a null POST body is announced as length 0.
                if(contentLength >= 0){
                	setHeader("Content-Type", "application/x-www-form-urlencoded");
                	setHeader("Content-length", ""+contentLength);
                	setHeader("Connection", "close");
                }
                // Caller headers are set last, so setRequestProperty lets them replace the
                // defaults above.
                if(headers != null){
                    Enumeration keys = headers.keys();
                    Enumeration values = headers.elements();
                    while(keys.hasMoreElements() && values.hasMoreElements()){
                        setHeader((String)keys.nextElement(),(String)values.nextElement());
                    }
                }
            }
            return opened;
	}
	public final synchronized Connection openWithMethod(Hashtable headers,String method){
            return openRequest(headers, method, -1);
	}
	@Override
	public final synchronized byte[] readBody(){
            byte[] data = null;
            try {
                // Only a 200 response is read. The content type is stored in connection.contentType
                // and the content length in connection.contentLength. Any other status or an
                // exception gives null.
                if(responseCode() == HttpURLConnection.HTTP_OK){
                    readContentType();
                    readContentLength();
                    data = readAll();
                }
            } catch (Exception ex){}
            return data;
	}
	@Override
	public final synchronized boolean writeBody(byte[] data){
            try {
                if(writeBytes(data)){
                	if(responseCode() == HttpURLConnection.HTTP_OK){
                		readContentType();
                		readContentLength();
                		return true;
                	}
                }
    		} catch (Exception ex){}
            return false;
	}
	
	public final synchronized byte[] get(Hashtable headers){
            byte[] response = null;
            if(openWithMethod(headers, "GET") != null){
                if(openInputStream() != null){
                    response = readBody();
                }
                closeInput();
            }
            // close runs even when opening failed, so every call releases its connection and the
            // object can serve the next request.
            close();
            return response;
	}
	public final synchronized byte[] post(Hashtable headers,byte[] body){
            byte[] response = null;
            // The body is written and the output closed before the input is opened and the
            // response read.
            if(openRequest(headers, "POST", (body != null) ? body.length: 0) != null){
                if(openOutputStream() != null){
                    writeBody(body);
                }
                closeOutput();
                if(openInputStream() != null){
                    response = readBody();
                }
                closeInput();
            }
            close();
            return response;
	}
	public final synchronized byte[] postBody(byte[] body){
            return post(null, body);
	}
	
	private synchronized void pipeResponse(){
            try {
                if(responseCode() == HttpURLConnection.HTTP_OK){
                    readContentType();
                    readContentLength();
                    flushBuffered();
                }
            } catch (Exception ex){}
	}
	private synchronized void getToStream(){
            if(openWithMethod(null,"GET") != null){
                if(openInputStream() != null){
                    pipeResponse();
                }
                closeInput();
            }
            close();
	}
	//GET cu raspunsul scris in fluxul de iesire al conexiunii
	public final synchronized void downloadToStream(){
            getToStream();
	}
	/**
	 * Gives -1 when no connection or handle is held; getResponseCode itself may throw IOException,
	 * which every caller swallows.
	 */
	private int responseCode()
		throws IOException
	{
		if(connection != null && connection.getHandle() != null){
			return ((HttpURLConnection)connection.getHandle()).getResponseCode();
		}
		return -1;
	}
	private void setHeader(String name,String value){
		if(connection != null && connection.getHandle() != null){
			try {
				((HttpURLConnection)connection.getHandle()).setRequestProperty(name,value);
			} catch (Exception ex){}
		}
	}
	public final int getContentLength(){
		if(connection != null && connection.getHandle() != null){
			return ((HttpURLConnection)connection.getHandle()).getContentLength();
		}
		return -1;
	}
	private String readContentType(){
		String contentType = null;
		if(connection != null && connection.getHandle() != null){
			contentType = ((HttpURLConnection)connection.getHandle()).getContentType();
		}
		// A missing type is stored as null too, replacing any earlier value.
		if(connection != null){
			connection.contentType = contentType;
		}
		return contentType;
	}
	private int readContentLength(){
            int length = getContentLength();
            if(connection != null){
                connection.contentLength = length;
            }
            return length;
	}
}
