package mx.torrarix.agave.dataaccess.util.parser.dto;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * Campo del layout de entrada (fieldIn) de un template CICS.
 */
public class FieldIn implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 3921475568127732590L;

	/** Nombre del campo, llave en paramIn. */
	private String name;

	/** Descripcion del campo. */
	private String description;

	/** Posicion inicial del campo en la trama. */
	private int startPosition;

	/** Tipo del campo (clase y longitudes). */
	private TipoCampoBean type;

	/** Indica si el campo es obligatorio. */
	private boolean required;

	/** Valor por default del campo; nunca nulo. */
	private String defaultValue = "";

	/** Formato del campo; nunca nulo. */
	private String format = "";

	/** Simbolo que representa el signo negativo. */
	private String symbolMinus;

	/** Indica si el signo negativo va a la izquierda. */
	private boolean directionMinusInLeft;

	/** Caracter de relleno. */
	private String characterFill;

	/** Indica si el relleno va a la izquierda. */
	private boolean directionFillLeft;

	/** Expresion regular con la que se valida el valor de entrada. */
	private Pattern patternFormatIn;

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
	 * Checks if is required.
	 *
	 * @return true, if is required
	 */
	public boolean isRequired() {
		// Defaults to false when never set.
		return required;
	}

	/**
	 * Sets the required.
	 *
	 * @param required the new required
	 */
	public void setRequired(boolean required) {
		this.required = required;
	}

	/**
	 * Gets the default value.
	 *
	 * @return the default value, "" si no se indico
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Sets the default value; un valor nulo se guarda como "".
	 *
	 * @param defaultValue the new default value
	 */
	public void setDefaultValue(String defaultValue) {
		// Together with the field initializer, this keeps getDefaultValue from ever returning
		// null, so callers can test isEmpty() directly; e.g. setDefaultValue(null) then
		// getDefaultValue() gives "".
		this.defaultValue = defaultValue == null ? "" : defaultValue;
	}

	/**
	 * Gets the format.
	 *
	 * @return the format, "" si no se indico
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * Sets the format; un valor nulo se guarda como "".
	 *
	 * @param format the new format
	 */
	public void setFormat(String format) {
		// Same rule as the default value: null becomes "", so getFormat never returns null.
		this.format = format == null ? "" : format;
	}

	/**
	 * Gets the symbol minus.
	 *
	 * @return the symbol minus
	 */
	public String getSymbolMinus() {
		return symbolMinus;
	}

	/**
	 * Sets the symbol minus.
	 *
	 * @param symbolMinus the new symbol minus
	 */
	public void setSymbolMinus(String symbolMinus) {
		// Unlike defaultValue and format, null is stored as given and returned as null.
		this.symbolMinus = symbolMinus;
	}

	/**
	 * Checks if is direction minus in left.
	 *
	 * @return true, if the minus sign goes on the left
	 */
	public boolean isDirectionMinusInLeft() {
		// false, the default, means the minus sign is not placed on the left.
		return directionMinusInLeft;
	}

	/**
	 * Sets the direction minus in left.
	 *
	 * @param directionMinusInLeft the new direction minus in left
	 */
	public void setDirectionMinusInLeft(boolean directionMinusInLeft) {
		this.directionMinusInLeft = directionMinusInLeft;
	}

	/**
	 * Gets the character fill.
	 *
	 * @return the character fill
	 */
	public String getCharacterFill() {
		return characterFill;
	}

	/**
	 * Sets the character fill.
	 *
	 * @param characterFill the new character fill
	 */
	public void setCharacterFill(String characterFill) {
		// Kept as a String with no length check, so an empty or multi-character value is stored as
		// given.
		this.characterFill = characterFill;
	}

	/**
	 * Checks if is direction fill left.
	 *
	 * @return true, if the fill goes on the left
	 */
	public boolean isDirectionFillLeft() {
		return directionFillLeft;
	}

	/**
	 * Sets the direction fill left.
	 *
	 * @param directionFillLeft the new direction fill left
	 */
	public void setDirectionFillLeft(boolean directionFillLeft) {
		// Defaults to false when never set.
		this.directionFillLeft = directionFillLeft;
	}

	/**
	 * Gets the pattern format in.
	 *
	 * @return the pattern format in
	 */
	public Pattern getPatternFormatIn() {
		return patternFormatIn;
	}

	/**
	 * Sets the pattern format in.
	 *
	 * @param patternFormatIn the new pattern format in
	 */
	public void setPatternFormatIn(Pattern patternFormatIn) {
		// null is accepted; toString then prints null for it.
		this.patternFormatIn = patternFormatIn;
	}

	/**
	 * Representacion en texto del campo.
	 *
	 * @return el campo como texto
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Only the type's subtype and the pattern's source text are printed, each guarded against
		// null. The other fields are appended as they are, so a null prints as "null".
		sb.append("FieldIn [name=").append(name)
			.append(", description=").append(description)
			.append(", startPosition=").append(startPosition)
			.append(", type=").append(type == null ? null : type.getSubType())
			.append(", required=").append(required)
			.append(", defaultValue=").append(defaultValue)
			.append(", format=").append(format)
			.append(", symbolMinus=").append(symbolMinus)
			.append(", directionMinusInLeft=").append(directionMinusInLeft)
			.append(", characterFill=").append(characterFill)
			.append(", directionFillLeft=").append(directionFillLeft)
			.append(", patternFormatIn=").append(patternFormatIn == null ? null : patternFormatIn.pattern())
			.append("]");
		return sb.toString();
	}

}
