package mx.torrarix.agave.mensajeria;

/**
 * MensajeriaError: Codigos y descripciones de error del componente de MENSAJERIA.
 *
 */
public enum MensajeriaError {
	
    /**
     * Constant enum for: GEN_UNKNOW
     */
	GEN_UNKNOW("MENS000", "Error generado por alguna excepcion interna del metodo."),
	
	/**
	 * Constant enum for: ERROR_ENVIO_MQ_POR_IDA
	 */
	ERROR_ENVIO_MQ_POR_IDA ("MENS001", "Fue imposible enviar el mensaje de la operacion asincrona al MQ."),
	
	/**
	 * Constant enum for: ERROR_CMP_INTEGRACION_IDA
	 */
	ERROR_CMP_INTEGRACION_IDA("MENS002", "Fue imposible enviar el mensaje a causa de un error interno en el componente de integracion IDA."),
	
	/**
	 * Constant enum for: ERROR_EJECUCION_DAO
	 */
	ERROR_EJECUCION_DAO("MENS003", "Error interno durante la ejecucion de la clase DAOEjecutor"),
	
	/**
	 * Constant enum for: ERROR_CLASE_NO_EXISTE
	 */
	ERROR_CLASE_NO_EXISTE("MENS004", "No se encuentra cargada la clase DAO [%s] en el classloader de la aplicacion"),
	
	/**
	 * Constant enum for: ERROR_CLASE_CONSTRUCTOR_NO_VALIDO
	 */
	ERROR_CLASE_CONSTRUCTOR_NO_VALIDO("MENS005", "La clase DAO [%s] no contiene un constructor visible o valido."),
	
	/**
	 * Constant enum for: ERROR_MPOSIBLE_CREAR_INSTANCIA
	 */
	ERROR_MPOSIBLE_CREAR_INSTANCIA("MENS006", "Fue imposible crear la instancia de la clase DAO [%s]."),
	
	/**
	 * Constant enum for: ERROR_DAO_EJEC_TIPO_DESCONOCIDO
	 */
	ERROR_DAO_EJEC_TIPO_DESCONOCIDO("MENS007", "El dao que se trata de ejecutar no implementa la interfaz esperada: EjecutorDAO"),
	
	/**
	 * Constant enum for: ERROR_OBJETO_EJEC_TIPO_DESCONOCIDO
	 */
	ERROR_OBJETO_EJEC_TIPO_DESCONOCIDO("MENS008", "El objeto que utilizara el DAO ejecutor no implementa la interfaz esperada: EjecutorObjeto"), 
	
	/**
	 * Constant enum for: ERROR_OBJ_MESSAGE_BEAN
	 */
	ERROR_OBJ_MESSAGE_BEAN("MENS009", "No se ha podido ejecutar la operacion asincrona, se esperaba un mensaje de tipo MessageBean."),
	
	/**
	 * Constant enum for: ERROR_DAO_EJECUTOR_INVALIDO
	 */
	ERROR_DAO_EJECUTOR_INVALIDO("MENS010", "No se ha podido ejecutar la operacion asincrona, No se ha denifido un DAO ejecutor o es invalido."),
	
	/**
	 * Constant enum for: ERROR_OBJ_EJECUTOR_INVALIDO
	 */
	ERROR_OBJ_EJECUTOR_INVALIDO("MENS011", "No se ha podido ejecutar la operacion asincrona, No se ha definido un Objeto ejecutor o es invalido."),
	
	/**
	 * Constant enum for: ERROR_LOGGING_BEAN_INVALIDO
	 */
	ERROR_LOGGING_BEAN_INVALIDO("MENS012", "No se ha podido ejecutar la operacion asincrona, No se ha definido un LoggingBean o es invalido."),
	
    /**
     * Constant enum for: GEN_ERROR_INIT
     */
	GEN_ERROR_INIT("MENS013", "El componente Mensajeria no ha sido inicializado o hubo algun problema al inicializarse.");
	
	/**
     * Propiedad del tipo String que almacena el valor de codigo
     */
    private String codigo;

    /**
     * Propiedad del tipo String que almacena el valor de descripcion
     */
    private String descripcion;

    /**
     * Constructor de la clase
     * @param codigo the codigo
     * @param descripcion the descripcion
     */
    private MensajeriaError(String codigo, String descripcion) {
        // Descriptions containing %s are templates for String.format with the DAO class name. Used
        // as plain text, they keep the literal %s.
        this.codigo = codigo;
        this.descripcion = descripcion;
    }

    /**
     * Metodo que devuelve el valor de: codigo
     * @return String el valor devuelto
     */
    public String getCodigo() {
        // AdmonContextoCmpMensajeria passes this code to ConfiguracionException and writes it into
        // its error log.
        return codigo;
    }

    /**
     * Metodo que devuelve el valor de: descripcion
     * @return String el valor devuelto
     */
    public String getDescripcion() {
        return descripcion;
    }
	
    /**
     * Metodo que obtiene el identificador de error por su codigo.
     * @param codigoError objeto del tipo String
     * @return objeto del tipo MensajeriaError
     */
	public MensajeriaError getPorCodigo(String codigoError){
		// Returns null when no code matches. Codes MENS000 to MENS013 are all distinct, so at most
		// one constant can match.
		MensajeriaError error = null;
		// values() returns a new array on every call, and a miss scans all fourteen constants.
		for(MensajeriaError err : MensajeriaError.values()){
			// The argument is the receiver of equals, so a null codigoError throws
			// NullPointerException. The match is case-sensitive, so mens001 finds nothing.
			if(codigoError.equals(err.getCodigo())){
				error = err;
				break;
			}
		}
		return error;
	}
}
