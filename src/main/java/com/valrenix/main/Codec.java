/*
 * Static helpers over HttpConnection: open a connection for a URL, then fetch with parameters,
 * send a raw body, or submit both through it. Each call wraps the given Connection in a fresh
 * HttpConnection and returns the reply bytes; the getInstance singleton holds no state.
 */
package com.valrenix.main;

import com.valrenix.net.Connection;
import com.valrenix.net.HttpConnection;

import java.util.Hashtable;

final
public class Codec {

  private static Codec instance;

  protected static Codec getInstance() {

    if(instance == null) instance = new Codec();

    return instance;
  }

  public static Connection open(String url) {
    HttpConnection connection = new HttpConnection(url);
    return connection.open();
  }

  public static byte[] fetch(Hashtable params, Connection connection) {
    HttpConnection host = (HttpConnection)new HttpConnection().wrap(connection);

    return host.get(params);
  }

  public static byte[] send(byte[] body, Connection connection) {
    HttpConnection host = (HttpConnection)new HttpConnection().wrap(connection);

    return host.postBody(body);
  }

  public static byte[] submit(Hashtable params, byte[] body, Connection connection) {
    HttpConnection host = (HttpConnection)new HttpConnection().wrap(connection);

    return host.post(params, body);
  }
}
