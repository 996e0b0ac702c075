/*
 * Reads, inserts, updates and validates one record through a RecordBinding that wraps the very
 * same record object, so changes made through either are seen by both. Construction normalises
 * string values first, then builds the binding and the RecordTable helper. loadByPrimaryKey and
 * save both start by validating the key field and then use the binding's key condition. Validator
 * checks FieldRule bounds by field type and stops at the first failure by throwing AppException.
 */
package app.validation

import core.client.Database
import core.mvc.ValueObject
import app.catholic.ui.AppException

/**
 * Wraps one record and checks, loads and updates it through a RecordBinding built from the same
 * record and config. The base of the app's business delegates (com.fenmevik.catholic.mvc.*BD).
 */
open class RecordRepository(val record: ValueObject, config: Database.Config) {
    /**
     * Falls back to the config of Database.instance().
     */
    constructor(record: ValueObject): this(record, Database.instance().config)

    /**
     * Runs before binding is initialised, because Kotlin runs init blocks and property
     * initialisers in declaration order, so the binding only ever sees the transformed values.
     */
    init {
        record.transformStringValues()
    }

    val binding = RecordBinding(record, config)
    val table = RecordTable()

    /** Sets the record's values on the rows of its table that match the argument. */
    inner class RecordTable {
        // The where values become an AND of equalities on their keys.
        fun update(where: ValueObject) = update(binding.buildCondition(where))
        fun update(condition: Database.Condition) = binding.database.update(record, condition)
    }

    fun query(
        condition: Database.Condition = Database.Condition(),
        order: Database.Order = Database.Order(),
        offset: Int = 0,
        limit: Int = 0
    ) = binding.database.query(binding.table, condition, order, offset, limit)

    /**
     * Filters on every value the record now holds, with no ordering and no offset or limit, so a
     * fresh record with few values matches more rows.
     */
    fun findAll() = binding.database.query(binding.table, binding.buildCondition(), Database.Order(), 0, 0).rows

    /** One page of `limit` rows (all rows when limit is 0); pages count from 1. */
    fun select(
        condition: Database.Condition = Database.Condition(),
        order: Database.Order = Database.Order(),
        limit: Int = 0,
        page: Int = 1
    ) = query(condition, order, (page - 1) * limit, limit)

    /** Inserts the record, or replaces the row with its key; the record then holds its new id. */
    open fun persist(): Boolean {
        // An id of -1 means the insert failed, and the record is left unchanged.
        val id = binding.database.insert(record)
        if (id == -1L) return false
        // Writes the new id into the auto-increment field, if the table has one; toInt keeps only
        // the low 32 bits of the Long.
        binding.autoIncrement?.let { record.put(id.toInt(), it.label) }
        return true
    }


    /**
     * Changes only the in-memory record; nothing reaches the database until save or table.update.
     */
    fun update(values: ValueObject) {
        record.remove()
        record.mergeFrom(values)
    }

    // -----------------------------------------------------------------------------------------------------------------
    //  Verificação de dados
    // -----------------------------------------------------------------------------------------------------------------
    inner class Validator() {
        /**
         * Rules run in order, and the first failing rule throws, so later rules are not checked.
         */
        fun validate(vararg rules: FieldRule) {
            for (rule in rules) {
                // Set first because every message and bound below reads current rather than rule.
                current = rule

                // A rule naming a field that is not in the table fails before its value is looked
                // at.
                val field = binding.table.findField(rule.fieldName) ?: throw AppException (
                    "Campo não declarado no config"
                )

                // A missing or null value fails every rule, whatever its bounds.
                if (record.get(field.label) != null) {
                    val field = binding.table.findField(current.fieldName)
                    when(field?.type) {
                        null -> throw AppException("Campo ${current.fieldName} não definido")
                        Database.Field.Type.STRING -> {
                            val value = record.getString(current.fieldName)
                            val length = value?.length ?: 0
                            if (value == null) {
                                throw AppException("Campo ${current.fieldName} não é text")
                            }
                            // For example, minimum 3 with "ab" gives length 2 < 3 and throws,
                            // while minimum 0 accepts any length.
                            if (current.minimum > 0 && length < current.minimum) {
                                throw AppException("Comprimento do campo ${current.fieldName}  deve ser de pelo menos ${current.minimum} caracteres")
                            }
                            if (current.maximum > 0 && length > current.maximum) {
                                throw AppException("Comprimento do campo ${current.fieldName} deve ser de no máximo ${current.maximum} caracteres")
                            }
                        }
                        Database.Field.Type.FLOAT -> {
                            // The value is read as text and parsed, so "abc" or a missing value
                            // gives null and throws.
                            val value = record.getString(current.fieldName)?.toFloatOrNull()
                            if (value == null) {
                                throw AppException("${current.fieldName} não foi definido, ou não pode ser convertido em float")
                            }

                            // Float values are compared with the Int bounds, so maximum 10 rejects
                            // 10.5 but accepts 10.0.
                            if (current.minimum > 0 && value < current.minimum) {
                                throw AppException("Valor do campo ${current.fieldName} deve ser de pelo menos ${current.minimum}")
                            }
                            if (current.maximum > 0 && value > current.maximum) {
                                throw AppException("Valor do campo ${current.fieldName} deve ser menor que ${current.maximum}")
                            }
                        }
                        Database.Field.Type.INTEGER -> {
                            val value = record.getRequiredInt(current.fieldName)

                            if (current.minimum > 0 && value < current.minimum) {
                                throw AppException("Valor do campo ${current.fieldName} deve ser de pelo menos ${current.minimum}")
                            }
                            if (current.maximum > 0 && value > current.maximum) {
                                throw AppException("Valor do campo ${current.fieldName} deve ser menor que ${current.maximum}")
                            }
                        }
                        else -> {
                            // Any field type other than STRING, FLOAT or INTEGER is rejected
                            // outright.
                            throw AppException("Método para analisar ${field?.type} ainda não foi implementado")
                        }
                    }
                } else {
                    throw AppException("Campo ${current.fieldName} não foi definido")
                }
            }
        }

        /**
         * Read only after validate has assigned it; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var current: FieldRule

        fun validatePrimaryKey() {
            binding.requirePrimaryKey()
            // Minimum 1 means an integer key must be at least 1, and a text key must be non-empty.
            validate(FieldRule(binding.primaryKey!!.label).apply { minimum = 1 })
        }
    }


    // -----------------------------------------------------------------------------------------------------------------
    //  Carregar pela chave primária
    // -----------------------------------------------------------------------------------------------------------------
    fun loadByPrimaryKey(): Boolean {
        // Fails with AppException before any SQL runs when the key is missing or below its
        // minimum.
        Validator().validatePrimaryKey()
        var success = false

        binding.requirePrimaryKey()
        val condition = binding.primaryKeyCondition()
        val order = Database.Order()
        // binding.record is this repository's record, so merging into it changes record directly.
        val recordTemp = binding.record

        binding.database.run {
            // Condition and order are rendered through their string forms, and the values are
            // bound separately through condition.args.
            val sql = "SELECT * FROM ${binding.table.name} $condition $order"
            var rows = ArrayList<ValueObject>()
            // use closes the cursor even when building a ValueObject throws.
            rawQuery(sql, false, condition.args).use {
                while(it.moveToNext()) {
                    rows.add(ValueObject(it))
                }
            }

            // No row returns false and leaves the record as it was; one row replaces its contents;
            // more than one row throws.
            when(rows.size) {
                0 -> {}
                1 -> {
                    recordTemp.remove()
                    recordTemp.mergeFrom(rows.single())
                    success = true
                }
                else -> { throw AppException("Select com primary key várias linhas. Verifique ${binding.table.name}") }

            }

            if(success) {
                record.mergeFrom(recordTemp)
            }

            // Returns from loadByPrimaryKey itself, because run is inline.
            return success
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    //  Atualizar pela chave primária
    // -----------------------------------------------------------------------------------------------------------------
    fun save() {
        Validator().validatePrimaryKey()
        binding.requirePrimaryKey()
        // Built while the key is still in the record, so the WHERE clause keeps matching after the
        // key is removed below.
        val condition = binding.primaryKeyCondition()

        val field = binding.primaryKey!!
        val temp = binding.record
        val name = field.label
        // Captured before removal so the same value can be put back after the update.
        val value = temp.getRequired(name)

        // A chave sai do registro durante o update e é restaurada em seguida
        temp.remove(name)
        binding.database.update(temp, condition)

        // Not reached when update throws, and in that case the record stays without its key.
        temp.put(value, name)
    }
}
