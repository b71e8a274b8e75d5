package mx.torrarix.agave.cmpSMSEmail.cliente;

/**
 * Cliente : Componente SMSEMail
 * 
 *
 *
 */
public enum ErrorSMSEmail {

	/**
	 * Error desconocido
	 */
	GEN_UNKNOW("SMSE000", "Error interno."),
	/**
	 * Fue imposible cargar la informacion en modo DISTRIBUIDO
	 */
	ERROR_CARGA_DATOS_DISTRIBUIDO("SMSE001", "Fue imposible cargar la informacion en modo DISTRIBUIDO"),
	/**
	 * La modalidad seleccionada para la carga de informacion es incorrecta
	 */
	ERROR_MODO_CARGA("SMSE002", "La modalidad seleccionada para la carga de informacion es incorrecta"),
	/**
	 * No existen mensajes para el aplicativo
	 */
	NO_EXISTEN_MENSAJES("SMSE003", "No existen mensajes para el aplicativo"),
	/**
	 * No existen archivos en el directorio especificado para el aplicativo
	 */
	NO_EXISTEN_MENSAJES_EN_DIR("SMSE004", "No existen archivos en el directorio especificado para el aplicativo"),
	/**
	 * La Ruta especificada no existe o no se puede acceder a ella
	 */
	ERROR_RUTA_DIR("SMSE005", "La Ruta especificada no existe o no se puede acceder a ella"),
	/**
	 * Fue imposible crear el archivo de contingencia
	 */
	ERROR_CREAR_ARCH_CONTINGENCIA("SMSE006", "Fue imposible crear el archivo de contingencia"),
	/**
	 * No existe un mensaje en memoria con el identificador 
	 */
	NO_EXISTE_ID_MENSAJE("SMSE007", "No existe un mensaje en memoria con el identificador"),
	/**
	 * No existen mensajes en memoria para la aplicacion
	 */
	NO_EXISTEN_MENSAJES_MEMORIA("SMSE008", "No existen mensajes en memoria para la aplicacion"),
	/**
	 * El nombre del Archivo no es correcto, por no cumplir con la sintaxis especificada
	 */
	NOMBRE_ARCH_INCORRECTO("SMSE009", 
			"El nombre del Archivo no es correcto, por no cumplir con la sintaxis especificada"),
	/**
	 * Fue imposible enviar el Email
	 */
	ERROR_ENVIO_EMAIL("EMAI001", "Fue imposible enviar el Email"),
	/**
	 * El archivo no contiene todos los parametros necesarios para el envio del Email
	 */
	FALTA_PARAMS_EMAIL("EMAI002", 
			"El archivo no contiene todos los parametros necesarios para el envio del Email"),
	/**
	 * Fue imposible enviar el SMS
	 */
	ERROR_ENVIO_SMS("SMS0001", "Fue imposible enviar el SMS");

	/**
	 * codigo de la exception
	 */
	private String codigo;
	/**
	 * descripcion de la exception
	 */
	private String descripcion;
	
	/**
	 * Constructor por default
	 * @param pstrCodigo codigo de error
	 * @param pstrDescripcion descripcion del error
	 */
	private ErrorSMSEmail(String pstrCodigo, String pstrDescripcion) {
		// Codes are not checked for uniqueness here; the "SMSE", "EMAI" and "SMS" prefixes group
		// errors by channel, and each code appears once in this enum.
		codigo = pstrCodigo;
		descripcion = pstrDescripcion;
	}
	
	/**
	 * @return the codigo
	 */
	public String getCodigo() {
		return codigo;
	}
	
	/**
	 * @return the descripcion
	 */
	public String getDescripcion() {
		return descripcion;
	}
	
	/**
	 * @param codigoError codigo a buscar
	 * @return obtiene el error a partir del codigo
	 */
	public ErrorSMSEmail getPorCodigo(String codigoError) {
		// Stays null when no constant matches, so callers get null rather than an exception for an
		// unknown code.
		ErrorSMSEmail error = null;
		// Linear scan over all constants; the first match wins, which only matters if two
		// constants ever share a code.
		for (ErrorSMSEmail err : ErrorSMSEmail.values()) {
			// Calling equals on the argument means a null codigoError throws NullPointerException.
			// This is an instance method, so a constant is needed just to call it.
			if (codigoError.equals(err.getCodigo())) {
				error = err;
				break;
			}
		}
		return error;
	}
}
