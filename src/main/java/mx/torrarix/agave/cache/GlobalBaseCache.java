package mx.torrarix.agave.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mx.torrarix.agave.cache.caches.externos.CacheExterno;
import mx.torrarix.agave.commons.architech.ArchitechLocalLogging;
import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.exception.CacheException;

/**
 *            Clase de tipo base cache global para realizar los principales
 *            metodos Obtener, Guardar, Actualizar y Eliminar para informacion
 *            en cache
 * 
 */
public class GlobalBaseCache extends ArchitechLocalLogging {

	/**
	 * bandera para indicar si el cache externo se inicializo
	 */
	private boolean isCacheExtIniciado;

	/**
	 * Referencia al cache externo
	 */
	private final CacheExterno cacheExterno;
	
	/**
	 * Cache en memoria usado cuando el cache externo no se inicializo; lo usan a la vez todas las
	 * peticiones
	 */
	private final Map<String, Object> cacheMemoria = new ConcurrentHashMap<String, Object>();
	

	/**
	 * Metodo para inicializacion de la instancia
	 * 
	 * @param loggingBean Bean de logging
	 * @param cacheExterno Cache externo a utilizar
	 */
	public GlobalBaseCache(LoggingBean loggingBean,CacheExterno cacheExterno) {

		// Logging must be set up before init() below, because the constructor logs the outcome of
		// starting the external cache.
		this.setNameComponent(CacheConfigs.CMP_NAME);
		setLoggingBean(loggingBean);
		info("°°Inicia init de " + getClass().getSimpleName());
		Long timeIniCache = System.currentTimeMillis();
		this.cacheExterno = cacheExterno;
		// The external-or-memory choice is made once, here. If init() returns false, every
		// operation uses cacheMemoria, a map shared by all threads and local to this JVM.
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
		// Null keys and null values are rejected with "Cache006". Public methods catch this, log
		// it and return null or false rather than throwing.
		if(dato == null){
			throw new CacheException("Cache006", "El objeto no debe ser nulo.", this.getClass().getName());
		}
	}
	
	/**
	 * Metodo que sirve para la obtencion de datos en cache
	 * 
	 * @param llave
	 *            Llave para la recuperación del dato
	 * @return Object Entidad proveniente desde la cache
	 *         <p>
	 *         <b>null</b> indica que no se encontró información en la
	 *         cache
	 *         </p>
	 */
	public Object obtenDato(String llave) {
		debug("Inicia obtencion de dato en cache");
		Long timeCache = System.currentTimeMillis();
		Object dato = null;
		
		try{
			validaDato(llave);
			if(isCacheExtIniciado){
				dato = cacheExterno.obtenDato(llave);
			}else{
				// In fallback mode, a null return means only "not in this instance's map". Nothing
				// stored externally is visible here.
				dato = cacheMemoria.get(llave);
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
	 * @return boolean true si se guardo el dato
	 */
	public boolean guardaDato(String llave, Object dato) {
		debug("Inicia guardado de dato en cache");
		Long timeCache = System.currentTimeMillis();
		boolean exito=false;
		try{
			validaDato(llave);
			validaDato(dato);
			// The result is true whenever the external call returns without throwing a
			// CacheException. Any other exception from cacheExterno propagates to the caller.
			if(isCacheExtIniciado){
				cacheExterno.guardaDato(llave, dato);
				exito=true;
			}else{
				cacheMemoria.put(llave, dato);
				exito=true;
			}info(String.format("Se ha guardado el dato con la siguiente información: [ %s : %s ]",llave,dato));
		}catch(CacheException e){
			showException(e);
		}
		debug("Termina guardado de dato en cache", timeCache);
		return exito;
	}

	
	/**
	 * Metodo que sirve para actualizar entidades en cache
	 * 
	 * @param llave
	 *            Llave donde se almacena el dato a actualizar
	 * @param dato
	 *  			Objeto a actualizar en cache  
	 * @return boolean true si se actualizo el dato
	 */
	public boolean actualizaDato(String llave, Object dato) {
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
				// In memory, an update is the same put as a save, so updating a missing key
				// creates it.
				cacheMemoria.put(llave, dato);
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
	 * @return boolean true si se elimino el dato
	 */
	public boolean eliminaDato(String llave) {
		debug("Inicia eliminación de dato en cache");
		Long timeCache = System.currentTimeMillis();
		boolean exito=false;
		try{
			validaDato(llave);
			if(isCacheExtIniciado){
				cacheExterno.eliminaDato(llave);
				exito=true;
			}else{
				// Removing a missing key still returns true. A true result only means no
				// CacheException occurred.
				cacheMemoria.remove(llave);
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
		if(isCacheExtIniciado){
			// Only one of the two stores is cleaned up. After setCacheExtIniciado flips the flag,
			// the other store is left as it was.
			cacheExterno.destroy();
		}else{
			cacheMemoria.clear();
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
		// Changing this flag switches the store for every later call without moving any data.
		// Entries saved in one store are then not found.
		this.isCacheExtIniciado = isCacheExtIniciado;
	}


}
