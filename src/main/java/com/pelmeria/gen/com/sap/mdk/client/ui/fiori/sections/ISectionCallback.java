package com.pelmeria.gen.com.sap.mdk.client.ui.fiori.sections;

public class ISectionCallback implements com.pelmeria.NativeScriptHashCodeProvider, com.sap.mdk.client.ui.fiori.sections.ISectionCallback {
	public ISectionCallback() {
		super();

		// Sits in the constructor, so it runs before any forwarded call can reach this instance.
		com.pelmeria.Runtime.initInstance(this);
	}

	public void footerPressed() {
		java.lang.Object[] args = new java.lang.Object[0];
		com.pelmeria.Runtime.callJSMethod(this, "footerPressed", void.class, args);
	}

	/**
	 * Index is boxed to Integer; the result is cast to JSONObject, so a null result comes back as
	 * null and any other type throws ClassCastException.
	 */
	public org.json.JSONObject getBoundData(int index) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = index;
		return (org.json.JSONObject) com.pelmeria.Runtime.callJSMethod(this, "getBoundData", org.json.JSONObject.class, args);
	}

	/**
	 * The result is cast to Boolean and then unboxed to boolean, so a null result throws
	 * NullPointerException rather than yielding false.
	 */
	public boolean isDataBounded(int index) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = index;
		return (Boolean) com.pelmeria.Runtime.callJSMethod(this, "isDataBounded", boolean.class, args);
	}

	/**
	 * Returns the View for a position, cast from the call result; null passes through unchanged.
	 */
	public android.view.View getView(int index) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = index;
		return (android.view.View) com.pelmeria.Runtime.callJSMethod(this, "getView", android.view.View.class, args);
	}

	public void loadMoreItems() {
		java.lang.Object[] args = new java.lang.Object[0];
		com.pelmeria.Runtime.callJSMethod(this, "loadMoreItems", void.class, args);
	}

	/**
	 * Forwards index and view positionally, like onPress and the other two-argument action
	 * handlers.
	 */
	public void onAccessoryPress(int index, android.view.View view) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = index;
		args[1] = view;
		com.pelmeria.Runtime.callJSMethod(this, "onAccessoryPress", void.class, args);
	}

	public void onPress(int index, android.view.View view) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = index;
		args[1] = view;
		com.pelmeria.Runtime.callJSMethod(this, "onPress", void.class, args);
	}

	public void searchUpdated(java.lang.String searchText) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = searchText;
		com.pelmeria.Runtime.callJSMethod(this, "searchUpdated", void.class, args);
	}

	public void onScanPress() {
		java.lang.Object[] args = new java.lang.Object[0];
		com.pelmeria.Runtime.callJSMethod(this, "onScanPress", void.class, args);
	}

	/**
	 * The boolean flag is boxed before forwarding.
	 */
	public void updateActionBarElevation(boolean elevated) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = elevated;
		com.pelmeria.Runtime.callJSMethod(this, "updateActionBarElevation", void.class, args);
	}

	public void onAnalyticViewPress() {
		java.lang.Object[] args = new java.lang.Object[0];
		com.pelmeria.Runtime.callJSMethod(this, "onAnalyticViewPress", void.class, args);
	}

	/**
	 * The single int is boxed to Integer and is the only argument sent.
	 */
	public void onItemPress(int index) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = index;
		com.pelmeria.Runtime.callJSMethod(this, "onItemPress", void.class, args);
	}

	public void headerPressed() {
		java.lang.Object[] args = new java.lang.Object[0];
		com.pelmeria.Runtime.callJSMethod(this, "headerPressed", void.class, args);
	}

	/**
	 * Both strings go over positionally, item before value.
	 */
	public void headerItemPressed(java.lang.String item, java.lang.String value) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = item;
		args[1] = value;
		com.pelmeria.Runtime.callJSMethod(this, "headerItemPressed", void.class, args);
	}

	/**
	 * The map is handed over as is; its wildcard types mean keys and values may be any object.
	 */
	public void onSwipe(java.util.Map<? extends java.lang.Object,? extends java.lang.Object> swipeData) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = swipeData;
		com.pelmeria.Runtime.callJSMethod(this, "onSwipe", void.class, args);
	}

	public void onSelectionChanged(org.json.JSONObject selection) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = selection;
		com.pelmeria.Runtime.callJSMethod(this, "onSelectionChanged", void.class, args);
	}

	public void onSelectionModeChanged(org.json.JSONObject selectionMode) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = selectionMode;
		com.pelmeria.Runtime.callJSMethod(this, "onSelectionModeChanged", void.class, args);
	}

	public void updateSectionSelectedRows(org.json.JSONObject selectedRows) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = selectedRows;
		com.pelmeria.Runtime.callJSMethod(this, "updateSectionSelectedRows", void.class, args);
	}

	/**
	 * Returns a String array cast from the result; getRightKey below does the same under its own
	 * method name.
	 */
	public java.lang.String[] getLeftKey(int index) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = index;
		return (java.lang.String[]) com.pelmeria.Runtime.callJSMethod(this, "getLeftKey", java.lang.String[].class, args);
	}

	public java.lang.String[] getRightKey(int index) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = index;
		return (java.lang.String[]) com.pelmeria.Runtime.callJSMethod(this, "getRightKey", java.lang.String[].class, args);
	}

	/**
	 * args[0] is index, args[1] itemIndex and args[2] the view; swapping them changes what the
	 * receiver gets, since only position carries meaning.
	 */
	public void onOverflowButtonPress(int index, int itemIndex, android.view.View view) {
		java.lang.Object[] args = new java.lang.Object[3];
		args[0] = index;
		args[1] = itemIndex;
		args[2] = view;
		com.pelmeria.Runtime.callJSMethod(this, "onOverflowButtonPress", void.class, args);
	}

	public void onActionButton(int index, android.view.View view) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = index;
		args[1] = view;
		com.pelmeria.Runtime.callJSMethod(this, "onActionButton", void.class, args);
	}

	public void onPrimaryAction(int index, android.view.View view) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = index;
		args[1] = view;
		com.pelmeria.Runtime.callJSMethod(this, "onPrimaryAction", void.class, args);
	}

	public void onSecondaryAction(int index, android.view.View view) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = index;
		args[1] = view;
		com.pelmeria.Runtime.callJSMethod(this, "onSecondaryAction", void.class, args);
	}

	public void onDataTableItemChanged(org.json.JSONObject item) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = item;
		com.pelmeria.Runtime.callJSMethod(this, "onDataTableItemChanged", void.class, args);
	}

	/**
	 * Row goes first and column second in the array; for row 2, column 5 the receiver gets [2, 5].
	 */
	public org.json.JSONObject getDataTableListPickerBoundData(int row, int column) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = row;
		args[1] = column;
		return (org.json.JSONObject) com.pelmeria.Runtime.callJSMethod(this, "getDataTableListPickerBoundData", org.json.JSONObject.class, args);
	}

	/**
	 * The date map is forwarded by reference, not copied.
	 */
	public void onSelectedDateChange(java.util.Map<java.lang.String,java.lang.String> dates) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = dates;
		com.pelmeria.Runtime.callJSMethod(this, "onSelectedDateChange", void.class, args);
	}

	/**
	 * Returns Object's identity hash code.
	 */
	public int hashCode__super() {
        return super.hashCode();
    }

    /**
     * Reference equality, as in Object.
     */
    public boolean equals__super(Object other) {
        return super.equals(other);
    }
}
