package mx.torrarix.agave.dataaccess.factories.jmsgeneric;

import java.util.HashMap;

import mx.torrarix.agave.dataaccess.ConfigFactory;

/**
 * 
 * <p>Descripcion: Clase ConfigFactoryJMSGeneric : Clase que contiene las constantes para la configuración de FactoryJMS.</p>
 * <p>Clase ConfigFactoryJMSGeneric </p>
 *
 */
public class ConfigFactoryJMSGeneric extends ConfigFactory {
	
	/************
	 * ********** Constantes para tipo de operación ********
	 */
	
	/**
	 * Constante OPERATION_TYPE_SEND_MESSAGE : {@link Integer} Constante OPERATION_TYPE_SEND_MESSAGE.<br>
	 */
	 public static final int OPERATION_TYPE_SEND_MESSAGE =1;
	 
	 /**
	 * Constante OPERATION_TYPE_SEND_AND_RECEIVE_MESSAGE : {@link Integer} Constante OPERATION_TYPE_SEND_AND_RECEIVE_MESSAGE.<br>
	 */
	 public static final int OPERATION_TYPE_SEND_AND_RECEIVE_MESSAGE =2;
	
	/************
	 * ********** Constantes para las Keys propias de la configuración de ConfigFactoryJMSGeneric,
	 * ********** en caso de definir nuevas constantes incluirlas aquí *********************************
	 */
	
	/**
	 * Constante KEY_JNDI_CONNECTION_FACTORY : {@link String} Constante KEY_JNDI_CONNECTION_FACTORY.<br>
	 */
	 public static final String KEY_JNDI_CONNECTION_FACTORY ="JNDI_CONNECTION_FACTORY";
	 
	 /**
	 * Constante KEY_JNDI_DESTINATION_REQUEST : {@link String} Constante KEY_JNDI_DESTINATION_REQUEST.<br>
	 */
	 public static final String KEY_JNDI_DESTINATION_REQUEST ="JNDI_DESTINATION_REQUEST";
	 
	 /**
	 * Constante KEY_JNDI_DESTINATION_RESPONSE : {@link String} Constante KEY_JNDI_DESTINATION_RESPONSE.<br>
	 */
	 public static final String KEY_JNDI_DESTINATION_RESPONSE ="JNDI_DESTINATION_RESPONSE";
	
	 /**
	  * Constante KEY_IS_REPLY_TO_QUEUE : {@link String} Constante para definir si la respuesta se obtuvo de la 
	  * cola de ResponseRequest o de otra cola.<br>
	  */
	 
	 public static final String KEY_IS_REPLY_TO_QUEUE ="IS_REPLY_TO_QUEUE";
	
	 /**
	  * Constante KEY_RECEIVE_MESSAGE_TIMEOUT : {@link String} Constante para definir el tiempo maximo de espera para la 
	  * recepcion de una respuesta para el encolamiento asincrono.<br>
	  */
	 
	 public static final String KEY_RECEIVE_MESSAGE_TIMEOUT ="RECEIVE_MESSAGE_TIMEOUT";
	
	 /**
	  * Constante KEY_TIME_TO_LIVE_MESSAGE : {@link String} Constante para definir el tiempo maximo para el
	  * TIME_TO_LIVE de una operación.<br>
	  */
	 
	 public static final String KEY_TIME_TO_LIVE_MESSAGE ="TIME_TO_LIVE_MESSAGE";
	
	/**
	 * <p>Constructor ConfigFactoryJMSGeneric : Constructor de la clase.</p>
	 *
	 * @param phmpConfig : {@link HashMap} Mapa que contiene la información de configuración.
	 */
	 public ConfigFactoryJMSGeneric(HashMap<String,String> phmpConfig){
		 // The map goes to the inherited init before the type name is set; this is the reverse of
		 // the order in ConfigFactoryPartenon, so any base-class logic that reads the type during
		 // init sees a different state in the two subclasses.
		 init(phmpConfig);
		 // The type is recorded as this class's fully qualified name, so it changes if the class
		 // is renamed or moved to another package.
		 setTYPE_CONFIG(ConfigFactoryJMSGeneric.class.getName());
	 }
	 
}
