/*
 * Looks up a record's database and table description from a config, notes its key fields, and
 * builds equality conditions from record values. The constructor throws AppException when the
 * config's name has no entry in Database.databases. Construction scans the table's fields once, so
 * primaryKey and autoIncrement stay null when no field carries that flag. buildCondition and
 * primaryKeyCondition both produce Database.Condition objects that callers pass to query, update
 * or raw SQL.
 */
package app.validation

import core.client.Database
import core.mvc.ValueObject
import app.catholic.ui.AppException

class RecordBinding(val record: ValueObject, config: Database.Config) {
    val database = Database.databases[config.name] ?: throw AppException("Banco ${config.name} não foi definido")
    val table = database.tableInfo(record)
    var primaryKey: Database.Field? = null
    var autoIncrement: Database.Field? = null

    /**
     * If several fields carry the same flag, the last one in table.fields is kept.
     */
    init {
        for (field in table.fields) {
            if (field.primaryKey) {
                primaryKey = field
            }
            if (field.autoIncrement) {
                autoIncrement = field
            }
        }
    }

    fun buildCondition(values: ValueObject? = null): Database.Condition =
        Database.Condition().apply {
            var hasAdded = false
            // Uses the record's own values when none are passed, so an empty set yields a
            // condition with no clauses, and two entries give "a = ? AND b = ?" in the order of
            // iteration.
            for(entry in (values ?: record).values) {
                if(hasAdded) {
                    add(Database.Conjunction.AND)
                }
                // A null value makes the non-null assertion throw, so every entry must hold a
                // value.
                equal(entry.value!!, entry.key)
                hasAdded = true
            }
        }


    /**
     * Throws before building anything when the table has no key, and matches only the key field's
     * current value in the record.
     */
    fun primaryKeyCondition(): Database.Condition {
        val field = primaryKey ?: throw AppException("Chave primária da tabela ${table.name} não foi defindia")

        val condition = Database.Condition()
        condition.equal(record.getRequired(field.label), field.label)
        return condition
    }

    fun requirePrimaryKey() {
        if(primaryKey == null) {
            throw AppException("Chave primária da tabela ${table.name} não foi defindia")
        }
    }
}
