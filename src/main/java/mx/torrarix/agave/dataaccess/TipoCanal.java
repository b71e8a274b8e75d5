package mx.torrarix.agave.dataaccess;

/**
 * Enumeracion con los diferentes tipos de canales contemplados para el 
 * acceso a datos con el acceso de simulacion para cada uno de ellos.
 *
 */
public enum TipoCanal {

    /**
     * Configuracion para la fabrica de conexiones.
     */
	DATABASE,

	/**
	 * Configuracion para el canal CICS
	 */
	CICS,

	/**
	 * Configuracion para el canal TUXEDO
	 */
	TUXEDO,

	/**
	 * Configuracion para el canal GENERIC_MQ
	 */
	GENERICMQ,
	
	/** Canal PARTENON. */
	PARTENON, 
	
	/** Tipo de canal desconocido (configuraciones generales). */
	UNKNOW,
	/**
	 * These names must match the prefixes of IsbanDataAccessConfig constants. UNKNOW stands for
	 * the GENERAL prefix.
	 */
	;

}
