/*
 * Describes one storage table: named columns in insertion order, ordered key columns, named
 * foreign keys, indexes, an ID that can be set once, and a bitmask of the versions it supports.
 * Columns and key columns are added first. The ID-ordered column array read by getColumn(int) is
 * built on the first such call and reused afterwards.
 */
package com.sap.odata.offline.metadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Table {
  /**
   * A version mask of 0 means the table applies to every version.
   */
  private static final long        ALL_VERSIONS = 0;
  private static final int         UNSET_ID     = -1;

  private String                   name;
  private String                   displayName;

  // Column definitions - associative container.
  private Map<String, Column>      columns;

  // Column definitions - array ordered by column ID.
  private volatile Column[]        columnsByID;

  // Key columns of the table - ordered array
  private ArrayList<Column>        keyCols;

  // ID
  private long                     id           = UNSET_ID;

  // Foreign key references
  private Map<String, ForeignKey>  fkeys;

  // Indexes
  private List<Index>              indexes;

  // The supported versions of the table
  private long                     version;

  public Table(final String tableName, final String displayName) {
    this.name = tableName;
    this.displayName = displayName;
    this.columns = new LinkedHashMap<String, Column>();
    this.keyCols = new ArrayList<Column>();
    this.fkeys = new LinkedHashMap<String, ForeignKey>();
    this.indexes = new LinkedList<Index>();
    this.version = ALL_VERSIONS;
  }

  public String getName() {
    return name;
  }

  public String getDisplayName() {
    return displayName;
  }

  public Iterator<ForeignKey> getForeignKeys() {
    return fkeys.values().iterator();
  }

  public Iterator<Column> getColumns() {
    return columns.values().iterator();
  }

  public int getColumnCount() {
    return columns.size();
  }

  public void addIndex(final Index index) {
    indexes.add(index);
  }

  public int getNumberOfIndexes() {
    return indexes.size();
  }

  public Iterator<Index> getIndexes() {
    return indexes.iterator();
  }

  public long getID() {
    return id;
  }

  public void setID(final long id) {
    // Only the first assignment takes effect, because the ID is no longer -1 after it.
    if (this.id == UNSET_ID) {
      this.id = id;
    }
  }

  public void addForeignKey(final ForeignKey fkey) {
    // The ID is the map size after insertion, so the first foreign key gets 1. Re-adding an
    // existing name replaces the entry and assigns the current count.
    fkeys.put(fkey.getName(), fkey);
    fkey.setID(fkeys.size());
  }

  /**
   * Uses double-checked locking to build the ID-ordered column array once.
   * 
   * @param i - ordinal position.
   * @return Column
   */
  public Column getColumn(final int i) {
    // The array is a snapshot, so columns added after the first call are not in it. Each column
    // lands at the slot given by its getID, which must lie between 0 and the column count minus
    // one.
    Column[] columnArray = columnsByID;
    if (columnArray == null) {
      synchronized (this) {
        columnArray = columnsByID;
        if (columnArray == null) {
          Column[] newColumnsByID = new Column[columns.size()];

          for (Column c : columns.values()) {
            newColumnsByID[c.getID()] = c;
          }

          columnArray = newColumnsByID;
          columnsByID = newColumnsByID;
        }
      }
    }

    return columnArray[i];
  }

  public Column getColumn(final String name) {
    return columns.get(name);
  }

  public Iterator<Column> getPrimaryKeyColumns() {
    return keyCols.iterator();
  }

  public void addColumn(final Column column) {
    columns.put(column.getName(), column);
    // The index is the map size after the put, so the first column gets 1.
    column.setColumnIndex(columns.size());
  }

  public void addKeyColumn(final String colName) {
    // The column must already have been added under colName. Its key index is its 0-based position
    // among the key columns.
    Column col = columns.get(colName);
    col.setKeyIndex(keyCols.size());
    keyCols.add(col);
  }

  /**
   * Returns the table name followed by its columns.
   * 
   * @return table description.
   */
  @Override
  public String toString() {
    StringBuilder tableDesc = new StringBuilder();

    tableDesc.append(this.name + ":\n"); //$NON-NLS-1$
    tableDesc.append("{\n"); //$NON-NLS-1$

    Iterator<Column> colIt = columns.values().iterator();

    while (colIt.hasNext()) {
      Column col = colIt.next();
      tableDesc.append("\t" + col.toString() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    tableDesc.append("}\n"); //$NON-NLS-1$

    return tableDesc.toString();
  }

  public void setSupportedVersion(final long version) {
    this.version = version;
  }

  public boolean isSupportedVersion(final long version) {
    // For example, a mask of 6 supports version 2 (6 & 2 = 2) but not version 1 (6 & 1 = 0).
    return this.version == ALL_VERSIONS || ALL_VERSIONS != (version & this.version);
  }
}
