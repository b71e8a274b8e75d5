package mx.torrarix.agave.sesiones;

import mx.torrarix.agave.commons.exception.ConfiguracionException;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.configuracion.Configuracion;
import mx.torrarix.agave.logging.Logging;

/**
 * Acceso a los parametros de configuracion del componente de sesiones
 */
public class SesionesConfigs {
	/** Attribute configs is unique instance */
	private static volatile SesionesConfigs instance;
	/** Constant CMP_UNKNOW */
	public static final String CMP_UNKNOW = "cmpUnknow";
	/** Constant CMP_NAME */
	public static final String CMP_NAME = "cmpSesionesApi";
	/** Instancia de la configuracion */
	private static Configuracion config;
	/** Identificador del componente de sesiones */
	private static String idCmpSesiones = "idCmpSesionesApiDefault";

	/**
	 * Constructor.
	 */
	private SesionesConfigs() {
		// Configuracion.getInstance() always returns the instance; if the component has no id,
		// idCmpSesiones keeps its default.
		super();
		try {
			config = Configuracion.getInstance();
			idCmpSesiones = config.getId(CMP_NAME);
		} catch (ConfiguracionException e) {
			Logging.error(LogUtil.getLoggingBean(
					String.format("No fue posible recuperar el valor de la configuraci\u00f3n %s, se obtendra el valor por default %s : %s",
							CMP_NAME, idCmpSesiones, e.getMessage()),
					CMP_NAME, SesionesConfigs.class), 0, e);
		}

	}
	
	/**
	 * Singleton getInstance.
	 * @return instance.
	 */
	public static SesionesConfigs getInstance() {
		// Double-checked creation; the field is volatile, so a thread that sees the instance also
		// sees the configuration its constructor set.
		if (instance == null) {
			synchronized (SesionesConfigs.class) {
				if(instance == null){
					instance = new SesionesConfigs();
				}
			}
		}
		return instance;
	}
	


	/**
	 * Method for getConfig.
	 * @param configName
	 *            name configuration
	 * @return String value
	 */
	public String getConfig(final SesionesConfig configName) {
		// A missing value falls back to the enum default and stores that default back into
		// configuration, so the next read finds it.
		String configValue = getConfig(configName.name());
		if (configValue == null) {
			configValue = configName.getDefaultValue();
			try {
				// Failing to store the default is only printed; the default is still returned.
				config.setParemetro(idCmpSesiones, configName.name(), configValue);
			} catch (ConfiguracionException e1) {
				e1.printStackTrace();
			}
		}
		return configValue;
	}
	
	/**
	 * Method for getConfig.
	 * @param configName
	 *            name configuration
	 * @return String value
	 */
	public String getConfig(final String configName) {
		String configValue = null;
		try{
			// Returns null on configuration error, which the enum overload treats as missing and
			// replaces by the default.
			configValue = config.getParametro(idCmpSesiones, configName);
		} catch (ConfiguracionException e) {
			Logging.error(LogUtil.getLoggingBean(
					String.format("No fue posible recuperar el valor de la configuraci\u00f3n %s, se obtendra el valor por default. : %s",
							configName, e.getMessage()),
					CMP_NAME, SesionesConfigs.class), 0, e);
		}
		return configValue;
	}

	
}
