package com.misaren.cleaner.db;

/**
 * The database's type converters. Every column of its entities is a plain SQLite type, so none is
 * needed.
 */
public class Converters {
}
