package com.valrenix.net;

import com.valrenix.net.transport.InputLink;
import com.valrenix.net.transport.Link;
import com.valrenix.net.transport.OutputLink;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Conexiune de retea: legatura de retea si fluxurile ei de date.
 * Ofera accesul la fluxuri, inchiderea acestora si a legaturii.
 */
public final class Connection {

    /******** FLUX-uri de date ********/
    /**
     * Flux de intrare
     */
    protected InputStream input;
    /**
     * Flux de iesire aplicatie
     */
    protected OutputStream output;
    /**
     * Flux de iesire personalizat
     */
    protected OutputStream customOutput;
    /**
     * Flux alternativ de intrare
     */
    private InputStream auxInput;
    private InputStream auxInputB;
    private InputStream auxInputC;

    /******** informatii retea ********/
    /**
     * mecanism de legatura de retea
     */
    protected Link link;
    /**
     * parametrii conexiunii
     */
    private ConnectionParams state;
    protected String contentType = null;
    protected int contentLength = -1;
    protected int bytesRead = -1;

    /**
     * Constructor fara legatura de retea.
     */
    private Connection(byte unused) {
        // The byte parameter only sets this constructor apart from the protected no-argument one.
        // It still creates fresh parameters, so state starts non-null even with no link.
        this(null, new ConnectionParams());
    }
    
    /**
     * link may be null. Then getHandle returns null, and getInput/getOutput return whatever was
     * already assigned, which is null at first.
     */
    protected Connection(Link link, ConnectionParams c) {
        this.link = link;
        this.state = c;
    }

    protected Connection() {
        this((byte) 0);
    }

    /**
     * Furnizeaza canalul interior de comunicatii
     */
    protected final synchronized Object getHandle() {
        return link == null ? null : link.getHandle();
    }
    
    /**
     * Taken from the link once, and only if the link can supply output. Later calls return the
     * cached stream. After closeOutput, the next call asks the link again.
     */
    protected final synchronized OutputStream getOutput() {
        if ( output == null && link instanceof OutputLink ) 
            output = ((OutputLink) link).getOutput();
        return output;
    }

    /**
     * Taken from the link once, and only if the link can supply input. After closeInput, the next
     * call asks the link again.
     */
    protected final synchronized InputStream getInput() {
        if ( input == null && link instanceof InputLink )
            input = ((InputLink) link).getInput();
        return input;
    }

    /**
     * Seteaza fluxul de iesire personalizat, doar daca nu a fost deja setat.
     * 
     * @param os
     */
    public final synchronized void setCustomOutput(OutputStream os) {
        // The first non-null value wins and later calls are ignored. Passing null leaves it unset,
        // and closeAll clears it so it can be set again.
        if (customOutput == null) 
            customOutput = os;
    }

    /**
     * Inchide toate interfetele de comunicatie
     * 
     * @throws IOException
     */
    protected final synchronized void closeAll() throws IOException {
        // Streams are closed before the link. An IOException from any stream stops the sequence,
        // leaving the later streams and the link open.
        closeCustomOutput();
        closeAuxInputB();
        closeAuxInputC();
        closeOutput();//accesul la fluxul de iesire aplicatie
        closeInput(); //accesul la fluxul de intrare
        closeAuxInput();//accesul la fluxul alternativ de intrare
        closeLink();//final de link
    }

    private synchronized void closeLink() {
        // Link.close declares no checked exception, so once reached the link is always cleared.
        if ( link != null ) {
            link.close();
            link = null;
        }
    }

    /**
     * Each close helper clears its field only after close returns. A close that throws leaves the
     * field set, and a repeat call tries again.
     */
    public final synchronized void closeOutput() throws IOException {
        if ( output != null ) {
            output.close();
            output = null;
        }
    }

    public final synchronized void closeInput() throws IOException {
        if ( input != null ) {
            input.close();
            input = null;
        }
    }

    private synchronized void closeAuxInput() throws IOException {
        if ( auxInput != null ) {
            auxInput.close();
            auxInput = null;
        }
    }

    private synchronized void closeCustomOutput() throws IOException {
        if (customOutput != null) {
            customOutput.close();
            customOutput = null;
        }
    }

    /**
     * Secondary auxiliary input
     * 
     * @throws IOException
     */
    private synchronized void closeAuxInputB() throws IOException {
        if (auxInputB != null) {
            auxInputB.close();
            auxInputB = null;
        }
    }

    /**
     * Tertiary auxiliary input
     * 
     * @throws IOException
     */
    private synchronized void closeAuxInputC() throws IOException {
        if (auxInputC != null) {
            auxInputC.close();
            auxInputC = null;
        }
    }

    /**
     * Elibereaza conexiunea prin managerul de conexiuni
     * 
     * @throws IOException
     */
    public final synchronized void release() throws IOException {
        // state is dropped only if the manager returns normally.
        ConnectionManager.closeConnection(this);
        state = null;
    }

    /**
     * Determina statutul conexiunii
     * 
     * @return boolean
     */
    public final boolean isActive() {
        return state != null && !state.isExpired();
    }

    /**
     * Furnizeaza lungimea continutului
     * 
     * @return int
     */
    public final int getContentLength() {
        return contentLength;
    }

    /**
     * Furnizeaza numarul de octeti cititi
     * 
     * @return int
     */
    public final int getBytesRead() {
        return bytesRead;
    }

    /**
     * Furnizeaza o descriere a conexiunii din punct de vedere al starii 
     * legaturii de retea si stream-urilor de comunicatii
     * 
     * @return String
     */
    @Override
    public final synchronized String toString() {
        // Runs under the same lock as the close methods, so the fields shown belong to one moment.
        return "connection=" + link +
               ",input=" + input + 
               ",output=" + output + 
               "," + state;
    }
}
