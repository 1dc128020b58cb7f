package com.valrenix.form;

import java.util.Hashtable;

import com.valrenix.main.Codec;
import com.valrenix.net.Connection;
import com.valrenix.threads.TaskThread;

/**
 * The loading thread.
 */
final class AppListLoader
    extends TaskThread
    {
    	/** Flag set to request the featured list. */
    	private final boolean featured;
    	
    	/** The category id. */
    	private final String categoryId;
    	
        /** The session cookie. */
    	private final String sessionId;
    	
        /** The response (if any). */
        private byte[] response;
        
        /** 
         * Cleared when the user cancels. 
         */
        private volatile boolean reportResult;

        /** 
         * Flag set on success.
         */
        private boolean success;

        /** The connection used to send data. */
        private Connection connection;

        /** The controller. */
        private CategoryPresenter controller;
        
        /**
         * Constructor.
         */
    	AppListLoader(CategoryPresenter controller, String sessionId, boolean featured, String categoryId) {
            
            connection = null;            
            response = null;
            
            reportResult = true;
            success = false;

            this.controller = controller;
            this.sessionId = sessionId;

            // transfer to instance fields
            this.featured = featured;
            this.categoryId = categoryId;

    	}
            
        @Override
        public final void run() {
            
            // notify the handler -- starts the progress
            controller.postMessage(0);
                
            // prepare the request headers
            Hashtable headers = new Hashtable();
            headers.put("Cookie", "JSESSIONID=" + sessionId);

            // parse the url
            connection = Codec.open("203.0.113.10:8080/mobicents");
            
            // send connection data
            if (connection != null) {

                // use the appropriate key
                String list = featured ? "y" : "n"; 

                // the body
                byte[] body = ("op=applist" + "&start=" + controller.paging.getRangeStart() + "&count=" + 
                	controller.paging.getPageSize() + "&featured=" + list + "&cat_id=" + categoryId).getBytes();
                
                response = Codec.submit(headers, body, connection);

                // parse data
                try {
                	
                	// parse the app list
                	success = controller.parseList(response, featured);
                                       
                } catch (Exception parseFailed) {
                	
                	// fail silently
                	
                }
                
            }
                
            // if the user canceled then exit
            if (reportResult) {
                
                // mark as completed
                controller.postMessage(response == null || !success ? 1 : -1);
                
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
                
                // notify the host
                controller.postMessage(1);
                
            }
            
        }

        /**
         * @return true if not canceled and the list was parsed
         */
        @Override
        public final boolean hasSucceeded() {
        	
        	return reportResult && success;
        	
        }
        
        /**
         * Determines if the thread was canceled or failed.
         */
        @Override
        public final boolean hasFailed() {
        	
        	return !reportResult || !success;
        	
        }

    }
