package com.pelmeria.gen.com.sap.mdk.client.ui.fiori.formCell.models;

public class IListPickerFormCellCallback implements com.pelmeria.NativeScriptHashCodeProvider, com.sap.mdk.client.ui.fiori.formCell.models.IListPickerFormCellCallback {
	public IListPickerFormCellCallback() {
		super();

		com.pelmeria.Runtime.initInstance(this);
	}

	/**
	 * The flag is boxed to Boolean in the argument array.
	 */
	public void updateActionViewExpandedStatus(boolean expanded) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = expanded;
		com.pelmeria.Runtime.callJSMethod(this, "updateActionViewExpandedStatus", void.class, args);
	}

	/**
	 * Selections are placed in the array as is, with no copy or type check.
	 */
	public void refreshForSelections(java.lang.Object selections) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = selections;
		com.pelmeria.Runtime.callJSMethod(this, "refreshForSelections", void.class, args);
	}

	public void loadItemsOnCreate() {
		java.lang.Object[] args = new java.lang.Object[0];
		com.pelmeria.Runtime.callJSMethod(this, "loadItemsOnCreate", void.class, args);
	}

	/**
	 * Identity hash from Object, as the class has no other superclass.
	 */
	public int hashCode__super() {
        return super.hashCode();
    }

    public boolean equals__super(Object other) {
        return super.equals(other);
    }
}
