package mx.torrarix.agave.dataaccess.factories.partenon;

import java.util.HashMap;
import java.util.Map;

import mx.torrarix.agave.dataaccess.ConfigFactory;

/**
 * <p>Descripcion: Clase ConfigFactoryPartenon : Clase para generar la configuracion de las factorias.</p>
 * <p>Clase ConfigFactoryPartenon </p>
 *
 */
public class ConfigFactoryPartenon  extends ConfigFactory{

	
	 /**
	 * Constante JNDI_CONNECTION_FACTORY : {@link String} Constante JNDI_CONNECTION_FACTORY.<br>
	 */
	  public static final String JNDI_CONNECTION_FACTORY = "JNDI_CONNECTION_FACTORY";
	 
	/**
	 * Constante PARAM_DEFAULT_EMPRESA : {@link String} Constante PARAM_DEFAULT_EMPRESA.<br>
	 */
	 public static final String PARAM_DEFAULT_EMPRESA = "PARAM_DEFAULT_EMPRESA";
	 
		/**
		 * Constante PARAM_DEFAULT_CENTRO : {@link String} Constante PARAM_DEFAULT_CENTRO.<br>
		 */
		 public static final String PARAM_DEFAULT_CENTRO = "PARAM_DEFAULT_CENTRO";
		 
		 /**
		 * Constante PARAM_DEFAULT_PUESTO_FISICO : {@link String} Constante PARAM_DEFAULT_PUESTO_FISICO.<br>
		 */
		 public static final String PARAM_DEFAULT_PUESTO_FISICO = "PARAM_DEFAULT_PUESTO_FISICO";
		 
		 /**
		 * Constante PARAM_DEFAULT_TIPO_TERMINAL : {@link String} Constante PARAM_DEFAULT_TIPO_TERMINAL.<br>
		 */
		 public static final String PARAM_DEFAULT_TIPO_TERMINAL = "PARAM_DEFAULT_TIPO_TERMINAL";
		 
		 /**
		 * Constante PARAM_DEFAULT_IDIOMA : {@link String} Constante PARAM_DEFAULT_IDIOMA.<br>
		 */
		 public static final String PARAM_DEFAULT_IDIOMA = "PARAM_DEFAULT_IDIOMA";
		 
		 /**
		 * Constante PARAM_DEFAULT_CANAL_FISICO : {@link String} Constante PARAM_DEFAULT_CANAL_FISICO.<br>
		 */
		 public static final String PARAM_DEFAULT_CANAL_FISICO = "PARAM_DEFAULT_CANAL_FISICO";
		 
		 /**
		 * Constante PARAM_DEFAULT_CANAL_LOGICO : {@link String} Constante PARAM_DEFAULT_CANAL_LOGICO.<br>
		 */
		 public static final String PARAM_DEFAULT_CANAL_LOGICO = "PARAM_DEFAULT_CANAL_LOGICO";
		
		 
		 
	/**
	 * Constructor de clase.
	 *
	 * @param phmpConfig the mapa con los parametros a configurar
	 */
	public ConfigFactoryPartenon(Map<String,String> phmpConfig){
		 // The type name is set before init, unlike ConfigFactoryJMSGeneric, which calls init
		 // first.
		 setTYPE_CONFIG(ConfigFactoryPartenon.class.getName());
		 // The cast only succeeds for a HashMap (or a subclass); any other Map implementation
		 // passed to the constructor fails here with a ClassCastException.
		 init((HashMap<String,String>)phmpConfig);
	 }
	 

}
