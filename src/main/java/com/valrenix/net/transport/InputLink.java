package com.valrenix.net.transport;

import java.io.InputStream;

/**
 * Permite un acces la intrarea (input) mecanismului de conectivitate de retea.
 */
public interface InputLink extends Link {
    /**
     * Implementations here return null instead of throwing when the stream cannot be opened.
     */
    InputStream getInput();
}
