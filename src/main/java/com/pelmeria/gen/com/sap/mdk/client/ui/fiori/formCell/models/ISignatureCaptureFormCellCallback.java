package com.pelmeria.gen.com.sap.mdk.client.ui.fiori.formCell.models;

public class ISignatureCaptureFormCellCallback implements com.pelmeria.NativeScriptHashCodeProvider, com.sap.mdk.client.ui.fiori.formCell.models.ISignatureCaptureFormCellCallback {
	public ISignatureCaptureFormCellCallback() {
		super();

		com.pelmeria.Runtime.initInstance(this);
	}

	/**
	 * Takes no arguments, so an empty array is passed.
	 */
	public void createSignatureCaptureFragmentPage() {
		java.lang.Object[] args = new java.lang.Object[0];
		com.pelmeria.Runtime.callJSMethod(this, "createSignatureCaptureFragmentPage", void.class, args);
	}

	public void closeSignatureCaptureFragmentPage() {
		java.lang.Object[] args = new java.lang.Object[0];
		com.pelmeria.Runtime.callJSMethod(this, "closeSignatureCaptureFragmentPage", void.class, args);
	}

	/**
	 * The result is cast to String; a non-string result throws ClassCastException, while null is
	 * returned unchanged.
	 */
	public java.lang.String getModalFrameTag() {
		return (java.lang.String) com.pelmeria.Runtime.callJSMethod(this, "getModalFrameTag", java.lang.String.class, new java.lang.Object[]{});
	}

	public int hashCode__super() {
        return super.hashCode();
    }

    /**
     * Reference comparison from Object.
     */
    public boolean equals__super(Object other) {
        return super.equals(other);
    }
}
