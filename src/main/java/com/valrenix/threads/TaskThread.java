package com.valrenix.threads;

public class TaskThread extends Thread implements TaskStatus {
    private boolean running = false;
    private boolean interruptRequested = false;
    private long pauseStart = 0;
    private long pauseLength = 0;
    
    private Thread target;
    private TaskStatus delegate;
    
    public TaskThread(){
        super();
    }
    
    /**
     * Runs the given thread's run() on this thread instead of starting it. Success and failure
     * come from the wrapped thread when it is a TaskThread.
     */
    public TaskThread(Thread wrapped){
    	target = wrapped;
        if (wrapped instanceof TaskThread){//starea se ia de la threadul invelit
            delegate = (TaskThread)wrapped;
        }
    }
    
	@Override
	public void run() {
        // The wrapped thread runs at most once, because target is dropped afterwards.
        if (target != null && !target.isAlive()){
            running = true;
            target.run();
            running = false;
        }
        target = null;
    }
    
	@Override
	public void interrupt() {
        super.interrupt();
        // This flag is never reset, so an interrupted TaskThread without a delegate reports failure
        // from then on.
        interruptRequested = true;
        if (target != null && target.isAlive()){
            target.interrupt();
        }
    }
    
    /**
     * Sleeps 100 ms. An interrupted sleep only resets pauseLength to 0 and is not passed on to the
     * caller.
     */
    public final void pause(){
        pauseStart = System.currentTimeMillis();
        pauseLength = 100;
        try {
            Thread.sleep(100);
        } catch (Exception ex){
            pauseLength = 0;
        }
    }
    
    @Override
    public boolean hasSucceeded(){
        return (delegate != null) ? delegate.hasSucceeded() : (!running && !interruptRequested);
    }
    
    @Override
    public boolean hasFailed(){
        return (delegate != null) ? delegate.hasFailed() : (running || interruptRequested);
    }
    
    //pozitia codului in errorCodes sau -1
    public static int indexOfCode(String code){
        int i;
        for (i=0; i<TaskStatus.errorCodes.length; i++){
            if (TaskStatus.errorCodes[i].equals(code)){
                return i;
            }
        }
        // Null or unknown codes give -1.
        return -1;
    }
}
