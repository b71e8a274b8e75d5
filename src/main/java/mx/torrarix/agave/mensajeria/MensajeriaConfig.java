package mx.torrarix.agave.mensajeria;

/**
 * MensajeriaConfig: Parametros de configuracion del componente de MENSAJERIA
 * con su valor por default.
 *
 */
public enum MensajeriaConfig {
		
	/**
	 * Constant enum for MODO_ENVIO
	 */
	MODO_ENVIO("ASINCRONO"),
	
	/**
	 * Constant enum for MODO_CONTINGENCIA_ACTIVA
	 */
	MODO_CONTINGENCIA_ACTIVA ("FALSE"),
	
	/**
	 * Constant enum for MAX_NUM_REINTENTOS
	 */
	MAX_NUM_REINTENTOS ("3"),
	
	/**
	 * Constant enum for TIEMPO_ENTRE_REINTENTOS
	 */
	TIEMPO_ENTRE_REINTENTOS ("5000"),
	
	/**
	 * Constant enum for ID_CANAL
	 */
	ID_CANAL("CANAL_ARQ_MENSAJERIA");
	
	/**
     * Propiedad del tipo String que almacena el valor por default
     */
	private String defaultValue;

	/**
	 * Constructor de la clase
	 * @param defaultValue el valor de default
	 */
	private MensajeriaConfig(String defaultValue){
		// All defaults are kept as text, so callers must parse them. For example,
		// MAX_NUM_REINTENTOS becomes the integer 3, and MODO_ENVIO matches the ModoEnvio constant
		// name ASINCRONO.
		this.defaultValue = defaultValue;
	}
	
	/**
	 * Metodo que devuelve el valor de: defaultValue
	 * @return the string defaultValue
	 */
	public String getDefaultValue() {
		return defaultValue;
	}
}
