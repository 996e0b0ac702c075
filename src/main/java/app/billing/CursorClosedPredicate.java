/*
 * Predicate that is true for closed cursors; the argument goes through
 * Checks.checkParameterNotNull as "it" before isClosed is read.
 */
package app.billing;

import android.database.Cursor;

import java.util.function.Predicate;

import util.Checks;

public final class CursorClosedPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        Cursor cursor = (Cursor) obj;
        Checks.checkParameterNotNull(cursor, "it");
        return cursor.isClosed();
    }
}
