package mx.torrarix.agave.monitoreo;

import mx.torrarix.agave.commons.exception.ConfiguracionException;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.configuracion.Configuracion;
import mx.torrarix.agave.logging.Logging;

/**
 * Acceso a los parametros de configuracion del componente de monitoreo.
 */
public class MonitoreoConfigs {

	/** Instancia unica del objeto */
	private static MonitoreoConfigs instance;

	/** Nombre del componente de monitoreo para lecturas de configuracion */
	public static final String CMP_NAME = "cmpMonitoreoLib";

	/** Instancia de la configuracion */
	private static Configuracion config;

	/** Identificador del componente de monitoreo */
	private static String idCmpMonitoreo = "idCmpMonitoreoLibDefault";

	/**
	 * Constructor privado; carga la configuracion y el id del componente.
	 */
	private MonitoreoConfigs() {
		// idCmpMonitoreo keeps "idCmpMonitoreoLibDefault" if getId throws. CMP_NAME is the same
		// literal the monitoring DAOs pass to their parent constructor.
		try {
			config = Configuracion.getInstance();
			idCmpMonitoreo = config.getId(CMP_NAME);
		} catch (ConfiguracionException e) {
			Logging.error(LogUtil.getLoggingBean(
					String.format("No fue posible recuperar el valor de la configuraci\u00f3n %s, se obtendra el valor por default %s : %s",
							CMP_NAME, idCmpMonitoreo, e.getMessage()),
					CMP_NAME, MonitoreoConfigs.class), 0L, e);
		}
	}

	/**
	 * Obtiene la instancia unica de MonitoreoConfigs.
	 *
	 * @return MonitoreoConfigs
	 */
	public static MonitoreoConfigs getInstance() {
		// Checked again under the class lock, so racing threads create only one instance.
		if (instance == null) {
			synchronized (MonitoreoConfigs.class) {
				if (instance == null) {
					instance = new MonitoreoConfigs();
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
	public String getConfig(MonitoreoConfig configName) {
		// Only null triggers the default, and an empty value is returned unchanged. The default is
		// written back through setParemetro; if that write fails, the default is still returned.
		String configValue = getConfig(configName.name());
		if (configValue == null) {
			configValue = configName.getDefaultValue();
			try {
				config.setParemetro(idCmpMonitoreo, configName.name(), configValue);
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
		// Any ConfiguracionException is logged and turns into null, so callers cannot tell a
		// failed read from a missing parameter.
		String configValue = null;
		try {
			configValue = config.getParametro(idCmpMonitoreo, configName);
		} catch (ConfiguracionException e) {
			Logging.error(LogUtil.getLoggingBean(
					String.format("No fue posible recuperar el valor de la configuraci\u00f3n %s, se obtendra el valor por default. : %s",
							configName, e.getMessage()),
					CMP_NAME, MonitoreoConfigs.class), 0L, e);
		}
		return configValue;
	}
}
