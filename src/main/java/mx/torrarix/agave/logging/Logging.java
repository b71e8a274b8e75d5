package mx.torrarix.agave.logging;

import org.apache.log4j.Logger;

import mx.torrarix.agave.commons.beans.LoggingBean;

/**
 * Salida de log a archivo/consola de los componentes, sobre log4j 1.2.
 * <p>
 * Cada metodo de nivel recibe el tiempo inicial <code>t0</code>: con 0 abre una entrada y
 * regresa la hora actual (en ms), que el llamador pasa de vuelta al cerrar; con un valor mayor
 * a 0 registra el tiempo transcurrido (ahora - t0), lo asigna al tiempo de ejecucion del bean y
 * lo regresa.
 */
public final class Logging {

	/** Nombre del logger de log4j por el que sale el log de los componentes */
	static final String NOMBRE_LOGGER = "mx.torrarix.agave";

	/** Logger de log4j */
	private static final Logger LOG = Logger.getLogger(NOMBRE_LOGGER);

	/**
	 * Constructor privado, clase de metodos estaticos.
	 */
	private Logging() {
		super();
	}

	/**
	 * Traza un mensaje a nivel TRACE.
	 *
	 * @param logBean LoggingBean con los datos de entrada al log.
	 * @param tiempoInicial tiempo inicial (0 abre la entrada).
	 * @return la hora actual al abrir, o el tiempo transcurrido al cerrar.
	 */
	public static Long trace(final LoggingBean logBean, final long tiempoInicial) {
		return log(Level.TRACE, logBean, tiempoInicial, null);
	}

	/**
	 * Traza un mensaje a nivel DEBUG.
	 *
	 * @param logBean LoggingBean con los datos de entrada al log.
	 * @param tiempoInicial tiempo inicial (0 abre la entrada).
	 * @return la hora actual al abrir, o el tiempo transcurrido al cerrar.
	 */
	public static Long debug(final LoggingBean logBean, final long tiempoInicial) {
		return log(Level.DEBUG, logBean, tiempoInicial, null);
	}

	/**
	 * Traza un mensaje a nivel INFO.
	 *
	 * @param logBean LoggingBean con los datos de entrada al log.
	 * @param tiempoInicial tiempo inicial (0 abre la entrada).
	 * @return la hora actual al abrir, o el tiempo transcurrido al cerrar.
	 */
	public static Long info(final LoggingBean logBean, final long tiempoInicial) {
		return log(Level.INFO, logBean, tiempoInicial, null);
	}

	/**
	 * Traza un mensaje a nivel WARN.
	 *
	 * @param logBean LoggingBean con los datos de entrada al log.
	 * @param tiempoInicial tiempo inicial (0 abre la entrada).
	 * @return la hora actual al abrir, o el tiempo transcurrido al cerrar.
	 */
	public static Long warn(final LoggingBean logBean, final long tiempoInicial) {
		return log(Level.WARN, logBean, tiempoInicial, null);
	}

	/**
	 * Traza un mensaje a nivel ERROR.
	 *
	 * @param logBean LoggingBean con los datos de entrada al log.
	 * @param tiempoInicial tiempo inicial (0 abre la entrada).
	 * @return la hora actual al abrir, o el tiempo transcurrido al cerrar.
	 */
	public static Long error(final LoggingBean logBean, final long tiempoInicial) {
		return log(Level.ERROR, logBean, tiempoInicial, null);
	}

	/**
	 * Traza un mensaje a nivel ERROR junto con la excepcion que lo origina.
	 *
	 * @param logBean LoggingBean con los datos de entrada al log.
	 * @param tiempoInicial tiempo inicial (0 abre la entrada).
	 * @param causa excepcion a trazar.
	 * @return la hora actual al abrir, o el tiempo transcurrido al cerrar.
	 */
	public static Long error(final LoggingBean logBean, final long tiempoInicial, final Throwable causa) {
		// The cause goes to log4j with the line, so its stack trace is printed after the message.
		return log(Level.ERROR, logBean, tiempoInicial, causa);
	}

	/**
	 * Traza un mensaje a nivel FATAL.
	 *
	 * @param logBean LoggingBean con los datos de entrada al log.
	 * @param tiempoInicial tiempo inicial (0 abre la entrada).
	 * @return la hora actual al abrir, o el tiempo transcurrido al cerrar.
	 */
	public static Long fatal(final LoggingBean logBean, final long tiempoInicial) {
		return log(Level.FATAL, logBean, tiempoInicial, null);
	}

	/**
	 * Traza la excepcion con su stacktrace a nivel ERROR.
	 *
	 * @param exception excepcion a trazar.
	 */
	public static void showException(final Exception exception) {
		showException(exception, Level.ERROR);
	}

	/**
	 * Traza la excepcion con su stacktrace al nivel indicado.
	 *
	 * @param exception excepcion a trazar.
	 * @param level nivel al que se traza.
	 */
	public static void showException(final Exception exception, final Level level) {
		// The throwable is passed separately, so log4j prints its stack trace after the line.
		LOG.log(aLog4j(level), "Excepcion: " + exception, exception);
	}

	/**
	 * Cambia el nivel del log (TRACE, DEBUG, INFO, WARN, ERROR o FATAL); un nombre no valido
	 * deja el nivel actual.
	 *
	 * @param nivel nombre del nuevo nivel.
	 */
	public static void cambiaNivelLog(final String nivel) {
		// An unknown name falls back to the effective level. That level is then set explicitly on
		// this logger, so it no longer inherits from its parent.
		LOG.setLevel(org.apache.log4j.Level.toLevel(nivel, LOG.getEffectiveLevel()));
	}

	/**
	 * Obtiene el nivel vigente del log.
	 *
	 * @return nombre del nivel.
	 */
	public static String getLevel() {
		return LOG.getEffectiveLevel().toString();
	}

	/**
	 * Convierte un nivel del componente al nivel de log4j del mismo nombre.
	 *
	 * @param level nivel del componente.
	 * @return nivel de log4j.
	 */
	static org.apache.log4j.Level aLog4j(final Level level) {
		// This relies on each constant's name matching a log4j level name. log4j's single-argument
		// toLevel gives DEBUG for a name it does not recognise.
		return org.apache.log4j.Level.toLevel(level.name());
	}

	/**
	 * Escribe la linea de log y calcula el tiempo de la entrada.
	 *
	 * @param level nivel del mensaje.
	 * @param logBean datos de la linea.
	 * @param tiempoInicial 0 abre la entrada; mayor a 0 es la hora de inicio.
	 * @param causa excepcion a trazar, o null.
	 * @return la hora actual al abrir, o el tiempo transcurrido al cerrar.
	 */
	private static Long log(final Level level, final LoggingBean logBean, final long tiempoInicial,
			final Throwable causa) {
		// The clock is read once, so the returned current time and the elapsed time come from the
		// same instant.
		final long ahora = System.currentTimeMillis();
		Long tiempoEjecucion = null;
		// Only a start time above 0 closes an entry; 0 or a negative value opens one. Example: t0
		// = 1000 and now = 1250 gives 250 ms.
		if (tiempoInicial > 0) {
			tiempoEjecucion = Long.valueOf(ahora - tiempoInicial);
		}
		// The bean's execution time is overwritten on every call, even when the level is disabled.
		// It becomes null when an entry is opened, so a reused bean never carries an earlier
		// elapsed time.
		logBean.setTiempoEjecucion(tiempoEjecucion);
		final org.apache.log4j.Level nivel = aLog4j(level);
		// Only building and writing the line depends on the level. The timing and the bean update
		// above always happen.
		if (LOG.isEnabledFor(nivel)) {
			final StringBuilder linea = new StringBuilder();
			// Bracketed order: application, server, component, class, session, ip, user, account
			// or contract, then the message. A null field prints as "null".
			linea.append('[').append(logBean.getIdAplicacion()).append("][").append(logBean.getIdServidor())
				.append("][").append(logBean.getComponente()).append("][").append(logBean.getPaqueteClaseServicio())
				.append("][").append(logBean.getIdSession()).append("][").append(logBean.getIp())
				.append("][").append(logBean.getUsuario()).append("][").append(logBean.getCuentaOContrato())
				.append("] ").append(logBean.getMensaje());
			if (tiempoEjecucion != null) {
				linea.append(" [tiempo de ejecucion: ").append(tiempoEjecucion).append(" ms]");
			}
			LOG.log(nivel, linea.toString(), causa);
		}
		// An opening call returns the current time, which the caller passes back as t0. A closing
		// call returns the elapsed milliseconds, which must not be passed as a new t0.
		return tiempoEjecucion == null ? Long.valueOf(ahora) : tiempoEjecucion;
	}
}
