package mx.torrarix.agave.commons.exception;

/**
 * Excepcion del componente de cache.
 */
public class CacheException extends BaseException {

	/** Constante del serial version */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor de la excepcion.
	 *
	 * @param code codigo del error
	 * @param message descripcion del error
	 * @param className nombre de la clase que genera el error
	 */
	public CacheException(String code, String message, String className) {
		// Arguments arrive as (code, message, class) and are reordered for BaseException.
		super(className, code, message);
	}

	/**
	 * Constructor de la excepcion con su causa.
	 *
	 * @param code codigo del error
	 * @param message descripcion del error
	 * @param className nombre de la clase que genera el error
	 * @param cause causa del error
	 */
	public CacheException(String code, String message, String className, Throwable cause) {
		// Same reordering; the cause is kept for getCause().
		super(className, code, message, cause);
	}
}
