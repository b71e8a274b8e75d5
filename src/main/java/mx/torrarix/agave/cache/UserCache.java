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
 * @see ArchitechLocalLogging
 *      <p>
 *      Clase utilizada como base para la gestion del <b>Cache</b>
 *      (Obtener,Guardar,Actualizar,Eliminar) para datos de aplicacion (datos de sessión)
 *		   
 */
public class UserCache extends ArchitechLocalLogging {

	/**
	 * Referencia a instancia
	 */
	private static volatile UserCache instance;

	/**
	 * Contexto de Infinispan
	 */
	private UserBaseCache cache;
	
	
	/**
	 * Nombre del atributo de nombreUsuario de la session para construccion de la llave
	 */
	private static final String ATR_USER_NAME_SESION = "nombreUsuario";
	
	/**
	 * Constructos del sigleton
	 */
	private UserCache(LoggingBean loggingBean) {
		this.setNameComponent(CacheConfigs.CMP_NAME);
	}

	/**
	 * Metodo que obtiene la instancia de la clase
	 * 
	 * @param loggingBean Bean de logging a asignar a la instancia
	 * @return Objeto del tipo UserCache
	 */
	public static UserCache getInstance(LoggingBean loggingBean) {
		if (instance == null) {
			synchronized (UserCache.class) {
				if (instance == null) {
					// The constructor's loggingBean is ignored. The bean is set on every
					// getInstance call, and that setting is shared across threads.
					instance = new UserCache(loggingBean);
				}
			}
		}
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
		// Each init replaces the cache and the external manager. Data methods called before init
		// throw a NullPointerException.
		cache = new UserBaseCache(getLoggingBean(),new InfinispanCacheManager(getLoggingBean(), CacheExterno.NivelCache.USUARIO));
		info("Termina init de " + getClass().getSimpleName(), timeIniCache);
	}

	
	/**
	 * Metodo para obtener informacion de cache
	 * @see UserBaseCache#obtenDato(String, HttpSession)
	 * @param llave Llave donde se encuentra almacenado el valor un dato en cache
	 * @param httpSession Para la obtencion de la informacion del usuario autenticado
	 * @return Object El valor obtenido desde cache
	 */
	public Object obtenDato(String llave,HttpSession httpSession){
		// httpSession is required even when the external cache is active, because the key prefix
		// comes from it. A non-String "nombreUsuario" attribute causes a ClassCastException.
		Object nombreUsuario = httpSession.getAttribute(ATR_USER_NAME_SESION);
		// The user name is prefixed with its length, so "ana"+"1x" and "ana1"+"x" give different
		// keys. With no user name, every anonymous session shares the key in the external store.
		llave = llaveUsuario(nombreUsuario, llave);
		cache.setLoggingBean(this.getLoggingBean());
		return cache.obtenDato(llave,httpSession);
	}
	
	/**
	 * Metodo para almacenar informacion en cache
	 * @see UserBaseCache#guardaDato(String, Object, HttpSession)
	 * @param llave La llave con la que se almacenara el dato
	 * @param dato El dato a almacenar
	 * @param httpSession Para la obtencion de la informacion del usuario autenticado
	 * @return boolean true si todo salio bien
	 */
	public boolean guardaDato(String llave, Serializable dato,HttpSession httpSession){
		Object nombreUsuario = httpSession.getAttribute(ATR_USER_NAME_SESION);
		llave = llaveUsuario(nombreUsuario, llave);
		cache.setLoggingBean(this.getLoggingBean());
		return cache.guardaDato(llave, dato, httpSession);
	}

	
	/**
	 * Metodo para almacenar una coleccion de datos en cache; si alguno falla,
	 * elimina los ya almacenados
	 * @see UserBaseCache#guardaDato(String, Object, HttpSession)
	 * @param datos (Datos validos para almancenar en cache)
	 * @param httpSession (Objeto de la sesion http)
	 * @return false en caso de que no pudiera guardar la informacion
	 */
	public boolean guardaDatos(Map<String,Serializable> datos,HttpSession httpSession){
		cache.setLoggingBean(this.getLoggingBean());
		// The user name is read once, so every save and any rollback use the same prefix even if
		// the session attribute changes during the call.
		Object nombreUsuario = httpSession.getAttribute(ATR_USER_NAME_SESION);
		
		boolean exito=true;
		Map<String,Object> datosGuardados = new HashMap<String,Object>();
		
		//Guardo los datos
		debug("Inicia guardado de datos en cache....");
		Long timeCache = System.currentTimeMillis();
		llaves:
		for(Map.Entry<String,Serializable> dato : datos.entrySet()){
			String llave = llaveUsuario(nombreUsuario, dato.getKey());
			if(cache.guardaDato(llave, dato.getValue(), httpSession)){
				// datosGuardados keeps the raw key. The rollback loop below rebuilds the full key
				// with the same prefix.
				datosGuardados.put(dato.getKey(), dato.getValue());
			}else{
				exito=false;
				// The save stops at the first failure. Later entries are not tried, and earlier
				// ones are removed below.
				break llaves;
			}
		}
		
		if(!exito){
			error("No fue posible guardar toda la colección de datos, solo se almacenarón: "+datosGuardados.size());
			warn("Eliminando los datos almacenados previamente.");
			llaves:
				for(Map.Entry<String,Object> dato : datosGuardados.entrySet()){
					String llave = llaveUsuario(nombreUsuario, dato.getKey());
					// The rollback stops at the first failed delete, which can leave later saved
					// entries behind.
					if(!cache.eliminaDato(llave, httpSession)){
						error("No fue posible eliminar los datos almacenados previamente, verifique manualmente este caso!!!.");
						break llaves;
					}
				}
		}

		debug("Termina guardado de datos en cache", timeCache);
		
		
		// This reports only whether every save succeeded, not whether the rollback completed.
		return exito;
	}
	
	/**
	 * Metodo para actualizar informacion de cache
	 * @see UserBaseCache#actualizaDato(String, Object, HttpSession)
	 * @param llave Llave que contiene el dato desde cache
	 * @param dato El dato nuevo a almancenar en cache
	 * @param httpSession Para obtener la informacion del usuario autenticado
	 * @return boolean true si todo salio correcto
	 */
	public boolean actualizaDato(String llave, Serializable dato,HttpSession httpSession){
		Object nombreUsuario = httpSession.getAttribute(ATR_USER_NAME_SESION);
		llave = llaveUsuario(nombreUsuario, llave);
		cache.setLoggingBean(this.getLoggingBean());
		return cache.actualizaDato(llave, dato, httpSession);
	}
	
	/**
	 * Metodo para Eliminar informacion de cache
	 * @see UserBaseCache#eliminaDato(String, HttpSession)
	 * @param llave Llave que contiene el dato desde cache
	 * @param httpSession Para obtener la informacion del usuario autenticado
	 * @return boolean true si todo salio correcto
	 */
	public boolean eliminaDato(String llave,HttpSession httpSession){
		Object nombreUsuario = httpSession.getAttribute(ATR_USER_NAME_SESION);
		// The full key must be built the same way as in guardaDato, or the entry is not found.
		llave = llaveUsuario(nombreUsuario, llave);
		cache.setLoggingBean(this.getLoggingBean());
		return cache.eliminaDato(llave, httpSession);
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
		// This flag is shared by all users. Flipping it switches between the external store and
		// the session store without moving any data.
		cache.setCacheExtIniciado(isCacheExtIniciado);
	}
	
	
	/**
	 * Llave con la que se guarda un dato del usuario: la longitud de su nombre, ':', su nombre y la
	 * llave, para que dos usuarios nunca formen la misma. Una llave nula sigue nula, para que la
	 * cache la rechace.
	 * @param nombreUsuario atributo nombreUsuario de la sesion
	 * @param llave llave del llamador
	 * @return la llave del usuario, o null
	 */
	private static String llaveUsuario(Object nombreUsuario, String llave) {
		String nombre = nombreUsuario==null?"":(String)nombreUsuario;
		return llave==null?null:nombre.length()+":"+nombre+llave;
	}

}
