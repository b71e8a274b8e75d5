package mx.torrarix.agave.cache;

import javax.servlet.http.HttpSession;

import mx.torrarix.agave.cache.caches.externos.CacheExterno;
import mx.torrarix.agave.commons.architech.ArchitechLocalLogging;
import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.exception.CacheException;

/**
 * Clase de tipo base cache de usuario; usa la sesion http como cache de
 * contingencia cuando el cache externo no se inicializo
 */
public class UserBaseCache extends ArchitechLocalLogging {

	/**
	 * bandera para indicar si el cache externo se inicializo
	 */
	private boolean isCacheExtIniciado;

	/**
	 * Referencia al cache externo
	 */
	private final CacheExterno cacheExterno;

	/**
	 * Metodo para inicializacion de la instancia
	 * 
	 * @param loggingBean Bean de logging
	 * @param cacheExterno Cache externo a utilizar
	 */
	public UserBaseCache(LoggingBean loggingBean,CacheExterno cacheExterno) {

		this.setNameComponent(CacheConfigs.CMP_NAME);
		setLoggingBean(loggingBean);
		info("°°Inicia init de " + getClass().getSimpleName());
		Long timeIniCache = System.currentTimeMillis();
		this.cacheExterno = cacheExterno;
		// The choice is made once at construction. When the external cache fails, each call stores
		// data in the caller's HttpSession instead.
		isCacheExtIniciado = this.cacheExterno.init();
		
		if(isCacheExtIniciado){
			info("Cache externo ["+cacheExterno.getClass().getName()+"] iniciado correctamente.");
		}else{
			error("No se pudo iniciar el cache externo ["+cacheExterno.getClass().getName()+"], se hara uso del cache de contingencia.");
		}
		
		info("Termina init de " + getClass().getSimpleName(), timeIniCache);
	}

	
	/**
	 * Metodo que se utiliza como validacion de objetos
	 * @param dato La información a validar
	 * @throws CacheException En caso de no pasar la validacion
	 */
	private void validaDato(Object dato) throws CacheException{
		// Null keys and values are rejected with "Cache006". The public methods log this and
		// return null or false instead of throwing.
		if(dato == null){
			throw new CacheException("Cache006", "El objeto no debe ser nulo.", this.getClass().getName());
		}
	}
	
	/**
	 * Metodo que sirve para la obtencion de datos en cache
	 * 
	 * @param llave
	 *            Llave para la recuperación del dato
	 * @param httpSession
	 *            Sesion http usada como cache de contingencia
	 * @return Object Entidad proveniente desde la cache
	 *         <p>
	 *         <b>null</b> indica que no se encontró información en la
	 *         cache
	 *         </p>
	 */
	public Object obtenDato(String llave,HttpSession httpSession) {
		debug("Inicia obtencion de dato en cache");
		Long timeCache = System.currentTimeMillis();
		Object dato = null;
		try{
			validaDato(llave);
			if(isCacheExtIniciado){
				dato = cacheExterno.obtenDato(llave);
			}else{
				// In fallback mode, httpSession must be non-null, or this throws a
				// NullPointerException that validaDato does not catch. Data is visible only within
				// that session.
				dato = httpSession.getAttribute(llave);
			}
			info(String.format("Se ha recuperado el dato con la siguiente información: [ %s : %s ]",llave,dato));
		}catch(CacheException e){
			showException(e);
		}
		debug("Termina obtencion de dato en cache", timeCache);
		return dato;
	}

	/**
	 * Metodo que sirve para guardar informacion en cache
	 * 
	 * @param llave
	 *            Llave con la que se almacena el dato
	 * @param dato
	 *            Objeto a almacenar
	 * @param httpSession
	 *            Sesion http usada como cache de contingencia
	 * @return boolean true si se guardo el dato
	 */
	public boolean guardaDato(String llave, Object dato,HttpSession httpSession) {
		debug("Inicia guardado de dato en cache");
		Long timeCache = System.currentTimeMillis();
		boolean exito=false;
		try{
			validaDato(llave);
			validaDato(dato);
			// When the external cache is active, httpSession is not used at all, so it may be null
			// in that mode.
			if(isCacheExtIniciado){
				cacheExterno.guardaDato(llave, dato);
				exito=true;
			}else{
				httpSession.setAttribute(llave, dato);
				exito=true;
			}
			info(String.format("Se ha guardado el dato con la siguiente información: [ %s : %s ]",llave,dato));
		}catch(CacheException e){
			showException(e);
		}
		debug("Termina guardado de dato en cache", timeCache);
		return exito;
	}

	
	/**
	 * Metodo que sirve para actualizar entidades en cache
	 * 
	 * @param llave Llave donde se almacena el dato a actualizar
	 * @param dato Objeto con los valores actualizados  
	 * @param httpSession Sesion http usada como cache de contingencia
	 * @return boolean true si se actualizo el dato
	 */
	public boolean actualizaDato(String llave, Object dato,HttpSession httpSession) {
		debug("Inicia actualización de dato en cache");
		Long timeCache = System.currentTimeMillis();
		boolean exito=false;
		try{
			validaDato(llave);
			validaDato(dato);
			if(isCacheExtIniciado){
				cacheExterno.actualizaDato(llave, dato);
				exito=true;
			}else{
				// The session attribute is simply replaced, so updating a missing key creates it.
				httpSession.setAttribute(llave, dato);
				exito=true;
			}
			info(String.format("Se ha actualizado el dato con la siguiente información: [ %s : %s ]",llave,dato));
		}catch(CacheException e){
			showException(e);
		}
		debug("Termina actualización de dato en cache", timeCache);
		return exito;
	}

	/**
	 * Metodo que sirve para eliminar entidades de cache
	 * 
	 * @see CacheExterno#eliminaDato(String)
	 * @param llave
	 *            Dato de tipo {@link String}
	 * @param httpSession
	 *            Sesion http usada como cache de contingencia
	 * @return boolean true si se elimino el dato
	 */
	public boolean eliminaDato(String llave,HttpSession httpSession) {
		debug("Inicia eliminación de dato en cache");
		Long timeCache = System.currentTimeMillis();
		boolean exito=false;
		try{
			validaDato(llave);
			if(isCacheExtIniciado){
				cacheExterno.eliminaDato(llave);
				exito=true;
			}else{
				// Removing a missing attribute still returns true.
				httpSession.removeAttribute(llave);
				exito=true;
			}
			info(String.format("Se ha eliminado el dato con la siguiente información: [ %s :  ]",llave));
		}catch(CacheException e){
			showException(e);
		}
		debug("Termina eliminación de dato en cache", timeCache);
		return exito;
	}

	
	/**
	 * Metodo que sirve para la destruccion de contexto
	 */
	public void destroy(){
		// Session attributes are not cleared here. They live until each session ends.
		if(isCacheExtIniciado){
			cacheExterno.destroy();
		}
		info(String.format("Se ha destruido el contexto del cache %s correctamente",getClass().getSimpleName()));
	}

	
	
	/**
	 * @return the isCacheExtIniciado
	 */
	public boolean isCacheExtIniciado() {
		return isCacheExtIniciado;
	}

	
	/**
	 * @param isCacheExtIniciado the isCacheExtIniciado to set
	 */
	public void setCacheExtIniciado(boolean isCacheExtIniciado) {
		this.isCacheExtIniciado = isCacheExtIniciado;
	}


}
