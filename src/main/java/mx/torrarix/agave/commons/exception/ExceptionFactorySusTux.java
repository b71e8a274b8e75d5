package mx.torrarix.agave.commons.exception;

/**
 * Excepcion de la fabrica SusTux (servicios Tuxedo).
 */
public class ExceptionFactorySusTux extends BaseException {

	/** Constante del serial version */
	private static final long serialVersionUID = 1L;

	/** Codigo de error: fallo la llamada al servicio */
	public static final String EXCEPTION_CODE_CALL_SERVICE_FAIL = "SUSTUX001";

	/** Codigo de error (y de respuesta): se agoto el tiempo de espera de Tuxedo */
	public static final String EXCEPTION_CODE_TUX_TIMEOUT = "SUSTUX002";

	/** Codigo de error: el mensaje recibido es de un tipo desconocido */
	public static final String EXCEPTION_CODE_UKNOWN_MESSAGE_TYPE = "SUSTUX003";

	/**
	 * Constructor de la excepcion.
	 *
	 * @param className nombre de la clase que genera el error
	 * @param code codigo del error
	 * @param message descripcion del error
	 */
	public ExceptionFactorySusTux(String className, String code, String message) {
		// The code is stored as given; comparing getCode() with EXCEPTION_CODE_TUX_TIMEOUT tells a
		// timeout apart from other failures.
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
	public ExceptionFactorySusTux(String className, String code, String message, Throwable cause) {
		// Same argument order, with the cause kept for getCause().
		super(className, code, message, cause);
	}
}
