package com.valrenix.form;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;

import com.valrenix.base.ConnectionStatus;
import com.valrenix.base.ThreadController;
import com.valrenix.main.device.DeviceInfo;
import com.valrenix.text.CharsetText;
import com.valrenix.text.StringUtils;
import com.valrenix.threads.TaskThread;
import com.valrenix.threads.ThreadChain;

public final class WelcomeController
    extends ThreadController
{
    final WelcomeForm welcomeForm;

    public WelcomeController(WelcomeForm welcome) {

        // call super
        super(welcome);
        
        // cache fields
        welcomeForm = welcome;
        
    }

    /** The message handler. */
    private Handler handler;
    
    /** The error message. */
    String errorMessage;
    
    /** Flag set if an error exists. */
    boolean hasError;

    /** Flag set once further network calls are blocked. */
    private boolean busy;
    
    protected final void initialize() {
        
        // instantiate the message handling
        if (handler == null) {
            
            handler = new LoaderHandler(this);
            
        } else { /* nothing to do */ }
        
    }

    /** Posts a message using the handler. */
    public final void postMessage(int message) {

        // make sure we can use the handler for callbacks
        if (handler != null) {
            
            handler.sendEmptyMessage(message);
            
        } else { /* nothing to do -- view not yet initialized */ }
            
    }
    
    public final void handleClick(View view) {

        if (view == welcomeForm.registerButton) {
            
            // start registration procedure
            
            String userName = "" + welcomeForm.usernameField.getText();
            String passWord = "" + welcomeForm.passwordField.getText();
            
            // make sure the fields have values
            if ((userName == null) || (userName.length() == 0) || (passWord == null) || (passWord.length() == 0)) {
                
                // cant take action without valid credentials
                welcomeForm.showMessage(WelcomeSettings.emptyCredentialsMessage, false);
            
            } else {
                
                // validate isEmailAddress
                if (!CharsetText.isValidEmail(userName)) {
                    
                    // inform the user
                    welcomeForm.showMessage(WelcomeSettings.invalidEmailMessage, false);
                    
                } else {
                
                    // check if session authentication succeeded
                    if (welcomeForm.midlet.getSessionId() != null) {
    
                        // check if user credentials exist
                        if (welcomeForm.midlet.getPass() != null) {
                            
                            // make sure preferences are persisted
                            welcomeForm.midlet.save();
                            
                            // use the current session token
                            String sessionToken = welcomeForm.midlet.getPassword();
                            
                            // prevent actions during network calls by checking flag
                            if (!busy) {
                                
                                // register first when there is no account yet
                                TaskThread registration = createRegisterTask(userName, passWord);
                                
                                // thread to modify password
                                PasswordChangeTask changer = new PasswordChangeTask(
                                    WelcomeController.this, userName, sessionToken, passWord);
                        
                                // notify parent when done
                                Thread dispatcher =  notifyAsync();
                                
                                // thread chain
                                ThreadChain chain = new ThreadChain(new Thread[] {changer, dispatcher}, true, false);
                                
                                // thread chain
                                ThreadChain parent = new ThreadChain(new Thread[] {registration, chain}, true, true);
                        
                                // start the thread chain
                                startAsync(parent);
            
                            } else { /* nothing to do */ }
                            
                        } else {

                            // authenticate new user
                            startAuthentication(userName, passWord);

                        }
                        
                    } else { // no session

                        // authenticate new user
                        startAuthentication(userName, passWord);

                    }
                
                }
                
            }
            
        } else if (view == welcomeForm.resetButton) {

            String userName = "" + welcomeForm.usernameField.getText();
            
            // make sure the username has a value
            if ((userName == null) || (userName.length() == 0)) {
                
                // cant attempt without a valid email address
                welcomeForm.showMessage(WelcomeSettings.emptyCredentialsMessage, false);
                
            } else {
                
                // validate isEmailAddress
                if (!CharsetText.isValidEmail(userName)) {
                    
                    // inform the user
                    welcomeForm.showMessage(WelcomeSettings.invalidEmailMessage, false);
                    
                } else {
                
                    // prevent actions during network calls by checking flag
                    if (!busy) {
                        
                        // setup the password reset thread
                        PasswordResetTask reseter = new PasswordResetTask(WelcomeController.this, userName);
                        
                        // thread chain -- allow the user to continue with other tasks
                        ThreadChain chain = new ThreadChain(new Thread[] {reseter}, true, false);
                        
                        // run the thread
                        startAsync(chain);
                        
                    } else { /* nothing to do */ }
                    
                }
                
            }

        } else if (view == welcomeForm.closeButton) {
            
            // save the registration and continue
            welcomeForm.midlet.save();

            // next we present the user with the list of available apps
            welcomeForm.host.onFormReady(welcomeForm);
            
        } else { /* no other 'clickables' exist at the moment */ }
        
    }

    private Thread startAuthentication(String userName, String passWord) {
        
        // the started thread chain, if any
        ThreadChain thread = null;
        
        // collect device information
        String deviceInfoData = DeviceInfo.getDeviceDescription(welcomeForm.midlet);
        
        // prevent actions during network calls by checking flag
        if (!busy) {
            
            // register first when there is no account yet
            TaskThread registration = createRegisterTask(userName, passWord);
            
            // setup the authentication thread
            AuthenticateTask authentication = new AuthenticateTask(WelcomeController.this, userName, 
                passWord, deviceInfoData);
            
            // setup the category loader thread
            CategoryListTask categoryLoader = new CategoryListTask(WelcomeController.this);
            
            // setup the dynamic modules thread
            DynamicModulesTask moduleLoader = new DynamicModulesTask(
                WelcomeController.this);

            // setup the data loader thread
            DataLoadTask imageLoader = new DataLoadTask(WelcomeController.this);
            
            // notify the parent when done regardless of success
            Thread dispatcher = notifyAsync();
            
            // the thread chain for the services -- dont exit on failure
            ThreadChain chain = new ThreadChain(new Thread[] {authentication, categoryLoader,
                moduleLoader, imageLoader, dispatcher}, true, false);
            
            // thread chain -- exit on failure; registration dominates
            ThreadChain parent = new ThreadChain(new Thread[] {
                registration, chain}, true, true);
    
            // start the thread chain
            startAsync(thread = parent);

        }
        
        return thread;
        
    }
    
    private TaskThread createRegisterTask(String userName, String passWord) {
        
        return new RegisterTask(WelcomeController.this, userName, passWord);
        
    }

    public final boolean handleResetResponse(byte[] response) {
        
        boolean success = true;
        
        if (response == null) {
            
            success = false;
            
        } else {

            String data = (new CharsetText(response)).toString();
            
            // check connection status
            ConnectionStatus status = new ConnectionStatus(
                WelcomeController.this, StringUtils.splitPipes(data));
            if (!status.hasSucceeded()) {
                
                // the request failed
                errorMessage = status.getMessage();
                hasError = true;
                
                // notify the handler of error
                postMessage(-6);
                
                success = false;
                
            } else {
                
                // inform the user
                errorMessage = WelcomeSettings.emailSentMessage;
                hasError = false;
                
                // notify the handler
                postMessage(-7);
                
                success = true;
             
            }
            
        }

        return success;
        
    }
    
    public final boolean handlePasswordResponse(String password, byte[] response) {

        boolean success = true;
        
        if (response == null) {

           success = false;
            
        } else {

            String data = (new CharsetText(response)).toString();
            
            // check connection status
            ConnectionStatus status = new ConnectionStatus(
                WelcomeController.this, StringUtils.splitPipes(data));
            if (!status.hasSucceeded()) {
                
                // the request failed
                errorMessage = status.getMessage();
                hasError = true;
                
                // notify the handler of error
                postMessage(-5);
                
                success = false;
                
            } else {
            
            	// store the password in device storage
                welcomeForm.midlet.setPassword(password);
                welcomeForm.midlet.save();
                
            }
            
        }
        
        return success;
        
    }
    
    public final boolean handleConfigResponse(String userName, String passWord, byte[] response,
        boolean registering) {

        boolean success = true;
        
        if (response == null) {

           success = false;
            
        } else {

            String data = (new CharsetText(response)).toString();
            
            // check connection status
            ConnectionStatus status = new ConnectionStatus(
                WelcomeController.this, StringUtils.splitPipes(data));
            if (!status.hasSucceeded()) {
                
                // the request failed
                errorMessage = status.getMessage();
                hasError = true;
                
                // notify the handler of error
                postMessage(-2);
                
                success = false;
                
            } else {
                
                // continue
                String[] credentials = StringUtils.splitPipes(data);
            
                // store the registration data shared with the host midlet
                ((WelcomeSettings)welcomeForm.text).setPassword(passWord);
                welcomeForm.midlet.setUsername(userName);
                
                WelcomeSettings registration = (WelcomeSettings)welcomeForm.text;
                registration.setEmailAddress(userName);
                welcomeForm.midlet.setPassword(passWord);

                // set the data returned from the server
                if (credentials != null) {
                    
                    if ((credentials.length > 2) && !registering) {
    
                        registration.setSessionId(credentials[2]);
                        welcomeForm.midlet.setSessionId(credentials[2]);
        
                    } else { /* nothing to do */ }
                    
                    if ((credentials.length > 3) && registering) {
                        
                        registration.setLocale(credentials[3]);
                        welcomeForm.midlet.setApp(credentials[3]);
                        
                    } else { /* nothing to do */ }

                    if ((credentials.length > 3) && !registering) {
                        
                    	// check if version is up to date
                        String version =  credentials[3];
                        if (!"2.2.1".equals(version)){
                        	
                        	// download new appstore apk
                        	UpdateDownloadThread download = new UpdateDownloadThread(welcomeForm,
                        	    "http://203.0.113.10/download/appstore2.apk", "AplyStore");
                            download.start();
                            
                            errorMessage = WelcomeSettings.minimizeMessage;
                            hasError = false;
                            
                            // notify the handler
                            postMessage(-10);
                            
                            // block further requests
                            busy = true;
                        	
                        	return false;
                        }
                        
                    } else { /* nothing to do */ }
                    
                } else { /* nothing to do */ }

            }
            
        }        
        
        return success;
        
    }
    
    public final boolean handleCategoriesResponse(byte[] response) {

        boolean success = true;
        
        // handle no data
        if (response == null) {

            success = false;
            
        } else {

            // decode the response
            String data = (new CharsetText(response)).toString();        
            
            // check connection status
            ConnectionStatus status = new ConnectionStatus(
                WelcomeController.this, StringUtils.splitPipes(data));
            if (status.hasFailed()) {
                
                // the request failed
                errorMessage = status.getMessage();
                hasError = true;
                
                // notify the handler of error
                postMessage(-3);
                
                success = false;
                
            } else {
                
                // response has data in xml
                int base = data.indexOf("<categories");
                int last = data.indexOf("</categories>") + "</categories>".length();
                
                // crop the categories element
                data = (base >= 0) && (last > base) ? data.substring(base, last) : data;

                // parse the categories
                ((WelcomeSettings)welcomeForm.text).setCategories(
                    (new CategoryParser()).parseCategories(data));
                
                // store the model in device storage
                welcomeForm.midlet.getCache().put(WelcomeSettings.categoryKey, 
                    ((WelcomeSettings)welcomeForm.text).getCategories());
                
            }
            
        }
        
        return success;
        
    }
    
    public final boolean handleModulesResponse(byte[] response) {

        boolean success = true;
        
        // handle no data
        if (response == null) {

            success = false;
            
        } else {

            // decode the response
            String data = (new CharsetText(response)).toString();        
            
            // check connection status
            ConnectionStatus status = new ConnectionStatus(
                WelcomeController.this, StringUtils.splitPipes(data));
            if (status.hasFailed()) {
                
                // the request failed
                errorMessage = status.getMessage();
                hasError = true;
                
                // notify the handler of error
                postMessage(-4);
                
                success = false;
                
            } else {
                
                // response has data in xml
                int base = data.indexOf("<hasModules");
                int last = data.indexOf("</hasModules>") + "</hasModules>".length();
                
                // crop the modules element
                data = (base >= 0) && (last > base) ? data.substring(base, last) : data;

                // parse the modules
                ((WelcomeSettings)welcomeForm.text).setModules(
                    ((new ModuleConfigParser()).parseModules(data)));
                
                // store the model in device storage
                welcomeForm.midlet.getCache().put(WelcomeSettings.moduleKey, 
                		((WelcomeSettings)welcomeForm.text).getModules());
                
            }
            
        }
        
        return success;
        
    }

    public final boolean handleImagesResponse(byte[] splashImageData, byte[] mainImageData) {

        if ((splashImageData != null) && (mainImageData != null)) {

            // decode and persist the two images
            
            try {
                
                // decode the first image
                ((WelcomeSettings)welcomeForm.text).setSplashImage(BitmapFactory.decodeByteArray(splashImageData, 0, splashImageData.length));
                // persist the image -- it is optional to lose it
                welcomeForm.midlet.getCache().put(WelcomeSettings.splashKey, 
                		((WelcomeSettings)welcomeForm.text).getSplashImage()); 
                
                // decode the second image
                ((WelcomeSettings)welcomeForm.text).setMainImage(BitmapFactory.decodeByteArray(mainImageData, 0, mainImageData.length));
                // persist the image -- it is optional to lose it
                welcomeForm.midlet.getCache().put(WelcomeSettings.iconKey, 
                		((WelcomeSettings)welcomeForm.text).getMainImage()); 
                
            } catch (Exception ignored) {} 
                
        } else { /* no data received */ }
            
        return true;
        
    }

}
