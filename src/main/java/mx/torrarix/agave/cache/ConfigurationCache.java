package mx.torrarix.agave.cache;

import mx.torrarix.agave.commons.architech.ArchitechLocalLogging;
import mx.torrarix.agave.commons.exception.CacheException;
import mx.torrarix.agave.commons.exception.ConfiguracionException;
import mx.torrarix.agave.commons.utils.LogUtil;

/**
 * Clase que inicializa los caches global y de usuario
 */
public class ConfigurationCache extends ArchitechLocalLogging  {
	 
	/**
	 * Dato de Class 
	 */
	private static final Class clazz = ConfigurationCache.class;

	/**
	 * Constructor de componentes
	 */
	public ConfigurationCache() {
		// The component name is set only on instances. init is static and passes the component
		// name to each logging call itself.
		super.setNameComponent(CacheConfigs.CMP_NAME);
	}


	/**
	 * Inicializa el cache global y el cache de usuario
	 * 
	 * @throws ConfiguracionException en caso de error al inicializar algun cache
	 */
	public static void init()throws ConfiguracionException {
		info("°°Inicia init de " + clazz.getName(), 0L, CacheConfigs.CMP_NAME,clazz );
		Long timeIniCache = System.currentTimeMillis();
		try {
			// The global cache is initialised first. If it throws, the user cache is never
			// initialised, and the CacheException is rethrown as a ConfiguracionException.
			GlobalCache.getInstance(LogUtil.getLoggingBean("",CacheConfigs.CMP_NAME, clazz)).init();
			UserCache.getInstance(LogUtil.getLoggingBean("",CacheConfigs.CMP_NAME, clazz)).init();
		} catch (CacheException e) {
			showException(e);
			throw new ConfiguracionException("", e.getMessage(),clazz.getName(), e);
		}
		info("Termina init de " + clazz.getName(), timeIniCache, CacheConfigs.CMP_NAME,clazz);
	
	}

	
}
