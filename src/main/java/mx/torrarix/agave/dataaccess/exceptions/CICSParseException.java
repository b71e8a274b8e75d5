package mx.torrarix.agave.dataaccess.exceptions;

import org.apache.log4j.Logger;

/**
 * Excepcion de parseo CICS.
 */
public class CICSParseException extends Exception {

	/**
	 * Constante del Atributo serialVersionUID Serial Version UID
	 */
	private static final long serialVersionUID = 9096291827580523579L;
	
	/** La constante LOGGER. */
	private static final Logger LOGGER = Logger.getLogger(CICSParseException.class);
	
	/** La constante MSJ_ERROR_LOG. */
	private static final String MSJ_ERROR_LOG = "Error de tipo Exception Causa[%s] Mensaje[%s] MensajeLoc[%s]";

	/**
	 * Constructor que recibe como parametro una excepcion de tipo Exception.
	 *
	 * @param e El objeto: e
	 */
	public CICSParseException(final Exception e){
		// The wrapped exception is kept as the cause and is also logged; e must not be null or the
		// logging call fails.
		super(e);
		LOGGER.error(String.format(MSJ_ERROR_LOG,e.getCause(),e.getMessage(), e.getLocalizedMessage()));
	}

	/**
	 * Constructor que recibe como parametro un mensaje de tipo String
	 *
	 * @param message El objeto: message
	 */
	public CICSParseException(final String message){
		// The only constructor that logs nothing; the caller decides whether to log.
		super(message);
	}

	/**
	 * Constructor que recibe como parametro un mensaje de tipo String y una excepcion de tipo Exception.
	 *
	 * @param message El objeto: message
	 * @param e El objeto: e
	 */
	public CICSParseException(final String message, final Exception e){
		// The message is kept and e is chained as the cause and logged.
		super(message, e);
		LOGGER.error(String.format(MSJ_ERROR_LOG,e.getCause(),e.getMessage(), e.getLocalizedMessage()));
	}
	
	/**
	 * Constructor que recibe como parametro un mensaje de tipo String, una causa de tipo Throwable y una excepcion de tipo Exception.
	 *
	 * @param message El objeto: message
	 * @param cause El objeto: cause
	 * @param e El objeto: e
	 */
	public CICSParseException(final String message, final Throwable cause, final Exception e){
		// The cause passed in is chained; e is a separate object used only for the log line and
		// may differ from cause.
		super(message,cause);
		LOGGER.error(String.format(MSJ_ERROR_LOG,e.getCause(),e.getMessage(), e.getLocalizedMessage()));
	}
	
	/**
	 * Constructor que recibe como parametro una causa de tipo Throwable y una excepcion de tipo Exception.
	 *
	 * @param cause El objeto: cause
	 * @param e El objeto: e
	 */
	public CICSParseException(final Throwable cause, final Exception e){
		// The message becomes cause.toString() as Throwable does; e is logged only and must not be
		// null.
		super(cause);
		LOGGER.error(String.format(MSJ_ERROR_LOG,e.getCause(),e.getMessage(), e.getLocalizedMessage()));
	}
}
