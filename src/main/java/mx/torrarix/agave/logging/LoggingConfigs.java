package mx.torrarix.agave.logging;

import mx.torrarix.agave.commons.exception.ConfiguracionException;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.configuracion.Configuracion;

/**
 * Acceso a los parametros de configuracion del componente de logging.
 */
public class LoggingConfigs {

	/** Instancia unica del objeto */
	private static LoggingConfigs instance;

	/** Nombre de componente desconocido */
	public static final String CMP_UNKNOW = "cmpUnknow";

	/** Nombre del componente de logging para lecturas de configuracion */
	public static final String CMP_NAME = "cmpLogging";

	/** Instancia de la configuracion */
	private static Configuracion config;

	/** Identificador del componente de logging */
	private static String idCmpLogging = "idCmpLoggingDefault";

	/**
	 * Constructor privado; carga la configuracion y el id del componente.
	 */
	private LoggingConfigs() {
		// If this fails, config may stay null and idCmpLogging keeps its default id. The error
		// goes to the file log as an opening entry (t0 = 0).
		try {
			config = Configuracion.getInstance();
			idCmpLogging = config.getId(CMP_NAME);
		} catch (ConfiguracionException e) {
			Logging.error(LogUtil.getLoggingBean(
					String.format("No fue posible recuperar el valor de la configuraci\u00f3n %s, se obtendra el valor por default %s : %s",
							CMP_NAME, idCmpLogging, e.getMessage()),
					CMP_NAME, LoggingConfigs.class), 0L, e);
		}
	}

	/**
	 * Obtiene la instancia unica de LoggingConfigs.
	 *
	 * @return LoggingConfigs
	 */
	public static LoggingConfigs getInstance() {
		// The instance is created at most once under the class lock. Calls after creation skip the
		// lock.
		if (instance == null) {
			synchronized (LoggingConfigs.class) {
				if (instance == null) {
					instance = new LoggingConfigs();
				}
			}
		}
		return instance;
	}

	/**
	 * Obtiene el valor de un parametro; si no existe, registra y regresa el valor por omision.
	 *
	 * @param configName parametro a consultar
	 * @return String con el valor del parametro
	 */
	public String getConfig(LoggingConfig configName) {
		// A null value means the parameter is missing or could not be read. Both cases get the
		// default.
		String configValue = getConfig(configName.name());
		if (configValue == null) {
			configValue = configName.getDefaultValue();
			try {
				// The default is stored so later reads find it. If storing fails, only the stack
				// trace is printed, and the default is still returned.
				config.setParemetro(idCmpLogging, configName.name(), configValue);
			} catch (ConfiguracionException e1) {
				e1.printStackTrace();
			}
		}
		return configValue;
	}

	/**
	 * Obtiene el valor de un parametro del componente.
	 *
	 * @param configName nombre del parametro
	 * @return String con el valor, o null si no existe o no se pudo leer
	 */
	public String getConfig(String configName) {
		String configValue = null;
		try {
			// A read failure is logged and gives null, which the enum overload treats the same as
			// a missing parameter.
			configValue = config.getParametro(idCmpLogging, configName);
		} catch (ConfiguracionException e) {
			Logging.error(LogUtil.getLoggingBean(
					String.format("No fue posible recuperar el valor de la configuraci\u00f3n %s, se obtendra el valor por default. : %s",
							configName, e.getMessage()),
					CMP_NAME, LoggingConfigs.class), 0L, e);
		}
		return configValue;
	}
}
