package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.RunAction;
import com.sap.cloud.mobile.odata.core.UsageException;

/**
 * The truncated representation of a delta response, used for iterative reading (streaming) of entities in a delta response (paged reading).
 * An instance holds the current delta item and the reference in order to fetch the next page.
 */
@SuppressWarnings("WeakerAccess")
public abstract class DeltaStream extends DataValue {

    /**
     * Move to next delta item.
     * Fetch next page if required.
     * @return {@code true} iff there is a delta item to move to
     */
    public abstract boolean next() ;

    /**
     * Aborts the enumeration by closing this stream.
     */
    @SuppressWarnings("WeakerAccess")
    public void abort() {
        // Aborting is exactly closing. Nothing else is reset.
        close() ;
    }

    /**
     * Closes the stream by running the close action, if one is set.
     */
    public void close() {
        // Every call runs the action again. close itself never sets isClosed, and without an
        // action it does nothing.
        RunAction action = getCloseAction() ;
        if (action != null) {
            action.run();
        }
    }

    final RunAction getCloseAction() {
        return this.closeAction_ ;
    }

    /**
     * Get the current delta item, which is an {@link EntityValue} or a {@link ChangedLink}.
     */
    public Object getCurrent() {
        return getDeltaItem() ;
    }

    /**
     * Returns the definition of the delta stream data type.
     * @return The delta stream data type.
     */
    @Override
    public DataType getDataType() {
        return StreamDataType.DELTA_STREAM ;
    }

    /**
     * Gets the current delta item.
     */
    public final Object getDeltaItem() {
        return this.deltaItem_ ;
    }

    /**
     * Gets the delta link.
     */
    public final String getDeltaLink() {
        return this.deltaLink_ ;
    }

    /**
     * Get the current entity, which is returned if {@link DeltaStream#hasEntity()} returns {@code true}.
     * @throws UsageException if current delta item is not an entity
     */
    @SuppressWarnings("WeakerAccess")
    public EntityValue getEntity() {
        // A missing current item (null) also throws, because null is not an instance of
        // EntityValue.
        Object item = getDeltaItem() ;
        if (!(item instanceof EntityValue)) {
            throw UsageException.withMessage("Current delta item is not an entity.");
        }
        return (EntityValue) item ;
    }

    /**
     * Get the current relation link, which is returned if {@link DeltaStream#hasLink()} returns {@code true}.
     * @throws UsageException if current delta item is not a relation link
     */
    @SuppressWarnings("WeakerAccess")
    public ChangedLink getLink() {
        Object item = getDeltaItem() ;
        if (!(item instanceof ChangedLink)) {
            throw UsageException.withMessage("Current delta item is not a link.");
        }
        return (ChangedLink) item ;
    }

    /**
     * Gets the next link holding the query options for getting the next delta result page.
     */
    public final String getNextLink() { return this.nextLink_ ; }

    /**
     * Gets the read link.
     */
    public final String getReadLink() {
        return this.readLink_ ;
    }

    /**
     * Returns {@code true} iff there is a current delta item,
     * which either is an entity or a relation link.
     */
    @SuppressWarnings("WeakerAccess")
    public boolean hasCurrent() {
        // There is only a current item while deltaItem is non-null. Entity and link are the only
        // other kinds checked.
        return getDeltaItem() != null ;
    }

    /**
     * Returns {@code true} iff there is a current entity.
     */
    @SuppressWarnings("WeakerAccess")
    public boolean hasEntity() {
        return getDeltaItem() instanceof EntityValue ;
    }

    /**
     * Returns {@code true} iff there is a current relation link.
     */
    @SuppressWarnings("WeakerAccess")
    public boolean hasLink() {
        return getDeltaItem() instanceof ChangedLink ;
    }

    /**
     * Gets whether this delta stream is closed.
     */
    @SuppressWarnings("WeakerAccess")
    public final boolean isClosed() {
        return this.isClosed_ ;
    }

    final void setCloseAction(RunAction value) { this.closeAction_ = value ; }

    /**
     * Sets whether this delta stream is closed.
     */
    @SuppressWarnings("WeakerAccess")
    public final void setClosed(boolean value) {
        this.isClosed_ = value ;
    }

    /**
     * Sets the current delta item.
     */
    public final void setDeltaItem(Object value) {
        this.deltaItem_ = value ;
    }

    /**
     * Sets the delta link.
     */
    public final void setDeltaLink(String value) {
        this.deltaLink_ = value ;
    }

    /**
     * Sets the next link.
     */
    public final void setNextLink(String value) {
        this.nextLink_ = value ;
    }

    /**
     * Sets the read link.
     */
    public final void setReadLink(String value) {
        this.readLink_ = value ;
    }

    /**
     * Returns a string representation of the delta stream, consisting of the type name of the delta stream.
     * @return A string representation of the delta stream.
     */
    @Override
    public String toString() {
        // The text is fixed and does not reflect the current item or the links.
        return "{\"@type\",\"DeltaStream\"}" ;
    }

    private Object deltaItem_ ;
    private String deltaLink_ ;
    private String nextLink_ ;
    private String readLink_ ;

    /**
     * A stream starts open. Only setClosed changes this flag.
     */
    private boolean isClosed_ = false ;

    private RunAction closeAction_ ;
}
