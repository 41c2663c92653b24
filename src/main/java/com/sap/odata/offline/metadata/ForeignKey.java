package com.sap.odata.offline.metadata;

/**
 * A foreign key of a Table, by name; its ID is given by the table.
 */
public class ForeignKey {
  private final String name;
  private int          id;

  public ForeignKey(final String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setID(final int id) {
    this.id = id;
  }
}
