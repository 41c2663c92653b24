package com.sap.cloud.mobile.odata.core;

/**
 * Holds an action in a list of objects.
 */
public class ActionObject {
    private final Action0 action;

    public ActionObject(Action0 action) {
        this.action = action;
    }

    public final Action0 getAction() {
        return action;
    }
}
