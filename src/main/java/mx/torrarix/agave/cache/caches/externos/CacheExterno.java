package mx.torrarix.agave.cache.caches.externos;

import mx.torrarix.agave.cache.CacheConfigs;
import mx.torrarix.agave.commons.architech.ArchitechLocalLogging;
import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.exception.CacheException;

/**
 * Clase base para todas las implementaciones de cache del sistema
 */

public abstract class CacheExterno extends ArchitechLocalLogging{
	
	/**
	 * Enumerada para los diversos nivel de cache de una aplicacion.
	 */
	public static enum NivelCache{GLOBAL, USUARIO};
	
	/** Variable final del nivel del cache. */
	private final NivelCache nivelCache;
	
	/**
	 * Instancia un nuevo objeto cache externo.
	 *
	 * @param loggingBean los logging bean
	 * @param nivelCache del cache
	 */
	public CacheExterno(LoggingBean loggingBean, NivelCache nivelCache) {
		// Every cache subclass is registered under the same component name, so its log output is
		// grouped under that single name.
		setNameComponent(CacheConfigs.CMP_NAME);
		setLoggingBean(loggingBean);
		// The level is fixed at construction and never changes. Subclasses read it through
		// getNivelCache() to choose between the GLOBAL and USUARIO settings.
		this.nivelCache = nivelCache;
	}
	
	/**
	 * Inicializador del cache en particular, debe realizar la configuracion y/o 
	 * tecnologia necesaria para comezar el cache.
	 */
	public abstract boolean init();
	
	/**
	 * Destructor del cache en particular, debe realizar el paro de funcionalidad de cache
	 * solicitado, y poner en cero cualquier elemento que tenga referencia con este cache.
	 */
	public abstract boolean destroy();
	
	/**
	 * Obten dato.
	 *
	 * @param llave Llave de acceso a la informacion en el cache
	 * @return Dato resguardado en el cache
	 * @throws CacheException
	 */
	public abstract Object obtenDato(final String llave) throws CacheException;
	
	/**
	 * Guarda un dato en el cache, es necesario agragar tanto la informacion como
	 * la llave.
	 *
	 * @param llave Llave del objeto guardado en el cache
	 * @param dato Informacion guardada en cache
	 * @throws CacheException
	 */
	public abstract void guardaDato(String llave, Object dato) throws CacheException;
	
	/**
	 * Actualiza un dato en el cache, es necesario agragar tanto la informacion como
	 * la llave.
	 *
	 * @param llave Llave del objeto guardado en el cache
	 * @param dato Información guardada en cache
	 * @throws CacheException
	 */
	public abstract void actualizaDato(String llave, Object dato) throws CacheException;
	
	/**
	 * Elimina un dato en el cache, es necesario agragar tanto la informacion como
	 * la llave.
	 *
	 * @param llave Llave del objeto guardado en el cache
	 * @throws CacheException
	 */
	public abstract void eliminaDato(String llave) throws CacheException;

	/**
	 * Obten nivel cache.
	 *
	 * @return NivelCache nivel de cache de este objeto.
	 */
	public NivelCache getNivelCache() {
		// This may return null if the constructor received null. The Infinispan subclass then
		// fails with a NullPointerException on its switch over the level.
		return nivelCache;
	}
	
	
}
