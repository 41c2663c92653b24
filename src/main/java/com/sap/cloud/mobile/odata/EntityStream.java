package com.sap.cloud.mobile.odata;

/**
 * Reads the entities of a delta stream one by one, skipping changed links.
 */
public class EntityStream {
    private final DeltaStream stream;
    private EntityValue pending;
    private boolean done;

    public EntityStream(DeltaStream stream) {
        this.stream = stream;
    }

    /**
     * Returns whether another entity follows.
     */
    public boolean hasNext() {
        while (pending == null && !done) {
            if (!stream.next()) {
                done = true;
            } else if (stream.getDeltaItem() instanceof EntityValue) {
                pending = (EntityValue) stream.getDeltaItem();
            }
        }
        return pending != null;
    }

    /**
     * Returns the next entity.
     *
     * @throws java.util.NoSuchElementException if there is none.
     */
    public EntityValue next() {
        if (!hasNext()) {
            throw new java.util.NoSuchElementException("EntityStream.next: no more entities.");
        }
        EntityValue result = pending;
        pending = null;
        return result;
    }

    public void close() {
        stream.close();
    }
}
