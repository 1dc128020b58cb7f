/*
 * Carries localized strings for the splash screen. The override of loadSettings reads nothing from
 * the info table, and neither constructor sets data or label to anything but null.
 */
package com.valrenix.form;

import java.util.Hashtable;

import com.valrenix.base.LocalizedStrings;

public final class SplashSettings 
    extends LocalizedStrings 
    {
        // opaque data
        private Object data;
        private String label;
        
        // Constructor(s)
        //
    
        public SplashSettings() {

            // initialize fields
            data = null;
            label = null;
            
        }

        /**
         * The info table goes to the LocalizedStrings base; the no-argument form skips it.
         */
        public SplashSettings(Hashtable info) {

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
            
            // SplashSettings has no configuration values
            
        }
        
    }
