package mx.torrarix.agave.mensajeria;

/**
 * ModoEnvio: Modos de envio de mensajes del componente de MENSAJERIA.
 * 
 *
 */
public enum ModoEnvio {
	
	/**
	 * Modo de ejecucion sincrono del DAO
	 */
	SINCRONO,
	
	/**
	 * Modo de ejecucion asincrono del DAO
	 */
	ASINCRONO;
	
}
