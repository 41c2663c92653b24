package com.sap.cloud.mobile.odata;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Lock that serialises access to a service's metadata (for example while it is refreshed).
 */
public class MetadataLock extends ReentrantLock {
}
