package mx.torrarix.agave.cache.caches.externos;

import mx.torrarix.agave.cache.CacheConfig;
import mx.torrarix.agave.cache.CacheConfigs;
import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.exception.CacheException;

import org.infinispan.Cache;
import org.infinispan.config.CacheLoaderManagerConfig;
import org.infinispan.config.Configuration;
import org.infinispan.eviction.EvictionStrategy;
import org.infinispan.loaders.file.FileCacheStoreConfig;
import org.infinispan.loaders.jdbc.connectionfactory.ManagedConnectionFactory;
import org.infinispan.loaders.jdbc.stringbased.JdbcStringBasedCacheStoreConfig;
import org.infinispan.manager.DefaultCacheManager;
import org.infinispan.manager.EmbeddedCacheManager;

/**
 * Implementacion de CacheExterno para el manejo de Cache mediante Infinispan.
 *
 */

public class InfinispanCacheManager extends CacheExterno {

	/**
	 * Enumerado para los diversos tipos de cache que pueden usarse desde este
	 * componente.
	 *
	 */
	public static enum TipoCache {
		/** Cache hecho por un modelo relacional externo */
		BASE_DE_DATOS, 
		/** Cache hecho por localizacion a un archivo externo */
		ARCHIVO
	};

	/**
	 * Cache interno.
	 */
	private Cache<String, Object> propCache = null;

	/**
	 * Administrador del cache.
	 */
	private EmbeddedCacheManager manager = null;
	
	/** Las valores de cache configs. */
	private final CacheConfigs cacheConfigs;

	/**
	 * Contructor con parametro de nivel de cache.
	 *
	 * @param loggingBean
	 *            Bean de captura de eventos
	 * @param nivelCache El nivel de cache
	 */
	public InfinispanCacheManager(LoggingBean loggingBean, final NivelCache nivelCache) {
		super(loggingBean, nivelCache);
		cacheConfigs = CacheConfigs.getInstance();
	}

	/**
	 * Init.
	 *
	 * @return true, if successful
	 * @see mx.torrarix.agave.cache.caches.externos.CacheExterno#init()
	 */
	@Override
	public boolean init() {
		info("°°Inicia init de InfinispanCacheManager");
		boolean exito = false;
		Long timeIniCache = System.currentTimeMillis();
		try {
			// Configura el cache de modo que se una al cache ya inicializado en otras
			// instancias
			configurarCachePor(getNivelCache(), TipoCache.BASE_DE_DATOS);
			// The write-and-remove probe is what proves the store is usable. Starting the cache
			// alone does not count as success.
			pruebaCache();
			exito = true;
		} catch (Exception e) {
			// Se envia una alerta critica que no es posible iniciar el cache mediante BD de
			// ninguna manera.
			error("No es posible usar el cache mediante BD, se hara uso del cache desde Archivo. : " + e.getMessage(), e);
			// If the database attempt fails, the file store is the fallback. The manager created
			// by the failed attempt is stopped before it is replaced.
			try {
				if (manager != null) {
					manager.stop();
				}
				// Configura el cache de modo que use un archivo de backup de cache.
				configurarCachePor(getNivelCache(), TipoCache.ARCHIVO);
				pruebaCache();
				// init() returns false only when both stores fail. Callers must check the result
				// before using the cache, because propCache may then be null or belong to a broken
				// manager.
				exito = true;
			} catch (Exception ex) {
				// Se envia una alerta que no es posible iniciar el cache mediante Archivo, se
				// hara uso del cache de contingencia.
				error("No es posible usar el cache mediante Archivo, se hara uso del cache de contingencia: "
						+ ex.getMessage(), ex);
			}
		}
		// The two-argument info overload receives the start time to log how long initialization
		// took, whether it succeeded or not.
		info("Termina init de InfinispanCacheManager", timeIniCache);
		return exito;
	}

	/**
	 * Configurar el cache por nivel de cache y por el tipo de cache de
	 * infinispan.
	 *
	 * @param nivelCache
	 *            El nivel del cache
	 * @param tipoCache
	 *            El tipo del cual se configurara el cache
	 */
	private void configurarCachePor(final NivelCache nivelCache, final TipoCache tipoCache) {
		Configuration config = null;
		switch (tipoCache) {
		case BASE_DE_DATOS:
			config = getConfiguracionCacheBD(nivelCache);
			break;
		case ARCHIVO:
			config = getConfigurracionCacheArchivo(nivelCache);
			break;
		default:
			break;
		}
		// Each call builds a new manager. init() stops the previous one before a second call, and
		// destroy() stops the last one.
		manager = new DefaultCacheManager(config);
		// Al invocar por primera vez este metodo, se dice un nombre al cache. Pero
		// despues
		// si involucra al mismo cache pero sólo se ocupa ese nombre.
		propCache = manager.getCache(cacheConfigs.getConfig(CacheConfig.CORE_NOMBRE_CACHE));
		// The cache is started explicitly so that pruebaCache() immediately writes against the
		// configured store.
		propCache.start();
	}

	/**
	 * Obten configuracion cache en base a la base de datos.
	 *
	 * @param nivelCache
	 *            El nivel del cache.
	 * @return la configuracion del cache en Infinispan por BD
	 */
	private Configuration getConfiguracionCacheBD(final NivelCache nivelCache) {
		Configuration config = null;
		CacheLoaderManagerConfig loaderManager = getNewCacheLoaderManagerConfig(nivelCache);
		JdbcStringBasedCacheStoreConfig loaderConfig = getJDBCConfiguracion();
		loaderManager.addCacheLoaderConfig(loaderConfig);
		config = getNewConfiguracionBase(nivelCache);
		// The loader config is attached after the base config is built. The order of the two steps
		// does not matter, but both must happen before the manager is created.
		config.setCacheLoaderManagerConfig(loaderManager);
		return config;
	}

	/**
	 * Obten configurracion cache en base a la localizacion de archivo.
	 *
	 * @param nivelCache
	 *            El nivel del cache.
	 * @return la configuracion del cache en infinispan por localizacion de
	 *         archivo
	 */
	private Configuration getConfigurracionCacheArchivo(final NivelCache nivelCache) {
		Configuration config = null;
		CacheLoaderManagerConfig loaderManager = getNewCacheLoaderManagerConfig(nivelCache);
		FileCacheStoreConfig loaderConfig = getArchivoConfiguracion();
		loaderManager.addCacheLoaderConfig(loaderConfig);
		config = getNewConfiguracionBase(nivelCache);
		config.setCacheLoaderManagerConfig(loaderManager);
		return config;
	}

	/**
	 * Obten nueva configuracion base de infinispan.
	 *
	 * @param nivelCache
	 *            El nivel del cache.
	 * @return la configuracion base de infinispan
	 */
	private Configuration getNewConfiguracionBase(final NivelCache nivelCache) {
		Configuration config = new Configuration();
		// LOCAL mode with no eviction means there is no clustering. The cache is shared between
		// instances only through the persistent store, when the configuration marks it as shared.
		config.setCacheMode(Configuration.CacheMode.LOCAL);
		config.setEvictionStrategy(EvictionStrategy.NONE);
		switch (nivelCache) {
		case GLOBAL:
			// Every property is parsed with Integer.parseInt, so a missing or non-numeric value
			// throws NumberFormatException. init() catches it and moves to the next store type.
			// For example, a bad GLOBAL_MAX_ENTRADAS makes both the database and file attempts
			// fail.
			config.setEvictionWakeUpInterval(Integer.parseInt(cacheConfigs.getConfig(CacheConfig.GLOBAL_INTERVALO_GUARDADO)));
			config.setEvictionMaxEntries(Integer.parseInt(cacheConfigs.getConfig(CacheConfig.GLOBAL_MAX_ENTRADAS)));
			config.setExpirationLifespan(Integer.parseInt(cacheConfigs.getConfig(CacheConfig.GLOBAL_EXPIRACION)));
			config.setExpirationMaxIdle(Integer.parseInt(cacheConfigs.getConfig(CacheConfig.GLOBAL_EXPIRACION_INACTIVIDAD_MAX)));
			break;
		case USUARIO:
			config.setEvictionWakeUpInterval(Integer.parseInt(cacheConfigs.getConfig(CacheConfig.USUARIO_INTERVALO_GUARDADO)));
			config.setEvictionMaxEntries(Integer.parseInt(cacheConfigs.getConfig(CacheConfig.USUARIO_MAX_ENTRADAS)));
			config.setExpirationLifespan(Integer.parseInt(cacheConfigs.getConfig(CacheConfig.USUARIO_EXPIRACION)));
			config.setExpirationMaxIdle(Integer.parseInt(cacheConfigs.getConfig(CacheConfig.USUARIO_EXPIRACION_INACTIVIDAD_MAX)));
			break;
		default:
			break;
		}
		return config;
	}

	/**
	 * Obten nuevo cache loader manager config.
	 *
	 * @param nivelCache
	 *            El nivel del cache.
	 * @return el cache loader manager config para la configuracion con
	 *         infinispan
	 */
	private CacheLoaderManagerConfig getNewCacheLoaderManagerConfig(final NivelCache nivelCache) {
		CacheLoaderManagerConfig loaderConfig = new CacheLoaderManagerConfig();
		switch (nivelCache) {
		case GLOBAL:
			// Boolean.valueOf treats anything other than "true" (ignoring case), including null,
			// as false. A missing key therefore silently disables passivation, sharing or preload.
			loaderConfig.setPassivation(Boolean.valueOf(cacheConfigs.getConfig(CacheConfig.GLOBAL_ENTRADA_PASIVA)));
			loaderConfig.setShared(Boolean.valueOf(cacheConfigs.getConfig(CacheConfig.GLOBAL_COMPARTIDO)));
			loaderConfig.setPreload(Boolean.valueOf(cacheConfigs.getConfig(CacheConfig.GLOBAL_PRE_LEIDO)));
			break;
		case USUARIO:
			loaderConfig.setPassivation(Boolean.valueOf(cacheConfigs.getConfig(CacheConfig.USUARIO_ENTRADA_PASIVA)));
			loaderConfig.setShared(Boolean.valueOf(cacheConfigs.getConfig(CacheConfig.USUARIO_COMPARTIDO)));
			loaderConfig.setPreload(Boolean.valueOf(cacheConfigs.getConfig(CacheConfig.USUARIO_PRE_LEIDO)));
			break;
		default:
			break;
		}
		return loaderConfig;
	}

	/**
	 * Obtener configuracion en base archivo.
	 *
	 * @return FileCacheStoreConfig que contiene la configuracion para la
	 *         configuracion de infinispan por archivo
	 */
	private FileCacheStoreConfig getArchivoConfiguracion() {
		FileCacheStoreConfig loaderConfig = new FileCacheStoreConfig();
		loaderConfig.setPurgeSynchronously(Boolean.valueOf(cacheConfigs.getConfig(CacheConfig.ARCHIVO_PURGA_SINCRONA)));
		// A non-numeric thread count throws NumberFormatException here, which makes the file
		// fallback fail as well.
		loaderConfig.setPurgerThreads(Integer.parseInt(cacheConfigs.getConfig(CacheConfig.ARCHIVO_PURGA_HILOS)));
		loaderConfig.setPurgeOnStartup(Boolean.valueOf(cacheConfigs.getConfig(CacheConfig.ARCHIVO_PURGA_AL_ARRANQUE)));
		loaderConfig.setLocation(cacheConfigs.getConfig(CacheConfig.ARCHIVO_LOCALIZACION_ARCHIVO));
		return loaderConfig;
	}

	/**
	 * Obten configuracion por base de datos.
	 *
	 * @return JdbcStringBasedCacheStoreConfig que contiene la configuracion para
	 *         el cache de base de datos en configuracion de infinispan.
	 */
	private JdbcStringBasedCacheStoreConfig getJDBCConfiguracion() {
		JdbcStringBasedCacheStoreConfig jdbcConfig = new JdbcStringBasedCacheStoreConfig();
		jdbcConfig.setPurgeOnStartup(Boolean.valueOf(cacheConfigs.getConfig(CacheConfig.BD_PURGA_AL_ARRANQUE)));
		jdbcConfig.setCacheName(cacheConfigs.getConfig(CacheConfig.CORE_NOMBRE_CACHE));
		jdbcConfig.setStringsTableNamePrefix(cacheConfigs.getConfig(CacheConfig.BD_NOM_PREFIX_TABLA));
		jdbcConfig.setIdColumnName(cacheConfigs.getConfig(CacheConfig.BD_NOM_COL_ID));
		jdbcConfig.setDataColumnName(cacheConfigs.getConfig(CacheConfig.BD_NOM_COL_DATOS));
		jdbcConfig.setTimestampColumnName(cacheConfigs.getConfig(CacheConfig.BD_NOM_COL_TIME));
		jdbcConfig.setIdColumnType(cacheConfigs.getConfig(CacheConfig.BD_TIPO_COL_ID));
		jdbcConfig.setDataColumnType(cacheConfigs.getConfig(CacheConfig.BD_TIPO_COL_DATOS));
		jdbcConfig.setTimestampColumnType(cacheConfigs.getConfig(CacheConfig.BD_TIPO_COL_TIME));
		jdbcConfig.setDatasourceJndiLocation(cacheConfigs.getConfig(CacheConfig.BD_NOM_JNDI));
		// The connections come from the JNDI datasource configured above through
		// ManagedConnectionFactory, not from a driver URL.
		jdbcConfig.setConnectionFactoryClass(ManagedConnectionFactory.class.getName());
		// The tables are never created or dropped by the cache. They must already exist with the
		// configured prefix, column names and column types, or the database attempt fails in
		// pruebaCache().
		jdbcConfig.setDropTableOnExit(false);
		jdbcConfig.setCreateTableOnStart(false);
		return jdbcConfig;
	}

	/**
	 * Prueba cache.
	 */
	private void pruebaCache() {
		// The fixed key "prueba" is written and then removed. Any real entry stored under that key
		// would be lost when init() runs.
		propCache.put("prueba", "prueba");
		propCache.remove("prueba");
		info("prueba realizada correctamente.");
	}

	/**
	 * Destroy.
	 *
	 * @return true, if successful
	 * @see mx.torrarix.agave.cache.caches.externos.CacheExterno#destroy()
	 */
	@Override
	public boolean destroy() {
		boolean success = false;
		try {
			info("Inicia destroy del cache: " + getClass().getName());
			Long time = System.currentTimeMillis();
			// The cache is stopped before its manager. If init() failed, propCache or manager may
			// be null. The resulting exception is logged and the method returns false.
			propCache.stop();
			manager.stop();
			success = true;
			info("Termina destroy del cache: " + getClass().getName(), time);
		} catch (Exception e) {
			showException(e);
		}
		return success;
	}

	/**
	 * Obten dato.
	 *
	 * @param llave
	 *            la llave para acceder al objeto guardado en el cache
	 * @return Objetos asociado a la llave
	 * @see mx.torrarix.agave.cache.caches.externos.CacheExterno#obtenDato(java.lang
	 *      .String)
	 */
	@Override
	public Object obtenDato(final String llave) throws CacheException {
		try {
			// A missing key returns null, so null cannot tell an absent entry apart from a stored
			// null.
			return propCache.get(llave);
		} catch (Exception e) {
			// Each operation wraps failures in its own code: Cache005 for reads, Cache004 for
			// writes, Cache001 for updates and Cache002 for deletes. Keep them distinct so log
			// entries can be told apart.
			throw new CacheException("Cache005", "Ejecuci\u00f3n generada durante la ejecuci\u00f3n del m\u00e9todo.", getClass().getName(), e);
		}
	}

	/**
	 * Guarda dato.
	 *
	 * @param llave
	 *            Llave para el objeto guardado
	 * @param dato
	 *            Objeto para guardar en el cache
	 * @see mx.torrarix.agave.cache.caches.externos.CacheExterno#guardaDato(java.lang
	 *      .String, java.lang.Object)
	 */
	@Override
	public void guardaDato(final String llave, final Object dato) throws CacheException {
		try {
			propCache.put(llave, dato);
		} catch (Exception e) {
			throw new CacheException("Cache004", "Ejecuci\u00f3n generada durante la ejecuci\u00f3n del m\u00e9todo.", getClass().getName(), e);
		}
	}

	/**
	 * Actualiza dato.
	 *
	 * @param llave
	 *            las llave de objeto anterior
	 * @param dato
	 *            el dato actualizado
	 * @see mx.torrarix.agave.cache.caches.externos.CacheExterno#actualizaDato(java
	 *      .lang.String, java.lang.Object)
	 */
	@Override
	public void actualizaDato(final String llave, final Object dato) throws CacheException {
		try {
			// replace only writes when the key already exists. For an absent key nothing is stored
			// and no error is raised.
			propCache.replace(llave, dato);
		} catch (Exception e) {
			throw new CacheException("Cache001", "Ejecuci\u00f3n generada durante la ejecuci\u00f3n del m\u00e9todo.", getClass().getName(), e);
		}
	}

	/**
	 * Elimina dato.
	 *
	 * @param llave
	 *            Llave para el objeto guardado
	 * @see mx.torrarix.agave.cache.caches.externos.CacheExterno#eliminaDato(java.lang
	 *      .String)
	 */
	@Override
	public void eliminaDato(final String llave) throws CacheException {
		try {
			// Removing a key that is absent is a no-op, not an error.
			propCache.remove(llave);
		} catch (Exception e) {
			throw new CacheException("Cache002", "Ejecuci\u00f3n generada durante la ejecuci\u00f3n del m\u00e9todo.", getClass().getName(), e);
		}
	}

}
