package com.pelmeria.gen.com.sap.mdk.client.ui.fiori.sections;

public class ISectionedTableCallback implements com.pelmeria.NativeScriptHashCodeProvider, com.sap.mdk.client.ui.fiori.sections.ISectionedTableCallback {
	public ISectionedTableCallback() {
		super();

		com.pelmeria.Runtime.initInstance(this);
	}

	public void filterUpdated(org.json.JSONArray filters) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = filters;
		com.pelmeria.Runtime.callJSMethod(this, "filterUpdated", void.class, args);
	}

	/**
	 * Returns Object's identity hash code, as the class has no other superclass.
	 */
	public int hashCode__super() {
        return super.hashCode();
    }

    public boolean equals__super(Object other) {
        return super.equals(other);
    }
}
