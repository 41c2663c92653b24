/*
 * Hands out numeric keys in blocks: each trip to the database takes one sequence value, and the
 * next batch-size keys count up from it. For example, with batch size 5 and sequence value 100,
 * the keys are 100 to 104 before the database is asked again. generateLongKey is synchronized, so
 * threads that share a generator never receive the same key. setDatabase, setSchema and
 * setSequence must be called before the first key is generated.
 */
package com.sap.cloud.mobile.odata;

/**
 * Generates numeric keys from a database sequence. With a batch size above 1, the sequence is
 * expected to increment by the batch size and the keys in between are handed out locally.
 */
public class SQLKeyGenerator {
    private SQLDatabaseProvider database_;
    private SQLDatabaseSchema schema_;
    private String sequence_ = "";
    private int batchSize_ = 1;
    private long nextKey_;
    private long remaining_;

    public final void setDatabase(SQLDatabaseProvider value) {
        database_ = value;
    }

    public final void setSchema(SQLDatabaseSchema value) {
        schema_ = value;
    }

    /**
     * Sets the (quoted) name of the database sequence.
     */
    public final void setSequence(String value) {
        sequence_ = value;
    }

    public final String getSequence() {
        return sequence_;
    }

    public final void setBatchSize(int value) {
        // Values below 1 are raised to 1, so each key then costs one sequence query.
        batchSize_ = value < 1 ? 1 : value;
    }

    public int generateIntKey() {
        // The cast keeps only the low 32 bits of the long key.
        return (int) generateLongKey();
    }

    public synchronized long generateLongKey() {
        if (remaining_ == 0) {
            nextKey_ = nextSequenceValue();
            remaining_ = batchSize_;
        }
        remaining_--;
        return nextKey_++;
    }

    private long nextSequenceValue() {
        // H2, Derby and SQL Server use the standard "next value for" form, and PostgreSQL passes
        // the name as a string to nextval. All others use the name.nextval form, which selectValue
        // wraps into a one-value query (from dual on Oracle and HANA).
        String expression = schema_.is_H2() || schema_.is_Derby() || schema_.is_SQL_Server()
            ? "next value for " + sequence_
            : schema_.is_PostgreSQL() ? "nextval('" + sequence_ + "')" : sequence_ + ".nextval";
        SQLConnectionWrapper connection = database_.acquireConnection();
        SQLStatementWrapper statement = null;
        SQLResultSetWrapper result = null;
        try {
            statement = connection.prepareStatement(schema_.selectValue(expression));
            result = statement.executeQuery();
            if (!result.next()) {
                throw SQLDatabaseException.withMessage("No value from sequence " + sequence_ + ".");
            }
            return LongValue.unwrap(result.getValue(1, "nextKey", BasicType.LONG));
        } finally {
            if (result != null) {
                result.close();
            }
            if (statement != null) {
                statement.close();
            }
            // The connection goes back to the pool even when the query fails or returns no row.
            database_.releaseConnection(connection);
        }
    }
}
