package mx.torrarix.agave.configuracion;

import mx.torrarix.agave.commons.exception.ConfiguracionException;

/**
 * Acceso a los parametros propios del componente de configuracion. Escribe sus errores en la
 * salida estandar (ConfiguracionUtil) y no en el componente de logging, que a su vez depende de
 * la configuracion.
 */
public class ConfiguracionConfigs {

	/** Instancia unica del objeto */
	private static ConfiguracionConfigs instance;

	/** Nombre del componente de configuracion; con el se busca su id */
	public static final String CMP_NAME = "cmpConfiguracion";

	/** Instancia de la configuracion */
	private static Configuracion config;

	/** Id del componente de configuracion */
	private static String idCmpConfiguracion = "idCmpConfiguracionDefault";

	/**
	 * Constructor privado; carga la configuracion y el id del componente.
	 */
	private ConfiguracionConfigs() {
		try {
			// config is set before getId runs, so it is usable even when the id lookup fails.
			config = Configuracion.getInstance();
			// On failure the id keeps "idCmpConfiguracionDefault" and every lookup uses keys
			// prefixed with it.
			idCmpConfiguracion = config.getId(CMP_NAME);
		} catch (ConfiguracionException e) {
			System.out.println(ConfiguracionUtil.getTramaLog(String.format(
					"No fue posible recuperar el valor de la configuracion %s, se obtendra el valor por default %s : %s",
					CMP_NAME, idCmpConfiguracion, e.getMessage()), ConfiguracionConfigs.class));
		}
	}

	/**
	 * Obtiene la instancia unica de ConfiguracionConfigs.
	 *
	 * @return ConfiguracionConfigs
	 */
	public static ConfiguracionConfigs getInstance() {
		// Created on first use; the inner check stops a second construction by a thread that also
		// saw null.
		if (instance == null) {
			synchronized (ConfiguracionConfigs.class) {
				if (instance == null) {
					instance = new ConfiguracionConfigs();
				}
			}
		}
		return instance;
	}

	/**
	 * Obtiene el valor de un parametro; si no existe, lo registra con su valor por omision y lo
	 * regresa.
	 *
	 * @param configName parametro a consultar
	 * @return String con el valor del parametro
	 */
	public String getConfig(ConfiguracionConfig configName) {
		// Looks up by the constant's name, e.g. PREFIJO_TABLAS reads <id>.PREFIJO_TABLAS.
		String configValue = getConfig(configName.name());
		// Only an absent value is replaced; it is stored with the default so later reads find it,
		// while a present empty value is kept as is.
		if (configValue == null) {
			configValue = configName.getDefaultValue();
			try {
				config.setParemetro(idCmpConfiguracion, configName.name(), configValue);
			} catch (ConfiguracionException e1) {
				e1.printStackTrace();
			}
		}
		return configValue;
	}

	/**
	 * Obtiene el valor de un parametro del componente, por ejemplo DATABASE.&lt;canal&gt;.JNDI_NAME.
	 *
	 * @param configName nombre del parametro
	 * @return String con el valor, o null si no existe o no se pudo leer
	 */
	public String getConfig(String configName) {
		String configValue = null;
		try {
			// Returns null when the key is absent; the id used here is never null.
			configValue = config.getParametro(idCmpConfiguracion, configName);
		} catch (ConfiguracionException e) {
			System.out.println(ConfiguracionUtil.getTramaLog(String.format(
					"No fue posible recuperar el valor de la configuracion %s, se obtendra el valor por default. : %s",
					configName, e.getMessage()), ConfiguracionConfigs.class));
		}
		return configValue;
	}
}
