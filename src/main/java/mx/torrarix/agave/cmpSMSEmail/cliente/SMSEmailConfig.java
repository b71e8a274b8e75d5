package mx.torrarix.agave.cmpSMSEmail.cliente;

/**
 * Configuraciones del componente con su valor por defecto.
 */
public enum SMSEmailConfig {
	/**
	 * Indica el modo de carga de archivos 
	 */
	MODO("local"),
	
	/**
	 * Ruta en donde se almacenaran los archivos por procesar.
	 */
	URL_ARCHIVOS("/arquitecturaAgave/temp/cmpSMSEmail"),
	
	/**
	 * Direccion de envio del email
	 */
	URL_SERVICIO_MAIL("http://sms-dev.example:3080/Common-Email-WS/CommonEmailWSImpl/CommonEmailWSImpl"),
	
	/**
	 * Direccion de envio del SMS
	 */
	URL_SERVICIO_SMS("http://sms-dev.example:8089/envioSMS/services/EnviarMensaje"),
	
	/**
	 * Tiempo de respuesta para el envio de mail
	 */
	TIME_OUT_MAIL("5000"),
	
	/**
	 * Tiempo de respuesta para el envio de SMS
	 */
	TIME_OUT_SMS("5000"),
	
	/**
	 * Canal a usar al por persistir los mensajes.
	 */
	CANAL("CANAL_ARQ_BD");
	
	/**
	 * Valor por defecto de dicha configuracion
	 */
	private String defaultValue;
	
	/**
	 * @param defaultVal valor por defecto de la configuracion
	 */
	private SMSEmailConfig(String defaultVal) {
		// Used only when the configuration store has no value for the key named by the constant's
		// name().
		defaultValue = defaultVal;
	}

	/**
	 *
	 * @return el valor por defecto de la configuracion
	 */
	public String getDefaultValue() {
		// Values are strings even for numeric settings: the timeouts are "5000" and callers must
		// parse them.
		return defaultValue;
	}

}
