package com.pelmeria.gen.com.sap.mdk.client.ui.fiori.formCell.models;

public class IFormCellCallback implements com.pelmeria.NativeScriptHashCodeProvider, com.sap.mdk.client.ui.fiori.formCell.models.IFormCellCallback {
	public IFormCellCallback() {
		super();

		com.pelmeria.Runtime.initInstance(this);
	}

	/**
	 * Returns whatever the call yields without a cast, so callers get a plain Object.
	 */
	public java.lang.Object getView() {
		return com.pelmeria.Runtime.callJSMethod(this, "getView", java.lang.Object.class, new java.lang.Object[]{});
	}

	public void loadMoreItems() {
		java.lang.Object[] args = new java.lang.Object[0];
		com.pelmeria.Runtime.callJSMethod(this, "loadMoreItems", void.class, args);
	}

	/**
	 * The int index is boxed to Integer when stored in the array.
	 */
	public void onPress(int index, android.view.View view) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = index;
		args[1] = view;
		com.pelmeria.Runtime.callJSMethod(this, "onPress", void.class, args);
	}

	public void valueChanged(java.lang.Object value) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = value;
		com.pelmeria.Runtime.callJSMethod(this, "valueChanged", void.class, args);
	}

	public void searchUpdated(java.lang.String searchText) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = searchText;
		com.pelmeria.Runtime.callJSMethod(this, "searchUpdated", void.class, args);
	}

	/**
	 * The cast throws ClassCastException if the returned object is not a FragmentActivity; a null
	 * result passes through unchanged.
	 */
	public androidx.fragment.app.FragmentActivity getForegroundActivity() {
		return (androidx.fragment.app.FragmentActivity) com.pelmeria.Runtime.callJSMethod(this, "getForegroundActivity", androidx.fragment.app.FragmentActivity.class, new java.lang.Object[]{});
	}

	public androidx.appcompat.app.AppCompatActivity getForegroundAppCompatActivity() {
		return (androidx.appcompat.app.AppCompatActivity) com.pelmeria.Runtime.callJSMethod(this, "getForegroundAppCompatActivity", androidx.appcompat.app.AppCompatActivity.class, new java.lang.Object[]{});
	}

	public void onScanPress() {
		java.lang.Object[] args = new java.lang.Object[0];
		com.pelmeria.Runtime.callJSMethod(this, "onScanPress", void.class, args);
	}

	public int hashCode__super() {
        return super.hashCode();
    }

    /**
     * Reference equality, as defined by Object.
     */
    public boolean equals__super(Object other) {
        return super.equals(other);
    }
}
