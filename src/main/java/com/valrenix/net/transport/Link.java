package com.valrenix.net.transport;

/**
 * Interfata de acces comuna tuturor tipurilor de link-uri
 */
public interface Link {
    /**
     * Ofera acces la mecanismul de conectivitate folosit intern
     * 
     * @return 
     */
    Object getHandle();

    /**
     * No checked exception is declared, so callers such as Connection.closeLink need no handler.
     */
    void close();
}
