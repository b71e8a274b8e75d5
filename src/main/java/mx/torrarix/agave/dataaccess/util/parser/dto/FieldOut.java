package mx.torrarix.agave.dataaccess.util.parser.dto;

import java.io.Serializable;

/**
 * Campo del layout de salida (fieldOut) de un template CICS.
 */
public class FieldOut implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -2385419962717480137L;

	/** Nombre del campo, llave en paramOut. */
	private String name;

	/** Descripcion del campo. */
	private String description;

	/** Posicion inicial del campo en la trama. */
	private int startPosition;

	/** Tipo del campo (clase y longitudes). */
	private TipoCampoBean type;

	/** Formato del campo. */
	private String format;

	/** Indica si el valor se entrega tal cual, sin recortar ni convertir. */
	private boolean plainData;

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 *
	 * @param name the new name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the description.
	 *
	 * @param description the new description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Sets the start position.
	 *
	 * @param startPosition the new start position
	 */
	public void setStartPosition(int startPosition) {
		// No range check is made; an unset position reads as 0.
		this.startPosition = startPosition;
	}

	/**
	 * Gets the type.
	 *
	 * @return the type
	 */
	public TipoCampoBean getType() {
		return type;
	}

	/**
	 * Sets the type.
	 *
	 * @param type the new type
	 */
	public void setType(TipoCampoBean type) {
		this.type = type;
	}

	/**
	 * Gets the format.
	 *
	 * @return the format
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * Sets the format.
	 *
	 * @param format the new format
	 */
	public void setFormat(String format) {
		// Unlike FieldIn, a null format is stored as is, so getFormat may return null.
		this.format = format;
	}

	/**
	 * Checks if is plain data.
	 *
	 * @return true, if the value is returned as read
	 */
	public boolean isPlainData() {
		return plainData;
	}

	/**
	 * Sets the plain data.
	 *
	 * @param plainData the new plain data
	 */
	public void setPlainData(boolean plainData) {
		// Defaults to false when never set.
		this.plainData = plainData;
	}

	/**
	 * Representacion en texto del campo.
	 *
	 * @return el campo como texto
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Only the type's subtype is printed, guarded against a null type; other null fields print
		// as "null".
		sb.append("FieldOut [name=").append(name)
			.append(", description=").append(description)
			.append(", startPosition=").append(startPosition)
			.append(", type=").append(type == null ? null : type.getSubType())
			.append(", format=").append(format)
			.append(", plainData=").append(plainData)
			.append("]");
		return sb.toString();
	}

}
