package mx.torrarix.agave.commons.exception;

/**
 * Excepcion que un DAO ejecutor de mensajeria (EjecutorDAO) puede lanzar al procesar un mensaje.
 */
public class MensajeServerException extends BaseException {

	/** Constante del serial version */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor de la excepcion con su causa.
	 *
	 * @param code codigo del error
	 * @param message descripcion del error
	 * @param className nombre de la clase que genera el error
	 * @param cause causa del error
	 */
	public MensajeServerException(String code, String message, String className, Throwable cause) {
		// Arguments arrive as (code, message, class) and are reordered for BaseException.
		super(className, code, message, cause);
	}
}
