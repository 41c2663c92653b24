package com.sap.cloud.mobile.odata;
import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.JavaBean;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.http.HttpHeaders;
import java.sql.Driver;
import java.sql.DriverManager;
import java.util.Properties;

import javax.sql.DataSource;

public class SQLDatabaseProvider implements DataServiceProvider {
	private SQLConnectionPool connectionPool;

	/**
	 * Sets or clears a link by copying foreign key values. Constraint keys name properties on the
	 * side that owns the constraints; values name properties on the other side. With no
	 * constraints on either side, a join set is used instead, or the call fails with 501.
	 */
	private void changeLinkUsingForeignKeys(EntityValue source, Property navProp, EntityValue reference,
			String operation, boolean unbind) {
		EntityType sourceType = source.getEntityType();
		EntityType targetType = reference.getEntityType();

		// Use the navigation property's own constraints if it has any, otherwise those of its partner
		boolean doReverse;
		StringMap refConstraints = navProp.getReferentialConstraintsIncludingNavigationKeyPaths();
		if (refConstraints.size() != 0) {
			doReverse = false;
		} else {
			String partnerPath = navProp.getPartnerPath();
			refConstraints = partnerPath != null
					? targetType.getProperty(partnerPath).getReferentialConstraintsIncludingNavigationKeyPaths()
					: StringMap.empty;
			if (refConstraints.size() != 0) {
				// The partner holds the foreign keys, so the reference is updated
				doReverse = true;
			} else {
				// There are no foreign keys; try a join set that associates the two entities
				JoinSetRelations joinRelations = Any_as_data_NavigationProperty.cast(navProp).getJoinSetRelations();

				if (joinRelations == null) {
					throw DataServiceException.withStatus(501,
							CharBuffer.join7(
									"No foreign keys are available for the default implementation of ", operation,
									" (", source.getEntitySet().getResourcePath(), "/", navProp.getName(),
									").")).safe();
				}
				editRelationsThroughJoinSet(source, reference, joinRelations, operation, unbind);
				return;
			}
		}
		if (doReverse) {
			if (reference.isReference()) {
				// Fill out reference so the non-null key values can be accessed
				reference = selectEntity(reference);
			}
			// The partner's constraints map target-type keys to source-type keys, the reverse of
			// the forward case below.
			StringMap.EntryList entries = refConstraints.entries();
			for (int iterFKs = 0, n = entries.length(); iterFKs < n; iterFKs += 1) {
				StringMap.Entry fkpair = entries.get(iterFKs);
				String targetKeyName = fkpair.getKey();
				String sourceKeyName = fkpair.getValue();
				Property targetKey = targetType.getProperty(targetKeyName);
				// Unbinding needs every foreign key to be nullable; the first non-nullable one
				// fails the whole call with 400.
				if (unbind) {
					// I'm breaking the link, so it has to be nullable
					if (!targetKey.isNullable()) {
						throw DataServiceException.withStatus(400, CharBuffer.join4(operation, ": foreign key '",
								targetKey.getQualifiedName(), "' is non-nullable!")).safe();
					}
					// Apply reference.targetKey = null
					reference.setDataValue(targetKey, null);
				} else {
					Property sourceKey = sourceType.getProperty(sourceKeyName);
					Object value = source.getDataValue(sourceKey);
					// Apply reference.targetKey = source.sourceKey
					reference.setDataValue(targetKey, value);
				}
			}
			// Update reference now!
			updateEntity(reference);
		} else {
			// Do a forward link
			if (source.isReference()) {
				// Filled out so that the update below writes a complete row, not only the key.
				source = selectEntity(source);
			}
			StringMap.EntryList entries = refConstraints.entries();
			for (int iterFKs = 0, n = entries.length(); iterFKs < n; iterFKs += 1) {
				StringMap.Entry fkpair = entries.get(iterFKs);
				String sourceKeyName = fkpair.getKey();
				String targetKeyName = fkpair.getValue();
				Property sourceKey = sourceType.getProperty(sourceKeyName);
				if (unbind) {
					// I'm breaking the link, so it has to be nullable
					if (!sourceKey.isNullable()) {
						throw DataServiceException.withStatus(400, CharBuffer.join4(operation, ": foreign key '",
								sourceKey.getQualifiedName(), "' is non-nullable!")).safe();
					}
					// Apply source.sourceKey = null
					source.setDataValue(sourceKey, null);
				} else {
					Property targetKey = targetType.getProperty(targetKeyName);
					Object value = reference.getDataValue(targetKey);
					// Apply source.sourceKey = reference.targetKey
					source.setDataValue(sourceKey, value);
				}
			}
			// Update the row now!
			updateEntity(source);
		}
	}

	private boolean checkIfConnectionValid(SQLDatabaseSchema schema, SQLConnectionWrapper conn) {
		// Check to see if database is valid by testing for presence of our tables
		try {
			// The returned flag is ignored. Only a RuntimeException from the probe makes the
			// connection count as invalid.
			Ignore.valueOf_boolean(schema.tableExists(conn, schema.dataSchemasTable()));
		} catch (RuntimeException innerEx) {
			Ignore.valueOf_error(innerEx);
			return false;
		}
		return true;
	}

	private void checkInjectedExceptions(String method) {
		InjectedSQLExceptionList injections = getInjectedExceptions();
		for (int i = 0, n = injections.length(); i < n; i += 1) {
			InjectedSQLException iej = injections.get(i);
			if (StringOperator.equal(iej.getMethod(), method)) {
				DataException ex = iej.getError();
				// The injection is removed before it is thrown, so each one fires only once, and
				// only the first match for the method is used.
				injections.removeAt(i);
				throw ex;
			}
		}
	}

	@Override
	public void closeConnection() {
		// First release my connection, if open
		SQLConnectionWrapper myConn = getMyConnection();
		if (myConn.isConnected()) {
			myConn.setCanBePooled(false);
			releaseConnection(myConn);
		}

		// Now iterate over available conns in pool, acquiring and closing each one
		for (SQLConnectionPool connPool = connectionPool; !connPool.isEmpty();) {
			// Acquire each one and release it without pooling
			SQLConnectionWrapper pooledConn = acquireConnection();
			pooledConn.setCanBePooled(false);
			releaseConnection(pooledConn);
		}
	}

	@Override
	public void commit() {
		SQLConnectionWrapper conn = acquireConnection();
		// Transactions nest. Only the step that brings the level down to 0 commits; inner commits
		// just lower the count.
		int tranLevel = conn.getTransactionLevel() - 1;
		try {
			conn.setTransactionLevel(tranLevel);
			if (tranLevel == 0) {
				conn.commit();
			}
		} finally {
			// Release the acquire made above
			releaseConnection(conn);

			// Release the acquire held by the transaction
			releaseConnection(conn);
		}
	}

	/**
	 * Connect to the database using the storage options.
	 *
	 * @param conn The connection object
	 */
	void connect(SQLConnectionWrapper conn) {
		// Connect to database
		StorageOptions options = getStorageOptions();
		String driverClass = options.getDriverClass();
		String databaseFile = options.getDatabaseFile();
		String databaseURL = options.getDatabaseURL();

		// Drop the slash before a drive letter - jdbc:h2:file:/C:... => jdbc:h2:file:C:...
		String modifiedURL = NullableString.toString(databaseURL);
		// The prefix "jdbc:h2:file:/" is 14 characters, so a drive letter sits at index 14 and its
		// colon at 15. The length check keeps charAt(15) in range; "jdbc:h2:file:/C:/db" becomes
		// "jdbc:h2:file:C:/db" by keeping slice 0..13 and appending from index 14.
		if (StringFunction.startsWith(modifiedURL, "jdbc:h2:file:/") && modifiedURL.length() >= 15+1 && modifiedURL.charAt(15) == ':') {
			modifiedURL = CharBuffer.join2(StringFunction.slice(modifiedURL, 0, 12+1), StringFunction.slice(modifiedURL, 13+1));
			databaseURL = modifiedURL;
		}
		// Empty user name or password count as unset
		String databaseUser = StringDefault.nullIfEmpty(options.getDatabaseUsername());
		String databasePass = StringDefault.nullIfEmpty(options.getDatabasePassword());
		// After this step, user and password are either both null or both non-null.
		if (databaseUser != null || databasePass != null)
		{
			// If either one is set, the other becomes an empty string
			databaseUser = StringDefault.emptyIfNull(databaseUser);
			databasePass = StringDefault.emptyIfNull(databasePass);
		}
		conn.setCanBePooled(options.getPoolConnections());
		String encryptionKey = getEncryptionKey();
		DataSource dataSrc = options.getDataSource();
		// Each wrapper connects once; its dbConn must still be unset.
		Assert.isTrue(conn.dbConn == null, "Already connected!");
		try {
			// Ok, let's cook these ingredients to get a connection!
			if (encryptionKey != null && databaseURL != null && databaseURL.startsWith("jdbc:h2:")) {
				// H2 encryption: the cipher goes into the URL, the key in front of the password
				if (!databaseURL.toUpperCase().contains("CIPHER=")) {
					// Append cipher setting - we use "AES" as the default encryption algorithm
					databaseURL = databaseURL + ";CIPHER=AES";
				}
				// Password is now the encryption key followed by a space followed by the original password
				databasePass = encryptionKey + " " + StringDefault.emptyIfNull(databasePass);
			}
			// Precedence is an explicit DataSource, then driverClass, then databaseURL alone.
			if (dataSrc != null) {
				conn.dbConn = (databaseUser == null && databasePass == null)
						? dataSrc.getConnection()
						: dataSrc.getConnection(databaseUser, databasePass);
			} else if (driverClass != null) {
				Class<Driver> expectedClass = Driver.class;
				// A missing class throws a checked exception, which the last catch wraps in
				// RuntimeSQLException.
				Class<?> driverType = Class.forName(driverClass);
				// Was a Driver specified?
				if (expectedClass.isAssignableFrom(driverType)) {
					Driver driver = (Driver) driverType.newInstance();
					Properties driverProps = new Properties();
					if (databaseUser != null) {
						driverProps.put("user", databaseUser);
					}
					if (databasePass != null) {
						driverProps.put("password", databasePass);
					}
					logDatabaseFileOnce(databaseFile);
					conn.dbConn = driver.connect(databaseURL, driverProps);

					// The driver returns null for a URL it does not accept
					if (conn.dbConn == null) {
						throw getException(null, "SQLDatabaseProvider.connect failed: databaseURL = " + databaseURL + " (driverClass = " + driverClass + ")");
					}
				} else {
					// Otherwise the class must be a DataSource
					DataSource dataSource = (DataSource)driverType.newInstance();
					// Set bean properties from the key=value pairs in the URL
					if (databaseURL != null) {
						// For example, "serverName=host;portNumber=5432" sets serverName and
						// portNumber. Segments without '=' are skipped, and only the first '='
						// splits, so a value may itself contain '='.
						String[] settings = databaseURL.split(";");
						for (String property: settings) {
							int index = property.indexOf("=");
							if (index != -1) {
								String propName = property.substring(0, index);
								String propValue = property.substring(index + 1);
								JavaBean.setProperty(dataSource, propName, propValue);
							}
						}
					}
					conn.dbConn = (databaseUser == null && databasePass == null)
						? dataSource.getConnection()
						: dataSource.getConnection(databaseUser, databasePass);
				}
			} else if (databaseURL != null) {
				// Skip lookup if nothing looks like a JNDI name (start with "jdbc/" or "java:").
				if (databaseURL.startsWith("jdbc/") || databaseURL.startsWith("java:")) {
					// Having a string that starts with "jdbc/" or "java:" looks like
					// it should be a JNDI name, let's look for it.
					DataSource dataSrc0 = (DataSource)lookupDataSource(databaseURL);
					if (dataSrc0 != null) {
						conn.dbConn = (databaseUser == null && databasePass == null)
								? dataSrc0.getConnection()
								: dataSrc0.getConnection(databaseUser, databasePass);
						return;	// skip use of DriverManager below
					}
				}
				// Attempt to make a direct connection to the database
				conn.dbConn = (databaseUser == null && databasePass == null)
						? DriverManager.getConnection(databaseURL)
						: DriverManager.getConnection(databaseURL, databaseUser, databasePass);
			} else {
				throw getException(null, "SQLDatabaseProvider.connect: none of dataSource/driverClass/databaseURL are set!");
			}

		} catch (DataException e) {
			throw e;
		} catch (RuntimeException e) {
			throw getException(e, null);
		} catch (Exception e) {
			throw getException(new RuntimeSQLException(e), null);
		}
	}

	@Override
	public void createChildren(EntityValue entity) {
		createChildren(entity, null);
	}

	/*
	 * Scan the navigation properties of the entity looking for NEW entities and
	 * add them to the store.
	 */
	@Override
	public void createChildren(EntityValue entity, Property prop) {
		EntityType entityType = entity.getEntityType();
		PropertyList navProps = entityType.getNavigationProperties();
		for (int i = 0, n = navProps.length(); i < n; i += 1) {
			Property navProp = navProps.get(i);
			// With prop given, only that navigation property is processed.
			if (prop != null && !NullableObject.hasValue(prop, navProp)) {
				continue;
			};
			boolean hasForeignKeys = navProp.hasForeignKeys();
			if (hasForeignKeys) {
				continue; // skip this FK attr, these are already in the row data
			};
			if (entity.hasDataValue(navProp)) // ...then we want to recurse down this entity...
				{
				// Entity set that the navigation property binds to
				EntitySet srcSet = entity.getEntitySet();
				EntitySet tgtSet = srcSet.getBinding(navProp.getName());
				EntityType navType = tgtSet.getEntityType();
				// The partner's constraints, if any, give the children's foreign keys
				StringMap refConstraints = StringMap.empty;
				String partnerPath = navProp.getPartnerPath();
				if (partnerPath != null) {
					// Partner constraints map child properties to parent properties. They are
					// applied below so each new child row refers to this entity.
					refConstraints = navType.getProperty(partnerPath)
							.getReferentialConstraintsIncludingNavigationKeyPaths();
				}
				EntityValueList referents = navProp.getEntityList(entity);
				for (int j = 0, m = referents.length(); j < m; j += 1) {
					EntityValue referent = referents.get(j);
					// Only new, fully loaded children are inserted. The new flag is cleared before
					// the insert.
					if (!referent.isReference() && referent.isNew()) {
						// Create the entity in backend...
						referent.setNew(false);
						// Bind the child to the target set if it has none
						if (referent.getEntitySet() == EntitySet.undefined) {
							referent.inSet(tgtSet);
						};
						// Clear the entity ID
						referent.setEntityID(null);
						if (!refConstraints.isEmpty()) {
							StringMap.EntryList rcEntries = refConstraints.entries();
							for (int k = 0, p = rcEntries.length(); k < p; k += 1) {
								StringMap.Entry entry = rcEntries.get(k);
								String targetKeyName = entry.getKey();
								String sourceKeyName = entry.getValue();
								Property targetKey = navType.getProperty(targetKeyName);
								Property sourceKey = entityType.getProperty(sourceKeyName);
								Object value = entity.getDataValue(sourceKey);
								// Apply referent.targetKey = entity.sourceKey
								referent.setDataValue(targetKey, value);
							}
						}

						// Insert the child now!
						createEntity(referent);

						// The join set is used only when there are no partner constraints to carry
						// the link.
						if (refConstraints.isEmpty()
								&& Any_as_data_NavigationProperty.cast(navProp).getJoinSetRelations() != null) {
							// Add the relations using the JoinSet mapping
							editRelationsThroughJoinSet(entity, referent,
									(JoinSetRelations) NullableObject
											.getValue(Any_as_data_NavigationProperty.cast(navProp).getJoinSetRelations()),
									"createBinding", false);
						}
					}
				}
			}
		}
	}

	/**
	 * Insert a new entity into the entity set.
	 *
	 * @param entity
	 *            The entity to add to the set
	 */
	public void createEntity(EntityValue entity) {
		createEntity(entity, HttpHeaders.empty, RequestOptions.none);
	}

	@Override
	public void createEntity(EntityValue entity, HttpHeaders headers) {
		createEntity(entity, headers, RequestOptions.none);
	}
}
