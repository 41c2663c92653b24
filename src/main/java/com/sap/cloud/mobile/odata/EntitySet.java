package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * The object model of an entity set, which contains entities of a particular EntityType.
 */
@SuppressWarnings("all")
public class EntitySet implements BindingPath {
  /**
   * Model information for the properties of entity set indexes.
   */
  public static class Index {
    /**
     * The name of the index.
     */
    private String name_;

    /**
     * The items indexed.
     */
    private SortItemList items_;

    /**
     * True if the index is declared unique.
     */
    private boolean unique_;

    /**
     * Instantiate a {@link Index} object.
     */
    public Index() {
      // A new Index has an empty name and is not unique. Its items stay unset until setItems is
      // called.
      super();
      name_ = "";
      unique_ = false;
    }

    /**
     * Return the value of the 'items' property.
     *
     * @return the value of the 'items' property
     */
    public final SortItemList getItems() {
      // items_ has no default in the constructor. Reads go through CheckProperty.isDefined with
      // the property name "items" until setItems is called.
      return CheckProperty.isDefined(this, "items", items_);
    }

    /**
     * Return the value of the 'name' property.
     *
     * @return the value of the 'name' property
     */
    public final String getName() {
      return name_;
    }

    /**
     * Return the value of the 'unique' property.
     *
     * @return the value of the 'unique' property
     */
    public final boolean getUnique() {
      return unique_;
    }

    /**
     * Set the value of the 'items' property.
     *
     * @param items_ the new value of the property.
     */
    public final void setItems(SortItemList items_) {
      this.items_ = items_;
    }

    /**
     * Set the value of the 'name' property.
     *
     * @param name_ the new value of the property.
     */
    public final void setName(String name_) {
      this.name_ = name_;
    }

    /**
     * Set the value of the 'unique' property.
     *
     * @param unique_ the new value of the property.
     */
    public final void setUnique(boolean unique_) {
      this.unique_ = unique_;
    }
  }

  /**
   * Type-safe list-of-Index class.
   */
  public static class IndexList extends ListBase implements Iterable<Index> {
    /**
     * This is one instance shared by every reference to IndexList.empty. It is built with the
     * Integer.MIN_VALUE capacity, which no other constructor here passes.
     */
    public static final IndexList empty = new IndexList(Integer.MIN_VALUE);

    /**
     * Instantiate an empty {@link IndexList} with the default capacity.
     */
    public IndexList() {
      // The default capacity for a new list is 4.
      this(4);
    }

    /**
     * Instantiate an empty {@link IndexList} with {@code capacity}.
     */
    public IndexList(int capacity) {
      super(capacity);
    }

    /**
     * Add {@code member} to this IndexList.
     */
    public final void add(Index member) {
      getUntypedList().add(member);
    }

    /**
     * Add all of {@code members} to this IndexList.
     */
    public final void addAll(IndexList members) {
      getUntypedList().addAll(members.getUntypedList());
    }

    /**
     * Add {@code member} to this {@link IndexList} and return the modified {@link IndexList}.
     */
    public final IndexList addThis(Index member) {
      // This returns this same list, not a copy, so calls can be chained on one list.
      add(member);
      return this;
    }

    /**
     * Return a new {@link IndexList} with all members of this {@link IndexList}.
     */
    public final IndexList copy() {
      // A copy is a slice from index 0, with Integer.MAX_VALUE as the end. endRange turns that end
      // into a real end for the backing store.
      return slice(0);
    }

    /**
     * Return a new list consisting of all elements matching given predicate {@code test}.
     */
    public final IndexList filter(Function1<Index, Boolean> test) {
      int capacity = length();
      // The starting capacity is capped at 4 whatever the source length. The list still grows as
      // matches are added. For example, filtering 10 members that all match starts at capacity 4
      // and ends with 10 members.
      if (capacity > 4) {
        capacity = 4;
      }
      IndexList newList = new IndexList(capacity);
      int length = length();
      for (int i = 0; i < length; i++) {
        Index value = get(i);
        // Members are tested in list order, so the result keeps the source order.
        if (test.call(value)) {
          newList.add(value);
        }
      }
      return newList;
    }

    /**
     * Get the first member of this IndexList.
     */
    public final Index first() {
      return Any_as_data_EntitySet_Index.cast(getUntypedList().first());
    }

    /**
     * Return a new IndexList built from {@code input}.
     */
    public static IndexList from(List<Index> input) {
      // The input is wrapped in a GenericList and then passed through share. That means the same
      // type filtering and sharing rules apply as in share.
      return IndexList.share(new GenericList<Index>(input).toAnyList());
    }

    /**
     * Get {@code index}th member of this IndexList.
     */
    public final Index get(int index) {
      return Any_as_data_EntitySet_Index.cast(getUntypedList().get(index));
    }

    /**
     * Return true if this IndexList includes {@code probe}.
     */
    public final boolean includes(Index probe) {
      // This relies on indexOf returning -1 when probe is absent.
      return indexOf(probe) != -1;
    }

    /**
     * Return the index of the first occurrence of {@code probe} in this IndexList.
     */
    public final int indexOf(Index probe) {
      // The search starts at index 0, so this returns the first match.
      return indexOf(probe, 0);
    }

    /**
     * Return the index of the first occurrence of {@code probe} in this IndexList starting at
     * {@code startingIndex}.
     */
    public final int indexOf(Index probe, int startingIndex) {
      return getUntypedList().indexOf(probe, startingIndex);
    }

    /**
     * Insert all of {@code newMembers} into this IndexList, with the first element of the new
     * elements inserted at {@code index}.
     */
    public final void insertAll(int index, IndexList newMembers) {
      getUntypedList().insertAll(index, newMembers.getUntypedList());
    }

    /**
     * Insert {@code newMember} into this IndexList at {@code index}.
     */
    public final void insertAt(int index, Index newMember) {
      getUntypedList().insertAt(index, newMember);
    }

    /**
     * Return an iterator that iterates over all members of this List.
     */
    public Iterator<Index> iterator() {
      // Each call wraps this list in a new GenericList through toGeneric and then iterates over
      // that wrapper.
      return this.toGeneric().iterator();
    }

    /**
     * Get the last member of this IndexList.
     */
    public final Index last() {
      return Any_as_data_EntitySet_Index.cast(getUntypedList().last());
    }

    /**
     * Return the index of the last occurrence of {@code probe} in this IndexList.
     */
    public final int lastIndexOf(Index probe) {
      // Integer.MAX_VALUE is passed as the starting index, so the backward search begins beyond
      // every real index.
      return lastIndexOf(probe, Integer.MAX_VALUE);
    }

    /**
     * Return the index of the last occurrence of {@code probe} in this IndexList searching
     * backwards starting at {@code startingIndex}.
     */
    public final int lastIndexOf(Index probe, int startingIndex) {
      return getUntypedList().lastIndexOf(probe, startingIndex);
    }

    /**
     * Return a new IndexList built from {@code members}.
     */
    public static IndexList of(Index... members) {
      // The capacity is exactly the number of arguments. With no arguments, the result is an empty
      // list of capacity 0.
      IndexList result = new IndexList(members.length);
      for (Index member : members) {
        result.add(member);
      }
      return result;
    }

    /**
     * Return a new list consisting of all the members of {@code this} listed in reverse order.
     */
    public IndexList reversed() {
      IndexList result = this.copy();
      // The copy is reversed, not this list, so the caller's list keeps its order.
      result.reverse();
      return result;
    }

    /**
     * Set the value of the {@code index}th member of this IndexList to {@code newMember}.
     */
    public final void set(int index, Index newMember) {
      getUntypedList().set(index, newMember);
    }

    /**
     * Return an IndexList that shares {@code members} as its backing store.
     */
    public static IndexList share(ListBase members) {
      // This builds a typed list from only those members that are Index instances. Any member of
      // another type is left out of the result, and the needed flag is set.
      UntypedList list = members.getUntypedList();
      int n = list.length();
      IndexList result = new IndexList(n);
      // This becomes true as soon as one member fails the Index type test. It is then passed on to
      // shareWith together with the original members.
      boolean needed = false;
      for (int i = 0; i < n; i++) {
        Object member = list.get(i);
        if (member instanceof Index) {
          // Matching members keep their relative order from the source list.
          result.add((Index)member);
        }
        else {
          needed = true;
        }
      }
      // This is called after the typed members have been copied, so the needed flag reflects every
      // member of the input.
      result.shareWith(members, needed);
      return result;
    }

    /**
     * Get the only member of this IndexList.
     */
    public final Index single() {
      return Any_as_data_EntitySet_Index.cast(getUntypedList().single());
    }

    /**
     * Return a new IndexList consisting of members of this IndexList from {@code frm} to the end of the IndexList.
     */
    public final IndexList slice(int frm) {
      // Integer.MAX_VALUE is passed as the end bound so that the slice runs to the end of the
      // list. endRange maps it to a real end.
      return slice(frm, Integer.MAX_VALUE);
    }

    /**
     * Return a new IndexList consisting of members of this IndexList with index values from
     * {@code frm} to {@code tho}.
     */
    public final IndexList slice(int frm, int tho) {
      UntypedList backingStore = this.getUntypedList();
      // Both bounds are passed through the backing store's range helpers before they are used,
      // instead of being used as given.
      int start = backingStore.startRange(frm);
      int end = backingStore.endRange(tho);

      // The new list is sized to exactly the number of members in the range. For example, start 2
      // and end 5 give capacity 3 and copy members 2, 3 and 4.
      IndexList result = new IndexList(end - start);
      // The members are copied into a separate backing store. Later changes to this list do not
      // show in the slice, and changes to the slice do not show here.
      result.getUntypedList().addRange(backingStore, start, end);
      return result;
    }

    /**
     * Sort the members of this IndexList using the criteria in {@code lessThan}.
     */
    public final void sortBy(Function2<Index, Index, Boolean> lessThan) {
      // The boolean lessThan predicate is wrapped in an OrderBy so that sortWith receives a
      // Comparer. This list is sorted in place.
      this.sortWith(new IndexList.OrderBy(lessThan));
    }

    /**
     * Return a new, sorted IndexList.
     */
    public final IndexList sorted() {
      IndexList result = this.copy();
      // This copies before sorting, so this list is left unchanged.
      result.sort();
      return result;
    }

    /**
     * Return a new, sorted IndexList, sorting the members of the result using the criteria in {@code lessThan}.
     */
    public final IndexList sortedBy(Function2<Index, Index, Boolean> lessThan) {
      IndexList result = this.copy();
      // This copies before sorting, so this list keeps its order and only the returned list is
      // sorted.
      result.sortBy(lessThan);
      return result;
    }

    /**
     * Return a List that contains the elements of this IndexList.
     */
    public List<Index> toGeneric() {
      // This wraps this list itself, not a copy.
      return new GenericList<Index>(this);
    }

    static class OrderBy extends Comparer {
      /**
       * The predicate used to compare elements
       */
      private Function2<Index, Index, Boolean> _increasing_;

      /**
       * Instantiate an {@link IndexList.OrderBy} using the compare operation {@code _increasing}.
       */
      public OrderBy(Function2<Index, Index, Boolean> _increasing) {
        super();
        // The predicate is stored once at construction. compare calls it for every pair of
        // elements.
        set_increasing(_increasing);
      }

      /**
       * Compare {@code l} and {@code r}.
       */
      @Override
      public int compare(Object l, Object r) {
        Index left = Any_as_data_EntitySet_Index.cast(l);
        Index right = Any_as_data_EntitySet_Index.cast(r);
        // Returns 1 only when lessThan(right, left) holds, that is, when the left element must
        // come after the right one. In every other case it returns 0, and it never returns a
        // negative value. For example, with a lessThan that compares names, compare(B, A) gives 1,
        // while compare(A, B) and compare(A, A) both give 0.
        return (this.get_increasing().call(right, left)) ? 1 : 0;
      }

      /**
       * Return the value of the 'increasing' property.
       *
       * @return the value of the 'increasing' property
       */
      private final Function2<Index, Index, Boolean> get_increasing() {
        // The predicate is read through CheckProperty.isDefined under the name "_increasing", not
        // returned as the raw field.
        return CheckProperty.isDefined(this, "_increasing", _increasing_);
      }

      /**
       * Set the value of the 'increasing' property.
       *
       * @param _increasing_ the new value of the property.
       */
      private final void set_increasing(Function2<Index, Index, Boolean> _increasing_) {
        this._increasing_ = _increasing_;
      }
    }
  }

  /**
   * A table annotation value for no table
   */
  public static final String NO_TABLE = "<NONE>";

  /**
   * A column table annotation value
   */
  public static final String COLUMN_TABLE = "column";

  /**
   * A row table annotation value
   */
  public static final String ROW_TABLE = "row";

  /**
   * undefined instance.
   */
  public static final EntitySet undefined = EntitySet.initUndefined();

  /**
   * Active set name, if this is a draft collection.
   */
  private String activeSet_;

  /**
   * Annotations given for an EntitySet.
   */
  private AnnotationMap _annotations_;

  /**
   * Whether this entity set can be removed.
   */
  private boolean canBeRemoved_;

  /**
   * Check deletes against the backend server
   */
  private boolean checkDeletes_;

  /**
   * Check updates against the backend server
   */
  private boolean checkUpdates_;

  /**
   * True after check has been performed on pending entities in entity set in the current sync
   */
  private volatile boolean checkedPendingEntities_;

  /**
   * Context path of the entity set.
   */
  private String contextPath_;

  /**
   * A list of properties that are included in a select by default if no explicit one is given.
   */
  private SelectItemList defaultSelect_;

  /**
   * Entities of this entity set whose download is deferred.
   */
  private volatile EntityValueMap deferredDownloadList_;

  /**
   * Flag to disable gathering of metrics for this entity set
   */
  private boolean disableMetrics_;

  /**
   * The number of entities per download batch.
   */
  private volatile int downloadBatchSize_;

  /**
   * Download entities by default?
   */
  private volatile boolean downloadEntitiesByDefault_;

  /**
   * The order of queuing download URLs.
   */
  private volatile int downloadOrder_;

  /**
   * Download phase based on download order.
   */
  private volatile int downloadPhase_;

  /**
   * Can we have more than one pending queries per set at the same time.
   */
  private volatile boolean downloadQueriesCanOverlap_;

  /**
   * Download streams by default?
   */
  private volatile boolean downloadStreamsByDefault_;

  /**
   * A flag indicating that the delta link should never be persisted.
   */
  private volatile boolean downloadWithoutDeltaLinks_;

  /**
   * Draft collection name.
   */
  private String draftSet_;

  /**
   * Resource path in backend OData service on which this collection is served, URL encoded.
   */
  private String encodedPath_;

  /**
   * The entity type of this {@link EntitySet}.
   */
  private EntityType entityType_;

  /**
   * An estimate of the delta download time (null if never measured).
   */
  private volatile Double estimatedDeltaDownloadTime_;

  /**
   * An estimate of the download time.
   */
  private volatile double estimatedDownloadTime_;

  /**
   * An estimate of the initial download time (null if never measured).
   */
  private volatile Double estimatedInitialDownloadTime_;

  /**
   * An estimate of the stream download time (null if never measured).
   */
  private volatile Double estimatedStreamDownloadTime_;

  /**
   * Flag for failing a download before any entity is saved.
   */
  private volatile boolean failBeforeSavingAnyEntity_;

  /**
   * Flag for failing a download before the delta link is saved.
   */
  private volatile boolean failBeforeSavingDeltaLink_;

  /**
   * Whether the key of this entity set is generated
   */
  private boolean generatedKey_;

  /**
   * Whether the generated key is numeric
   */
  private boolean generatedKeyIsNumber_;

  /**
   * Whether this entity set has a draft partner.
   */
  private boolean hasLocalDraft_;

  /**
   * Does the entity set have offline streams? Null if not yet determined.
   */
  private Boolean hasOfflineStreams_;

  /**
   * Does the table schema have an offlineState column?.
   */
  private boolean hasOfflineState_;

  /**
   * Does the table have an offline key column?.
   */
  private boolean hasOfflineKey_;

  /**
   * Does the table have a backend ETag column?.
   */
  private boolean hasBackendETag_;

  /**
   * Does the entity set have a version column in its OfflineEntity table that stores the backend
   * version when the entity has changed locally.
   */
  private boolean hasVersionColumn_;

  /**
   * Does the entity set have pending entities?
   */
  private volatile boolean hasPendingEntities_;

  /**
   * The list of Indexes for this EntitySet.
   */
  private IndexList indexes_;

  /**
   * Was this set imported from SQL instead of downloaded from EDM?
   */
  private boolean isImportedFromSQL_;

  /**
   * Does the entity set have pending streams? Null if not yet determined.
   */
  private Boolean hasPendingStreams_;

  /**
   * Whether some download tracking has filters.
   */
  private volatile boolean someDownloadTrackingWithFilters_;

  /**
   * Whether some download tracking has no filters.
   */
  private volatile boolean someDownloadTrackingWithoutFilters_;

  /**
   * Whether to warn about download tracking without filters.
   */
  private volatile boolean warnDownloadTrackingWithoutFilters_;

  /**
   * Whether this entity set may be downloaded.
   */
  private boolean _isDownloadable;

  /**
   * Whether this entity set may be uploaded.
   */
  private boolean _isUploadable;

  /**
   * Set to true if this entity set was generated synthetically as a navigation property target.
   */
  private boolean _isSynthesizedTarget;

  /**
   * The local name of this EntitySet.
   */
  private String localName_;

  /**
   * The qualified name of this EntitySet.
   */
  private String qualifiedName_;

  /**
   * Should POST select entity back result from the backend
   */
  private boolean selectAfterCreate_;

  /**
   * Should PUT and PATCH select entity back result from the backend
   */
  private boolean selectAfterUpdate_;

  /**
   * Whether streams are stored separately from entities.
   */
  private boolean streamsAreSeparate_;

  /**
   * The cached prepared statement cache key.
   */
  private String statementCacheKey_;

  /**
   * The cached prepared statement cache key for deletes.
   */
  private String statementCacheKeyForDelete_;

  /**
   * The cached prepared statement cache key for inserts.
   */
  private String statementCacheKeyForInsert_;

  /**
   * System flags.
   */
  private int systemFlags_;

  /**
   * Source line number.
   */
  private int sourceLine_;

  /**
   * The table name of the table as stored in the database.
   */
  private String table_;

  /**
   * Flag to remember whether the entity set has been initialized to a point where download and
   * upload can take place.
   */
  private boolean tableInit_;

  /**
   * Table name prefix.
   */
  private String tablePrefix_;

  /**
   * Table type, such as row or column.
   */
  private String tableType_;

  /**
   * Target path of this entity set.
   */
  private String targetPath_;

  /**
   * Whether changes are tracked.
   */
  private boolean trackChanges_;

  /**
   * Whether downloads are tracked.
   */
  private boolean trackDownloads_;

  /**
   * Upload group of this entity set.
   */
  private volatile String uploadGroup_;

  /**
   * Is this entity set synthesized?
   */
  private boolean isSynthesized_;

  /**
   * Flag which indicates whether or not the calling client was created from an OpenAPI service
   * definition.
   */
  private boolean openAPICompatibleClient_;

  private volatile boolean psBatchEntityDownload_;

  /**
   * Metrics for this entity set.
   */
  private EntitySetMetrics metrics_;

  /**
   * Whether offline links were saved for this entity set.
   */
  private boolean hasOfflineLinks_;

  /**
   * Does the entity set have required streams? Null if not yet determined.
   */
  private Boolean hasRequiredStreams_;

  /**
   * Is this entity set a containment root?
   */
  private volatile boolean isContainmentRoot_;

  /**
   * Is this entity set a containment target?
   */
  private volatile boolean isContainmentTarget_;

  /**
   * Is this a client-only entity set?
   */
  private boolean isClientOnly_;

  /**
   * Is this an extension entity set?
   */
  private boolean isExtension_;

  /**
   * Is the entity set a join table?
   */
  private boolean isJoinTable_;

  /**
   * Is this entity set a local draft?
   */
  private boolean isLocalDraft_;

  /**
   * Is the entity set nullable?
   */
  private boolean isNullable_;

  /**
   * Has this entity set been removed?
   */
  private boolean isRemoved_;

  /**
   * Is this a singleton entity set?
   */
  private boolean isSingleton_;

  /**
   * Is this is a system entity set?
   */
  private boolean isSystem_;

  /**
   * Key generator for this entity set.
   */
  private String keyGenerator_;

  /**
   * The time the last download was started
   */
  private volatile long lastDownloadStartedAt_;

  /**
   * Total time of the last download.
   */
  private volatile double lastDownloadTotalTime_;

  /**
   * Whether the last download was a delta download.
   */
  private volatile boolean lastDownloadWasDelta_;

  /**
   * Path on which this collection is served through OData.
   */
  private String resourcePath_;

  /**
   * Schema this entity set belongs to.
   */
  private String schema_;

  /**
   * The set of Navigation Properties of the EntityType of this EntitySet that are further bound in
   * this EntitySet.
   */
  private EntitySetMap pathBindings_;

  /**
   * Per-thread value of the 'queuedForDownload' property.
   */
  private com.sap.cloud.mobile.odata.core.ThreadLocal queuedForDownload_;

  /**
   * Instantiate a {@link EntitySet} object.
   */
  public EntitySet() {
    // The defaults below are mostly false or empty. The exceptions are generatedKey, checkDeletes,
    // checkUpdates, selectAfterCreate, selectAfterUpdate, hasVersionColumn,
    // warnDownloadTrackingWithoutFilters, the downloadable and uploadable flags, downloading
    // entities and streams by default, and psBatchEntityDownload, which all start as true.
    super();
    canBeRemoved_ = false;
    isRemoved_ = false;
    // The resource, encoded and context paths all start empty here, while setResourcePath keeps
    // the encoded and context paths in step with the resource path.
    resourcePath_ = "";
    _isSynthesizedTarget = false;
    localName_ = "";
    qualifiedName_ = "";
    contextPath_ = "";
    encodedPath_ = "";
    targetPath_ = "";
    isClientOnly_ = false;
    hasLocalDraft_ = false;
    isLocalDraft_ = false;
    activeSet_ = "";
    draftSet_ = "";
    isExtension_ = false;
    openAPICompatibleClient_ = false;
    systemFlags_ = 0;
    sourceLine_ = 0;
    // pathBindings, defaultSelect and indexes each get a new empty collection per instance, so
    // their getters never return null on a freshly built set.
    pathBindings_ = new EntitySetMap();
    defaultSelect_ = new SelectItemList();
    isNullable_ = false;
    isSingleton_ = false;
    isSynthesized_ = false;
    indexes_ = new IndexList();
    tableInit_ = false;
    isSystem_ = false;
    // Keys are treated as generated by default. generatedKeyIsNumber still starts false.
    generatedKey_ = true;
    trackChanges_ = false;
    trackDownloads_ = false;
    checkDeletes_ = true;
    checkUpdates_ = true;
    selectAfterCreate_ = true;
    selectAfterUpdate_ = true;
    hasOfflineState_ = false;
    hasOfflineKey_ = false;
    hasBackendETag_ = false;
    // The version column is assumed present by default, unlike the offline state, offline key and
    // backend ETag columns, which all start false.
    hasVersionColumn_ = true;
    isImportedFromSQL_ = false;
    generatedKeyIsNumber_ = false;
    isJoinTable_ = false;
    streamsAreSeparate_ = false;
    statementCacheKey_ = "";
    statementCacheKeyForDelete_ = "";
    statementCacheKeyForInsert_ = "";
    someDownloadTrackingWithFilters_ = false;
    someDownloadTrackingWithoutFilters_ = false;
    warnDownloadTrackingWithoutFilters_ = true;
    _isDownloadable = true;
    _isUploadable = true;
    // The upload group starts as null, not as an empty string.
    uploadGroup_ = null;
    // A new set downloads in batches of 100 entities, with download order 1 and download phase 1.
    downloadBatchSize_ = 100;
    downloadEntitiesByDefault_ = true;
    downloadStreamsByDefault_ = true;
    downloadQueriesCanOverlap_ = false;
    downloadWithoutDeltaLinks_ = false;
    failBeforeSavingAnyEntity_ = false;
    failBeforeSavingDeltaLink_ = false;
    downloadOrder_ = 1;
    downloadPhase_ = 1;
    // Every new set starts with the shared EntityValueMap.empty instance, not with a map of its
    // own.
    deferredDownloadList_ = EntityValueMap.empty;
    estimatedDownloadTime_ = 0.0D;
    // This stays at -1 until setLastDownloadStartedAt is called. The total time and the estimated
    // time start at 0.0.
    lastDownloadStartedAt_ = -1L;
    lastDownloadTotalTime_ = 0.0D;
    lastDownloadWasDelta_ = false;
    checkedPendingEntities_ = false;
    hasPendingEntities_ = false;
    // Each entity set has its own ThreadLocal, so the per-thread queued count is kept separately
    // for each set and for each thread.
    queuedForDownload_ = new com.sap.cloud.mobile.odata.core.ThreadLocal();
    hasOfflineLinks_ = false;
    isContainmentRoot_ = false;
    isContainmentTarget_ = false;
    psBatchEntityDownload_ = true;
    // Each set gets its own metrics object. It is never null unless replaced elsewhere.
    metrics_ = new EntitySetMetrics();
    disableMetrics_ = false;
  }

  /**
   * Return the value of the 'activeSet' property.
   *
   * @return the value of the 'activeSet' property
   */
  public final String getActiveSet() {
    return activeSet_;
  }

  /**
   * Return the annotation with the given identifier.
   */
  public Annotation getAnnotation(String identifier) {
    // This goes through getAnnotations, so the annotation map is created on first use even when
    // only a lookup is made.
    return this.getAnnotations().getRequiredForCaller(identifier,this);
  }

  /**
   * Return a {@link AnnotationList} containing all the annotations for this {@link EntitySet}.
   */
  public AnnotationList getAnnotationList() {
    return this.getAnnotations().values();
  }

  /**
   * A synonym for getAnnotations.
   */
  public AnnotationMap getAnnotationMap() {
    return this.getAnnotations();
  }

  /**
   * Return the annotations that apply to {@code this}, or create a new, empty map and associate it
   * with {@code this}.
   */
  public AnnotationMap getAnnotations() {
    // The read and the later store each take the instance lock separately.
    AnnotationMap result = this.get_annotations();
    // The first call creates an empty map and stores it, so this method never returns null. Later
    // calls return that same map until set_annotations replaces it.
    if (result == null) {
      result = new AnnotationMap();
      this.set_annotations(result);
    }
    return result;
  }

  /**
   * Get the set bound to this entity set based on {@code name}.
   */
  public EntitySet getBinding(String name) {
    EntitySet result = this.getPathBindings().get(name);
    if (result == null) {
      // An unbound name raises UndefinedException instead of returning null. The message names
      // both the navigation property and this set's qualified name.
      throw UndefinedException.withMessage(CharBuffer.join5("Navigation property '",name,"' is not bound in entity set '",this.getQualifiedName(),"'."));
    }
    return result;
  }

  /**
   * Return the value of the 'canBeRemoved' property.
   *
   * @return the value of the 'canBeRemoved' property
   */
  public final boolean getCanBeRemoved() {
    return canBeRemoved_;
  }

  /**
   * Return the value of the 'checkDeletes' property.
   *
   * @return the value of the 'checkDeletes' property
   */
  public final boolean getCheckDeletes() {
    return checkDeletes_;
  }

  /**
   * Return the value of the 'checkUpdates' property.
   *
   * @return the value of the 'checkUpdates' property
   */
  public final boolean getCheckUpdates() {
    return checkUpdates_;
  }

  /**
   * Return the value of the 'checkedPendingEntities' property.
   *
   * @return the value of the 'checkedPendingEntities' property
   */
  final boolean getCheckedPendingEntities() {
    return checkedPendingEntities_;
  }

  /**
   * Return the value of the 'contextPath' property.
   *
   * @return the value of the 'contextPath' property
   */
  public final String getContextPath() {
    return contextPath_;
  }

  /**
   * Return the value of the 'defaultSelect' property.
   *
   * @return the value of the 'defaultSelect' property
   */
  public final SelectItemList getDefaultSelect() {
    return defaultSelect_;
  }

  /**
   * Return the value of the 'deferredDownloadList' property.
   *
   * @return the value of the 'deferredDownloadList' property
   */
  final EntityValueMap getDeferredDownloadList() {
    return deferredDownloadList_;
  }

  /**
   * Return the value of the 'disableMetrics' property.
   *
   * @return the value of the 'disableMetrics' property
   */
  final boolean getDisableMetrics() {
    return disableMetrics_;
  }

  /**
   * Return the value of the 'downloadBatchSize' property.
   *
   * @return the value of the 'downloadBatchSize' property
   */
  public final int getDownloadBatchSize() {
    return downloadBatchSize_;
  }

  /**
   * Return the value of the 'downloadEntitiesByDefault' property.
   *
   * @return the value of the 'downloadEntitiesByDefault' property
   */
  public final boolean getDownloadEntitiesByDefault() {
    return downloadEntitiesByDefault_;
  }

  /**
   * Return the value of the 'downloadOrder' property.
   *
   * @return the value of the 'downloadOrder' property
   */
  final int getDownloadOrder() {
    return downloadOrder_;
  }

  /**
   * Return the value of the 'downloadPhase' property.
   *
   * @return the value of the 'downloadPhase' property
   */
  final int getDownloadPhase() {
    return downloadPhase_;
  }

  /**
   * Return the value of the 'downloadQueriesCanOverlap' property.
   *
   * @return the value of the 'downloadQueriesCanOverlap' property
   */
  public final boolean getDownloadQueriesCanOverlap() {
    return downloadQueriesCanOverlap_;
  }

  /**
   * Return the value of the 'downloadStreamsByDefault' property.
   *
   * @return the value of the 'downloadStreamsByDefault' property
   */
  public final boolean getDownloadStreamsByDefault() {
    return downloadStreamsByDefault_;
  }

  /**
   * Return the value of the 'downloadWithoutDeltaLinks' property.
   *
   * @return the value of the 'downloadWithoutDeltaLinks' property
   */
  public final boolean getDownloadWithoutDeltaLinks() {
    return downloadWithoutDeltaLinks_;
  }

  /**
   * Return the value of the 'draftSet' property.
   *
   * @return the value of the 'draftSet' property
   */
  public final String getDraftSet() {
    return draftSet_;
  }

  /**
   * Return the value of the 'encodedPath' property.
   *
   * @return the value of the 'encodedPath' property
   */
  public final String getEncodedPath() {
    return encodedPath_;
  }

  /**
   * Return the value of the 'entityType' property.
   *
   * @return the value of the 'entityType' property
   */
  public final EntityType getEntityType() {
    // entityType_ is not set by the constructor, so this read goes through CheckProperty.isDefined
    // with the property name "entityType" until setEntityType is called.
    return CheckProperty.isDefined(this, "entityType", entityType_);
  }

  /**
   * Return the value of the 'estimatedDeltaDownloadTime' property.
   *
   * @return the value of the 'estimatedDeltaDownloadTime' property
   */
  public final Double getEstimatedDeltaDownloadTime() {
    return estimatedDeltaDownloadTime_;
  }

  /**
   * Return the value of the 'estimatedDownloadTime' property.
   *
   * @return the value of the 'estimatedDownloadTime' property
   */
  final double getEstimatedDownloadTime() {
    return estimatedDownloadTime_;
  }

  /**
   * Return the value of the 'estimatedInitialDownloadTime' property.
   *
   * @return the value of the 'estimatedInitialDownloadTime' property
   */
  public final Double getEstimatedInitialDownloadTime() {
    return estimatedInitialDownloadTime_;
  }

  /**
   * Return the value of the 'estimatedStreamDownloadTime' property.
   *
   * @return the value of the 'estimatedStreamDownloadTime' property
   */
  public final Double getEstimatedStreamDownloadTime() {
    return estimatedStreamDownloadTime_;
  }

  /**
   * Return the value of the 'failBeforeSavingAnyEntity' property.
   *
   * @return the value of the 'failBeforeSavingAnyEntity' property
   */
  public final boolean getFailBeforeSavingAnyEntity() {
    return failBeforeSavingAnyEntity_;
  }

  /**
   * Return the value of the 'failBeforeSavingDeltaLink' property.
   *
   * @return the value of the 'failBeforeSavingDeltaLink' property
   */
  public final boolean getFailBeforeSavingDeltaLink() {
    return failBeforeSavingDeltaLink_;
  }

  /**
   * Return the value of the 'generatedKey' property.
   *
   * @return the value of the 'generatedKey' property
   */
  public final boolean getGeneratedKey() {
    return generatedKey_;
  }

  /**
   * Return the value of the 'generatedKeyIsNumber' property.
   *
   * @return the value of the 'generatedKeyIsNumber' property
   */
  final boolean getGeneratedKeyIsNumber() {
    return generatedKeyIsNumber_;
  }

  /**
   * Return the value of the 'hasLocalDraft' property.
   *
   * @return the value of the 'hasLocalDraft' property
   */
  public final boolean getHasLocalDraft() {
    return hasLocalDraft_;
  }

  /**
   * Return the value of the 'indexes' property.
   *
   * @return the value of the 'indexes' property
   */
  public final IndexList getIndexes() {
    return indexes_;
  }

  /**
   * Return the value of the 'isLocalDraft' property.
   *
   * @return the value of the 'isLocalDraft' property
   */
  public final boolean getIsLocalDraft() {
    return isLocalDraft_;
  }

  /**
   * Return the value of the 'keyGenerator' property.
   *
   * @return the value of the 'keyGenerator' property
   */
  public final String getKeyGenerator() {
    return keyGenerator_;
  }

  /**
   * Return the value of the 'lastDownloadStartedAt' property.
   *
   * @return the value of the 'lastDownloadStartedAt' property
   */
  final long getLastDownloadStartedAt() {
    return lastDownloadStartedAt_;
  }

  /**
   * Return the value of the 'lastDownloadTotalTime' property.
   *
   * @return the value of the 'lastDownloadTotalTime' property
   */
  final double getLastDownloadTotalTime() {
    return lastDownloadTotalTime_;
  }

  /**
   * Return the value of the 'lastDownloadWasDelta' property.
   *
   * @return the value of the 'lastDownloadWasDelta' property
   */
  final boolean getLastDownloadWasDelta() {
    return lastDownloadWasDelta_;
  }

  /**
   * Return the value of the 'localName' property.
   *
   * @return the value of the 'localName' property
   */
  public final String getLocalName() {
    return localName_;
  }

  /**
   * Return the value of the 'metrics' property.
   *
   * @return the value of the 'metrics' property
   */
  public final EntitySetMetrics getMetrics() {
    return metrics_;
  }

  /**
   * Return the value of the 'name' property.
   *
   * @return the value of the 'name' property
   */
  public String getName() {
    // The name of an entity set is its qualified name, not its local name.
    return this.getQualifiedName();
  }

  /**
   * Return the value of the 'openAPICompatibleClient' property.
   *
   * @return the value of the 'openAPICompatibleClient' property
   */
  public final boolean getOpenAPICompatibleClient() {
    return openAPICompatibleClient_;
  }

  /**
   * Return the value of the 'pathBindings' property.
   *
   * @return the value of the 'pathBindings' property
   */
  public final EntitySetMap getPathBindings() {
    return pathBindings_;
  }

  /**
   * Return the value of the 'psBatchEntityDownload' property.
   *
   * @return the value of the 'psBatchEntityDownload' property
   */
  final boolean getPsBatchEntityDownload() {
    return psBatchEntityDownload_;
  }

  /**
   * Return the value of the 'qualifiedName' property.
   *
   * @return the value of the 'qualifiedName' property
   */
  public final String getQualifiedName() {
    return qualifiedName_;
  }

  /**
   * Return the value of the 'queuedForDownload' property.
   *
   * @return the value of the 'queuedForDownload' property
   */
  final int getQueuedForDownload() {
    // The count is kept per thread. The first read on a thread stores 0 for that thread, so a
    // thread never sees a count set by another thread, and a new thread always starts at 0.
    Object backing = this.queuedForDownload_.get();
    if (backing == null) {
      backing = IntValue.of(0);
      this.queuedForDownload_.set(backing);
    }
    return IntValue.unwrap(backing);
  }

  /**
   * Return the value of the 'resourcePath' property.
   * @return the value of the 'resourcePath' property
   */
  public String getResourcePath() {
    return this.resourcePath_;
  }

  /**
   * Return the value of the 'schema' property.
   *
   * @return the value of the 'schema' property
   */
  public final String getSchema() {
    return schema_;
  }

  /**
   * Return the value of the 'selectAfterCreate' property.
   *
   * @return the value of the 'selectAfterCreate' property
   */
  public final boolean getSelectAfterCreate() {
    return selectAfterCreate_;
  }

  /**
   * Return the value of the 'selectAfterUpdate' property.
   *
   * @return the value of the 'selectAfterUpdate' property
   */
  public final boolean getSelectAfterUpdate() {
    return selectAfterUpdate_;
  }

  /**
   * Return the value of the 'someDownloadTrackingWithFilters' property.
   *
   * @return the value of the 'someDownloadTrackingWithFilters' property
   */
  final boolean getSomeDownloadTrackingWithFilters() {
    return someDownloadTrackingWithFilters_;
  }

  /**
   * Return the value of the 'someDownloadTrackingWithoutFilters' property.
   *
   * @return the value of the 'someDownloadTrackingWithoutFilters' property
   */
  final boolean getSomeDownloadTrackingWithoutFilters() {
    return someDownloadTrackingWithoutFilters_;
  }

  /**
   * Return the value of the 'sourceLine' property.
   *
   * @return the value of the 'sourceLine' property
   */
  public final int getSourceLine() {
    return sourceLine_;
  }

  /**
   * Return the value of the 'statementCacheKey' property.
   *
   * @return the value of the 'statementCacheKey' property
   */
  final String getStatementCacheKey() {
    return statementCacheKey_;
  }

  /**
   * Return the value of the 'statementCacheKeyForDelete' property.
   *
   * @return the value of the 'statementCacheKeyForDelete' property
   */
  final String getStatementCacheKeyForDelete() {
    return statementCacheKeyForDelete_;
  }

  /**
   * Return the value of the 'statementCacheKeyForInsert' property.
   *
   * @return the value of the 'statementCacheKeyForInsert' property
   */
  final String getStatementCacheKeyForInsert() {
    return statementCacheKeyForInsert_;
  }

  /**
   * Return the value of the 'streamsAreSeparate' property.
   *
   * @return the value of the 'streamsAreSeparate' property
   */
  final boolean getStreamsAreSeparate() {
    return streamsAreSeparate_;
  }

  /**
   * Return the value of the 'systemFlags' property.
   *
   * @return the value of the 'systemFlags' property
   */
  public final int getSystemFlags() {
    return systemFlags_;
  }

  /**
   * Return the value of the 'table' property.
   *
   * @return the value of the 'table' property
   */
  public final String getTable() {
    return table_;
  }

  /**
   * Return the value of the 'tableInit' property.
   *
   * @return the value of the 'tableInit' property
   */
  final boolean getTableInit() {
    return tableInit_;
  }

  /**
   * Return the value of the 'tablePrefix' property.
   *
   * @return the value of the 'tablePrefix' property
   */
  public final String getTablePrefix() {
    return tablePrefix_;
  }

  /**
   * Return the value of the 'tableType' property.
   *
   * @return the value of the 'tableType' property
   */
  public final String getTableType() {
    return tableType_;
  }

  /**
   * Return the value of the 'targetPath' property.
   *
   * @return the value of the 'targetPath' property
   */
  public final String getTargetPath() {
    return targetPath_;
  }

  /**
   * Return the value of the 'trackChanges' property.
   *
   * @return the value of the 'trackChanges' property
   */
  public final boolean getTrackChanges() {
    return trackChanges_;
  }

  /**
   * Return the value of the 'trackDownloads' property.
   *
   * @return the value of the 'trackDownloads' property
   */
  public final boolean getTrackDownloads() {
    return trackDownloads_;
  }

  /**
   * Return the value of the 'uploadGroup' property.
   *
   * @return the value of the 'uploadGroup' property
   */
  public final String getUploadGroup() {
    return uploadGroup_;
  }

  /**
   * Return the value of the 'warnDownloadTrackingWithoutFilters' property.
   *
   * @return the value of the 'warnDownloadTrackingWithoutFilters' property
   */
  final boolean getWarnDownloadTrackingWithoutFilters() {
    return warnDownloadTrackingWithoutFilters_;
  }

  /**
   * Return the value of the 'annotations' property.
   *
   * @return the value of the 'annotations' property
   */
  private final AnnotationMap get_annotations() {
    // The annotations field is read and written only under the instance lock, matching
    // set_annotations.
    synchronized(this) {
                        return _annotations_;
    }
  }

  /**
   * Return the value of the 'backendETag' property.
   *
   * @return the value of the 'backendETag' property
   */
  public final boolean hasBackendETag() {
    return hasBackendETag_;
  }

  /**
   * Return the value of the 'offlineKey' property.
   *
   * @return the value of the 'offlineKey' property
   */
  public final boolean hasOfflineKey() {
    return hasOfflineKey_;
  }

  /**
   * Return the value of the 'offlineLinks' property.
   *
   * @return the value of the 'offlineLinks' property
   */
  final boolean hasOfflineLinks() {
    // offlineLinks is read and written under the instance lock, unlike most other flags here,
    // which are plain or volatile fields.
    synchronized(this) {
                        return hasOfflineLinks_;
    }
  }

  /**
   * Return the value of the 'offlineState' property.
   *
   * @return the value of the 'offlineState' property
   */
  public final boolean hasOfflineState() {
    return hasOfflineState_;
  }

  /**
   * Return the value of the 'offlineStreams' property.
   *
   * @return the value of the 'offlineStreams' property
   */
  final Boolean hasOfflineStreams() {
    // null means not yet determined. threadSafeInitHasOfflineStreams is the method that moves this
    // value from null to true or false.
    synchronized(this) {
                        return hasOfflineStreams_;
    }
  }

  /**
   * Return the value of the 'pendingEntities' property.
   *
   * @return the value of the 'pendingEntities' property
   */
  final boolean hasPendingEntities() {
    return hasPendingEntities_;
  }

  /**
   * Return the value of the 'pendingStreams' property.
   *
   * @return the value of the 'pendingStreams' property
   */
  final Boolean hasPendingStreams() {
    synchronized(this) {
                        // null means not yet determined. threadSafeInitHasPendingStreams resolves
                        // it to true or false.
                        return hasPendingStreams_;
    }
  }

  /**
   * Return the value of the 'requiredStreams' property.
   *
   * @return the value of the 'requiredStreams' property
   */
  final Boolean hasRequiredStreams() {
    synchronized(this) {
                        // null means not yet determined. threadSafeInitHasRequiredStreams resolves
                        // it to true or false.
                        return hasRequiredStreams_;
    }
  }

  /**
   * Return the value of the 'versionColumn' property.
   *
   * @return the value of the 'versionColumn' property
   */
  public final boolean hasVersionColumn() {
    return hasVersionColumn_;
  }

  /**
   * Create the 'undefined' class member.
   */
  private static EntitySet initUndefined() {
    // This runs during static initialization of EntitySet, so EntityType.undefined must already be
    // usable at that point. All names and the resource path are set to "UNKNOWN".
    EntitySet result = EntitySet.create("UNKNOWN", "UNKNOWN", EntityType.undefined, "UNKNOWN");
    // The undefined set gets its metrics here, after create has built it.
    DataInternal.createEntitySetMetrics(result);
    return result;
  }

  /**
   * Return the value of the 'clientOnly' property.
   *
   * @return the value of the 'clientOnly' property
   */
  public final boolean isClientOnly() {
    return isClientOnly_;
  }

  /**
   * Return the value of the 'containmentRoot' property.
   *
   * @return the value of the 'containmentRoot' property
   */
  final boolean isContainmentRoot() {
    return isContainmentRoot_;
  }

  /**
   * Return the value of the 'containmentTarget' property.
   *
   * @return the value of the 'containmentTarget' property
   */
  final boolean isContainmentTarget() {
    return isContainmentTarget_;
  }

  /**
   * Return the value of the 'downloadable' property.
   *
   * @return the value of the 'downloadable' property
   */
  public boolean isDownloadable() {
    synchronized(this) {
                        // The stored flag alone does not decide the result. Client-only and system
                        // sets always report false. For example, setDownloadable(true) followed by
                        // setSystem(true) makes this return false.
                        return _isDownloadable&&!(this.isClientOnly()||this.isSystem());
    }
  }

  /**
   * Return the value of the 'extension' property.
   *
   * @return the value of the 'extension' property
   */
  public final boolean isExtension() {
    return isExtension_;
  }

  /**
   * Return the value of the 'importedFromSQL' property.
   *
   * @return the value of the 'importedFromSQL' property
   */
  public final boolean isImportedFromSQL() {
    return isImportedFromSQL_;
  }

  /**
   * Return the value of the 'joinTable' property.
   *
   * @return the value of the 'joinTable' property
   */
  final boolean isJoinTable() {
    return isJoinTable_;
  }

  /**
   * Return the value of the 'nullable' property.
   *
   * @return the value of the 'nullable' property
   */
  public final boolean isNullable() {
    return isNullable_;
  }

  /**
   * Return the value of the 'removed' property.
   *
   * @return the value of the 'removed' property
   */
  public final boolean isRemoved() {
    return isRemoved_;
  }

  /**
   * Return the value of the 'singleton' property.
   *
   * @return the value of the 'singleton' property
   */
  public final boolean isSingleton() {
    return isSingleton_;
  }

  /**
   * Return the value of the 'synthesized' property.
   *
   * @return the value of the 'synthesized' property
   */
  public final boolean isSynthesized() {
    return isSynthesized_;
  }

  /**
   * Return the value of the 'isSynthesizedTarget' property.
   * @return the value of the 'isSynthesizedTarget' property
   */
  public boolean isSynthesizedTarget() {
    return _isSynthesizedTarget;
  }

  /**
   * Return the value of the 'system' property.
   *
   * @return the value of the 'system' property
   */
  public final boolean isSystem() {
    return isSystem_;
  }

  /**
   * Return the value of the 'uploadable' property.
   *
   * @return the value of the 'uploadable' property
   */
  public boolean isUploadable() {
    synchronized(this) {
                        // This works like isDownloadable. The stored flag is combined with the
                        // client-only and system checks, so setUploadable(true) still yields false
                        // for a client-only or system set.
                        return _isUploadable&&!(this.isClientOnly()||this.isSystem());
    }
  }

  /**
   * Set the value of the 'activeSet' property.
   *
   * @param activeSet_ the new value of the property.
   */
  public final void setActiveSet(String activeSet_) {
    this.activeSet_ = activeSet_;
  }

  /**
   * Set the value of the 'backendETag' property.
   *
   * @param hasBackendETag_ the new value of the property.
   */
  public final void setBackendETag(boolean hasBackendETag_) {
    this.hasBackendETag_ = hasBackendETag_;
  }

  /**
   * Set the value of the 'canBeRemoved' property.
   *
   * @param canBeRemoved_ the new value of the property.
   */
  public final void setCanBeRemoved(boolean canBeRemoved_) {
    this.canBeRemoved_ = canBeRemoved_;
  }

  /**
   * Set the value of the 'checkDeletes' property.
   *
   * @param checkDeletes_ the new value of the property.
   */
  public final void setCheckDeletes(boolean checkDeletes_) {
    this.checkDeletes_ = checkDeletes_;
  }

  /**
   * Set the value of the 'checkUpdates' property.
   *
   * @param checkUpdates_ the new value of the property.
   */
  public final void setCheckUpdates(boolean checkUpdates_) {
    this.checkUpdates_ = checkUpdates_;
  }

  /**
   * Set the value of the 'checkedPendingEntities' property.
   *
   * @param checkedPendingEntities_ the new value of the property.
   */
  final void setCheckedPendingEntities(boolean checkedPendingEntities_) {
    this.checkedPendingEntities_ = checkedPendingEntities_;
  }

  /**
   * Set the value of the 'clientOnly' property.
   *
   * @param isClientOnly_ the new value of the property.
   */
  public final void setClientOnly(boolean isClientOnly_) {
    this.isClientOnly_ = isClientOnly_;
  }

  /**
   * Set the value of the 'containmentRoot' property.
   *
   * @param isContainmentRoot_ the new value of the property.
   */
  final void setContainmentRoot(boolean isContainmentRoot_) {
    this.isContainmentRoot_ = isContainmentRoot_;
  }

  /**
   * Set the value of the 'containmentTarget' property.
   *
   * @param isContainmentTarget_ the new value of the property.
   */
  final void setContainmentTarget(boolean isContainmentTarget_) {
    this.isContainmentTarget_ = isContainmentTarget_;
  }

  /**
   * Set the value of the 'contextPath' property.
   *
   * @param contextPath_ the new value of the property.
   */
  public final void setContextPath(String contextPath_) {
    this.contextPath_ = contextPath_;
  }

  /**
   * Set the value of the 'deferredDownloadList' property.
   *
   * @param deferredDownloadList_ the new value of the property.
   */
  final void setDeferredDownloadList(EntityValueMap deferredDownloadList_) {
    this.deferredDownloadList_ = deferredDownloadList_;
  }

  /**
   * Set the value of the 'disableMetrics' property.
   *
   * @param disableMetrics_ the new value of the property.
   */
  final void setDisableMetrics(boolean disableMetrics_) {
    this.disableMetrics_ = disableMetrics_;
  }

  /**
   * Set the value of the 'downloadBatchSize' property.
   *
   * @param downloadBatchSize_ the new value of the property.
   */
  public final void setDownloadBatchSize(int downloadBatchSize_) {
    this.downloadBatchSize_ = downloadBatchSize_;
  }

  /**
   * Set the value of the 'downloadEntitiesByDefault' property.
   *
   * @param downloadEntitiesByDefault_ the new value of the property.
   */
  public final void setDownloadEntitiesByDefault(boolean downloadEntitiesByDefault_) {
    this.downloadEntitiesByDefault_ = downloadEntitiesByDefault_;
  }

  /**
   * Set the value of the 'downloadOrder' property.
   *
   * @param downloadOrder_ the new value of the property.
   */
  final void setDownloadOrder(int downloadOrder_) {
    this.downloadOrder_ = downloadOrder_;
  }

  /**
   * Set the value of the 'downloadPhase' property.
   *
   * @param downloadPhase_ the new value of the property.
   */
  final void setDownloadPhase(int downloadPhase_) {
    this.downloadPhase_ = downloadPhase_;
  }

  /**
   * Set the value of the 'downloadQueriesCanOverlap' property.
   *
   * @param downloadQueriesCanOverlap_ the new value of the property.
   */
  public final void setDownloadQueriesCanOverlap(boolean downloadQueriesCanOverlap_) {
    this.downloadQueriesCanOverlap_ = downloadQueriesCanOverlap_;
  }

  /**
   * Set the value of the 'downloadStreamsByDefault' property.
   *
   * @param downloadStreamsByDefault_ the new value of the property.
   */
  public final void setDownloadStreamsByDefault(boolean downloadStreamsByDefault_) {
    this.downloadStreamsByDefault_ = downloadStreamsByDefault_;
  }

  /**
   * Set the value of the 'downloadWithoutDeltaLinks' property.
   *
   * @param downloadWithoutDeltaLinks_ the new value of the property.
   */
  public final void setDownloadWithoutDeltaLinks(boolean downloadWithoutDeltaLinks_) {
    this.downloadWithoutDeltaLinks_ = downloadWithoutDeltaLinks_;
  }

  /**
   * Set the value of the 'downloadable' property.
   *
   * @param _isDownloadable_ the new value of the property.
   */
  public void setDownloadable(boolean _isDownloadable_) {
    synchronized(this) {
                        // Only the raw flag is stored here. isDownloadable can still return false
                        // after setDownloadable(true), because it also checks the client-only and
                        // system flags.
                        this._isDownloadable = _isDownloadable_;
    }
  }

  /**
   * Set the value of the 'draftSet' property.
   *
   * @param draftSet_ the new value of the property.
   */
  public final void setDraftSet(String draftSet_) {
    this.draftSet_ = draftSet_;
  }

  /**
   * Set the value of the 'encodedPath' property.
   *
   * @param encodedPath_ the new value of the property.
   */
  public final void setEncodedPath(String encodedPath_) {
    this.encodedPath_ = encodedPath_;
  }

  /**
   * Set the value of the 'entityType' property.
   *
   * @param entityType_ the new value of the property.
   */
  public final void setEntityType(EntityType entityType_) {
    this.entityType_ = entityType_;
  }

  /**
   * Set the value of the 'estimatedDeltaDownloadTime' property.
   *
   * @param estimatedDeltaDownloadTime_ the new value of the property.
   */
  public final void setEstimatedDeltaDownloadTime(Double estimatedDeltaDownloadTime_) {
    this.estimatedDeltaDownloadTime_ = estimatedDeltaDownloadTime_;
  }

  /**
   * Set the value of the 'estimatedDownloadTime' property.
   *
   * @param estimatedDownloadTime_ the new value of the property.
   */
  final void setEstimatedDownloadTime(double estimatedDownloadTime_) {
    this.estimatedDownloadTime_ = estimatedDownloadTime_;
  }

  /**
   * Set the value of the 'estimatedInitialDownloadTime' property.
   *
   * @param estimatedInitialDownloadTime_ the new value of the property.
   */
  public final void setEstimatedInitialDownloadTime(Double estimatedInitialDownloadTime_) {
    this.estimatedInitialDownloadTime_ = estimatedInitialDownloadTime_;
  }

  /**
   * Set the value of the 'estimatedStreamDownloadTime' property.
   *
   * @param estimatedStreamDownloadTime_ the new value of the property.
   */
  public final void setEstimatedStreamDownloadTime(Double estimatedStreamDownloadTime_) {
    this.estimatedStreamDownloadTime_ = estimatedStreamDownloadTime_;
  }

  /**
   * Set the value of the 'extension' property.
   *
   * @param isExtension_ the new value of the property.
   */
  public final void setExtension(boolean isExtension_) {
    this.isExtension_ = isExtension_;
  }

  /**
   * Set the value of the 'failBeforeSavingAnyEntity' property.
   *
   * @param failBeforeSavingAnyEntity_ the new value of the property.
   */
  public final void setFailBeforeSavingAnyEntity(boolean failBeforeSavingAnyEntity_) {
    this.failBeforeSavingAnyEntity_ = failBeforeSavingAnyEntity_;
  }

  /**
   * Set the value of the 'failBeforeSavingDeltaLink' property.
   *
   * @param failBeforeSavingDeltaLink_ the new value of the property.
   */
  public final void setFailBeforeSavingDeltaLink(boolean failBeforeSavingDeltaLink_) {
    this.failBeforeSavingDeltaLink_ = failBeforeSavingDeltaLink_;
  }

  /**
   * Set the value of the 'generatedKey' property.
   *
   * @param generatedKey_ the new value of the property.
   */
  public final void setGeneratedKey(boolean generatedKey_) {
    this.generatedKey_ = generatedKey_;
  }

  /**
   * Set the value of the 'generatedKeyIsNumber' property.
   *
   * @param generatedKeyIsNumber_ the new value of the property.
   */
  final void setGeneratedKeyIsNumber(boolean generatedKeyIsNumber_) {
    this.generatedKeyIsNumber_ = generatedKeyIsNumber_;
  }

  /**
   * Set the value of the 'hasLocalDraft' property.
   *
   * @param hasLocalDraft_ the new value of the property.
   */
  public final void setHasLocalDraft(boolean hasLocalDraft_) {
    this.hasLocalDraft_ = hasLocalDraft_;
  }

  /**
   * Set the value of the 'importedFromSQL' property.
   *
   * @param isImportedFromSQL_ the new value of the property.
   */
  public final void setImportedFromSQL(boolean isImportedFromSQL_) {
    this.isImportedFromSQL_ = isImportedFromSQL_;
  }

  /**
   * Set the value of the 'indexes' property.
   *
   * @param indexes_ the new value of the property.
   */
  public final void setIndexes(IndexList indexes_) {
    this.indexes_ = indexes_;
  }

  /**
   * Set the value of the 'isLocalDraft' property.
   *
   * @param isLocalDraft_ the new value of the property.
   */
  public final void setIsLocalDraft(boolean isLocalDraft_) {
    this.isLocalDraft_ = isLocalDraft_;
  }

  /**
   * Set the value of the 'joinTable' property.
   *
   * @param isJoinTable_ the new value of the property.
   */
  final void setJoinTable(boolean isJoinTable_) {
    this.isJoinTable_ = isJoinTable_;
  }

  /**
   * Set the value of the 'keyGenerator' property.
   *
   * @param keyGenerator_ the new value of the property.
   */
  public final void setKeyGenerator(String keyGenerator_) {
    this.keyGenerator_ = keyGenerator_;
  }

  /**
   * Set the value of the 'lastDownloadStartedAt' property.
   *
   * @param lastDownloadStartedAt_ the new value of the property.
   */
  final void setLastDownloadStartedAt(long lastDownloadStartedAt_) {
    this.lastDownloadStartedAt_ = lastDownloadStartedAt_;
  }

  /**
   * Set the value of the 'lastDownloadTotalTime' property.
   *
   * @param lastDownloadTotalTime_ the new value of the property.
   */
  final void setLastDownloadTotalTime(double lastDownloadTotalTime_) {
    this.lastDownloadTotalTime_ = lastDownloadTotalTime_;
  }

  /**
   * Set the value of the 'lastDownloadWasDelta' property.
   *
   * @param lastDownloadWasDelta_ the new value of the property.
   */
  final void setLastDownloadWasDelta(boolean lastDownloadWasDelta_) {
    this.lastDownloadWasDelta_ = lastDownloadWasDelta_;
  }

  /**
   * Set the value of the 'localName' property.
   *
   * @param localName_ the new value of the property.
   */
  public final void setLocalName(String localName_) {
    this.localName_ = localName_;
  }

  /**
   * Set the value of the 'nullable' property.
   *
   * @param isNullable_ the new value of the property.
   */
  public final void setNullable(boolean isNullable_) {
    this.isNullable_ = isNullable_;
  }

  /**
   * Set the value of the 'offlineKey' property.
   *
   * @param hasOfflineKey_ the new value of the property.
   */
  public final void setOfflineKey(boolean hasOfflineKey_) {
    this.hasOfflineKey_ = hasOfflineKey_;
  }

  /**
   * Set the value of the 'offlineLinks' property.
   *
   * @param hasOfflineLinks_ the new value of the property.
   */
  final void setOfflineLinks(boolean hasOfflineLinks_) {
    synchronized(this) {
                        this.hasOfflineLinks_ = hasOfflineLinks_;
    }
  }

  /**
   * Set the value of the 'offlineState' property.
   *
   * @param hasOfflineState_ the new value of the property.
   */
  public final void setOfflineState(boolean hasOfflineState_) {
    this.hasOfflineState_ = hasOfflineState_;
  }

  /**
   * Set the value of the 'offlineStreams' property.
   *
   * @param hasOfflineStreams_ the new value of the property.
   */
  final void setOfflineStreams(Boolean hasOfflineStreams_) {
    synchronized(this) {
                        // This is a direct store under the lock. Unlike
                        // threadSafeInitHasOfflineStreams, it can also change true to false or
                        // reset the value to null.
                        this.hasOfflineStreams_ = hasOfflineStreams_;
    }
  }

  /**
   * Set the value of the 'openAPICompatibleClient' property.
   *
   * @param openAPICompatibleClient_ the new value of the property.
   */
  public final void setOpenAPICompatibleClient(boolean openAPICompatibleClient_) {
    this.openAPICompatibleClient_ = openAPICompatibleClient_;
  }

  /**
   * Set the value of the 'pendingEntities' property.
   *
   * @param hasPendingEntities_ the new value of the property.
   */
  final void setPendingEntities(boolean hasPendingEntities_) {
    this.hasPendingEntities_ = hasPendingEntities_;
  }

  /**
   * Set the value of the 'pendingStreams' property.
   *
   * @param hasPendingStreams_ the new value of the property.
   */
  final void setPendingStreams(Boolean hasPendingStreams_) {
    synchronized(this) {
                        // This is a direct store that can undo a true set by
                        // threadSafeInitHasPendingStreams.
                        this.hasPendingStreams_ = hasPendingStreams_;
    }
  }

  /**
   * Set the value of the 'psBatchEntityDownload' property.
   *
   * @param psBatchEntityDownload_ the new value of the property.
   */
  final void setPsBatchEntityDownload(boolean psBatchEntityDownload_) {
    this.psBatchEntityDownload_ = psBatchEntityDownload_;
  }

  /**
   * Set the value of the 'qualifiedName' property.
   *
   * @param qualifiedName_ the new value of the property.
   */
  public final void setQualifiedName(String qualifiedName_) {
    this.qualifiedName_ = qualifiedName_;
  }

  /**
   * Set the value of the 'queuedForDownload' property.
   *
   * @param queuedForDownload_ the new value of the property.
   */
  final void setQueuedForDownload(int queuedForDownload_) {
    // This only changes the value seen by the calling thread. Other threads keep their own values.
    this.queuedForDownload_.set(IntValue.of(queuedForDownload_));
  }

  /**
   * Set the value of the 'removed' property.
   *
   * @param isRemoved_ the new value of the property.
   */
  public final void setRemoved(boolean isRemoved_) {
    this.isRemoved_ = isRemoved_;
  }

  /**
   * Set the value of the 'requiredStreams' property.
   *
   * @param hasRequiredStreams_ the new value of the property.
   */
  final void setRequiredStreams(Boolean hasRequiredStreams_) {
    synchronized(this) {
                        // This is a direct store that can undo a true set by
                        // threadSafeInitHasRequiredStreams.
                        this.hasRequiredStreams_ = hasRequiredStreams_;
    }
  }

  /**
   * Set the value of the 'resourcePath' property.
   * @param resourcePath_ the new value of the property.
   */
  public void setResourcePath(String resourcePath_) {
    this.resourcePath_ = resourcePath_;
    // Setting the resource path also overwrites both the encoded path and the context path with
    // the same percent-encoded value. Any earlier call to setEncodedPath or setContextPath is
    // lost, so those setters must run after this one to take effect.
    String encoded_ = StringFunction.percentEncode(resourcePath_);
    this.setEncodedPath(encoded_);
    this.setContextPath(encoded_);
  }

  /**
   * Set the value of the 'schema' property.
   *
   * @param schema_ the new value of the property.
   */
  public final void setSchema(String schema_) {
    this.schema_ = schema_;
  }

  /**
   * Set the value of the 'selectAfterCreate' property.
   *
   * @param selectAfterCreate_ the new value of the property.
   */
  public final void setSelectAfterCreate(boolean selectAfterCreate_) {
    this.selectAfterCreate_ = selectAfterCreate_;
  }

  /**
   * Set the value of the 'selectAfterUpdate' property.
   *
   * @param selectAfterUpdate_ the new value of the property.
   */
  public final void setSelectAfterUpdate(boolean selectAfterUpdate_) {
    this.selectAfterUpdate_ = selectAfterUpdate_;
  }

  /**
   * Set the value of the 'singleton' property.
   *
   * @param isSingleton_ the new value of the property.
   */
  public final void setSingleton(boolean isSingleton_) {
    this.isSingleton_ = isSingleton_;
  }

  /**
   * Set the value of the 'someDownloadTrackingWithFilters' property.
   *
   * @param someDownloadTrackingWithFilters_ the new value of the property.
   */
  final void setSomeDownloadTrackingWithFilters(boolean someDownloadTrackingWithFilters_) {
    this.someDownloadTrackingWithFilters_ = someDownloadTrackingWithFilters_;
  }

  /**
   * Set the value of the 'someDownloadTrackingWithoutFilters' property.
   *
   * @param someDownloadTrackingWithoutFilters_ the new value of the property.
   */
  final void setSomeDownloadTrackingWithoutFilters(boolean someDownloadTrackingWithoutFilters_) {
    this.someDownloadTrackingWithoutFilters_ = someDownloadTrackingWithoutFilters_;
  }

  /**
   * Set the value of the 'sourceLine' property.
   *
   * @param sourceLine_ the new value of the property.
   */
  public final void setSourceLine(int sourceLine_) {
    this.sourceLine_ = sourceLine_;
  }

  /**
   * Set the value of the 'statementCacheKey' property.
   *
   * @param statementCacheKey_ the new value of the property.
   */
  final void setStatementCacheKey(String statementCacheKey_) {
    this.statementCacheKey_ = statementCacheKey_;
  }

  /**
   * Set the value of the 'statementCacheKeyForDelete' property.
   *
   * @param statementCacheKeyForDelete_ the new value of the property.
   */
  final void setStatementCacheKeyForDelete(String statementCacheKeyForDelete_) {
    this.statementCacheKeyForDelete_ = statementCacheKeyForDelete_;
  }

  /**
   * Set the value of the 'statementCacheKeyForInsert' property.
   *
   * @param statementCacheKeyForInsert_ the new value of the property.
   */
  final void setStatementCacheKeyForInsert(String statementCacheKeyForInsert_) {
    this.statementCacheKeyForInsert_ = statementCacheKeyForInsert_;
  }

  /**
   * Set the value of the 'streamsAreSeparate' property.
   *
   * @param streamsAreSeparate_ the new value of the property.
   */
  final void setStreamsAreSeparate(boolean streamsAreSeparate_) {
    this.streamsAreSeparate_ = streamsAreSeparate_;
  }

  /**
   * Set the value of the 'synthesized' property.
   *
   * @param isSynthesized_ the new value of the property.
   */
  public final void setSynthesized(boolean isSynthesized_) {
    this.isSynthesized_ = isSynthesized_;
  }

  /**
   * Set the value of the 'isSynthesizedTarget' property.
   * @param isTarget_ the new value of the property.
   */
  public void setSynthesizedTarget(boolean isTarget_) {
    if (isTarget_) {
      // Marking a set as a synthesized target also marks it as synthesized. Passing false clears
      // only the target flag and leaves the synthesized flag as it was. For example, true then
      // false leaves isSynthesized() true and isSynthesizedTarget() false.
      this.setSynthesized(true);
    }
    this._isSynthesizedTarget = isTarget_;
  }

  /**
   * Set the value of the 'system' property.
   *
   * @param isSystem_ the new value of the property.
   */
  public final void setSystem(boolean isSystem_) {
    this.isSystem_ = isSystem_;
  }

  /**
   * Set the value of the 'systemFlags' property.
   *
   * @param systemFlags_ the new value of the property.
   */
  public final void setSystemFlags(int systemFlags_) {
    this.systemFlags_ = systemFlags_;
  }

  /**
   * Set the value of the 'table' property.
   *
   * @param table_ the new value of the property.
   */
  public final void setTable(String table_) {
    this.table_ = table_;
  }

  /**
   * Set the value of the 'tableInit' property.
   *
   * @param tableInit_ the new value of the property.
   */
  final void setTableInit(boolean tableInit_) {
    this.tableInit_ = tableInit_;
  }

  /**
   * Set the value of the 'tablePrefix' property.
   *
   * @param tablePrefix_ the new value of the property.
   */
  public final void setTablePrefix(String tablePrefix_) {
    this.tablePrefix_ = tablePrefix_;
  }

  /**
   * Set the value of the 'tableType' property.
   *
   * @param tableType_ the new value of the property.
   */
  public final void setTableType(String tableType_) {
    this.tableType_ = tableType_;
  }

  /**
   * Set the value of the 'targetPath' property.
   *
   * @param targetPath_ the new value of the property.
   */
  public final void setTargetPath(String targetPath_) {
    this.targetPath_ = targetPath_;
  }

  /**
   * Set the value of the 'trackChanges' property.
   *
   * @param trackChanges_ the new value of the property.
   */
  public final void setTrackChanges(boolean trackChanges_) {
    this.trackChanges_ = trackChanges_;
  }

  /**
   * Set the value of the 'trackDownloads' property.
   *
   * @param trackDownloads_ the new value of the property.
   */
  public final void setTrackDownloads(boolean trackDownloads_) {
    this.trackDownloads_ = trackDownloads_;
  }

  /**
   * Set the value of the 'uploadGroup' property.
   *
   * @param uploadGroup_ the new value of the property.
   */
  public final void setUploadGroup(String uploadGroup_) {
    this.uploadGroup_ = uploadGroup_;
  }

  /**
   * Set the value of the 'uploadable' property.
   *
   * @param _isUploadable_ the new value of the property.
   */
  public void setUploadable(boolean _isUploadable_) {
    synchronized(this) {
                        // Only the raw flag is stored here. isUploadable also applies the
                        // client-only and system checks.
                        this._isUploadable = _isUploadable_;
    }
  }

  /**
   * Set the value of the 'versionColumn' property.
   *
   * @param hasVersionColumn_ the new value of the property.
   */
  public final void setVersionColumn(boolean hasVersionColumn_) {
    this.hasVersionColumn_ = hasVersionColumn_;
  }

  /**
   * Set the value of the 'warnDownloadTrackingWithoutFilters' property.
   *
   * @param warnDownloadTrackingWithoutFilters_ the new value of the property.
   */
  final void setWarnDownloadTrackingWithoutFilters(boolean warnDownloadTrackingWithoutFilters_) {
    this.warnDownloadTrackingWithoutFilters_ = warnDownloadTrackingWithoutFilters_;
  }

  /**
   * Set the value of the 'annotations' property.
   *
   * @param _annotations_ the new value of the property.
   */
  private final void set_annotations(AnnotationMap _annotations_) {
    // This store takes the same instance lock as get_annotations.
    synchronized(this) {
                        this._annotations_ = _annotations_;
    }
  }

  /**
   * Set the 'offlineStreams' property to true if {@code property}, otherwise to false if it is
   * not yet set, in a thread safe way.
   */
  void threadSafeInitHasOfflineStreams(boolean property) {
    synchronized(this) {
                        // The check and the write happen under one lock, so a concurrent caller
                        // passing false cannot overwrite a true set by another caller. True always
                        // wins, and false only fills a value that is still null. For example, the
                        // calls false, true, false leave the result at true, and the calls false,
                        // false leave it at false.
                        if (property) setOfflineStreams(true);
                        else if (this.hasOfflineStreams() == null) setOfflineStreams(false);
    }
  }

  /**
   * Set the 'pendingStreams' property to true if {@code property}, otherwise to false if it is
   * not yet set, in a thread safe way.
   */
  void threadSafeInitHasPendingStreams(boolean property) {
    synchronized(this) {
                        // This follows the same rule as threadSafeInitHasOfflineStreams. A true
                        // argument always sets the value. A false argument only replaces null, so
                        // once the value is true it stays true, whatever order the callers arrive
                        // in.
                        if (property) setPendingStreams(true);
                        else if (this.hasPendingStreams() == null) setPendingStreams(false);
    }
  }

  /**
   * Set the 'requiredStreams' property to true if {@code property}, otherwise to false if it is
   * not yet set, in a thread safe way.
   */
  void threadSafeInitHasRequiredStreams(boolean property) {
    synchronized(this) {
                        // This follows the same rule as the other threadSafeInit methods. A true
                        // argument always sets the value, and a false argument only replaces null.
                        // The nested setter and getter synchronize on the same instance again,
                        // which Java allows because monitors are reentrant.
                        if (property) setRequiredStreams(true);
                        else if (this.hasRequiredStreams() == null) setRequiredStreams(false);
    }
  }

  /**
   * Return a string that describes the EntitySet.
   */
  @Override
  public String toString() {
    // Only the type tag and the qualified name are written out. Two sets with the same qualified
    // name print the same text.
    AnyMap d = new AnyMap();
    d.set("@type", StringValue.of("EntitySet"));
    d.set("name", StringValue.of(this.getQualifiedName()));
    return d.toString();
  }

  /**
   * Return {@code input}, or the undefined entity set if {@code input} is null.
   */
  public static EntitySet undefinedIfNull(EntitySet input) {
    // A null input yields the shared undefined instance, whose names are "UNKNOWN". A non-null
    // input is returned as is.
    return Default_undefined_EntitySet.ifNull(input);
  }

  /**
   * Instantiate an EntitySet, setting local name to {@code local}, qualified name to
   * {@code name}, entity type to {@code entityType} and resource path to {@code resourcePath}.
   */
  private static EntitySet create(String local, String name, EntityType entityType, String resourcePath) {
    // The constructor defaults apply first, and then only these four properties are overwritten.
    EntitySet result = new EntitySet();
    result.setLocalName(local);
    result.setQualifiedName(name);
    result.setEntityType(entityType);
    // The resource path is set last, and it is the only step here that also derives other
    // properties: the encoded path and the context path.
    result.setResourcePath(resourcePath);
    return result;
  }
}
