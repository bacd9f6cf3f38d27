// Stand-in for com.litesuits.orm.db.model.ConflictAlgorithm: what an update does on a constraint conflict.
package com.litesuits.orm.db.model;

import android.database.sqlite.SQLiteDatabase;

public enum ConflictAlgorithm {
	Fail(SQLiteDatabase.CONFLICT_FAIL);

	public final int algorithm;

	ConflictAlgorithm(int algorithm) {
		this.algorithm = algorithm;
	}
}
