package mx.torrarix.agave.commons.exception;

/**
 * Excepcion base de la arquitectura: guarda el codigo de error y la clase que la genero;
 * getMessage() regresa la descripcion del error.
 */
public class BaseException extends Exception {

	/** Constante del serial version */
	private static final long serialVersionUID = 1L;

	/** Codigo del error */
	private final String code;

	/** Nombre de la clase que genero el error */
	private final String className;

	/**
	 * Constructor de la excepcion.
	 *
	 * @param className nombre de la clase que genera el error
	 * @param code codigo del error
	 * @param message descripcion del error
	 */
	public BaseException(String className, String code, String message) {
		// The description goes to Exception so getMessage() returns it; code and class name are
		// kept as given, including null.
		super(message);
		this.className = className;
		this.code = code;
	}

	/**
	 * Constructor de la excepcion con su causa.
	 *
	 * @param className nombre de la clase que genera el error
	 * @param code codigo del error
	 * @param message descripcion del error
	 * @param cause causa del error
	 */
	public BaseException(String className, String code, String message, Throwable cause) {
		// Passing the cause keeps it in getCause() and in the printed stack trace.
		super(message, cause);
		this.className = className;
		this.code = code;
	}

	/**
	 * Regresa el codigo del error.
	 *
	 * @return codigo del error
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Regresa el nombre de la clase que genero el error.
	 *
	 * @return nombre de la clase
	 */
	public String getClassName() {
		return className;
	}
}
