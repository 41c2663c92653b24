package com.sap.odata.offline.metadata;

/**
 * A column of a Table: its name, its ID (0-based ordinal), its 1-based position among the table's
 * columns and, for key columns, its 0-based position in the key (-1 otherwise).
 */
public class Column {
  private final String name;
  private final int    id;
  private int          columnIndex;
  private int          keyIndex = -1;

  public Column(final String name, final int id) {
    this.name = name;
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public int getID() {
    return id;
  }

  public void setColumnIndex(final int columnIndex) {
    this.columnIndex = columnIndex;
  }

  public void setKeyIndex(final int keyIndex) {
    this.keyIndex = keyIndex;
  }

  @Override
  public String toString() {
    return keyIndex < 0 ? name : name + " (key " + keyIndex + ")"; //$NON-NLS-1$ //$NON-NLS-2$
  }
}
