// Stand-in for LiteOrm (com.litesuits.orm), an SQLite ORM no registry serves: holds the database and the debug flag.
package com.litesuits.orm;

import android.database.sqlite.SQLiteDatabase;

public class LiteOrm {
    private final SQLiteDatabase database;
    private boolean debugged;

    public LiteOrm(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getWritableDatabase() {
        return database;
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    public boolean isDebugged() {
        return debugged;
    }
}
