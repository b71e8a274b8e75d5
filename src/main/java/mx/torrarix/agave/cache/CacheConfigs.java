package mx.torrarix.agave.cache;

import mx.torrarix.agave.commons.exception.ConfiguracionException;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.configuracion.Configuracion;
import mx.torrarix.agave.logging.Logging;

/**
 * 
 * Clase utilizada para la lectura de las configuraciones del componente de cache
 * 
 */
public class CacheConfigs {
	
	/**
	 * Referencia a la instancia de la clase
	 */
	private static volatile CacheConfigs instance; 

	/**
	 * Nombre de componente desconocido
	 */
	public static final String CMP_UNKNOW = "cmpUnknow";
	
	/**
	 * Nombre del componente de cache para lecturas de configuración
	 */
	public static final String CMP_NAME = "cmpCache";

	/**
	 * Objeto de configuración
	 */
	private static Configuracion config;
	
	/**
	 * Id del componente
	 */
	private static String idCmpCache = "idCmpCacheDefault";
	
	/**
	 * Metodo utilizado para la carga del singleton
	 */
	private CacheConfigs(){
		try {
			// Configuracion.getInstance() neither fails nor returns null, so config is always set.
			config = Configuracion.getInstance();
			// If the lookup fails, idCmpCache keeps "idCmpCacheDefault", and every later read and
			// write uses that id.
			idCmpCache = config.getId(CMP_NAME);
		} catch (ConfiguracionException e) {
			Logging.error(LogUtil.getLoggingBean(
					String.format("No fue posible recuperar el valor de la configuración %s, "
									+ "se obtendra el valor por default %s : %s", CMP_NAME, idCmpCache,e.getMessage()),
									CMP_NAME, CacheConfigs.class), 0l,e);
		}
	}
	
	/**
	 * Metodo que obtiene la instancia de la clase 
	 * @return CacheConfigs Instancia de la clase CacheConfigs
	 */
	public static CacheConfigs getInstance(){
		// The field is volatile, so a thread that sees the instance also sees config and
		// idCmpCache as the constructor left them.
		if(instance == null) {
			synchronized (CacheConfigs.class) {
				if(instance == null) {
					instance = new CacheConfigs();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Metodo que obtiene la configuracion mediante su valor; si no existe,
	 * registra y regresa el valor default
	 * @param configName Configuacion a consultar
	 * @return String Con el valor de la configuracion
	 */
	public String getConfig(CacheConfig configName){
		// The lookup key is the enum constant name, for example "GLOBAL_EXPIRACION", not its
		// default value.
		String configValue = getConfig(configName.name());
		// A null here means either the parameter is absent or the read threw. Both cases take the
		// default, so a read failure also overwrites the stored entry with the default.
		if(configValue == null){
			configValue = configName.getDefaultValue();
			try {
				// Writing the default back means later reads find a value and skip this branch. A
				// failed write is only printed, and the default is still returned.
				config.setParemetro(idCmpCache, configName.name(), configValue);
			} catch (ConfiguracionException e1) {
				e1.printStackTrace();
			}
		}
        return configValue;
	}

	/**
	 * Metodo que obtiene la configuracion 
	 * @param configName Configuacion a consultar
	 * @return String Con el valor de la configuracion
	 */
	public String getConfig(String configName){
		// This returns null, not an exception, when the read fails. Callers must treat null as
		// "use the default".
		String configValue=null;
		try {
			configValue = config.getParametro(idCmpCache, configName); 
		} catch (ConfiguracionException e) {
			Logging.error(LogUtil.getLoggingBean(
					String.format("No fue posible recuperar el valor de la configuración %s, "
									+ "se obtendra el valor por default. : %s", configName,e.getMessage()),
									CMP_NAME, CacheConfigs.class), 0l,e);
		}
        return configValue;
	}
}
