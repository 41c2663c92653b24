/*
 * Forwards the two banner action-label presses to a JavaScript-side handler through
 * Runtime.callJSMethod, naming each target by string and passing an empty argument array.
 */
package com.pelmeria.gen.com.sap.mdk.client.ui.fiori.banner;

public class IBannerCallback implements com.pelmeria.NativeScriptHashCodeProvider, com.sap.mdk.client.ui.fiori.banner.IBannerCallback {
	public IBannerCallback() {
		super();

		com.pelmeria.Runtime.initInstance(this);
	}

	public void onActionLabelPress() {
		java.lang.Object[] args = new java.lang.Object[0];
		com.pelmeria.Runtime.callJSMethod(this, "onActionLabelPress", void.class, args);
	}

	public void onCompletionActionLabelPress() {
		java.lang.Object[] args = new java.lang.Object[0];
		com.pelmeria.Runtime.callJSMethod(this, "onCompletionActionLabelPress", void.class, args);
	}

	/**
	 * Returns Object's identity hash code, since the class extends nothing else.
	 */
	public int hashCode__super() {
        return super.hashCode();
    }

    /**
     * Compares by reference alone, as Object.equals does.
     */
    public boolean equals__super(Object other) {
        return super.equals(other);
    }
}
