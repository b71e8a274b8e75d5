package mx.torrarix.agave.commons.exception;

/**
 * Excepcion de las fabricas de conexiones JMS.
 */
public class ExceptionFactoryJMS extends BaseException {

	/** Constante del serial version */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor de la excepcion.
	 *
	 * @param className nombre de la clase que genera el error
	 * @param code codigo del error
	 * @param message descripcion del error
	 */
	public ExceptionFactoryJMS(String className, String code, String message) {
		// Arguments pass through in BaseException's order, class name first.
		super(className, code, message);
	}

	/**
	 * Constructor de la excepcion con su causa.
	 *
	 * @param className nombre de la clase que genera el error
	 * @param code codigo del error
	 * @param message descripcion del error
	 * @param cause causa del error
	 */
	public ExceptionFactoryJMS(String className, String code, String message, Throwable cause) {
		// Same order; the cause is kept for getCause().
		super(className, code, message, cause);
	}
}
