/*
 * Holds one field's bounds for Validator.validate; a bound of zero or less is not checked.
 */
package app.validation

class FieldRule(val fieldName: String) {
    var minimum = 0
    var maximum = 0
}
