/*
 * Carries XML text and its namespace flag; equality compares both.
 */
package core.io

/**
 * hasNamespace decides whether SimpleXML parses a full Document or keeps only the root element.
 */
data class XMLData(private val fragment: String, val hasNamespace: Boolean) {

    fun getFragment(): String {
        return fragment
    }

}
