package mx.torrarix.agave.dataaccess;

/**
 * 
 * enum que contiene la lista de parametros de configuracion del componente.
 *
 */
public enum IsbanDataAccessConfig {

	/**
	 * ID de la configuracion por default del canal CICS
	 */
	GENERAL_ID_DEFAULT_CONFIGURATION_CICS(""),

	/**
	 * ID de la configuracion por default del canal GENERICMQ
	 */
	GENERAL_ID_DEFAULT_CONFIGURATION_GENERICMQ(""),

	/**
	 * ID de la configuracion por default del canal BASE DE DATOS
	 */
	GENERAL_ID_DEFAULT_CONFIGURATION_DB(""),

	/**
	 * ID de la configuracion por default del canal TUXEDO.
	 */
	GENERAL_ID_DEFAULT_CONFIGURATION_TUX(""),
	
	/**
	 * Referencia a las factories utilizadas en el componentes separadas por coma.</br>
	 * Formato: {@code <NombreFactory1>,<NombreFactory2>,<NombreFactoryN>}
	 */
	GENERAL_FACTORIES_REFERENCE(""),
	
	/**
	 * valor en el que se especifica el modo de operacion del componente.</br>
	 * Valores posibles= ON/OFF
	 */
	GENERAL_PROFILE_MODE("OFF"),

	/**
	 * valor en el que se especifica si se activa la simulaci&oacute;n.</br>
	 * Valores posibles= ON/OFF
	 */
	GENERAL_SIMUALATION_MODE("OFF"),

	/**
	 * valor en el que se especifica si se activa la simulaci&oacute;n de estres.</br>
	 * Valores posibles= ON/OFF
	 */
	GENERAL_STRESS_MODE("OFF"),

	/**
	 * Path en el cual se encuentran los profiles utilizados para la simualacion.
	 */
	GENERAL_PATH_PROFILE("/arquitecturaAgave/temp/cmpIsbanDataAccess/profiles/simulacion/"),
	
	/**
	 * Parametro de configuracion para definir la activacion de los logs del componente.
	 *  Valores posibles: ON/OFF.
	 */
	GENERAL_TRACE_ACTIVO("ON"),

	/**
	 * Archivo de log por default.
	 */
	GENERAL_LOG_FILE("cmpIsbanDataAccess.log"),

	/**
	 * Parametro de configuracion para definir el directorio del archivo de tarzas.
	 */
	GENERAL_LOG_PATH("/arquitecturaAgave/temp/cmpIsbanDataAccess/log/"),

	/**
	 * Pr&aacute;metro en el que se especifica el nivel m&iacute;nimo</br>
	 * Valores posibles= INFO,DEBUG,ERROR
	 */
	GENERAL_LOG_LEVEL("INFO"),
	
	/**
	 * 
	 * Llave Secret de seguridad
	 */
	GENERAL_SECURITY_KEY("SECURITY_KEY"),

	/**
	 * Clase de fabrica de conexiones a la base de datos por defaule.
	 */
	DATABASE_FACTORY_CLASS_NAME("mx.torrarix.agave.dataaccess.factories.jdbc.FactoryJDBC"),

	/**
	 * Tipo de conexion a la base de datos por default.</br>
	 * Valores posibles DATASOURCE/JDBC
	 */
	DATABASE_TYPE_CONECTION("DATASOURCE"),

	/**
	 * Time out para la conexion a la base de datos.
	 */
	DATABASE_TIME_OUT("1000"),

	/**
	 * Encoding que se utiliza la conexion a la base de datos.
	 */
	DATABASE_ENCODING("ISO-8859-1"),

	/**
	 * Nombre de JNDI para definir el Datasource
	 */
	DATABASE_JNDI_NAME("ds/bdArqAgave"),
	
	/**
	 * Driver a utiilizar para la conexion a la base de datos.
	 */
	DATABASE_JDBC_DRIVER("oracle.jdbc.driver.OracleDriver"),

	/**
	 * URL de conexion a la base de datos.
	 */
	DATABASE_JDBC_URL("jdbc:oracle:thin:@localhost:1632:AGAVE"),

	/**
	 * Valor que determina si se realiza la conexion a traves del Oracle Wallet.</br>
	 * Valores posibles: TRUE/FALSE
	 */
	DATABASE_JDBC_USE_WALLET("FALSE"),
	
	/**
	 * Usuarios a utilizar para la conexion a la base de datos.
	 */
	DATABASE_JDBC_USR("agaveUsr"),

	/**
	 * Password a utilizar para la conexion a la base de datos.
	 */
	DATABASE_JDBC_PWD("<DB_PASSWORD>"),

	/**
	 * Clase de fabrica de conexiones al middleware por default.
	 */
	CICS_FACTORY_CLASS_NAME("mx.torrarix.agave.dataaccess.factories.jms.FactoryJMS"),
	
	/**
	 * Valor que defien el nombre de JNDI para la fabrica de colas para el canal CICS.
	 */
	CICS_JNDI_QUEUE_CONNECTION_FACTORY(""),

	/**
	 * Valor que defien el nombre de JNDI para la cola de Requests para el canal CICS.
	 */
	CICS_JNDI_QUEUE_REQUEST(""),

	/**
	 * Valor que defien el nombre de JNDI para la cola de Response para el canal CICS.
	 */
	CICS_JNDI_QUEUE_RESPONSE(""),

	/**
	 * Valor que define el tiempo m&aacute;ximo de espera en milisegundos para obtener el mensaje en el canal CICS.
	 */
	CICS_RECEIVE_MESSAGE_TIMEOUT("10000"),

	/**
	 * Valor que define el tiempo de vida del mensaje en milisegundos en el canl CICS.
	 */
	CICS_TIME_TO_LIVE_MESSAGE("11000"),

	/**
	 * Valor que define el usuario 390 en el canal CICS.
	 */
	CICS_USR_390(""),

	/**
	 * Header en el que se indica si se requiere que se colque el Header en los mensajes que se env&iacute;den por parte de multicanal
	 *  Valores posibles: TRUE/FALSE.
	 */
	CICS_ADD_HEADER("FALSE"),
	
	/**
	 * Header en el que se indica si se colocara el uso de cabecera para mensajes PS8 o PS7 para los mensajes que se env&iacute;den por parte de multicanal
	 *  Valores posibles: PS7, PS8, AUTO.
	 */
	CICS_ADD_PS8_HEADER("AUTO"),

	/**
	 * Ruta en la que se encuentran las definciones XML para la transformacion de parcer
     */
    CICS_PATH_XML_DEFINITIONS("/arquitecturaAgave/DistV1/parser/"),

	/**
	 * Clase de fabrica de conexiones WebService por default.
	 */
	TUXEDO_FACTORY_CLASS_NAME("mx.torrarix.agave.dataaccess.factories.sustux.FactorySusTux"),
	
	/**
	 * Valor que defien el nombre de JNDI para la fabrica de colas para el canal TUXEDO.
	 */
	TUXEDO_JNDI_QUEUE_CONNECTION_FACTORY(""),

	/**
	 * Valor que defien el nombre de JNDI para la cola de Requests para el canal TUXEDO.
	 */
	TUXEDO_JNDI_QUEUE_REQUEST(""),

	/**
	 * Valor que defien el nombre de JNDI para la cola de Response para el canal TUXEDO.
	 */
	TUXEDO_JNDI_QUEUE_RESPONSE(""),

	/**
	 * Valor que define el tiempo m&aacute;ximo de espera en milisegundos para obtener el mensaje en el canal TUXEDO.
	 */
	TUXEDO_RECEIVE_MESSAGE_TIMEOUT("10000"),

	/**
	 * Valor que define el tiempo de vida del mensaje en milisegundos en el canal TUXEDO.
	 */
	TUXEDO_TIME_TO_LIVE_MESSAGE("11000"), 

	/**
	 * Endpoint para el WebService Sustux en el canal Tuxedo.
	 */
	TUXEDO_ENDPOINT_WS_SUSTUX(""),

	/**
	 * Modo de activacion del Tux.</br>
	 * Valores posibles=ON/OFF
	 */
	TUXEDO_SUSTUX_ACTIVATE("OFF"),

	/**
	 * Time out en milisegundos para el Tuxedo.
	 */
	TUXEDO_CONNECTION_TIMEOUT_SUSTUX("1000"),

	/**
	 * Clase de fabrica de conexiones al middleware GenericMQ por default.
	 */
	GENERICMQ_FACTORY_CLASS_NAME("mx.torrarix.agave.dataaccess.factories.jmsgeneric.FactoryJMSGeneric"),
	
	/**
	 * Valor que defien el nombre de JNDI para la fabrica de colas para el canal GENERICMQ.
	 */
	GENERICMQ_JNDI_CONNECTION_FACTORY("jms/FactoryMensajeriaAgave"),

	/**
	 * Valor que defien el nombre de JNDI para la cola de Requests para el canal GENERICMQ.
	 */
	GENERICMQ_JNDI_DESTINATION_REQUEST("jms/QueueSendMensajeria"),

	/**
	 * Valor que defien el nombre de JNDI para la cola de Response para el canal GENERICMQ.
	 */
	GENERICMQ_JNDI_DESTINATION_RESPONSE("jms/QueueReceiveMensajeria"),

	/**
	 * Valor que define el tiempo m&aacute;ximo de espera en milisegundos para obtener el mensaje en el canal GENERICMQ.
	 */
	GENERICMQ_RECEIVE_MESSAGE_TIMEOUT("10000"),

	/**
	 * Valor que define el tiempo de vida del mensaje en milisegundos en el canal GENERICMQ.
	 */
	GENERICMQ_TIME_TO_LIVE_MESSAGE("11000"),
	
	/**
	 * Valor que define si se requiere enviar el nombre dela cola de respuesta para el canal GENERICMQ. </br>
	 * Valores posibles= TRUE/FALSE.
	 */
	GENERICMQ_IS_REPLY_TO_QUEUE("TRUE");

	/**
	 * Valor por default de los parametros de configuracion.
	 */
	private String defaultValue;

	/**
	 * Constructor de la clase que asigna a cada elemento una configuracion
	 * @param defaultValue valor por default de la configuracion
	 */
	IsbanDataAccessConfig(String defaultValue) {
		// Each constant's name must start with GENERAL or a TipoCanal name, followed by "_".
		// IsbanDataAccessConfigs splits the name at the first "_" and passes the prefix to
		// TipoCanal.valueOf. A new prefix such as FOO_X throws IllegalArgumentException, and a
		// name with no "_" makes substring(0, -1) throw.
		this.defaultValue = defaultValue;
	}

	/**
	 * @return Regresa el valor por default.
	 */
	public String getDefaultValue() {
		// This value is used only when the stored configuration has no entry for the key. All
		// values are strings, so timeouts such as "10000" and flags such as "ON" or "TRUE" are
		// parsed by the callers.
		return defaultValue;
	}

}
