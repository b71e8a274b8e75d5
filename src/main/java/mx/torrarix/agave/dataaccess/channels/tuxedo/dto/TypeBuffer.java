package mx.torrarix.agave.dataaccess.channels.tuxedo.dto;

/**
 * <p>
 * Transaction object for identify data type for buffer
 * </p>.
 */
public enum TypeBuffer {

	/**
	 * Buffer defined as carray
	 */
	CARRAY("C"), 
	
	/**
	 * Define other type buffer value
	 */
	FML("F");

	/**
	 * Property parser value
	 */
	private String shortName;

	/**
	 * <p>
	 * Default builder for TypeBuffer
	 * </p>.
	 * @param shortName for carray o fml
	 */
	private TypeBuffer(String shortName) {
		// Each constant keeps a one-letter code, "C" or "F"; nothing here maps a code back to its
		// constant.
		this.shortName = shortName;
	}

	/**
	 * Get the short name for buffer data
	 * @return String value for buffer data
	 * 
	 * 
	 */
	public String getShortName() {
		return shortName;
	}
}
