package com.valrenix.threads;

import java.util.Vector;

//ruleaza o lista de threaduri: toate deodata (sequential = false si continueOnFailure = true) sau unul dupa altul
public final class ThreadChain extends TaskThread {
    private Thread[] children = null;
    private Thread current = null;
    private boolean sequential = true;
    private boolean continueOnFailure = true;
    private boolean allSucceeded = true;
    private boolean anySucceeded = false;
    
    /**
     * Only threads not yet started are kept, each wrapped in a new TaskThread that calls its
     * run(). Null or already running entries stay null slots and are skipped. A null array leaves
     * children null, so start() does nothing.
     */
    public ThreadChain(Thread[] threads,boolean sequential,boolean continueOnFail){
        super();
        if (threads != null){
        	children = new Thread[threads.length];
            for (int i=0; i<threads.length; i++){//se preiau doar threadurile care nu au pornit inca
            	if (threads[i] != null && !threads[i].isAlive()){
            		children[i] = new TaskThread(threads[i]);
            		children[i].setName(threads[i].getName());
            	}
            }
        }
        // Only sequential false together with continueOnFail true runs all children at once.
        this.sequential = sequential;
        continueOnFailure = continueOnFail;
    }
    
    @Override
    public final void start(){
        // finish() sets children to null, so a chain that has finished cannot be started again.
        if (children != null && !isAlive()){
            super.start();
        }
    }

    @Override
    public final void run() {
        if (!sequential && continueOnFailure){//toate threadurile pornesc deodata
            current = null;
            for (int i=0; i<children.length; i++){
                if (children[i] != null && !children[i].isAlive()){
                    children[i].start();
                }
            }
            // Polls every 100 ms until no child is alive.
            // An interrupt finishes the chain from the caller's thread, so the list is read under
            // the lock that finish() takes, and a finished chain has no child left to wait for.
            for(;;){//se asteapta pana nu mai e niciun thread activ
                Vector alive = new Vector();
                synchronized (this){
                    for (int i=0; children != null && i<children.length; i++){
                        if (children[i] != null && children[i].isAlive()){
                            alive.addElement(children[i]);
                        }
                    }
                }
                if (alive.size() == 0){
                    break;
                }
                try {
                    pause();
                } catch (Exception ex){
                    break;
                }
            }
            finish();
            return;
        }
        int i = 0;
        for (;;){//threadurile ruleaza pe rand, fiecare pana la terminare
            // Stops at the end of the list. Without continueOnFailure it also stops after a child
            // that, once joined, reports failure in sequential mode or success in parallel mode. A
            // joined TaskThread counts as failed only if it was interrupted or its delegate says so.
            if (i >= children.length || current != null && !continueOnFailure && ((sequential && hasCurrentFailed()) || (!sequential && !hasCurrentFailed()))){
            	break;
            }
            try {
                current = children[i];
                if (current != null && !current.isAlive()){
                    current.start();
                    // join blocks until the child ends; interrupting this chain during the wait
                    // throws and ends the loop.
                    current.join();
                }
                ++i;
            } catch (Exception ex){
                break;
            }
        }
        cancelCurrent();
    }
    
    @Override
    public final void interrupt(){
        super.interrupt();
        if (!sequential && continueOnFailure){
            finish();
        } else {
            cancelCurrent();
        }
    }
    
    private void cancelCurrent(){
        if (current != null && current.isAlive()){
            current.interrupt();
            current = null;
        }
        finish();
    }
    
    //retine starea finala si opreste/elibereaza toate threadurile
    private synchronized void finish(){
        // State is captured before children is cleared; afterwards the success checks return these
        // stored values.
        allSucceeded = allChildrenSucceeded();
        anySucceeded = hasSucceededChild();
        if (children != null){
            for (int i=0; i<children.length; i++){
                if (children[i] != null){
                    if (children[i].isAlive()){
                        children[i].interrupt();
                    }
                    children[i] = null;
                }
            }
            children = null;
        }
    }
    
    /**
     * A null current, or one that is not a TaskStatus, counts as not failed.
     */
    private boolean hasCurrentFailed(){
        return (current != null && current instanceof TaskStatus) ?
            (!((TaskStatus)current).hasSucceeded() || ((TaskStatus)current).hasFailed()) : false;
    }
    
    private boolean allChildrenSucceeded(){
        if (children != null){
            for (int i=0; i<children.length; ++i){
                if (children[i] != null && (children[i] instanceof TaskStatus) &&
                       (!((TaskStatus)children[i]).hasSucceeded() || ((TaskStatus)children[i]).hasFailed())){
                    return false;
                }
            }
        }
        // When no child has failed this falls back to the stored result, which stays true until
        // finish() records otherwise.
        return allSucceeded;
    }
    
    private boolean hasSucceededChild(){
        if (children != null){
            for (int i=0; i<children.length; ++i){
                if (children[i] != null && (children[i] instanceof TaskStatus) &&
                        ((TaskStatus)children[i]).hasSucceeded() && !((TaskStatus)children[i]).hasFailed()){
                    return true;
                }
            }
        }
        return anySucceeded;
    }
    
    @Override
    public final boolean hasSucceeded(){
        // Sequential chains succeed only when every child succeeds; parallel chains succeed when
        // at least one child does.
        return sequential ? allChildrenSucceeded() : hasSucceededChild();
    }
    
    //opusul
    @Override
    public final boolean hasFailed(){
        return !hasSucceeded();
    }
}
