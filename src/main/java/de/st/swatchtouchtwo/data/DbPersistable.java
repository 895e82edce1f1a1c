package de.st.swatchtouchtwo.data;

/**
 * Something that can save itself to the database and report success as a boolean.
 */
public interface DbPersistable {

    boolean writeToDb();
}
