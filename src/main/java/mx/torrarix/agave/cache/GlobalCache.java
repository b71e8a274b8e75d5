package mx.torrarix.agave.cache;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import mx.torrarix.agave.cache.caches.externos.CacheExterno;
import mx.torrarix.agave.cache.caches.externos.InfinispanCacheManager;
import mx.torrarix.agave.commons.architech.ArchitechLocalLogging;
import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.exception.CacheException;

/**
 * 
 *         Clase que define los metodos para la gestion del <b>Cache</b>(Obtener,Guardar,Actualizar,Eliminar)
 *         para datos de la aplicacion (usuario globales)
 *		   
 */
public class GlobalCache extends ArchitechLocalLogging{

	/**
	 * Referencia a instancia
	 */
	private static volatile GlobalCache instance = null;

	/**
	 * Contexto de Infinispan
	 */
	private GlobalBaseCache cache;
	
	/**
	 * Prefijo de la llave
	 */
	private static final String PREFIJO_LLAVE = "GLOBAL_";
	
	/**
	 * Constructos del sigleton
	 */
	private GlobalCache(LoggingBean loggingBean) {
		this.setNameComponent(CacheConfigs.CMP_NAME);
	}
	
	/**
	 * Metodo que obtiene la instancia de la clase
	 * 
	 * @param loggingBean Bean de logging a asignar a la instancia
	 * @return Objeto del tipo GlobalCache
	 */
	public static GlobalCache getInstance(LoggingBean loggingBean) {
		if (instance == null) {
			synchronized (GlobalCache.class) {
				if (instance == null) {
					// The loggingBean passed to the constructor is ignored. The bean is set on
					// every getInstance call instead, so the last caller's bean is used by all
					// threads.
					instance = new GlobalCache(loggingBean);
				}
			}
		}
		// This is shared singleton state. Concurrent callers overwrite each other's logging bean.
		instance.setLoggingBean(loggingBean);
		return instance;
	}
	
	/**
	 * Metodo para inicializacion de la instancia 
	 * 
	 * @throws CacheException en caso de que exista un error de inicializacion de la instancia
	 */
	public void init() throws CacheException {
		info("°°Inicia init de " + getClass().getSimpleName());
		Long timeIniCache = System.currentTimeMillis();
		// Each call to init builds a new GlobalBaseCache and a new InfinispanCacheManager. Every
		// data method needs init to have run first, or cache is null and the call fails with a
		// NullPointerException.
		cache = new GlobalBaseCache(getLoggingBean(),new InfinispanCacheManager(getLoggingBean(), CacheExterno.NivelCache.GLOBAL));
		info("Termina init de " + getClass().getSimpleName(), timeIniCache);
	}
	
	/**
	 * Metodo para obtener informacion de cache
	 * @see GlobalBaseCache#obtenDato(String)
	 * @param llave Llave donde se encuentra almacenado el valor un dato en cache
	 * @return Object El valor obtenido desde cache
	 */
	public Object obtenDato(String llave){
		// The "GLOBAL_" prefix keeps these keys apart from user keys in the external store. A null
		// llave stays null, so the null check further down rejects it.
		llave = llaveGlobal(llave);
		cache.setLoggingBean(this.getLoggingBean());
		return cache.obtenDato(llave);
	}
	
	/**
	 * Metodo para almacenar informacion en cache
	 * @see GlobalBaseCache#guardaDato(String, Object)
	 * @param llave La llave con la que se almacenara el dato
	 * @param dato El dato a almacenar
	 * @return boolean true si todo salio bien
	 */
	public boolean guardaDato(String llave, Serializable dato){
		llave = llaveGlobal(llave);
		cache.setLoggingBean(this.getLoggingBean());
		return cache.guardaDato(llave, dato);
	}

	
	/**
	 * Metodo para almacenar una coleccion de datos en cache; si alguno falla,
	 * elimina los ya almacenados
	 * @see GlobalBaseCache#guardaDato(String, Object)
	 * @param datos (Datos validos para almancenar en cache)
	 * @param httpSession (Objeto de la sesion http)
	 * @return false en caso de que no pudiera guardar la informacion
	 */
	public boolean guardaDatos(Map<String,Serializable> datos,HttpSession httpSession){
		cache.setLoggingBean(this.getLoggingBean());
		boolean exito=true;
		Map<String,Object> datosGuardados = new HashMap<String,Object>();
		
		//Guardo los datos
		debug("Inicia guardado de datos en cache....");
		Long timeCache = System.currentTimeMillis();
		llaves:
		for(Map.Entry<String,Serializable> dato : datos.entrySet()){
			// The prefix is added only to the key sent to the cache. datosGuardados keeps the raw
			// key, and the rollback loop adds the prefix again.
			String key = llaveGlobal(dato.getKey());
			if(cache.guardaDato(key, dato.getValue())){
				datosGuardados.put(dato.getKey(), dato.getValue());
			}else{
				exito=false;
				// The save stops at the first failure. Entries after it are never tried, and the
				// ones already saved are removed below.
				break llaves;
			}
		}
		
		if(!exito){
			error("No fue posible guardar toda la colección de datos, solo se almacenarón: "+datosGuardados.size());
			warn("Eliminando los datos almacenados previamente.");
			llaves:
				for(Map.Entry<String,Object> dato : datosGuardados.entrySet()){
					String key = PREFIJO_LLAVE+dato.getKey();
					// The rollback stops at the first failed delete, which can leave later saved
					// entries in the cache.
					if(!cache.eliminaDato(key)){
						error("No fue posible eliminar los datos almacenados previamente, verifique manualmente este caso!!!.");
						break llaves;
					}
				}
		}

		debug("Termina guardado de datos en cache", timeCache);
		
		
		// httpSession is not used by this method. The boolean reports only the save outcome, not
		// whether the rollback succeeded.
		return exito;
	}
	
	/**
	 * Metodo para actualizar informacion de cache
	 * @see GlobalBaseCache#actualizaDato(String, Object)
	 * @param llave Llave que contiene el dato desde cache
	 * @param dato El dato nuevo a almancenar en cache
	 * @return boolean true si todo salio correcto
	 */
	public boolean actualizaDato(String llave, Serializable dato){
		llave = llaveGlobal(llave);
		cache.setLoggingBean(this.getLoggingBean());
		return cache.actualizaDato(llave, dato);
	}
	
	/**
	 * Metodo para Eliminar informacion de cache
	 * @see GlobalBaseCache#eliminaDato(String)
	 * @param llave Llave que contiene el dato desde cache
	 * @return boolean true si todo salio correcto
	 */
	public boolean eliminaDato(String llave){
		llave = llaveGlobal(llave);
		cache.setLoggingBean(this.getLoggingBean());
		return cache.eliminaDato(llave);
	}
	
	/**
	 * Metodo para Eliminar el contexto de infinispan
	 */
	public void destroy(){
		cache.setLoggingBean(this.getLoggingBean());
		cache.destroy();
	}

	/**
	 * @return the isCacheExtIniciado
	 */
	public boolean isCacheExtIniciado() {
		return cache.isCacheExtIniciado();
	}

	/**
	 * @param isCacheExtIniciado the isCacheExtIniciado to set
	 */
	public void setCacheExtIniciado(boolean isCacheExtIniciado) {
		// This switches the store of the shared GlobalBaseCache, so it affects every caller.
		cache.setCacheExtIniciado(isCacheExtIniciado);
	}
	
	
	/**
	 * Llave con la que se guarda un dato global: el prefijo GLOBAL_ mas la llave. Una llave nula
	 * sigue nula, para que la cache la rechace.
	 * @param llave llave del llamador
	 * @return la llave con prefijo, o null
	 */
	private static String llaveGlobal(String llave) {
		return llave==null?null:PREFIJO_LLAVE+llave;
	}

}
