package mx.torrarix.agave.commons.architech;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.interfaces.InterfaceLogging;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.configuracion.ConfiguracionConfig;
import mx.torrarix.agave.configuracion.ConfiguracionConfigs;
import mx.torrarix.agave.logging.Level;
import mx.torrarix.agave.logging.Logging;
import mx.torrarix.agave.logging.LoggingConfigs;

/**
 * Base de los componentes que escriben log: guarda el LoggingBean del componente y su nombre, y
 * traza cada mensaje por {@link Logging} con los datos del bean.
 * <p>
 * Los metodos con tiempo inicial regresan, con 0, la hora de inicio de la entrada y, con la hora
 * de inicio, el tiempo transcurrido (ver {@link Logging}).
 */
public class ArchitechLocalLogging implements InterfaceLogging, Serializable {

	/** Constante del serial version */
	private static final long serialVersionUID = 2717519946236338571L;

	/** Nombre del servidor local, obtenido una sola vez */
	private static String nombreServidor;

	/** Bean con los datos de la linea de log del componente */
	private LoggingBean loggingBean;

	/** Nombre del componente que escribe el log */
	private String nameComponent;

	/**
	 * Constructor por default.
	 */
	public ArchitechLocalLogging() {
		super();
	}

	/**
	 * Obtiene el bean de log del componente.
	 *
	 * @return LoggingBean del componente, o null si aun no tiene.
	 */
	@Override
	public LoggingBean getLoggingBean() {
		return loggingBean;
	}

	/**
	 * Asigna el bean de log del componente.
	 *
	 * @param loggingBean bean a usar en las siguientes trazas (null crea uno nuevo al trazar).
	 */
	public void setLoggingBean(LoggingBean loggingBean) {
		this.loggingBean = loggingBean;
	}

	/**
	 * Asigna el nombre del componente que escribe el log.
	 *
	 * @param nameComponent nombre del componente.
	 */
	public void setNameComponent(String nameComponent) {
		this.nameComponent = nameComponent;
	}

	/**
	 * Llena el bean del componente con el mensaje, el componente y la clase; si el componente no
	 * tiene bean, crea uno.
	 *
	 * @param mensaje mensaje a trazar.
	 */
	protected void fillLoggingBean(String mensaje) {
		if (loggingBean == null) {
			// The bean is created once per component, then reused and overwritten on every trace,
			// so it holds only the latest message.
			loggingBean = LogUtil.getLoggingBean(mensaje, nameComponent, getClass());
		}
		// Set even just after creation, because a reused bean still carries the previous message.
		loggingBean.setMensaje(mensaje);
		// A configured component name always wins. Without one, a name already in the bean is
		// kept, and only a blank one becomes CMP_UNKNOW.
		if (nameComponent != null) {
			loggingBean.setComponente(nameComponent);
		} else if (esVacio(loggingBean.getComponente())) {
			loggingBean.setComponente(LoggingConfigs.CMP_UNKNOW);
		}
		// The runtime class is used, so a subclass is named rather than this base class.
		loggingBean.setPaqueteClaseServicio(getClass().getName());
		// Adds the server and application id through the static overload.
		fillLoggingBean(loggingBean);
	}

	/**
	 * Completa el bean con el servidor local y el identificador de la aplicacion
	 * (REF_ID_APP de la configuracion) cuando no los tiene.
	 *
	 * @param logBean bean a completar.
	 */
	protected static void fillLoggingBean(LoggingBean logBean) {
		// Only blank values are filled, so values already in the bean are kept.
		if (esVacio(logBean.getIdServidor())) {
			logBean.setIdServidor(getNombreServidor());
		}
		if (esVacio(logBean.getIdAplicacion())) {
			// Read from the configuration on every fill while the bean's value is blank.
			logBean.setIdAplicacion(ConfiguracionConfigs.getInstance().getConfig(ConfiguracionConfig.REF_ID_APP));
		}
	}

	/**
	 * Traza un mensaje a nivel TRACE.
	 *
	 * @param pstrMessage mensaje.
	 * @param pTimeIni tiempo inicial (0 abre la entrada).
	 * @return la hora de inicio al abrir, o el tiempo transcurrido al cerrar.
	 */
	public Long trace(String pstrMessage, Long pTimeIni) {
		fillLoggingBean(pstrMessage);
		// getLoggingBean returns the bean just filled by fillLoggingBean.
		return Logging.trace(getLoggingBean(), pTimeIni);
	}

	/**
	 * Traza un mensaje a nivel TRACE.
	 *
	 * @param pstrMessage mensaje.
	 */
	public void trace(String pstrMessage) {
		// 0 opens an entry. The void overloads drop the returned start time.
		trace(pstrMessage, Long.valueOf(0));
	}

	/**
	 * Traza un mensaje a nivel DEBUG.
	 *
	 * @param pstrMessage mensaje.
	 * @param pTimeIni tiempo inicial (0 abre la entrada).
	 * @return la hora de inicio al abrir, o el tiempo transcurrido al cerrar.
	 */
	public Long debug(String pstrMessage, Long pTimeIni) {
		fillLoggingBean(pstrMessage);
		return Logging.debug(getLoggingBean(), pTimeIni);
	}

	/**
	 * Traza un mensaje a nivel DEBUG.
	 *
	 * @param pstrMessage mensaje.
	 */
	public void debug(String pstrMessage) {
		debug(pstrMessage, Long.valueOf(0));
	}

	/**
	 * Traza un mensaje y la excepcion a nivel DEBUG.
	 *
	 * @param pstrMessage mensaje.
	 * @param exception excepcion a trazar.
	 */
	public void debug(String pstrMessage, Exception exception) {
		// The message is traced first, then the exception at the same level.
		debug(pstrMessage);
		showException(exception, Level.DEBUG);
	}

	/**
	 * Traza un mensaje a nivel INFO.
	 *
	 * @param pstrMessage mensaje.
	 * @param pTimeIni tiempo inicial (0 abre la entrada).
	 * @return la hora de inicio al abrir, o el tiempo transcurrido al cerrar.
	 */
	public Long info(String pstrMessage, Long pTimeIni) {
		fillLoggingBean(pstrMessage);
		return Logging.info(getLoggingBean(), pTimeIni);
	}

	/**
	 * Traza un mensaje a nivel INFO.
	 *
	 * @param pstrMessage mensaje.
	 */
	public void info(String pstrMessage) {
		info(pstrMessage, Long.valueOf(0));
	}

	/**
	 * Traza un mensaje a nivel WARN.
	 *
	 * @param pstrMessage mensaje.
	 * @param pTimeIni tiempo inicial (0 abre la entrada).
	 * @return la hora de inicio al abrir, o el tiempo transcurrido al cerrar.
	 */
	public Long warn(String pstrMessage, Long pTimeIni) {
		fillLoggingBean(pstrMessage);
		return Logging.warn(getLoggingBean(), pTimeIni);
	}

	/**
	 * Traza un mensaje a nivel WARN.
	 *
	 * @param pstrMessage mensaje.
	 */
	public void warn(String pstrMessage) {
		warn(pstrMessage, Long.valueOf(0));
	}

	/**
	 * Traza un mensaje y la excepcion a nivel WARN.
	 *
	 * @param pstrMessage mensaje.
	 * @param exception excepcion a trazar.
	 */
	public void warn(String pstrMessage, Exception exception) {
		warn(pstrMessage);
		showException(exception, Level.WARN);
	}

	/**
	 * Traza un mensaje a nivel ERROR.
	 *
	 * @param pstrMessage mensaje.
	 * @param pTimeIni tiempo inicial (0 abre la entrada).
	 * @return la hora de inicio al abrir, o el tiempo transcurrido al cerrar.
	 */
	public Long error(String pstrMessage, Long pTimeIni) {
		fillLoggingBean(pstrMessage);
		return Logging.error(getLoggingBean(), pTimeIni);
	}

	/**
	 * Traza un mensaje a nivel ERROR.
	 *
	 * @param pstrMessage mensaje.
	 */
	public void error(String pstrMessage) {
		error(pstrMessage, Long.valueOf(0));
	}

	/**
	 * Traza un mensaje y la excepcion a nivel ERROR.
	 *
	 * @param pstrMessage mensaje.
	 * @param exception excepcion a trazar.
	 */
	public void error(String pstrMessage, Exception exception) {
		// Goes through the timed overload with 0, so the message precedes the exception; the
		// returned time is dropped.
		error(pstrMessage, Long.valueOf(0), exception);
	}

	/**
	 * Traza un mensaje y la excepcion a nivel ERROR.
	 *
	 * @param pstrMessage mensaje.
	 * @param pTimeIni tiempo inicial (0 abre la entrada).
	 * @param exception excepcion a trazar.
	 * @return la hora de inicio al abrir, o el tiempo transcurrido al cerrar.
	 */
	public Long error(String pstrMessage, Long pTimeIni, Exception exception) {
		// The message is logged before the exception, and the value from the message trace is
		// returned.
		final Long tiempo = error(pstrMessage, pTimeIni);
		showException(exception, Level.ERROR);
		return tiempo;
	}

	/**
	 * Traza un mensaje a nivel FATAL.
	 *
	 * @param pstrMessage mensaje.
	 * @param pTimeIni tiempo inicial (0 abre la entrada).
	 * @return la hora de inicio al abrir, o el tiempo transcurrido al cerrar.
	 */
	public Long fatal(String pstrMessage, Long pTimeIni) {
		fillLoggingBean(pstrMessage);
		return Logging.fatal(getLoggingBean(), pTimeIni);
	}

	/**
	 * Traza un mensaje a nivel FATAL.
	 *
	 * @param pstrMessage mensaje.
	 */
	public void fatal(String pstrMessage) {
		fatal(pstrMessage, Long.valueOf(0));
	}

	/**
	 * Traza un mensaje y la excepcion a nivel FATAL.
	 *
	 * @param pstrMessage mensaje.
	 * @param exception excepcion a trazar.
	 */
	public void fatal(String pstrMessage, Exception exception) {
		fatal(pstrMessage);
		showException(exception, Level.FATAL);
	}

	/**
	 * Traza un mensaje a nivel INFO sin instancia de componente.
	 *
	 * @param <T> tipo de la clase que traza
	 * @param message mensaje.
	 * @param tiempoInicial tiempo inicial (0 abre la entrada).
	 * @param cmpName nombre del componente.
	 * @param clazz clase que traza.
	 */
	public static <T> void info(String message, Long tiempoInicial, String cmpName, Class<T> clazz) {
		// No instance bean is touched; each static trace builds its own bean, so calls share no
		// message state.
		Logging.info(getLoggingBean(message, cmpName, clazz), tiempoInicial);
	}

	/**
	 * Traza un mensaje a nivel FATAL con componente desconocido.
	 *
	 * @param <T> tipo de la clase que traza
	 * @param message mensaje.
	 * @param clazz clase que traza.
	 */
	public static <T> void fatal(String message, Class<T> clazz) {
		// Always opens a new entry with 0, and the result is discarded.
		Logging.fatal(getLoggingBean(message, LoggingConfigs.CMP_UNKNOW, clazz), 0L);
	}

	/**
	 * Traza un mensaje y la excepcion a nivel FATAL con componente desconocido.
	 *
	 * @param <T> tipo de la clase que traza
	 * @param message mensaje.
	 * @param clazz clase que traza.
	 * @param exception excepcion a trazar.
	 */
	public static <T> void fatal(String message, Class<T> clazz, Exception exception) {
		fatal(message, clazz);
		Logging.showException(exception, Level.FATAL);
	}

	/**
	 * Traza la excepcion con su stacktrace a nivel ERROR.
	 *
	 * @param exception excepcion a trazar.
	 */
	public static void showException(final Exception exception) {
		Logging.showException(exception);
	}

	/**
	 * Traza la excepcion con su stacktrace al nivel indicado.
	 *
	 * @param exception excepcion a trazar.
	 * @param level nivel al que se traza.
	 */
	public static void showException(final Exception exception, final Level level) {
		Logging.showException(exception, level);
	}

	/**
	 * Arma un bean de log completo para las trazas estaticas.
	 *
	 * @param message mensaje.
	 * @param cmpName nombre del componente.
	 * @param clazz clase que traza.
	 * @return bean con los datos de la linea.
	 */
	private static LoggingBean getLoggingBean(String message, String cmpName, Class<?> clazz) {
		// Filled with server and application id in the same way as instance beans.
		final LoggingBean logBean = LogUtil.getLoggingBean(message, cmpName, clazz);
		fillLoggingBean(logBean);
		return logBean;
	}

	/**
	 * Obtiene el nombre del servidor local.
	 *
	 * @return nombre del host, o "localhost" si no se puede resolver.
	 */
	private static synchronized String getNombreServidor() {
		// Resolved once and cached for the life of the class, and synchronized so concurrent first
		// calls resolve it only once. A failed lookup caches "localhost", so it is never retried.
		if (nombreServidor == null) {
			try {
				nombreServidor = InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException e) {
				nombreServidor = "localhost";
			}
		}
		return nombreServidor;
	}

	/**
	 * Indica si el texto es nulo o vacio.
	 *
	 * @param valor texto a revisar.
	 * @return true si es nulo o vacio.
	 */
	private static boolean esVacio(String valor) {
		// Whitespace-only text counts as empty, so such values are replaced as well.
		return valor == null || valor.trim().isEmpty();
	}
}
