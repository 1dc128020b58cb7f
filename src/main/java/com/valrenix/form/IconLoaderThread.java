package com.valrenix.form;

import java.util.Hashtable;

import com.valrenix.main.Codec;
import com.valrenix.net.Connection;

final class IconLoaderThread
    extends Thread 
    {
        /** 
         *  whether to report the result when done. 
         */
        private boolean reportResult;

        /** 
         * Flag set on success.
         */
        private boolean success;
        
        /** 
         * The response (if any).
         */
        private byte[] response;

        /** 
         * The connection used to send data. 
         */
        private Connection connection;
        
        /** 
         * The controller. 
         */
        private CategoryPresenter controller;
            
        /** 
         * The session identifier cookie. 
         */
        private final String sessionId;
        
        /**
         * Constructor.
         */
        IconLoaderThread(CategoryPresenter controller, String session) {
            
            connection = null;
            response = null;
            
            reportResult = true;
            success = false;
            
            this.controller = controller;
            sessionId = session;

        }
        
        @Override
        public final void run() {
        
        	// only load once
        	if (controller.skipSecondary){
        		return;
        	}
            
            // no more now
            controller.skipSecondary = true;
            
            // begin (starts the progress), notifies the handler
            controller.postMessage(0);
            
            // prepare the request headers
            Hashtable headers = new Hashtable();
            headers.put("Cookie", "JSESSIONID=" + sessionId);
            
            // the list size, and the icons that could not be fetched
            int count = ((AppCatalog)controller.form.text).itemCount();
            int failed = 0;
            
            // go through the entries appending the icon requests
            for (int i = 0; i < count; ++i) {
    
                // retrieve the next entry
                AppEntry entry = ((AppCatalog)controller.form.text).getItem(i);
                
                // attempt to fetch the icon, only if there is a url
                if ((entry != null) && (entry.getIconUrl() != null)) {
                
                    // parse the url
                    connection = Codec.open(entry.getIconUrl());
                    
                    // send connection data
                    if (connection != null) {
                        
                        response = Codec.fetch(headers, connection);
                        if (response == null) {
                            failed++;
                        }

                        // parse data
                        try {
                        	
                        	// attempt to load the decoded bitmap
                        	success = controller.loadImageDirect(response, entry);
                            
                        } catch (Exception parseFailed) {
                        	
                        	// fail silently
                        }
                        
                    } else { /* nothing to do */ }
                    
                } else { /* nothing to do */ }
            
            }
                
            // if the user canceled then exit
            if (reportResult) {
                
                // mark as completed -- any icon that could not be fetched decides the message
                controller.postMessage((failed > 0) ? 1 : -1);
                
            } else { /* canceled */ }

        }
                
        /** 
         * Stops the thread and signals the parent if not done.
         */
        @Override
        public final void interrupt() {
            
            // stop all activity -- must be first to avoid notification from below
            reportResult = false;
            
            try {
            
                // cancel the request
                if (connection != null) {
                    
                    connection.release();
                    
                } else { /* no connection */ }
        
            } catch (Exception ignored) {
                
            } finally {
    
                // finish
                super.interrupt();
                
                // notify the callback queue
                controller.postMessage(1);
                
            }
            
        }
            
    }
