package mx.torrarix.agave.auditoria;

import mx.torrarix.agave.commons.exception.ConfiguracionException;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.configuracion.Configuracion;
import mx.torrarix.agave.logging.Logging;

/**
 * Clase encargada de controlar las configuraciones de realizadas por otros componentes cuando se trabaja
 * con el componente de Auditoria.
 */
public class AuditoriaConfigs {

	/** instance unica del objeto .*/
	private static volatile AuditoriaConfigs instance;

	/**
	 * CMP_NAME is also the key under which the component id is looked up.
	 */
	public static final String CMP_UNKNOW = "cmpUnknow";
	public static final String CMP_NAME = "cmpAuditoria";
	/**
	 * config Atributo static de class Configuracion.
	 */
	private static Configuracion config;
	/**
	 * idCmpAuditoria Atributo de clase.
	 */
	private static String idCmpAuditoria = "idCmpAuditoriaDefault";

	/**
	 * Constructor privado; carga la configuracion y el id del componente.
	 */
	private AuditoriaConfigs() {
		// If loading the id fails, it keeps its default value and the error is only logged.
		// Configuracion.getInstance() never fails, so config is always set.
		try {
			config = Configuracion.getInstance();
			idCmpAuditoria = config.getId(CMP_NAME);
		} catch (ConfiguracionException e) {
			Logging.error(
					LogUtil.getLoggingBean(
							String.format(
									"No fue posible recuperar el valor de la configuración %s, se obtendra el valor por default %s : %s",
									CMP_NAME, idCmpAuditoria, e.getMessage()),
							CMP_NAME, AuditoriaConfigs.class),
					0L, e);
		}
	}

	/**
	 * Get unica instancia de AuditoriaConfigs
	 * 
	 * @return AuditoriaConfigs
	 */
	public static AuditoriaConfigs getInstance() {
		// Double-checked locking on a volatile field. The static fields are assigned inside
		// the constructor, before the instance reference is published.
		if (instance == null) {
			synchronized (AuditoriaConfigs.class) {
				if (instance == null) {
					instance = new AuditoriaConfigs();
				}
			}
		}
		return instance;
	}
	/**
	 * getConfig Operacion.
	 * @param configName - configuracion para retornar la propiedad de auditoria
	 * @return String
	 */
	public String getConfig(AuditoriaConfig configName) {
		String configValue = getConfig(configName.name());
		// A missing value is replaced by the enum default and written back, so later lookups find
		// it in configuration. A failed write-back is only printed, and the default is still
		// returned.
		if (configValue == null) {
			configValue = configName.getDefaultValue();
			try {
				config.setParemetro(idCmpAuditoria, configName.name(), configValue);
			} catch (ConfiguracionException e) {
				e.printStackTrace();
			}
		}
		return configValue;
	}

	/**
	 * getConfig Operacion.
	 * @param configName - nombre de la propiedad a recuperar del componente
	 * @return String
	 */
	public String getConfig(String configName) {
		// Returns null when the parameter is absent or the lookup throws; the two cases cannot be
		// told apart by the caller.
		String configValue = null;
		try {
			configValue = config.getParametro(idCmpAuditoria, configName);
		} catch (ConfiguracionException e) {
			Logging.error(LogUtil.getLoggingBean(String.format(
					"No fue posible recuperar el valor de la configuración %s, se obtendra el valor por default. : %s",
					configName, e.getMessage()), CMP_NAME, AuditoriaConfigs.class), 0L, e);
		}
		return configValue;
	}

}
