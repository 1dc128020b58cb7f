package com.valrenix.form;

import java.util.Hashtable;

import com.valrenix.main.Codec;
import com.valrenix.net.Connection;

final class ListIconLoader
    extends Thread 
    {
        /** 
         *  whether to report the result when done. 
         */
        private volatile boolean reportResult;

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
        
    	/** Flag set in case of a gallery load. */
    	private final boolean gallery;
    	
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
        ListIconLoader(CategoryPresenter controller, String session, boolean promo) {
            
            // initialize fields
        	gallery = promo;
        	
        	// dont bother until received
        	connection = null;
            response = null;
            
            reportResult = true;
            success = false;
            
            this.controller = controller;
            sessionId = session;
            
        }
        
        @Override
        public final void run() {
        
        	// notify the handler
        	controller.postMessage(0);
        	
            // prepare the request headers
            Hashtable headers = new Hashtable();
            headers.put("Cookie", "JSESSIONID=" + sessionId);
            
            // the list size, and the icons that could not be fetched
            int count = 0;
            int failed = 0;
            if (!gallery) {
            	count = ((AppCatalog)controller.form.text).featuredCount();
            } else {
            	count = ((AppCatalog)controller.form.text).promoCount();
            }
            
            // go through the entries appending the icon requests
            for (int i = 0; i < count; ++i) {
    
                // retrieve the next entry
            	AppEntry entry = null;
            	if (!gallery) {
            		entry = ((AppCatalog)controller.form.text).getFeatured(i);
            	} else {
            		entry = ((AppCatalog)controller.form.text).getPromo(i);
            	}
            	
                
                // attempt to fetch the icon, only if there is a url and no image yet
                if ((entry != null) && (entry.getIconUrl() != null) && ((entry == null) || (entry.getImage() == null))) {
                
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
                       		success = controller.loadImage(response, entry, gallery);
                            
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
