package com.valrenix.form;

import android.app.Notification;
import android.app.NotificationManager;

import java.util.Hashtable;

import com.valrenix.net.Connection;
import com.valrenix.net.HttpConnection;

final class FileDownloadThread
    extends Thread
    {
        /** The URL to fetch from. */
        private final String url;
        
        /** The key used to persist the downloaded file. */
        private final String key;
        
        /** The name shown in the notification. */
        private final String label;

        /** The detail view. */
        final DetailForm form;

        int notificationId;
        
        /** Active connection. */
        Connection connection;

        /** The status notification. */
        Notification notification;
        
        /** The notification manager. */
        NotificationManager notificationManager;

        
        FileDownloadThread(DetailForm form, String url, String key, String name) {

            notificationId = -1;
            notification = null;
            notificationManager = null;
        
            this.form = form;
            
            this.url = url;
            this.key = key;
            this.label = name;
            
        }

       @Override
       public final void run() {

            // prepare the request headers
            Hashtable headers = new Hashtable();
            headers.put("Cookie", "JSESSIONID=" + form.midlet.getSessionId());

            // request the url
            HttpConnection client = new HttpConnection(url);
            connection = client.openWithMethod(headers, "GET");

            // proceed only if the content is larger than 1 KB
            if ((connection != null) && (client.getContentLength() > 1024)) {

                // collect the data from the connection
                connection.setCustomOutput(form.midlet.openApkOutput(key));

                // start download notification thread
                (new ProgressNotifierThread(this, label)).start();
                                
                // start the read process
                client.downloadToStream();

                // finally mark as complete
                form.midlet.installApk(key);
                    
            } else { /* not a sensible response, nothing to do */ }

        }

    }
