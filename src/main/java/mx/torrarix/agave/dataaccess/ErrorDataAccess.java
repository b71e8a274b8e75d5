package mx.torrarix.agave.dataaccess;

/**
 * Errores que se utilizan en el componente IsbanDataAccess
 */
public enum ErrorDataAccess {
	/**
	 * Errores generales del componente.
	 * Rango de códigos de error. Desde IDAE000 hasta IDAE999.
	 */
	GEN_UNKNOW("IDAE000","Error interno."),
	/**
	 * Error de inicializacion
	 */
	GEN_ERROR_INIT("IDAE001","El componente IsbanDataAccess no ha sido inicializado o hubo algun problema al inicializarse."),
	/**
	 * Error: Archivo de configuracion no existe
	 */
	GEN_ARCH_CONFIG_NO_EXISTE("IDAE002","El archivo de configuración no existe en la ruta especificada."),
	/**
	 * Error: Autorizacion de componente
	 */
	GEN_SIN_AUTORIZACION_INIT("IDAE003","El componente no tiene autorizacion para ser inicializado."),
	/**
	 * Error: Sin configuraciones para factories
	 */
	GEN_SIN_CONFIGS_FABRICAS("IDAE004","No existen configuraciones para crear las fabricas de los canales."),
	/**
	 * Error: Clase factory no existe
	 */
	GEN_FACTORY_CLASE_NO_EXISTE("IDAE005","No existe en el classpath la clase de la fabrica: "),
	/**
	 * Problema al instanciar el FACTORY
	 */
	GEN_ERROR_CREACION_FACTORY("IDAE006","Problema al crear la instancia de la fabrica: "),
	/**
	 * Error: LoggingBean nulo
	 */
	GEN_LOGGING_BEAN_NULL("IDAE007","El objeto LoggingBean es nulo."),
	/**
	 * Error: Clase del canal no existe en classpath
	 */
	GEN_CANAL_CLASE_NO_EXISTE("IDAE008","No existe en el classpath la clase del DataAccess: "),
	/**
	 * Error: LoggingBean no es de tipo LoggingBean o InterfaceLogging
	 */
	GEN_LOGGING_BEAN_INVALIDO("IDAE009","EL objeto LoggingBean no es de tipo LoggingBean o InterfaceLogging."),
	/**
	 * Error: Al intentar instanciar el IsbanDataAccess
	 */
	GEN_ERROR_INSTANCIA_DATAACCESS("IDAE010","Fue imposible instanciar el IsbanDataAccess"),
	/**
	 * Error: Al resolver el recurso con el JDNI
	 */
	GEN_ERROR_RESOLVER_RECURSO_JDNI("IDAE011","Fue imposible resolver el recurso con el JDNI: "),
	/**
	 * Error al encontrar el factory
	 */
	GEN_ERROR_FACTORY_NO_EXISTE("IDAE012","Fue imposible encontrar el factory: "),
	
	/**
	 * Errores que se presentan al utilizar canal por JMS. (Java Message Service) WebSphere MQ.
	 * Rango de códigos de error. Desde JMSE001 hasta JMSE999.
	 */
	JMS_ERROR_ENVIO_MSJ("JMSE001","Fue imposible enviar el mensaje al JMS "),
	/**
	 * Error al establecer conexion con el JMS (WebSphere MQ)
	 */
	JMS_ERROR_CONEXION_JMS("JMSE002","Fue imposible establecer conexion al JMS o a sus Queue's"),
	/**
	 * Error al recibir el mensaje desde JMS (WebSphere MQ)
	 */
	JMS_ERROR_RECIBIR_MSJ("JMSE003","Fue imposible recibir el mensaje del JMS "),
	/**
	 * Error al recuperar el contenido del mensaje
	 */
	JMS_ERROR_RECUPERAR_CONTENIDO("JMSE004","Fue imposible recuperar el contenido del mensaje."),
	/**
	 * Error: Tipo methodo incompatible con el mensaje JMS [TextMessage]
	 */
	JMS_TIPO_MSJ_RECI_INCOMPATIBLE_TXTMSJ("JMSE005","El mensaje recibido [javax.jms.Message] no es del tipo: TextMessage"),
	/**
	 * Tiempo para recibir el mensaje de JMS (WebSphere MQ).
	 */
	JMS_TIMEOUT_RECIBIR_MSJ("JMSE006","Fue imposible recibir el mensaje del JMS, ya que se a sobrepasado el tiempo de espera."),
	/**
	 * Error al enviar el mensaje de JMS.
	 */
	JMS_ERROR_DESCONOCIDO("JMSE007","Error desconocido al entregar el mensaje al JMS : "),
	/**
	 * Error: Tipo methodo incompatible con el mensaje JMS [TextMessage, BytesMessage]
	 */
	JMS_TIPO_MSJ_RECI_INCOMPATIBLE_TXTMSJ_BYTEMSJ("JMSE008","El mensaje recibido [javax.jms.Message] no es del tipo: TextMessage o BytesMessage"),
	 
	/**
	 * Errores que se presentan al utilizar un canal a base de datos.
	 * Rango de códigos de error. Desde DBEX001 hasta DBEX999.
	 */
	DB_DTO_INCOMPATIBLE("DBEX001","El DTO asignado al DataAccessDataBase no es del tipo RequestMessageDataBaseDTO"),
	/**
	 * Error: Tipo de operacion desconocida
	 */
	DB_OPER_DESCONOCIDA("DBEX002","No esta disponible para su ejecucion el tipo de operacion: "),
	/**
	 * Error: Al ejecutar querys
	 */
	DB_ERROR_EJEC_QUERY("DBEX003","Fue imposible ejecutar el query."),
	/**
	 * Error: Error desconocido al ejecutar querys
	 */
	DB_ERROR_DESCONOCIDO_EJEC_QUERY("DBEX004","Error desconocido al ejecutar el query u obtener los datos de respuesta. "),
	/**
	 * Error: Al parsear respuesta del query
	 */
	DB_ERROR_PARSE_QUERY("DBEX005","Fue imposible interpretar los resultados del query ejecutado. "),
	/**
	 * Error: Al ejecutar insert
	 */
	DB_ERROR_EJEC_INSERT("DBEX006","Fue imposible ejecutar el insert. "),
	/**
	 * Error: Error desconocido al ejecutar insert
	 */
	DB_ERROR_DESCONOCIDO_EJEC_INSERT("DBEX007","Error desconocido al ejecutar el insert. "),
	/**
	 * Error: Al ejecutar update.
	 */
	DB_ERROR_EJEC_UPDATE("DBEX008","Fue imposible ejecutar el update. "),
	/**
	 * Error: Error desconocido al ejecutar update.
	 */
	DB_ERROR_DESCONOCIDO_EJEC_UPDATE("DBEX009","Error desconocido al ejecutar el update. "),
	/**
	 * Error: Al ejecutar delete.
	 */
	DB_ERROR_EJEC_DELETE("DBEX010","Fue imposible ejecutar el delete. "),
	/**
	 * Error: Error desconocido al ejecutar delete.
	 */
	DB_ERROR_DESCONOCIDO_EJEC_DELETE("DBEX011","Error desconocido al ejecutar el delete. "),
	/**
	 * Error: Al ejecutar Store Procedure
	 */
	DB_ERROR_EJEC_SP("DBEX012","Fue imposible ejecutar el store procedure."),
	/**
	 * Error: Error desconocido al para SP.
	 */
	DB_ERROR_DESCONOCIDO_EJEC_SP("DBEX013","Error desconocido al ejecutar el store procedure u obtener los datos de respuesta. "),
	/**
	 * Error: Imposible parsear respuesta de SP
	 */
	DB_ERROR_PARSE_SP("DBEX014","Fue imposible interpretar los resultados del store procedure ejecutado. "),
	/**
	 * Error: Param no informado en el SP
	 */
	DB_SP_PARAM_REQUERIDO("DBEX015","No se ha informado el parámetro de entrada: "),
	/**
	 * Error: Imposible para cambiar el autocommit
	 */
	DB_ERROR_ACTIVAR_AUTO_COMMIT("DBEX016","Fue imposible modificar el comportamiento del AutoCommit."),
	/**
	 * Error: Imposible establecer conexion a base de datos
	 */
	DB_ERROR_START_CONEXION("DBEX017","Fue imposible establecer conexion a la base de datos"),
	/**
	 * Error: Imposible realizar el commit de la transacción
	 */
	DB_ERROR_COMMIT_TRANS("DBEX018","Fue imposible realizar el commit de la transacción."),
	/**
	 * Error: Imposible liberar la conexion a base de datos
	 */
	DB_ERROR_CLOSE_CONEXION("DBEX019","Fue imposible liberar la conexion a la base de datos"),
	/**
	 * Error: No se ha indicado el nombre del SP
	 */
	DB_SP_NOM_DESCONOCIDO("DBEX020","No se ha indicado el nombre del Store Procedure"),
	/**
	 * Error: Imposible realizar el lookup al Datasource
	 */
	DB_ERROR_LOOKUP_DATASOURCE("DBEX021","Fue imposible realizar el lookup del Datasource."),
	/**
	 * Errores que se presentan al utilizar un canal CICS.
	 * Rango de códigos de error. Desde CICS001 hasta CICS999.
	 */
	CICS_DTO_INCOMPATIBLE("CICS001","El DTO asignado al DataAccessCICS no es del tipo RequestMessageCicsDTO"),
	/**
	 * Error: Imposible realizar lookup al queue connection factory
	 */
	CICS_ERROR_LOOKUP_QUEUE_CON_FAC("CICS002","Fue imposible realizar el lookup del Queue connection factory."),
	/**
	 * Error: Imposible realizar lookup a queue
	 */
	CICS_ERROR_LOOKUP_QUEUE_REQ("CICS003","Fue imposible realizar el lookup de la queue request."),
	/**
	 * Error: Imposible realizar lookup a queue response
	 */
	CICS_ERROR_LOOKUP_QUEUE_RES("CICS004","Fue imposible realizar el lookup del la queue response."),
	/**
	 * Errores al utilizar Procesador Templates CICS
	 */
	/**
	 * Error: No ha sido inicializada ninguna transaccion Cics
	 */
	CICS_ERROR_SIN_INICIALIZACION_TEMPLATES_XML("CICS005","No ha sido inicializada niguna transaccion. Validar archivo de configuracion"),
	/**
	 * Error: No ha sido cargado niguna transaccion Cics
	 */
	CICS_ERROR_SIN_TEMPLATE_CARGADO("CICS006","En canal cics [%s], No ha sido cargado este template: [%s]. Validar archivo de configuracion"),
	/**
	 * Error: Peticion incompleta Cics
	 */
	CICS_ERROR_TEMPL_PETICION_INCOMPLETA("CICS007","Peticion incompleta. Validar la peticion"),
	/**
	 * Error: Formato incompleta Cics
	 */
	CICS_ERROR_TEMPL_FORMATO_ENTRADA_INCOMPLETO("CICS008","Formato de entrada [%s] esta incompleto."),
	/**
	 * Error: Longitud caracteres Cics
	 */
	CICS_ERROR_TEMPL_ALFANUMERICO_01("CICS009","El campo [%s] no debe exceder mas de [%d] caracteres"),
	/**
	 * Error: Alfanumerico sin contenido Cics
	 */
	CICS_ERROR_TEMPL_ALFANUMERICO_02("CICS010","El campo [%s] no debe estar vacio"),
	/**
	 * Error: Indefinido valor para caracteres Cics
	 */
	CICS_ERROR_TEMPL_ALFANUMERICO_03("CICS011","El campo [%s] no debe exceder mas de [%d] caracteres"),
	/**
	 * Error: Entero positivo exceder longitud en posiciones Cics
	 */
	CICS_ERROR_TEMPL_ENTERO_POSIT_01("CICS012","El campo [%s] no debe exceder mas de [%d] posiciones"),
	/**
	 * Error: Entero positivo sin contenido Cics
	 */
	CICS_ERROR_TEMPL_ENTERO_POSIT_02("CICS013","El campo [%s] no debe estar vacio"),
	/**
	 * Error: Entero positivo sin definicion Cics
	 */
	CICS_ERROR_TEMPL_ENTERO_POSIT_03("CICS014","El campo [%s] no debe exceder mas de [%d] posiciones"),
	/**
	 * Error: Entero negativo exceder longitud en posiciones Cics
	 */
	CICS_ERROR_TEMPL_ENTERO_NEGAT_01("CICS015","El campo [%s] no debe exceder mas de [%s] posiciones (incluido el signo menos)"),
	/**
	 * Error: Entero negativo exceder longitud en posiciones Cics
	 */
	CICS_ERROR_TEMPL_ENTERO_NEGAT_02("CICS016","El campo [%s] no debe exceder mas de [%s] posiciones"),
	/**
	 * Error: Entero negativo sin contenido Cics
	 */
	CICS_ERROR_TEMPL_ENTERO_NEGAT_03("CICS017","El campo [%s] no debe estar vacio"),
	/**
	 * Error: Entero negativo exceder longitud en posiciones Cics
	 */
	CICS_ERROR_TEMPL_ENTERO_NEGAT_04("CICS018","El campo [%s] no debe exceder mas de [%s] posiciones (incluido el signo menos)"),
	/**
	 * Error: Entero negativo exceder longitud en posiciones Cics
	 */
	CICS_ERROR_TEMPL_ENTERO_NEGAT_05("CICS019","El campo [%s] no debe exceder mas de [%s] posiciones"),
	/**
	 * Error: Decimal positivo posiciones en parte entera Cics
	 */
	CICS_ERROR_TEMPL_DECIMAL_POSIT_01("CICS020","El campo [%s] no debe exceder mas de [%s] posiciones en parte entera"),
	/**
	 * Error: Decimal positivo posiciones en parte decimal Cics
	 */
	CICS_ERROR_TEMPL_DECIMAL_POSIT_02("CICS021","El campo [%s] no debe exceder mas de [%s] posiciones en parte decimal"),
	/**
	 * Error: Decimal positivo sin contenido Cics
	 */
	CICS_ERROR_TEMPL_DECIMAL_POSIT_03("CICS022","El campo [%s] no debe estar vacio"),
	/**
	 * Error: Decimal positivo posiciones parte entera Cics
	 */
	CICS_ERROR_TEMPL_DECIMAL_POSIT_04("CICS023","El campo [%s] no debe exceder mas de [%s] posiciones en parte entera"),
	/**
	 * Error: Decimal positivo posiciones parte decimal Cics
	 */
	CICS_ERROR_TEMPL_DECIMAL_POSIT_05("CICS024","El campo [%s] no debe exceder mas de [%s] posiciones en parte decimal"),
	/**
	 * Error: Decimal negativo posiciones parte entera Cics
	 */
	CICS_ERROR_TEMPL_DECIMAL_NEGAT_01("CICS025","El campo [%s] no debe exceder mas de [%s] posiciones en parte entera (incluido el signo menos)"),
	/**
	 * Error: Decimal negativo posiciones parte decimal Cics
	 */
	CICS_ERROR_TEMPL_DECIMAL_NEGAT_02("CICS026","El campo [%s] no debe exceder mas de [%s] posiciones en parte decimal"),
	/**
	 * Error: Decimal negativo posiciones parte entera Cics
	 */
	CICS_ERROR_TEMPL_DECIMAL_NEGAT_03("CICS027","El campo [%s] no debe exceder mas de [%s] posiciones en parte entera (incluido el signo menos)"),
	/**
	 * Error: Decimal negativo posiciones parte decimal Cics
	 */
	CICS_ERROR_TEMPL_DECIMAL_NEGAT_04("CICS028","El campo [%s] no debe exceder mas de [%s] posiciones en parte decimal"),
	/**
	 * Error: Decimal negativo posiciones parte entera Cics
	 */
	CICS_ERROR_TEMPL_DECIMAL_NEGAT_05("CICS029","El campo [%s] no debe exceder mas de [%s] posiciones en parte entera"),
	/**
	 * Error: Decimal negativo posiciones parte decimal Cics
	 */
	CICS_ERROR_TEMPL_DECIMAL_NEGAT_06("CICS030","El campo [%s] no debe exceder mas de [%s] posiciones en parte decimal"),
	/**
	 * Error: Decimal negativo posiciones parte entera Cics
	 */
	CICS_ERROR_TEMPL_DECIMAL_NEGAT_07("CICS031","El campo [%s] no debe exceder mas de [%s] posiciones en parte entera"),
	/**
	 * Error: Decimal negativo posiciones parte decimal Cics
	 */
	CICS_ERROR_TEMPL_DECIMAL_NEGAT_08("CICS032","El campo [%s] no debe exceder mas de [%s] posiciones en parte decimal"),
	/**
	 * Error: Decimal negativo sin contenido Cics
	 */
	CICS_ERROR_TEMPL_DECIMAL_NEGAT_09("CICS033","El campo [%s] no debe estar vacio"),
	/**
	 * Error: Longitud fecha excede limite
	 */
	CICS_ERROR_TEMPL_FECHA_01("CICS034","El campo [%s] no debe exceder mas de [%d] caracteres"),
	/**
	 * Error: Longitud fecha excede limite
	 */
	CICS_ERROR_TEMPL_FECHA_02("CICS035","El campo [%s] no debe exceder mas de [%d] caracteres"),
	/**
	 * Error: Fecha sin contenido
	 */
	CICS_ERROR_TEMPL_FECHA_03("CICS036","El campo [%s] no debe estar vacio"),
	/**
	 * Error: Tipo de Campo desconocido en el XML para los datos de entrada
	 */
	CICS_ERROR_TEMPL_TIPO_CAMPO_ENTRADA_INDETERMINADO("CICS037","Tipo de Campo desconocido [%s] para Campo [%s]"),
	/**
	 * Error: Tipo de Campo desconocido en el XML para los datos de salida
	 */
	CICS_ERROR_TEMPL_TIPO_CAMPO_SALIDA_INDETERMINADO("CICS038","Tipo de Campo desconocido [%s] para Campo [%s]"),
	/**
	 * Error: Valor invalido para patron alfanumerico
	 */
	CICS_ERROR_TEMPL_VALID_ALFANUMERICO("CICS039","Invalido valor [%s] para patron alfanumerico [%s] de campo [%s] con format [%s]"),
	/**
	 * Error: Valor invalido para patron entero sin signo
	 */
	CICS_ERROR_TEMPL_VALID_ENTERO_POSIT("CICS040","Invalido valor [%s] para patron entero sin signo [%s] de campo [%s] con format [%s]"),
	/**
	 * Error: Valor invalido para patron entero con signo
	 */
	CICS_ERROR_TEMPL_VALID_ENTERO_NEGAT("CICS041","Invalido valor [%s] para patron entero con signo [%s] de campo [%s] con format [%s]"),
	/**
	 * Error: Valor invalido para patron decimal sin signo
	 */
	CICS_ERROR_TEMPL_VALID_DECIMAL_POSIT("CICS042","Invalido valor [%s] para patron decimal sin signo [%s] de campo [%s] con format [%s]"),
	/**
	 * Error: Valor invalido para patron decimal con signo
	 */
	CICS_ERROR_TEMPL_VALID_DECIMAL_NEGAT("CICS043","Invalido valor [%s] para patron decimal con signo [%s] de campo [%s] con format [%s]"),
	/**
	 * Error: Valor invalido para patron de fecha
	 */
	CICS_ERROR_TEMPL_VALID_FECHA("CICS044","Invalido valor [%s] para patron date [%s] de campo [%s] con fomat [%s]"),
	/**
	 * Error: Simulado, Peticion incompleta
	 */
	CICS_ERROR_TEMPL_SIMULADO_VALID_REQUEST("CICS045","Peticion incompleta del request: "),
	/**
	 * Error: [Normal] Peticion incompleta
	 */
	CICS_ERROR_TEMPL_NORMAL_VALID_REQUEST("CICS046","Peticion incompleta del request: "),
	/**
	 * Error: Simulado, Peticion incompleta Headers
	 */
	CICS_ERROR_TEMPL_SIMULADO_VALID_HEADERS("CICS047","Peticion incompleta del request (headers): "),
	/**
	 * Error: [Normal] Peticion incompleta Headers
	 */
	CICS_ERROR_TEMPL_NORMAL_VALID_HEADERS("CICS048","Peticion incompleta del request (headers): "),
	/**
	 * Error: Simulado, PATH_XML vacio
	 */
	CICS_ERROR_TEMPL_SIMULADO_VACIO_PATH_XML("CICS049","Ruta vacia de parametro de configuracion [PATH_XML_DEFINITIONS]"),
	/**
	 * Error: [Normal] PATH_XML vacio
	 */
	CICS_ERROR_TEMPL_NORMAL_VACIO_PATH_XML("CICS050","Ruta vacia de parametro de configuracion [PATH_XML_DEFINITIONS]"),
	/**
	 * Error: Sin parametros en paramIn
	 */
	CICS_ERROR_TEMPL_VALID_PARAMIN("CICS051","Peticion no contiene parametros en paramIn. Validar la peticion"),
	/**
	 * Errores que se presentan al utilizar un canal genericMQ (WebSphere MQ).
	 * Rango de códigos de error. Desde GEMQ001 hasta GEMQ999.
	 */
	GENMQ_DTO_INCOMPATIBLE("GEMQ001","El DTO asignado al DataAccessGenericMQ no es del tipo RequestMessageGenericMQDTO"),
	/**
	 * Error: Tipo de operacion desconocida
	 */
	GENMQ_OPER_DESCONOCIDA("GEMQ002","No esta disponible para su ejecucion el tipo de operacion: "),
	/**
	 * Error: Imposible realizar lookup al queue connection factory
	 */
	GENMQ_ERROR_LOOKUP_QUEUE_CON_FAC("GEMQ003","Fue imposible realizar el lookup del Queue connection factory."),
	/**
	 * Error: Imposible realizar lookup a queue
	 */
	GENMQ_ERROR_LOOKUP_QUEUE_REQ("GEMQ004","Fue imposible realizar el lookup de la queue request."),
	/**
	 * Error: Imposible realizar lookup a queue response
	 */
	GENMQ_ERROR_LOOKUP_QUEUE_RES("GEMQ005","Fue imposible realizar el lookup del la queue response."),
	/**
	 * Errores que se presentan al utilizar un canal por middleware a tuxedo. (Oracle Tuxedo).
	 * Rango de códigos de error. Desde TUXE001 hasta TUXE999.
	 */
	TUX_DTO_INCOMPATIBLE("TUXE001","El DTO asignado al DataAccessTuxedo no es del tipo RequestMessageTuxedoDTO"),
	/**
	 * Error: Datos requeridos para conexion faltantes
	 */
	TUX_DATOS_INCOMPLETOS("TUXE002","No existen los datos minimos requeridos en el RequestMessageTuxedoDTO"),
	
	/**
	 * Errores que se presentan al utilizar un canal por Partenon.
	 * Rango de códigos de error. Desde PART001 hasta PART999.
	 */
	PARTENON_ERROR_TIMEOUT("PART001","Mensaje de error de timeout al enviar mensaje"),

	/**
	 * Error: DTO enviado no corresponde con el tipo RequestMessagePartenonDTO
	 */
	PARTENON_ERROR_INSTANCIA("PART002","El DTO asignado al DataAccessPartenon no es del tipo RequestMessagePartenonDTO"),

	/**
	 * Error: Imposible enviar mensaje a Partenon
	 */
	PARTENON_ERROR_ENVIO_MSJ("PART003","Fue imposible enviar el mensaje a Partenon"),

	/**
	 * Error al recibir el mensaje desde Partenon
	 */
	PARTENON_ERROR_RECIBIR_MSJ("PART004","Fue imposible recibir el mensaje de Partenon"),

	/**
	 * Error: Al no encontrar campos o parametros obligatorios
	 */
	PARTENON_ERROR_CAMPO_OBLIGATORIO("PART005", "El campo es obligatorio y no fue informado para realizar la operacion"),

	/**
	 * Error: Al armar la cabecera
	 */
	PARTENON_ERROR_CABECERA("PART006","Los valores ingresados en la cabecera no son válidos."),
	
	/**
	 * Error: Al ingresar un tipo incorrecto
	 */
	PARTENON_ERROR_TIPO_DATO("PART007", "Solo se permiten ingresar valores de tipo String, Date y Number."),
	
    /**
     * Error al obtener conexion de Partenon
     */
    PARTENON_ERROR_GET_CONNECTION("PART008","No se pudo crear la conexion de partenon");
	
	/**
	 * Codigo Error
	 */
	private String codigo;
	/**
	 * Descripcion Error
	 */
	private String descripcion;
	/**
	 * Constructor
	 * @param codigo codigo Error
	 * @param descripcion Descripcion Error
	 */
	ErrorDataAccess(final String codigo,final String descripcion) {
		// Each constant keeps one fixed code and text for the life of the program. Codes are
		// unique across the enum, which is what lets getPorCodigo stop at its first match. Several
		// texts repeat on purpose under different codes. For example, CICS009 and CICS011 share a
		// message, and the two codes still tell the raising checks apart. New constants should
		// keep their code inside the range given by the group comment, for example IDAE000 to
		// IDAE999.
		this.codigo = codigo;
		// The text is stored exactly as written, including any trailing ": " or format
		// placeholders. Callers depend on that exact form, as described at getDescripcion.
		this.descripcion = descripcion;
	}
	/**
	 * @return the codigo
	 */
	public String getCodigo() {
		// The code is the value that getPorCodigo matches against, by exact and case-sensitive
		// comparison. Codes in ConfigFactory such as "DAE000" and "DAE999" share no value with any
		// constant here, so they do not resolve to an entry.
		return codigo;
	}
	/**
	 * @return the descripcion
	 */
	public String getDescripcion() {
		// Texts come in three shapes, and the caller must finish each one correctly. Some end in
		// ": " or a space and expect a detail appended, for example IDAE005 followed by a class
		// name. Others are String.format patterns. CICS006 needs two strings, and CICS009 needs a
		// string then an integer for %d. Passing a String where %d is expected throws
		// IllegalFormatConversionException. The ENTERO_NEGAT and DECIMAL codes use %s for their
		// counts, so either a number or text works there. The rest are complete sentences.
		// Formatting a text that holds no placeholder returns it unchanged, and missing arguments
		// for a placeholder throw MissingFormatArgumentException.
		return descripcion;
	}
	/**
	 * Obtener un codigo de error
	 * @param codigoError El codigo de error
	 * @return El codigo
	 */
	public ErrorDataAccess getPorCodigo(final String codigoError) {
		// This stays null, and is returned, when no constant has the given code. Callers must
		// check for null before calling getCodigo or getDescripcion on the result.
		ErrorDataAccess error = null;
		// The method is an instance method but never reads this, so any constant can be used as
		// the receiver and gives the same answer. values() builds a new array on each call, and
		// the scan is linear over every constant in declaration order.
		for (ErrorDataAccess eda : ErrorDataAccess.values()) {
			// The comparison is called on the argument, so a null codigoError throws
			// NullPointerException instead of returning null. The match is exact: "idae001" or
			// "IDAE001 " with a space finds nothing, while "IDAE001" returns GEN_ERROR_INIT.
			if (codigoError.equals(eda.getCodigo())) {
				error = eda;
				// Because codes are unique, stopping at the first hit gives the same result as
				// scanning everything. If a duplicate code were ever added, the constant declared
				// earlier would always win.
				break;
			}
		}
		return error;
	}
}
