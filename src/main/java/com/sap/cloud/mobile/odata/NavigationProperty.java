package com.sap.cloud.mobile.odata;

/** OData metadata for a navigation property of an entity type. */
@SuppressWarnings("unchecked")
public class NavigationProperty extends com.sap.cloud.mobile.odata.Property {
    @Override
    public boolean getContainsTarget() {
        return this.containsTarget;
    }

    /**
     * The role name of the source entity type. Navigation properties go from a
     * "from" role to a "to" role.
     */
    public final String getFromRelationshipRole() {
        return this.fromRelationshipRole;
    }

    /**
     * The join set relations used for this navigation.
     */
    public com.sap.cloud.mobile.odata.JoinSetRelations getJoinSetRelations() {
        return this.joinSetRelations;
    }

    /**
     * The navigation property to join on.
     */
    public com.sap.cloud.mobile.odata.NavigationProperty getJoinUsingNavigationProperty() {
        return this.joinUsingNavigationProperty;
    }

    @Override
    public int getOnDeleteAction() {
        return this.onDeleteAction;
    }

    @Override
    public String getPartnerPath() {
        return this.partnerPath;
    }

    @Override
    public com.sap.cloud.mobile.odata.StringMap getReferentialConstraints() {
        return this.referentialConstraints;
    }

    /** @exclude */
    @Override
    com.sap.cloud.mobile.odata.StringMap getReferentialConstraintsIncludingNavigationKeyPaths() {
        return this.referentialConstraintsWithKeyPaths;
    }

    /**
     * The relationship name.
     */
    public final String getRelationshipName() {
        return this.relationshipName;
    }

    /**
     * Whether the server only flag is set in the system flags.
     */
    public boolean getServerOnly() {
        // Tests only bit value 4 of the system flags and ignores the other bits. For flags 5 (4|1)
        // this returns true; for flags 3 it returns false.
        return (getSystemFlags() & 4) != 0;
    }

    /**
     * The role name of the target entity type. Navigation properties go from a
     * "from" role to a "to" role.
     */
    public final String getToRelationshipRole() {
        return this.toRelationshipRole;
    }

    @Override
    public int hasForeignKeys() {
        return this.foreignKeys;
    }

    @Override
    public void setContainsTarget(boolean value) {
        this.containsTarget = value;
    }

    @Override
    public void setForeignKeys(int value) {
        this.foreignKeys = value;
    }

    /**
     * The role name of the source entity type. Navigation properties go from a
     * "from" role to a "to" role.
     */
    public final void setFromRelationshipRole(String value) {
        this.fromRelationshipRole = value;
    }

    /**
     * The join set relations used for this navigation.
     */
    public void setJoinSetRelations(JoinSetRelations value) {
        this.joinSetRelations = value;
    }

    /**
     * The navigation property to join on.
     */
    public void setJoinUsingNavigationProperty(com.sap.cloud.mobile.odata.NavigationProperty value) {
        this.joinUsingNavigationProperty = value;
    }

    @Override
    public void setOnDeleteAction(int value) {
        this.onDeleteAction = value;
    }

    @Override
    public void setPartnerPath(String value) {
        this.partnerPath = value;
    }

    @Override
    public void setReferentialConstraints(com.sap.cloud.mobile.odata.StringMap value) {
        this.referentialConstraints = value;
        // This also overwrites the key-path variant, so calling it later discards whatever
        // setReferentialConstraintsIncludingNavigationKeyPaths stored. Set the key-path variant
        // after this setter, not before it.
        this.referentialConstraintsWithKeyPaths = value;
    }

    /** @exclude */
    @Override
    void setReferentialConstraintsIncludingNavigationKeyPaths(com.sap.cloud.mobile.odata.StringMap value) {
        // Replaces only the key-path variant; getReferentialConstraints keeps returning the plain
        // map.
        this.referentialConstraintsWithKeyPaths = value;
    }

    /**
     * The relationship name.
     */
    public final void setRelationshipName(String value) {
        this.relationshipName = value;
    }

    /**
     * Set or clear the server only flag in the system flags.
     */
    public void setServerOnly(boolean value) {
        if (value) {
            // OR keeps the other flag bits, so flags 1 become 5.
            setSystemFlags(getSystemFlags() | 4);
        } else {
            // AND with ~4 clears only that bit, so flags 5 become 1. Flags without the bit stay
            // unchanged.
            setSystemFlags(getSystemFlags() & ~4);
        }
    }

    /**
     * The role name of the target entity type. Navigation properties go from a
     * "from" role to a "to" role.
     */
    public final void setToRelationshipRole(String value) {
        this.toRelationshipRole = value;
    }

    /**
     * Role and relationship names stay null until their setters run.
     */
    private String fromRelationshipRole;
    private String toRelationshipRole;
    private String relationshipName;
    private com.sap.cloud.mobile.odata.JoinSetRelations joinSetRelations;
    private com.sap.cloud.mobile.odata.NavigationProperty joinUsingNavigationProperty;

    /**
     * Defaults are no contained target, delete action 0 and foreign keys 0. The int setters store
     * values as given, with no range check.
     */
    private boolean containsTarget = false;
    private int onDeleteAction = 0;
    private int foreignKeys = 0;
    private String partnerPath;

    /**
     * Both constraint maps start as the shared StringMap.empty instance until a setter replaces
     * them.
     */
    private com.sap.cloud.mobile.odata.StringMap referentialConstraints = com.sap.cloud.mobile.odata.StringMap.empty;

    private com.sap.cloud.mobile.odata.StringMap referentialConstraintsWithKeyPaths = com.sap.cloud.mobile.odata.StringMap.empty;
}
