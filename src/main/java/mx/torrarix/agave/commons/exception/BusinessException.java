package mx.torrarix.agave.commons.exception;

/**
 * Excepcion de reglas de negocio (validacion y armado de tramas).
 */
public class BusinessException extends Exception {

	/** Constante del serial version */
	private static final long serialVersionUID = 1L;

	/** Codigo del error */
	private final String code;

	/**
	 * Constructor con solo la descripcion del error.
	 *
	 * @param message descripcion del error
	 */
	public BusinessException(String message) {
		// The code stays null when only a description is given, so getCode() returns null.
		this(null, message);
	}

	/**
	 * Constructor con codigo y descripcion del error.
	 *
	 * @param code codigo del error
	 * @param message descripcion del error
	 */
	public BusinessException(String code, String message) {
		super(message);
		this.code = code;
	}

	/**
	 * Constructor con codigo, descripcion con formato (%s) y el nombre del layout que la completa.
	 *
	 * @param code codigo del error
	 * @param message descripcion del error con un %s para el layout
	 * @param layoutName nombre del layout
	 */
	public BusinessException(String code, String message, String layoutName) {
		// String.format fills the %s, e.g. "Layout %s invalido" with "L1" gives "Layout L1
		// invalido"; a message with another specifier and no argument for it throws here.
		this(code, String.format(message, layoutName));
	}

	/**
	 * Regresa el codigo del error.
	 *
	 * @return codigo del error
	 */
	public String getCode() {
		return code;
	}
}
