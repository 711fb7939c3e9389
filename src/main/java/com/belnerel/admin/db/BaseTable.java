package com.belnerel.admin.db;

/** Common base type of the table definitions. */
public abstract class BaseTable {

}
