package com.sap.smp.client.odata.offline.security;

/**
 * Thrown when the offline store's encryption key cannot be generated, stored, read or verified.
 */
public class EncryptionError extends Exception {
    public EncryptionError(String message) {
        super(message);
    }

    public EncryptionError(String message, Throwable cause) {
        super(message, cause);
    }
}
