package mx.torrarix.agave.commons.architech;

import java.io.Serializable;

import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.logging.Level;
import mx.torrarix.agave.logging.Logging;
import mx.torrarix.agave.logging.LoggingConfig;
import mx.torrarix.agave.logging.LoggingConfigs;
import mx.torrarix.agave.logging.LoggingDB;

/**
 * The Class ArchitechLocalLoggingDB.
 */
public class ArchitechLocalLoggingDB extends ArchitechLocalLogging implements Serializable {

    /**
     * Constante del serial version
     */
    private static final long serialVersionUID = -3807743815491476149L;

    /**
     * Instancia de la configuracion de logging
     */
    private static LoggingConfigs config = null;

    /**
     * Constructor por default
     */
    public ArchitechLocalLoggingDB() {
    	super();
    }

    /**
     * Traza un mensaje a nivel TRACE.
     * @param pstrMessage			the pstr message
     * @param pTimeIni        		the time ini
     * @return the long
     */
    @Override
    public Long trace(String pstrMessage, Long pTimeIni) {
        // The bean is filled before it is read on the next line, so the file logger and the
        // database logger both receive the same bean for this message.
        fillLoggingBean(pstrMessage);
        LoggingBean logBean = this.getLoggingBean();
		// The file logger always runs first, whatever the configuration. The database write is
		// added on top of it and never replaces it.
		Long tiempoInicial = Logging.trace(logBean, pTimeIni);
		if (isDBLogging()) {
			// LoggingDB hands back the value it receives unchanged, so the caller gets the value
			// produced by Logging whether or not database logging is on.
			tiempoInicial = LoggingDB.trace(logBean, tiempoInicial);
		}
		return tiempoInicial;
    }

    /**
     * Traza un mensaje a nivel TRACE.
     * @param pstrMessage			the pstr message
     */
    public void trace(String pstrMessage) {
        // Zero is passed as the start time. It must be a non-null Long because LoggingDB unboxes
        // it with longValue().
        trace(pstrMessage, Long.valueOf(0));
    }

    /**
     * Traza un mensaje a nivel TRACE.
     *
     * @param <T> tipo de la clase a la que esta enviando a traza
     * @param message			the pstr message
     * @param tiempoInicial 		the time ini
     * @param cmpName 				clase desde donde envia a traza
     * @param clazz 				tipo de clase generico
     */
    public static <T> void trace(String message, Long tiempoInicial, String cmpName, Class<T> clazz) {
		// The static variants build a fresh bean from the message, component and class rather than
		// using an instance bean, so they need no logger object.
		LoggingBean logBean = LogUtil.getLoggingBean(message, cmpName, clazz);
		fillLoggingBean(logBean);
		// The value returned by both loggers is discarded here. Only the instance variants hand a
		// time back to the caller.
		Logging.trace(logBean, tiempoInicial);
		// The DB flag is re-read from LoggingConfigs on every call, so changing the configuration
		// takes effect on the next message without a restart.
		if (isDBLogging()) {
			LoggingDB.trace(logBean, tiempoInicial);
		}
    }

    /**
	 * Metodo encargado de enviar la traza tiempoIni = 0
	 *
	 * @param <T> tipo de la clase a la que esta enviando a traza
	 * @param message the message
	 * @param clazz 				tipo de clase generico
	 */
    public static <T> void trace(String message, Class<T> clazz) {
		// With no component given, the bean is tagged with LoggingConfigs.CMP_UNKNOW.
		LoggingBean logBean = LogUtil.getLoggingBean(message, LoggingConfigs.CMP_UNKNOW, clazz);
		fillLoggingBean(logBean);
		Logging.trace(logBean, 0L);
		if (isDBLogging()) {
			LoggingDB.trace(logBean, 0L);
		}
    }

    /**
     * Traza un mensaje a nivel DEBUG.
     *
     * @param pstrMessage 			the pstr message
     * @param pTimeIni 				the time ini
     * @return the long
     */
    @Override
    public Long debug(String pstrMessage, Long pTimeIni) {
    	// Same sequence as trace: fill the bean, write to the file log, then optionally write to
    	// the database.
    	fillLoggingBean(pstrMessage);
        LoggingBean logBean = this.getLoggingBean();
		Long tiempoInicial = Logging.debug(logBean, pTimeIni);
		if (isDBLogging()) {
			tiempoInicial = LoggingDB.debug(logBean, tiempoInicial);
		}
		return tiempoInicial;
    }

    /**
     * Traza un mensaje a nivel DEBUG.
     *
     * @param pstrMessage 			the pstr message
     */
    public void debug(String pstrMessage) {
        // A start time of zero is used when the caller does not measure elapsed time.
        debug(pstrMessage, Long.valueOf(0));
    }

    /**
     * Traza un mensaje a nivel DEBUG.
     *
     * @param <T> tipo de la clase a la que esta enviando a traza
     * @param message			the pstr message
     * @param tiempoInicial        		the time ini
     * @param cmpName 				clase desde donde envia a traza
     * @param clazz 				tipo de clase generico
     */
    public static <T> void debug(String message, Long tiempoInicial, String cmpName, Class<T> clazz) {
		LoggingBean logBean = LogUtil.getLoggingBean(message, cmpName, clazz);
		fillLoggingBean(logBean);
		Logging.debug(logBean, tiempoInicial);
		if (isDBLogging()) {
			LoggingDB.debug(logBean, tiempoInicial);
		}
    }

    /**
	 * Metodo encargado de enviar la traza tiempoIni = 0
	 *
	 * @param <T> tipo de la clase a la que esta enviando a traza
	 * @param message the message
	 * @param clazz 				tipo de clase generico
	 */
    public static <T> void debug(String message, Class<T> clazz) {
		LoggingBean logBean = LogUtil.getLoggingBean(message, LoggingConfigs.CMP_UNKNOW, clazz);
		fillLoggingBean(logBean);
		Logging.debug(logBean, 0L);
		if (isDBLogging()) {
			LoggingDB.debug(logBean, 0L);
		}
    }

    /**
     * Traza un mensaje a nivel INFO.
     *
     * @param pstrMessage 			the pstr message
     * @param pTimeIni 				the time ini
     * @return the long
     */
    @Override
    public Long info(String pstrMessage, Long pTimeIni) {
    	// Same sequence as trace: the file log is always written, and the database write depends
    	// on isDBLogging().
    	fillLoggingBean(pstrMessage);
        LoggingBean logBean = this.getLoggingBean();
		Long tiempoInicial = Logging.info(logBean, pTimeIni);
		if (isDBLogging()) {
			tiempoInicial = LoggingDB.info(logBean, tiempoInicial);
		}
		return tiempoInicial;
    }

    /**
     * Traza un mensaje a nivel INFO.
     *
     * @param pstrMessage 			the pstr message
     */
    public void info(String pstrMessage) {
        info(pstrMessage, Long.valueOf(0));
    }

    /**
     * Traza un mensaje a nivel INFO.
     *
     * @param <T> tipo de la clase a la que esta enviando a traza
     * @param message 			the pstr message
     * @param tiempoInicial		the time ini
     * @param cmpName 				clase desde donde envia a traza
     * @param clazz 				tipo de clase generico
     */
    public static <T> void info(String message, Long tiempoInicial, String cmpName, Class<T> clazz) {
		LoggingBean logBean = LogUtil.getLoggingBean(message, cmpName, clazz);
		fillLoggingBean(logBean);
		Logging.info(logBean, tiempoInicial);
		if (isDBLogging()) {
			LoggingDB.info(logBean, tiempoInicial);
		}
    }

    /**
	 * Metodo encargado de enviar la traza tiempoIni = 0
	 *
	 * @param <T> tipo de la clase a la que esta enviando a traza
	 * @param message the message
	 * @param clazz 				tipo de clase generico
	 */
    public static <T> void info(String message, Class<T> clazz) {
		LoggingBean logBean = LogUtil.getLoggingBean(message, LoggingConfigs.CMP_UNKNOW, clazz);
		fillLoggingBean(logBean);
		Logging.info(logBean, 0L);
		if (isDBLogging()) {
			LoggingDB.info(logBean, 0L);
		}
    }

    /**
     * Traza un mensaje a nivel WARN.
     *
     * @param pstrMessage 			the pstr message
     * @param pTimeIni 				the time ini
     * @return the long
     */
    @Override
    public Long warn(String pstrMessage, Long pTimeIni) {
    	// Same sequence as trace: the file log is always written, and the database write depends
    	// on isDBLogging().
    	fillLoggingBean(pstrMessage);
        LoggingBean logBean = this.getLoggingBean();
		Long tiempoInicial = Logging.warn(logBean, pTimeIni);
		if (isDBLogging()) {
			tiempoInicial = LoggingDB.warn(logBean, tiempoInicial);
		}
		return tiempoInicial;
    }

    /**
     * Traza un mensaje a nivel WARN.
     *
     * @param pstrMessage 			the pstr message
     */
    public void warn(String pstrMessage) {
        warn(pstrMessage, Long.valueOf(0));
    }

    /**
     * Traza un mensaje a nivel WARN.
     *
     * @param <T> tipo de la clase a la que esta enviando a traza
     * @param message			the pstr message
     * @param tiempoInicial      		the time ini
     * @param cmpName 				clase desde donde envia a traza
     * @param clazz 				tipo de clase generico
     */
    public static <T> void warn(String message, Long tiempoInicial, String cmpName, Class<T> clazz) {
		LoggingBean logBean = LogUtil.getLoggingBean(message, cmpName, clazz);
		fillLoggingBean(logBean);
		Logging.warn(logBean, tiempoInicial);
		if (isDBLogging()) {
			LoggingDB.warn(logBean, tiempoInicial);
		}
    }

    /**
	 * Metodo encargado de enviar la traza tiempoIni = 0
	 *
	 * @param <T> tipo de la clase a la que esta enviando a traza
	 * @param message the message
	 * @param clazz 				tipo de clase generico
	 */
    public static <T> void warn(String message, Class<T> clazz) {
		LoggingBean logBean = LogUtil.getLoggingBean(message, LoggingConfigs.CMP_UNKNOW, clazz);
		fillLoggingBean(logBean);
		Logging.warn(logBean, 0L);
		if (isDBLogging()) {
			LoggingDB.warn(logBean, 0L);
		}
    }

    /**
     * Traza un mensaje a nivel ERROR.
     *
     * @param pstrMessage 			the pstr message
     * @param pTimeIni 				the time ini
     * @return the long
     */
    @Override
    public Long error(String pstrMessage, Long pTimeIni) {
    	// Same sequence as trace: the file log is always written, and the database write depends
    	// on isDBLogging().
    	fillLoggingBean(pstrMessage);
        LoggingBean logBean = this.getLoggingBean();
		Long tiempoInicial = Logging.error(logBean, pTimeIni);
		if (isDBLogging()) {
			tiempoInicial = LoggingDB.error(logBean, tiempoInicial);
		}
		return tiempoInicial;
    }

    /**
     * Traza un mensaje a nivel ERROR.
     *
     * @param pstrMessage 			the pstr message
     */
    public void error(String pstrMessage) {
        error(pstrMessage, Long.valueOf(0));
    }

    /**
     * Traza un mensaje a nivel ERROR.
     *
     * @param <T> tipo de la clase a la que esta enviando a traza
     * @param message			the pstr message
     * @param tiempoInicial      		the time ini
     * @param cmpName 				clase desde donde envia a traza
     * @param clazz 				tipo de clase generico
     */
    public static <T> void error(String message, Long tiempoInicial, String cmpName, Class<T> clazz) {
		LoggingBean logBean = LogUtil.getLoggingBean(message, cmpName, clazz);
		fillLoggingBean(logBean);
		Logging.error(logBean, tiempoInicial);
		if (isDBLogging()) {
			LoggingDB.error(logBean, tiempoInicial);
		}
    }

    /**
     * Traza un mensaje a nivel ERROR.
     *
     * @param <T> tipo de la clase a la que esta enviando a traza
     * @param message			the pstr message
     * @param clazz 				tipo de clase generico
     */
    public static <T> void error(String message, Class<T> clazz) {
		LoggingBean logBean = LogUtil.getLoggingBean(message, LoggingConfigs.CMP_UNKNOW, clazz);
		fillLoggingBean(logBean);
		Logging.error(logBean, 0L);
		if (isDBLogging()) {
			LoggingDB.error(logBean, 0L);
		}
    }

    /**
     * Traza un mensaje a nivel FATAL.
     *
     * @param pstrMessage 			the pstr message
     * @param pTimeIni 				the time ini
     * @return the long
     */
    @Override
    public Long fatal(String pstrMessage, Long pTimeIni) {
    	// Same sequence as trace: the file log is always written, and the database write depends
    	// on isDBLogging().
    	fillLoggingBean(pstrMessage);
        LoggingBean logBean = this.getLoggingBean();
		Long tiempoInicial = Logging.fatal(logBean, pTimeIni);
		if (isDBLogging()) {
			tiempoInicial = LoggingDB.fatal(logBean, tiempoInicial);
		}
		return tiempoInicial;
    }

    /**
     * Traza un mensaje a nivel FATAL.
     *
     * @param pstrMessage 			the pstr message
     */
    public void fatal(String pstrMessage) {
        fatal(pstrMessage, Long.valueOf(0));
    }

    /**
     * Traza un mensaje a nivel FATAL.
     *
     * @param <T> tipo de la clase a la que esta enviando a traza
     * @param message			the pstr message
     * @param tiempoInicial     		the time ini
     * @param cmpName 				clase desde donde envia a traza
     * @param clazz 				tipo de clase generico
     */
    public static <T> void fatal(String message, Long tiempoInicial, String cmpName, Class<T> clazz) {
		LoggingBean logBean = LogUtil.getLoggingBean(message, cmpName, clazz);
		fillLoggingBean(logBean);
		Logging.fatal(logBean, tiempoInicial);
		if (isDBLogging()) {
			LoggingDB.fatal(logBean, tiempoInicial);
		}
    }

    /**
     * Traza un mensaje a nivel FATAL.
     *
     * @param <T> tipo de la clase a la que esta enviando a traza
     * @param message			the pstr message
     * @param clazz 				tipo de clase generico
     */
    public static <T> void fatal(String message, Class<T> clazz) {
		LoggingBean logBean = LogUtil.getLoggingBean(message, LoggingConfigs.CMP_UNKNOW, clazz);
		fillLoggingBean(logBean);
		Logging.fatal(logBean, 0L);
		if (isDBLogging()) {
			LoggingDB.fatal(logBean, 0L);
		}
    }

    /**
     * Obtenemos el detalle de la excepci&oacute;n para ser trazado a
     * nivel <code>ERROR</code>.
     *
     * @param exception
     *            excepci&oacute;n que se desea trazar.
     */
    public static void showException(final Exception exception) {
		// Exactly one branch runs. Because LoggingDB.showException delegates to
		// Logging.showException, both branches produce the same output, and the exception is never
		// stored in the table.
		if (isDBLogging()) {
			LoggingDB.showException(exception);
		} else {
			Logging.showException(exception);
		}
    }

    /**
     * Obtenemos el detalle de la excepci&oacute;n para ser trazado
     * al nivel indicado.
     *
     * @param exception
     *            excepci&oacute;n que se desea trazar
     * @param level the level
     */
    public static void showException(final Exception exception, final Level level) {
		// As above, the chosen level is passed to Logging in both branches and nothing is inserted
		// into the database.
		if (isDBLogging()) {
			LoggingDB.showException(exception, level);
		} else {
			Logging.showException(exception, level);
		}
    }

    /**
     * Verifica si el logger esta configurado a salva en la BD.
     * @return true, si es configurado
     * false, si no esta configurado
     */
	private static boolean isDBLogging() {
		// Defaults to false, so database logging stays off unless it is explicitly enabled.
		boolean isDB = false;
		try {
			// Assigns the shared static field on every call.
			config = LoggingConfigs.getInstance();
			String strIsDB = config.getConfig(LoggingConfig.DB_LOGGING);
			if (strIsDB != null) {
				// Only the text "TRUE", in any letter case, enables database logging. Null, empty,
				// or any other value keeps it off.
				isDB = strIsDB.equalsIgnoreCase("TRUE");
			}
		} catch (Exception ex) {
			// Any failure while reading the configuration is reported to the file log and treated
			// as "not DB logging", so a logging call never throws from this check.
			Logging.showException(ex);
		}
		return isDB;
	}

}
