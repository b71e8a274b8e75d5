package mx.torrarix.agave.commons.exception;

/**
 * Excepcion de la fabrica de conexiones JDBC.
 */
public class ExceptionFactoryJDBC extends BaseException {

	/** Constante del serial version */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor de la excepcion con su causa.
	 *
	 * @param className nombre de la clase que genera el error
	 * @param code codigo del error
	 * @param message descripcion del error
	 * @param cause causa del error
	 */
	public ExceptionFactoryJDBC(String className, String code, String message, Throwable cause) {
		// Arguments pass through in BaseException's order (class, code, message).
		super(className, code, message, cause);
	}
}
