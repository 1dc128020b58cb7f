package com.valrenix.net.transport;

/**
 * Legatura cu acces atat la intrare, cat si la iesire.
 */
public interface DuplexLink extends InputLink, OutputLink {}
