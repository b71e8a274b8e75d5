package mx.torrarix.agave.dataaccess.factories.sustux;

import java.util.HashMap;

import mx.torrarix.agave.dataaccess.ConfigFactory;

/**
 *  Clase ConfigFactorySusTux
 *	La clase contiene los atributos de configuración
 *	que deben estar en el properties que se obtiene
 *	por ID_CONFIGURATION_FACTORY.
 **/
public class ConfigFactorySusTux extends ConfigFactory{
	
	/** OPERATION_TYPE_SEND_MESSAGE */
	public static final int OPERATION_TYPE_SEND_MESSAGE = 1;
	/** OPERATION_TYPE_SEND_AND_RECEIVE_MESSAGE */
	public static final int OPERATION_TYPE_SEND_AND_RECEIVE_MESSAGE = 2;


	/** KEY_JNDI_QUEUE_CONNECTION_FACTORY */
	public static final String KEY_JNDI_QUEUE_CONNECTION_FACTORY = "JNDI_QUEUE_CONNECTION_FACTORY";
	/** KEY_JNDI_QUEUE_REQUEST */
	public static final String KEY_JNDI_QUEUE_REQUEST = "JNDI_QUEUE_REQUEST";
	/** KEY_JNDI_QUEUE_RESPONSE */
	public static final String KEY_JNDI_QUEUE_RESPONSE = "JNDI_QUEUE_RESPONSE";
	/** KEY_USR_390 */
	public static final String KEY_USR_390 = "USR_390";
	/** KEY_ADD_HEADER */
	public static final String KEY_ADD_HEADER = "ADD_HEADER";
	/** KEY_IS_REPLY_TO_QUEUE */
	public static final String KEY_IS_REPLY_TO_QUEUE = "IS_REPLY_TO_QUEUE";
	/** KEY_RECEIVE_MESSAGE_TIMEOUT */
	public static final String KEY_RECEIVE_MESSAGE_TIMEOUT = "RECEIVE_MESSAGE_TIMEOUT";
	/** KEY_TIME_TO_LIVE_MESSAGE */
	public static final String KEY_TIME_TO_LIVE_MESSAGE = "TIME_TO_LIVE_MESSAGE";
	/** KEY_ENDPOINT_WS_SUSTUX */
	public static final String KEY_ENDPOINT_WS_SUSTUX ="ENDPOINT_WS_SUSTUX";
	/** KEY_CONNECTION_TIMEOUT_SUSTUX */
	public static final String KEY_CONNECTION_TIMEOUT_SUSTUX ="CONNECTION_TIMEOUT_SUSTUX";
	/** KEY_SUSTUX_ACTIVATE */
	public static final String KEY_SUSTUX_ACTIVATE ="SUSTUX_ACTIVATE";
	
	/** SEPARADOR_TSP */
	public static final String SEPARADOR_TSP="\uFFFD";

	/**
	 * El constructor de ConfigFactory.
	 *
	 * @param phmpConfig El config param de configura el inicio del properties a usar
	 */
	public ConfigFactorySusTux(HashMap<String, String> phmpConfig){
		// The properties read later by the service locator come from this map, so it has to be
		// loaded before anything asks for a key such as ENDPOINT_WS_SUSTUX.
		super.init(phmpConfig);
		// Records this class name as the configuration type, so the parent config knows it holds
		// the SusTux keys listed above.
		super.setTYPE_CONFIG(ConfigFactorySusTux.class.getName());
	}

}
