package mx.torrarix.agave.dataaccess.util.parser.dto;

import mx.torrarix.agave.dataaccess.util.parser.TipoCampoCicsEnum;

/**
 * The Class TipoCampoBean.
 */
public class TipoCampoBean {
	

	/** The length. */
	private int length;
	
	/** The tot integers. */
	private int totIntegers;
	
	/** The tot decimals. */
	private int totDecimals;
	
	/** The is negative. */
	private boolean isNegative;
	
	/** The sub type. */
	private TipoCampoCicsEnum subType;

	/**
	 * Gets the length.
	 *
	 * @return the length
	 */
	public int getLength() {
		// Defaults to 0 until set, the same as totIntegers and totDecimals, so an unset bean reads
		// as a zero-length field.
		return length;
	}

	/**
	 * Sets the length.
	 *
	 * @param length
	 *            the new length
	 */
	public void setLength(final int length) {
		this.length = length;
	}

	/**
	 * Gets the tot integers.
	 *
	 * @return the tot integers
	 */
	public int getTotIntegers() {
		return totIntegers;
	}

	/**
	 * Sets the tot integers.
	 *
	 * @param totIntegers
	 *            the new tot integers
	 */
	public void setTotIntegers(final int totIntegers) {
		this.totIntegers = totIntegers;
	}

	/**
	 * Gets the tot decimals.
	 *
	 * @return the tot decimals
	 */
	public int getTotDecimals() {
		return totDecimals;
	}

	/**
	 * Sets the tot decimals.
	 *
	 * @param totDecimals
	 *            the new tot decimals
	 */
	public void setTotDecimals(final int totDecimals) {
		this.totDecimals = totDecimals;
	}

	/**
	 * Checks if is negative.
	 *
	 * @return true, if is negative
	 */
	public boolean isNegative() {
		return isNegative;
	}

	/**
	 * Sets the negative.
	 *
	 * @param isNegative
	 *            the new negative
	 */
	public void setNegative(final boolean isNegative) {
		// Only this flag is stored; no value in the bean changes sign when it is set.
		this.isNegative = isNegative;
	}

	/**
	 * Gets the sub type.
	 *
	 * @return the sub type
	 */
	public TipoCampoCicsEnum getSubType() {
		// Null until setSubType is called; callers that switch on it must handle that case.
		return subType;
	}

	/**
	 * Sets the sub type.
	 *
	 * @param subType
	 *            the new sub type
	 */
	public void setSubType(final TipoCampoCicsEnum subType) {
		this.subType = subType;
	}

	
}
