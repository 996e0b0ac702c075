package core.io

/**
 * Utilitário de arquivos ZIP.
 */
class ZIP {

	/**
	 * Os dados de uma entrada do ZIP.
	 */
	class Entry {

		/**
		 * No field is compared, so any two Entry instances are equal.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is Entry) { return false }
			return true
		}

		override fun hashCode(): Int {
			throw NullPointerException()
		}

		/**
		 * Representação textual da entrada.
		 */
		override fun toString(): String {
			// This is fixed text and reads no field.
			return "Entry(" +
					"name=null, " +
					"date=null, " +
					"size=0, " +
					"zipEntry=null" +
					")"
		}

	}

}
