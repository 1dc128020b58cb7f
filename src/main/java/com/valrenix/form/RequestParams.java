package com.valrenix.form;

import java.util.Hashtable;

import com.valrenix.base.LocalizedStrings;

public final class RequestParams 
    extends LocalizedStrings 
    {
        // opaque data
        private Object data;
        private String label;
        
        // Constructor(s)
        //
    
        public RequestParams() {

            // initialize fields
            data = null;
            label = null;
            
        }

        public RequestParams(Hashtable info) {

            // call super
            super(info);
        
            // initialize fields
            data = null;
            label = null;
            
        }

        // Overrides(LocalizedStrings)
        //

        @Override
        protected final void loadSettings(Hashtable info) {
            
            // RequestParams has no configuration values
            
        }
        
    }
