package mx.torrarix.agave.dataaccess.factories.jms;

import java.util.HashMap;

import mx.torrarix.agave.dataaccess.ConfigFactory;

/**
 * Objeto que almacena la configuracion de la Fabrica. The Class ConfigFactoryJMS.
 */
public class ConfigFactoryJMS extends ConfigFactory {

	/** Constante de entero para la operacion*/
	public static final int OPERATION_TYPE_SEND_MESSAGE = 1;
	/** Constante de entero para la operacion*/
	public static final int OPERATION_TYPE_SEND_AND_RECEIVE_MESSAGE = 2;

	/** Constante para la clave del JNDI de la Queue Connection Factory */
	public static final String KEY_JNDI_QUEUE_CONNECTION_FACTORY = "JNDI_QUEUE_CONNECTION_FACTORY";

	/** Constante para la clave JNDI la Queue Request */
	public static final String KEY_JNDI_QUEUE_REQUEST = "JNDI_QUEUE_REQUEST";

	/** Constante para la clave JNDI la  Queue Response */
	public static final String KEY_JNDI_QUEUE_RESPONSE = "JNDI_QUEUE_RESPONSE";

	/** Constante para la clave de usuario de 390*/
	public static final String KEY_USR_390 = "USR_390";

	/** Constante para el header del mensaje */
	public static final String KEY_ADD_HEADER = "ADD_HEADER";

	/** Constante agregar encabezado de salida PS8 */
	public static final String KEY_ADD_PS8_HEADER = "ADD_PS8_HEADER";

	/** Constante para la respuesta del mensaje en replyTo */
	public static final String KEY_IS_REPLY_TO_QUEUE = "IS_REPLY_TO_QUEUE";

	/** Constante para indicar el recibir mensaje con tiempo de espera */
	public static final String KEY_RECEIVE_MESSAGE_TIMEOUT = "RECEIVE_MESSAGE_TIMEOUT";

	/** Constante para indicar el time to live en el mensaje */
	public static final String KEY_TIME_TO_LIVE_MESSAGE = "TIME_TO_LIVE_MESSAGE";
	
	/** Constante para indicar donde se encuentran las definiciones XML */
	public static final String KEY_PATH_XML_DEFINITIONS = "PATH_XML_DEFINITIONS";

	/**
	 * Instancia un nuevo config factory JMS. Parametro que obtiene la configuracion de la fabrica.
	 *
	 * @param phmpConfig El objeto: phmp config
	 */
	public ConfigFactoryJMS(final HashMap<String, String> phmpConfig) {
		super();
		// Here init runs before the type name is set, unlike the JDBC configuration.
		init(phmpConfig);
		setTYPE_CONFIG(ConfigFactoryJMS.class.getName());
	}

}
