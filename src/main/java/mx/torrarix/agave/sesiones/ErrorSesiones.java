package mx.torrarix.agave.sesiones;

/**
 * Codigo de Error
 */
public enum ErrorSesiones {

	/**
	 * Error inesperado
	 */
	GEN_UNKNOW("SESI000", "Error interno."),
	
	/**
	 * Error al obtener el Tiempo de Inactividad
	 */
	ERROR_OBTENER_TIMEOUT_SSO("SESI001", "No fue posible obtener el timeout del SSO del archivo de configuracion, se asignara el valor por defecto."),
	
	/**
	 * Error en la Conversion
	 */
	ERROR_CONV_STRING_A_DATE("SESI002", "Fallo la conversion de la fecha de tipo STRING a tipo DATE"),
	
	/**
	 * ID de la Aplicacion es Nulo
	 */
	ERROR_ID_APLIC_NULO("SESI003", "El Identificador de la Aplicacion no puede ser nulo"),
	
	/**
	 * ID del Usuario es Nulo
	 */
	ERROR_ID_USUARIO_NULO("SESI004", "El Identificador del Usuario no puede ser nulo"),
	
	/**
	 * DTO de Sesion es Nulo
	 */
	ERROR_DTO_SESION_NULO("SESI005", "El DTO de la sesion no puede ser nulo"),
	
	/**
	 * Consultar Sesion en la Base de Datos
	 */
	ERROR_OBTENER_SESION_BD("SESI006", "Fue imposible consultar la sesion en base de datos"),
	
	/**
	 * Agregar Sesion a la Base de Datos
	 */
	ERROR_AGREGAR_SESION_BD("SESI007", "Fue imposible crear la sesion en base de datos"),
	
	/**
	 * Actualizar Sesion en la Base de Datos
	 */
	ERROR_ACTUALIZAR_SESION_BD("SESI008", "Fue imposible actualizar la sesion en base de datos"),
	
	/**
	 * Eliminar Sesion de la Base de Datos
	 */
	ERROR_ELIMINAR_SESION_BD("SESI009", "Fue imposible eliminar la sesion en base de datos"),
	
	/**
	 * Obtener el Ultimo Acesso del Usuario en la Base de Datos
	 */
	ERROR_OBTENER_FECHA_ULTIMO_ACCESO("SESI010", "Fue imposible obtener la fecha y hora del ultimo acceso"),

	/**
	 * Ejecutar la Cadena de Filtros
	 */
	ERROR_EJECUTAR_CADENA_FILTROS("SESI011", "Fue imposible ceder el control del Request al Controller"),
	
	/**
	 * Grupos No Obtenidos
	 */
	ERROR_PROCESO_VALIDAR_GRUPOS("SESI012", "Hubo un problema en el proceso de validación de Grupos SAM, Verificar que sean correctos");
		
	/** codigo de error */
	private String codigo;
	
	/** descripcion del error */
	private String descripcion;
	
	/**
	 * Constructor con parametros
	 * @param codigo = codigo con el cual se identifica
	 * @param descripcion = informacion del error
	 */
	private ErrorSesiones(String codigo, String descripcion) {
		// Codes follow the pattern SESI plus three digits; keep them unique so getPorCodigo finds
		// a single constant.
		this.codigo = codigo;
		this.descripcion = descripcion;
	}

	/**
	 * @return the codigo
	 */
	public String getCodigo() {
		// Callers log this together with the description in the form "codigo : descripcion".
		return codigo;
	}

	/**
	 * @return the descripcion
	 */
	public String getDescripcion() {
		return descripcion;
	}
	
	/**
	 * Metodo que retorna el enum a partir de un codigo de error
	 * @param codigoError codigo del enum que se busca
	 * @return {@link ErrorSesiones} retorno el codigo si tuvo exito otro caso null
	 */
	public ErrorSesiones getPorCodigo(final String codigoError) {
		// Returns null when no constant has this code. A null codigoError throws
		// NullPointerException, since equals is called on the argument.
		ErrorSesiones error = null;
		// Linear scan over all constants; codes are unique, so the first match is the only one.
		for(ErrorSesiones candidato : ErrorSesiones.values()) {
			if(codigoError.equals(candidato.getCodigo())) {
				error = candidato;
				break;
			}
		}
		return error;
	}
	
}
