/*
 * Background thread that calls ConnectionManager.closeIdle every interval milliseconds and exits
 * once the registry is empty or interrupt is called.
 */
package com.valrenix.net;

//inchide periodic conexiunile cat timp mai exista vreuna
public final class ConnectionReaper extends Thread {
    private boolean running = true;
    private long interval = 1000;
    ConnectionReaper(){
        super();
    }
    
    /**
     * interval is the pause between sweeps, in milliseconds.
     */
    ConnectionReaper(long interval){
        super();
        this.interval = interval;
    }
    
    @Override
    public final void start(){
        if(!isAlive()){
            super.start();
        }
    }
    
    @Override
    public final void interrupt(){
        if(isAlive()){
            running = false;
            super.interrupt();
        }
    }
    
    @Override
    public final void run(){
        // The size check runs before each sweep; exceptions from closeIdle and from sleep are
        // swallowed, so an interrupt ends the loop only through the running flag.
        while(running && ConnectionManager.connections.size() > 0){
            try {
                ConnectionManager.closeIdle();
                sleep(interval);
            } catch (Exception ex){
            }
        }
    }
}
