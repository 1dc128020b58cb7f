package com.valrenix.net.transport;

import java.io.OutputStream;

/**
 * Permite un acces la iesirea (output) mecanismului de conectivitate de retea.
 */
public interface OutputLink extends Link {
    /**
     * Implementations here return null instead of throwing when the stream cannot be opened.
     */
    OutputStream getOutput();
}
