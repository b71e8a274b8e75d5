package mx.torrarix.agave.dataaccess;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import mx.torrarix.agave.commons.architech.ArchitechLocalLogging;
import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.exception.ConfiguracionException;
import mx.torrarix.agave.commons.exception.ExceptionDataAccess;
import mx.torrarix.agave.commons.interfaces.InterfaceLogging;
import mx.torrarix.agave.commons.security.Security;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.configuracion.Configuracion;
import mx.torrarix.agave.dataaccess.util.parser.DomTransactionLoader;
import mx.torrarix.agave.dataaccess.util.parser.ModoPatronEnum;
import mx.torrarix.agave.dataaccess.util.parser.UtilsBusqueda;
import mx.torrarix.agave.dataaccess.util.parser.UtilsMap;
import mx.torrarix.agave.logging.Logging;

/**
 * @TODO Clase principal que contiene los parametros de configuraci\u00f3n<br>
 * 	para ser usados en cada una de las clases que extiendan de esta clase
 *
 */
public abstract class DataAccess extends ArchitechLocalLogging 
{
	/**
	 * @TODO ID para identificar la configurac\u00f3n<br>
	 * 	a utillizar
	 */
	private static String id = "Undefined";
	
	/**
	 * @TODO Contiene el mapa con las Factories<br>
	 * 	registradas en el sistema
	 */
	private static java.util.HashMap<String,Factory> mapFactory = new HashMap<>();
	
	/**
	 * @TODO Contiene la configuraci\u00f3n para CICS de acuerdo con el id
	 */
	private static java.util.HashMap<String, HashMap<String, String> > ConfCICS=new java.util.HashMap<String,java.util.HashMap<String,String>>();
	
	/**
	 * @TODO Contiene la configuraci\u00f3n para TUXEDO de acuerdo con el id
	 */
	private static java.util.HashMap<String, HashMap<String, String> > ConfTUXEDO=new java.util.HashMap<String,java.util.HashMap<String,String>>();
	
	/**
	 * @TODO Contiene la configuraci\u00f3n para GENERICMQ de acuerdo con el id
	 */
	private static java.util.HashMap<String, HashMap<String, String> > ConfGENERICMQ=new java.util.HashMap<String,java.util.HashMap<String,String>>();
	
	/**
	 * @TODO Contiene la configuraci\u00f3n para DATABASE de acuerdo con el id
	 */
	private static java.util.HashMap<String, HashMap<String, String> > ConfDATABASE=new java.util.HashMap<String,java.util.HashMap<String,String>>();
	
	/**
	 * @TODO Contiene la configuraci\u00f3n para PARTENON de acuerdo con el id
	 */
	private static Map<String, Map<String, String> >  ConfPartenon=new HashMap<String,Map<String,String>>();
	
	/**
	 * @TODO Contiene los datos del cache de IDs para CICS
	 */
	private static List<String> listIdsCanalCICS=new ArrayList<String>();
	
	/**
	 * @TODO Contiene los datos del cache de IDs para DATABASE
	 */
	private static List<String> listIdsCanalDATABASE=new ArrayList<String>();
	
	/**
	 * @TODO Contiene los datos del cache de IDs para TUXEDO
	 */
	private static List<String> listIdsCanalTUXEDO=new ArrayList<String>();
	
	/**
	 * @TODO Contiene los datos del cache de IDs para GENERICMQ
	 */
	private static List<String> listIdsCanalGENERICMQ=new ArrayList<String>();
	
	/**
	 * @TODO Contiene los datos del cache de IDs para PARTENON
	 */
	private static List<String> listIdsCanalPartenon=new ArrayList<String>();
	
	/**
	 * @TODO Inicia configuraciones mediande estructura
	 */
	private static boolean InitLocal = false;
	
	/**
	 * @TODO Almacena la variable de configuracion
	 */
	private static Properties configLocal = null;
	
	/**
	 * @TODO Almacena el estado del modo de simulacion (ON = true, OFF = false)
	 */
	private static boolean isSimulationMode = false;
	
	/**
	 * @TODO Almacena el estado del modo de perfil (ON = true, OFF = false)
	 */
	private static boolean isProfileMode = false;
	
	/**
	 * @TODO Permite identificar que ya se cargo la informacion
	 * 				inicial de las configuracion
	 */
	private static boolean isInitDone = false;
	
	/**
	 * @TODO Almacena los nombres de las clases que son seriealizadas
	 * 				por el proceso de perfile en memoria
	 */
	private static List<String> obejosSerializados = new ArrayList<String>();
	
	/**
	 * @TODO Key para la llave de seguridad
	 */
	private static String securityKey = "";
	
	/**Identificador para factory CICS defaul	 */
	public static String idFactoryCicsDafault="";

	/**Identificador para factory GrenericMQ defaul	 */
	public static String idFactoryGenericMQDefault="";
	
	/**Identificador para factory DataBase defaul	 */
	public static String idFactoryDataBaseDafault="";
	
	/**Identificador para factory TUXEDO defaul	 */
	public static String idFactoryTuxedoDafault="";
	
	/**Identificador para factory PARTENON defaul	 */
	public static String idFactoryPartenonDefault="";
	
	/**Ruta donde se almacenan los archivos del profile */
	public static String pathProfile = "";
	
	/**Contiene los id de los que se utilizan*/
	public static String channelsReference="";
	
	/**Constante de sufijo para nombre de archivo completo usado en busqueda de archivos */
	public static final String BUSQUEDA_SUFIJO_NOMBRE_ARCHIVO_CON_EXTENSION = "_template.xml";
	
	/**
	 * Constructor de la clase configuracion DataAccess
	 */
	public DataAccess() 
	{
		super();
		// This name tags the log output produced by instances of every subclass.
		setNameComponent("IsbanDataAccess");
	}//metodo DataAccess
	
	/**
	 * @TODO Se inicia la configuraci\u00f3n
	 * @throws ExceptionDataAccess
	 * @throws ConfiguracionException
	 */
	public static void init() throws ExceptionDataAccess, ConfiguracionException
	{
		//OBTENER EL TIEMPO DE INICIO
		Long time = Logging.info(
				getLoggingBean("Inicia init del IsbanDataAccess"), 0L);			
				
		//VALIDAR LA AUTORIZACION AL COMPONENTE
		if (!Security.authorized(securityKey)){
			// Authorization is checked on every call, including calls after the first successful
			// one. On the very first call `securityKey` still holds its initial empty value,
			// because it is only filled from `GENERAL.SECURITY_KEY` further down, inside
			// `cargaConfigsGenerales`. Later calls check the configured key instead.
			throw new ExceptionDataAccess(DataAccess.class.getName(), 
					ErrorDataAccess.GEN_SIN_AUTORIZACION_INIT.getCodigo(), 
					ErrorDataAccess.GEN_SIN_AUTORIZACION_INIT.getDescripcion());
		}//if 
		
		//CARGAR LA CONFIGURACION SOLO SI SE EJECUTA POR PRIMERA VEZ
		if ( isInitDone ) {
			// Configuration is loaded once per loaded class. `isInitDone` is set only after every
			// step below has completed. If any step throws, the flag stays false and the next call
			// to `init` runs the whole load again.
			return;
		}//if
		
		//INICIA PROCESO DE CARGA DE CONFIGURACION GENERAL
		cargaConfigsGenerales();
		
		//MOSTRAR RESUMEN CONFIGURACION GENERAL
		muestraResumenConfigsGenerales();
		
		//CARGAR INFORMACION DE LAS FACTORIES
		ConfigFactory.setConfigurations( getConfigsOfReferences(channelsReference) );
		
		//GENERAR LAS FACTORIES
		generaFactories();
		
		//CARGA SIMULADOR
		cargarArchivosSimulacion();
		
		//INDICAR QUE YA FUE CARGADA LA CONFIGURACION
		isInitDone = true;
		
		//INDICAR QUE YA TERMINO EL INIT
		Logging.info(getLoggingBean("Fin init del IsbanDataAccess..."), time);
		
	}//fin metodo init
	
	/**
	 * @TODO Obtiene todas las configuraciones generales de la aplicacion
	 */
	private static void cargaConfigsGenerales() throws ConfiguracionException{
		
		//CARGA NOMBRE DEL COMPONENTE
		Logging.debug( getLoggingBean(
				"Nombre componente: IsbanDataAccess"),0L);
		
		// In local mode `id` keeps whatever value it already has, which is "Undefined" unless
		// something else set it. The values are then read from `configLocal` rather than through
		// `id`.
		if ( !InitLocal ) {
			
			//CARGA EL ID DE LA APLICACION
			id = Configuracion.getInstance().getId("IsbanDataAccess");
			
		}//if ( !InitLocal )
		
		//NOTIFICAR EL ID DE LA CONFIGURACION
		Logging.debug(getLoggingBean("id: " + id),0L);
		
		//CARGAR LAS CONFIGURACIONES MANEJADAS POR ISBAN DATA ACCESS
		
		//CARGAR VALOR DE MODO_SIMULACION
		isSimulationMode = 
				"ON".equalsIgnoreCase(getConfigValue("GENERAL.SIMUALATION_MODE"))?true:false;
		
		//CARGAR VALOR DE MODO PROFILE
		isProfileMode = 
				"ON".equalsIgnoreCase(getConfigValue("GENERAL.PROFILE_MODE"))?true:false;
				
		//CARGAR VALOR POR DEFAULT DE CONFIGURACION DE CICS
		idFactoryCicsDafault = getConfigValue("GENERAL.ID_DEFAULT_CONFIGURATION_CICS");
				
		//CARGAR VALOR POR DEFAULT DE CONFIGURACION DE GENERICMQ	
		idFactoryGenericMQDefault = getConfigValue("GENERAL.ID_DEFAULT_CONFIGURATION_GENERICMQ");
		
		//CARGAR VALOR POR DEFAULT DE CONFIGURACION DE DB
		idFactoryDataBaseDafault = getConfigValue("GENERAL.ID_DEFAULT_CONFIGURATION_DB");
		
		//CARGAR VALOR POR DEFAULT DE CONFIGURACION DE TUXEDO
		idFactoryTuxedoDafault = getConfigValue("GENERAL.ID_DEFAULT_CONFIGURATION_TUX");
		
		//CARGAR VALOR POR DEFAULT DE CONFIGURACION DE PARTENON
		idFactoryPartenonDefault = getConfigValue("GENERAL.ID_DEFAULT_CONFIGURATION_PARTENON");
		
		//CARGAR VALOR LLAVES DE CONFIGURACION PARA PROPIEDADES DE FACTORIES
		channelsReference = getConfigValue("GENERAL.FACTORIES_REFERENCE");
		
		//CARGAR VALOR DE RUTA DE ALMACENADO DE LOS PROFILES
		pathProfile = getConfigValue("GENERAL.PATH_PROFILE");
		
		//SE OBTIENE LLAVE DE SEGURIDAD
		securityKey = getConfigValue("GENERAL.SECURITY_KEY");
		
	}//metodo cargaConfigsGenerales
	
	/**
	 * @TODO Muestra un resumen de las configuraciones generales
	 * 			cargadas para el proceso IsbanDataAccess
	 */
	private static void muestraResumenConfigsGenerales() {
		
		//NOTIFICAR LAS CONFIGURACIONES
		Logging.info(getLoggingBean(
				"version                  :"+getVersion()),0L);
		Logging.info(getLoggingBean(
				"Id                       :" + id),0L);
		Logging.info(getLoggingBean(
				"SimulationMode           :" + isSimulationMode),0L);
		Logging.info(getLoggingBean(
				"ProfileMode              :" + isProfileMode),0L);
		Logging.info(getLoggingBean(
				"IdFactoryCicsDafault     :" + idFactoryCicsDafault),0L);
		Logging.info(getLoggingBean(
				"IdFactoryGenericMQDefault:" + idFactoryGenericMQDefault),0L);
		Logging.info(getLoggingBean(
				"IdFactoryDataBaseDafault :"+idFactoryDataBaseDafault),0L);
		Logging.info(getLoggingBean(
				"IdFactoryTuxedoDafault   :"+idFactoryTuxedoDafault),0L);
		Logging.info(getLoggingBean(
				"idFactoryPartenonDefault :"+idFactoryPartenonDefault),0L);
		Logging.info(getLoggingBean(
				"FactoriesReference       :" + channelsReference),0L);
		Logging.info(getLoggingBean(
				"PathProfile              :" + pathProfile),0L);
		
	}//metodo muestraResumenConfigsGenerales

	/**
	 * This fixed text is what the general summary logs as the component version.
	 */
	public static String getVersion(){
		//CARGAR VERSION DE AIS
		return "Release 1.8.0";
	}//getVersion
	
	/**
	 * @TODO Obtiene los atributos de la lista de canales parametrizados
	 * @param pstrAllRefsFactories el String que contiene los ids
	 * @return List<HashMap<String, String>> Map con los valores que obtenemos de los valores de config
	 * @throws ConfiguracionException Error en validaci\u00f3n
	 */
	private static List<HashMap<String, String> > getConfigsOfReferences( String pstrAllRefsFactories) throws ConfiguracionException {
		
		//GUARDAR TIEMPO INICIO
		Long timeInit = Logging.debug(
				getLoggingBean("Inicia getConfigsOfReferences...") 
				, 0L);
		
		//DECLARAR LISTA DE CONFIGURACIONES
		List<HashMap<String, String> > llistConfigsFactories= new ArrayList<HashMap<String, String> >();

		Logging.debug(
				getLoggingBean("Se parsearan las configuraciones de las referencias: "+pstrAllRefsFactories) 
					, 0L);
				
		//OBTENER EL LISTADO DE LAS REFERENCIAS, ESTE VIENE SEPARADO POR @
		String[] pstrRefsFactories = pstrAllRefsFactories.split("@");

		//RECORRER TODAS LAS FABRICAS DE CANALES
		for (int idConfig = 0; idConfig < pstrRefsFactories.length; idConfig++) {			
			
			// Each reference is processed in its own try block. A bad reference is logged and
			// skipped while the loop goes on. The returned list can therefore hold fewer entries
			// than there are references in `channelsReference`.
			try {
				//DECLARAR LISTA DE CONFIGURACION POR FACTORY
				HashMap<String, String> lConfigsFactory = new HashMap<String, String>();
				
				//OBTENER LA REFERENCIA DEL CANAL
				String lstrRefFactory = pstrRefsFactories[idConfig];
				
				//CARGAR LAS PARTES DE LA CONFIGURACION, EL TIPO DE CANAL Y SU NOMBRE
				String[] lstrRefFactoryParts = lstrRefFactory.split("\\.");
				// A reference has the form TYPE.NAME. For example, "CICS.canal1" gives type CICS
				// and name canal1. The full reference, "CICS.canal1", is also the prefix of every
				// per-channel key, as in "CICS.canal1.JNDI_QUEUE_REQUEST".
				String lstrTipoCanal = lstrRefFactoryParts[0];
				// A reference without a dot has no index 1. The resulting
				// ArrayIndexOutOfBoundsException is caught by the generic catch below, and that
				// reference is skipped.
				String lstrNameCanal = lstrRefFactoryParts[1];
				
				//NOTIFICAR INFORMACION DE PARAMERTROS OBTENIDOS
				Logging.trace(
						getLoggingBean("Parametros ReferenceFactory: "+pstrRefsFactories[idConfig]) 
							, 0L);
				Logging.trace(
						getLoggingBean("Tipo Canal  : "+lstrTipoCanal)
							, 0L);	
				Logging.trace(
						getLoggingBean("Nombre Canal: "+lstrNameCanal)
							, 0L);
				
				
				//CARGAR INFORMACION COMUN COMO NOMBRE, CLASE DE LA FACTORY Y STRESS_MODE
				lConfigsFactory.putAll( 
						getConfigsComunes(lstrRefFactory, lstrNameCanal) );				
				
				//INVOCAR PROCESO DE CARGA DE INFORMACION ACORDE AL TIPO DE CANAL
				switch ( TipoCanal.valueOf(lstrTipoCanal) ) {
				case DATABASE:
						//OBTENER VALORES DE CONEXION PARA LOS CANALES DATABASE
						lConfigsFactory.putAll(
								getConfigsCanalDataBase(lstrRefFactory));
						break;
				case CICS:
					{
						//OBTENER VALORES DE CONEXION PARA LOS CANALES CICS
						lConfigsFactory.putAll(
								getConfigsCanalCics(lstrRefFactory));
						
						//VERIFICAR SI LA CONFIGURACION TRAE UN PATH DE XML DEFINITIONS PARA CARGAR LOS TEMPLATES
						String pathXML = lConfigsFactory.get("PATH_XML_DEFINITIONS");
						// `getConfigsCanalCics` turns a missing path into "". Both null and empty
						// therefore mean the channel runs without XML templates.
						if (pathXML != null && !pathXML.isEmpty()) {
							//obtenemos los archivos encontrados del path
							Map<String,String> listaArchivosEncontrados = 
								UtilsBusqueda.listarArchivosDeDirectorio(
										pathXML,
										BUSQUEDA_SUFIJO_NOMBRE_ARCHIVO_CON_EXTENSION,
										ModoPatronEnum.CTE_MODO_PATRON_SUFIJO_NOMBRE_ARCHIVO_CON_EXTENSION);
							
							Logging.info(getLoggingBean(UtilsMap.showMap(listaArchivosEncontrados)),
									0L);
							if (listaArchivosEncontrados != null && !listaArchivosEncontrados.isEmpty()) {
								Logging.info(getLoggingBean(
									String.format("Se cargaran [%d] templates xml en memoria",listaArchivosEncontrados.size())),
												0L);
								// Templates are registered under the channel name, so two CICS
								// channels can load templates from different directories.
								DomTransactionLoader tloder = new DomTransactionLoader();
								tloder.setConfigPath(pathXML);
								// The map passed in comes from scanning `pathXML` for files whose
								// names end in "_template.xml".
								tloder.initialize(lstrNameCanal, listaArchivosEncontrados);
								Logging.info(getLoggingBean(
										String.format("Se cargaron exitosamente [%d] templates xml en memoria",listaArchivosEncontrados.size())),
													0L);
							}else {
								Logging.info(getLoggingBean(
										String.format("No se encontraron archivos templates xml en la ruta [%s] leida desde archivo de configuracion",pathXML)),
										0L);
							}
						}else {
							Logging.info(getLoggingBean(
										"No se encontro valor de parametro [PATH_XML_DEFINITIONS]"),0L);
							Logging.info(getLoggingBean(
										"No se tendra la funcionalidad de XML Parser"),0L);
						}
						
						
					}
					break;
				case GENERICMQ:
						//OBTENER VALORES DE CONEXION PARA LOS CANALES GENERICMQ
						lConfigsFactory.putAll(
								getConfigsCanalGenericMQ(lstrRefFactory));
						break;
				case TUXEDO:
						//OBTENER VALORES DE CONEXION PARA LOS CANALES TUXEDO
						lConfigsFactory.putAll(
								getConfigsCanalTuxedo(lstrRefFactory));
						break;							
				case PARTENON:
						//OBTENER VALORES DE CONEXION PARA LOS CANALES PARTENON
						lConfigsFactory.putAll(
								getConfigsCanalPartenon(lstrRefFactory));
						break;
				}//fin switch
				
				//CARGAR LA CONFIGURACION DEL CANAL
				llistConfigsFactories.add(lConfigsFactory);
				
			}//try
			catch(IllegalArgumentException e) {
				// `TipoCanal.valueOf` throws IllegalArgumentException when the type part does not
				// exactly match a constant name; the match is case-sensitive. In that case only
				// this reference is dropped.
				Logging.error(getLoggingBean("No existe el canal: " + pstrRefsFactories[idConfig].split("\\.")[0]), 
					 0L, e);
				
			}//catch
			catch(Exception e) {
				Logging.showException(e);
			}//catch
			
		}//for
		
		//NOTIFICAR FIN DEL METODO
		Logging.debug(getLoggingBean("Termina getConfigsOfReferences..."), timeInit);
		
		//RETORNAR CONFIGURACION
		return llistConfigsFactories;
		
	}//metodo getConfigsOfReferences
	
	/**
	 * @TODO Obtiene todas las configuraciones comunes para cualquier factory
	 * @param lstrIdRefFactory identificador de la referencia de la Factory
	 * @param lstrName nombre de la configuraci\u00f3n de la Factory
	 * @return Map<String, String> Map con los valores obtenidos en pares llave valor
	 * @throws ConfiguracionException Error en validaci\u00f3n
	 */
	private static Map<String, String> getConfigsComunes(String lstrIdRefFactory, String lstrName)
			throws ConfiguracionException {

		// DECLARAR LISTA DE CONFIGURACIONES PARA COMUN
		Map<String, String> lConfigsFactory = new HashMap<String, String>();
		
		//CARGAR NOMBRE DE LA FACTORY PARA LA INICIALIZACION DE LAS MISMAS
		lConfigsFactory.put("ID_CONFIGURATION_FACTORY", lstrName);		
		//CARGAR CONFIGURACION DE LA CLASE DE LA FACTORY
		lConfigsFactory.put("FACTORY_CLASS_NAME", 
				getConfigValue(lstrIdRefFactory+"."+"FACTORY_CLASS_NAME"));
		//CARGAR CONFIGURACION DE STRESS_MODE
		lConfigsFactory.put("STRESS_MODE", 
				getConfigValue("GENERAL.STRESS_MODE"));
		
		//REGRESARLOS VALORES ENCONTRADOS
		return lConfigsFactory;
		
	}//metodo getConfigsComunes
	
	/**
	 * @TODO Obtiene las configuraciones Tuxedo para la configuracion de la Factory
	 * @param lstrIdRefFactory identificador de la referencia de la factory
	 * @return HashMap<String, String> Map con el valor que obtuvo segun el nombre de la llave
	 * @throws ConfiguracionException error en validaciones
	 */
	private static Map<String, String> getConfigsCanalTuxedo(String lstrIdRefFactory)
			throws ConfiguracionException {

		// DECLARAR LISTA DE CONFIGURACIONES PARA TUXEDO
		Map<String, String> lConfigsFactory = new HashMap<String, String>();
		
		//CARGAR LLAVE JNDI_QUEUE_CONNECTION_FACTORY
		lConfigsFactory.put("JNDI_QUEUE_CONNECTION_FACTORY", getConfigValue(lstrIdRefFactory+"."+"JNDI_QUEUE_CONNECTION_FACTORY"));
		
		//CARGAR LLAVE JNDI_QUEUE_REQUEST
		lConfigsFactory.put("JNDI_QUEUE_REQUEST", getConfigValue(lstrIdRefFactory+"."+"JNDI_QUEUE_REQUEST"));
		//CARGAR LLAVE JNDI_QUEUE_RESPONSE		
		lConfigsFactory.put("JNDI_QUEUE_RESPONSE", getConfigValue(lstrIdRefFactory+"."+"JNDI_QUEUE_RESPONSE"));
		//LOS MISMOS NOMBRES JNDI BAJO LAS LLAVES QUE LEE FactorySusTux (UNA FactoryJMSGeneric)
		lConfigsFactory.put("JNDI_CONNECTION_FACTORY", lConfigsFactory.get("JNDI_QUEUE_CONNECTION_FACTORY"));
		lConfigsFactory.put("JNDI_DESTINATION_REQUEST", lConfigsFactory.get("JNDI_QUEUE_REQUEST"));
		lConfigsFactory.put("JNDI_DESTINATION_RESPONSE", lConfigsFactory.get("JNDI_QUEUE_RESPONSE"));
		//CARGAR LLAVE RECEIVE_MESSAGE_TIMEOUT
		lConfigsFactory.put("RECEIVE_MESSAGE_TIMEOUT", getConfigValue(lstrIdRefFactory+"."+"RECEIVE_MESSAGE_TIMEOUT"));
		//OBTENER TIME TO LIVE
		lConfigsFactory.put("TIME_TO_LIVE_MESSAGE", getConfigValue(lstrIdRefFactory+"."+"TIME_TO_LIVE_MESSAGE"));		
		//OBTENER A QUE COLA ENVIARLE LA RESPUESTA
		lConfigsFactory.put("IS_REPLY_TO_QUEUE", getConfigValue(lstrIdRefFactory+"."+"IS_REPLY_TO_QUEUE"));
		//AGREGAR ENDPOINT DE WS_SUSTUX CADA VEZ QUE SE UTILIZA LA FUNCIONALIDAD DE SUSTITUTO DE TUXEDO
		lConfigsFactory.put("ENDPOINT_WS_SUSTUX", getConfigValue(lstrIdRefFactory+"."+"ENDPOINT_WS_SUSTUX"));
		
		//AGREGAR BANDERA PARA IDENTIFICAR SI SE TIENE UTILIZAR O NO EL SUSTITUTO TUXEDO (WS_SUSTUX)
		lConfigsFactory.put("SUSTUX_ACTIVATE",getConfigValue(lstrIdRefFactory+"."+"SUSTUX_ACTIVATE"));
		//AGREGAR CONECTION TIMEOUT DE WS_SUSTUX CADA VEZ QUE SE UTILIZA LA FUNCIONALIDAD DE SUSTITUTO DE TUXEDO
		lConfigsFactory.put("CONNECTION_TIMEOUT_SUSTUX", getConfigValue(lstrIdRefFactory+"."+"CONNECTION_TIMEOUT_SUSTUX"));
		
		return lConfigsFactory;
		
	}//metodo getConfigsCanalTuxedo
	
	/**
	 * @TODO Obtiene las configuraciones generales para la factory de GenericMQ
	 * @param lstrIdRefFactory identificador de la referencia de la factory
	 * @return Map<String, String> Map con las configuraciones obtenidas segun la llave
	 * @throws ConfiguracionException error en validaci\u00f3n
	 */
	private static Map<String, String> getConfigsCanalGenericMQ(String lstrIdRefFactory)
			throws ConfiguracionException {
		
		// DECLARAR LISTA DE CONFIGURACIONES PARA GENERIC MQ
		Map<String, String> lConfigsFactory = new HashMap<String, String>();
		
		//CARGAR LA CONECTION FACTORY
		lConfigsFactory.put("JNDI_CONNECTION_FACTORY", 
				getConfigValue(lstrIdRefFactory+"."+"JNDI_CONNECTION_FACTORY"));
		//CARGAR JNDI_DESTINATION_REQUEST 					
		lConfigsFactory.put("JNDI_DESTINATION_REQUEST",
				getConfigValue(lstrIdRefFactory+"."+"JNDI_DESTINATION_REQUEST"));
		//CARGAR JNDI_DESTINATION_RESPONSE
		lConfigsFactory.put("JNDI_DESTINATION_RESPONSE",getConfigValue(lstrIdRefFactory+"."+"JNDI_DESTINATION_RESPONSE"));
		//OBTENER TIME OUT DE NESPERA AL LEER MENSAJE DE RESPUESTA
		lConfigsFactory.put("RECEIVE_MESSAGE_TIMEOUT",getConfigValue(lstrIdRefFactory+"."+"RECEIVE_MESSAGE_TIMEOUT"));					
		//OBTENER TIME TO LIVE
		lConfigsFactory.put("TIME_TO_LIVE_MESSAGE", getConfigValue(lstrIdRefFactory+"."+"TIME_TO_LIVE_MESSAGE"));

		//OBTENER A QUE COLA ENVIARLE LA RESPUESTA
		lConfigsFactory.put("IS_REPLY_TO_QUEUE", getConfigValue(lstrIdRefFactory+"."+"IS_REPLY_TO_QUEUE"));
				
		return lConfigsFactory;
		
	}//metodo getConfigsCanalGenericMQ
	
	/**
	 * @TODO Obtiene las configuraciones para el canal CICS
	 * @param lstrIdRefFactory identificador de la referencia de la factory
	 * @return Map<String, String> Map con las configuraciones obtenidas
	 * @throws ConfiguracionException error en validaci\u00f3n
	 */
	private static Map<String, String> getConfigsCanalCics(String lstrIdRefFactory)
			throws ConfiguracionException {
		
		// DECLARAR LISTA DE CONFIGURACIONES PARA CICS
		Map<String, String> lConfigsFactory = new HashMap<String, String>();
		//CARGAR LLAVE JNDI_QUEUE_CONNECTION_FACTORY
		lConfigsFactory.put("JNDI_QUEUE_CONNECTION_FACTORY", getConfigValue(lstrIdRefFactory+"."+"JNDI_QUEUE_CONNECTION_FACTORY"));			
		//OBTENER A QUE COLA SE TIENE QUE ENVIAR EL MENSAJE
		lConfigsFactory.put("JNDI_QUEUE_REQUEST", getConfigValue(lstrIdRefFactory+"."+"JNDI_QUEUE_REQUEST"));
		//OBTENER DE QUE COLA SE TIENE QUE LEER LA RESPUESTA
		lConfigsFactory.put("JNDI_QUEUE_RESPONSE", getConfigValue(lstrIdRefFactory+"."+"JNDI_QUEUE_RESPONSE"));
		//OBTENER TIME OUT DE NESPERA AL LEER MENSAJE DE RESPUESTA
		lConfigsFactory.put("RECEIVE_MESSAGE_TIMEOUT", getConfigValue(lstrIdRefFactory+"."+"RECEIVE_MESSAGE_TIMEOUT"));
		//OBTENER TIME TO LIVE
		lConfigsFactory.put("TIME_TO_LIVE_MESSAGE", getConfigValue(lstrIdRefFactory+"."+"TIME_TO_LIVE_MESSAGE"));
		//OBTENER PROPIEDAD: USR_390
		lConfigsFactory.put("USR_390", getConfigValue(lstrIdRefFactory+"."+"USR_390"));
		//OBTENER A QUE COLA ENVIARLE LA RESPUESTA
		lConfigsFactory.put("IS_REPLY_TO_QUEUE", getConfigValue(lstrIdRefFactory+"."+"IS_REPLY_TO_QUEUE"));
		//OBTENER SI EL CANAL LLEVARA HEADERS
		lConfigsFactory.put("ADD_HEADER", getConfigValue(lstrIdRefFactory+"."+"ADD_HEADER"));
		
		//OBTENER SI EL CANAL INDICA DE DONDE SE ESTA OBTENIENDO EL HEADER
		String tempPs8 = getConfigValue(lstrIdRefFactory+"."+"ADD_PS8_HEADER");
		//OBTENER LA PATH DE XML DEFINITIONS A CARGAR LOS TEMPLATES
		String tempXmlPathDefinitions = getConfigValue(lstrIdRefFactory+"."+"PATH_XML_DEFINITIONS");
		// Only a null value falls back to AUTO. An empty string read from configuration is stored
		// as it is.
		lConfigsFactory.put("ADD_PS8_HEADER", 
					tempPs8!=null?tempPs8:"AUTO");//Ponerle AUTO como default
		lConfigsFactory.put("PATH_XML_DEFINITIONS", 
				tempXmlPathDefinitions!=null?tempXmlPathDefinitions:"");
				
		return lConfigsFactory;
		
	}//metodo getConfigsCanalCics
	
	/**
	 * @TODO Obtiene las configuraciones Base de datos para la configuracion de la Factory
	 * @param lstrIdRefFactory identificador de la referencia de la factory
	 * @return HashMap<String, String> Map con el valor que obtuvo segun el nombre de la llave
	 * @throws ConfiguracionException error en validaciones
	 */
	private static Map<String, String> getConfigsCanalDataBase(String lstrIdRefFactory)
			throws ConfiguracionException {

		// DECLARAR LISTA DE CONFIGURACIONES PARA DATABASE
		Map<String, String> lConfigsFactory = new HashMap<String, String>();
		
		//OBTENER JNDI Y TIPO DE CONEXION DE LA BASE DE DATOS
		lConfigsFactory.put("JNDI_NAME", 
				getConfigValue(lstrIdRefFactory+"."+"JNDI_NAME"));
		lConfigsFactory.put("TYPE_CONECTION", 
				getConfigValue(lstrIdRefFactory+"."+"TYPE_CONECTION"));
		//OBTENER VALORES DE CONEXION DE LA CONFIGURACION POR CANAL
		lConfigsFactory.put("JDBC_DRIVER", 
				getConfigValue(lstrIdRefFactory+"."+"JDBC_DRIVER"));
		lConfigsFactory.put("JDBC_URL", 
				getConfigValue(lstrIdRefFactory+"."+"JDBC_URL"));
		lConfigsFactory.put("JDBC_USR", 
				getConfigValue(lstrIdRefFactory+"."+"JDBC_USR"));
		lConfigsFactory.put("JDBC_PWD", 
				getConfigValue(lstrIdRefFactory+"."+"JDBC_PWD"));
		lConfigsFactory.put("TIME_OUT", 
				getConfigValue(lstrIdRefFactory+"."+"TIME_OUT"));
		//OBTENER ENCONDING
		lConfigsFactory.put("ENCODING", 
				getConfigValue(lstrIdRefFactory+"."+"ENCODING"));
		//OBTENER ORACLE WALLET (SOLO PARA ORACLE)
		lConfigsFactory.put("JDBC_USE_WALLET", 
				getConfigValue(lstrIdRefFactory+"."+"JDBC_USE_WALLET"));
				
		return lConfigsFactory;
		
	}//metodo getConfigsCanalDataBase
	
	/**
	 * @TODO Obtiene las configuraciones generales para la factory de Partenon
	 * @param lstrIdRefFactory identificador de la referencia de la factory
	 * @return Map<String, String> Map con las configuraciones obtenidas segun la llave
	 * @throws ConfiguracionException error en validaci\u00f3n
	 */
	private static Map<String, String> getConfigsCanalPartenon(String lstrIdRefFactory)
			throws ConfiguracionException {
		
		// DECLARAR LISTA DE CONFIGURACIONES PARA PARTENON
		Map<String, String> lConfigsFactory = new HashMap<String, String>();
		
		//CARGAR LA CONECTION FACTORY
		lConfigsFactory.put("JNDI_CONNECTION_FACTORY", 
				getConfigValue(lstrIdRefFactory+"."+"JNDI_CONNECTION_FACTORY"));
		//PARAMETROS POR DEFAULT QUE PUEDEN FUNCIONAR DE MANERA GENERAL
		lConfigsFactory.put("PARAM_DEFAULT_EMPRESA",getConfigValue(lstrIdRefFactory+"."+"PARAM_DEFAULT_EMPRESA"));
		lConfigsFactory.put("PARAM_DEFAULT_CENTRO",getConfigValue(lstrIdRefFactory+"."+"PARAM_DEFAULT_CENTRO"));
		lConfigsFactory.put("PARAM_DEFAULT_PUESTO_FISICO",getConfigValue(lstrIdRefFactory+"."+"PARAM_DEFAULT_PUESTO_FISICO"));
		lConfigsFactory.put("PARAM_DEFAULT_TIPO_TERMINAL",getConfigValue(lstrIdRefFactory+"."+"PARAM_DEFAULT_TIPO_TERMINAL"));
		lConfigsFactory.put("PARAM_DEFAULT_IDIOMA",getConfigValue(lstrIdRefFactory+"."+"PARAM_DEFAULT_IDIOMA"));
		lConfigsFactory.put("PARAM_DEFAULT_CANAL_FISICO",getConfigValue(lstrIdRefFactory+"."+"PARAM_DEFAULT_CANAL_FISICO"));
		lConfigsFactory.put("PARAM_DEFAULT_CANAL_LOGICO",getConfigValue(lstrIdRefFactory+"."+"PARAM_DEFAULT_CANAL_LOGICO"));
		
		return lConfigsFactory;
		
	}//metodo getConfigsCanalPartenon
	
	/**
	 * @TODO Genera las Factorys de IsbanDataAccess
	 * @throws ExceptionDataAccess
	 */
	private static void generaFactories() throws ExceptionDataAccess 
	{
		//DECLARAR LA ESTRUCTURA EN DONDE SE GUARDARAN LAS FACTORIES
		mapFactory = new HashMap<String,Factory>();
		
		// DECLARAR LA LISTA DE CONFIGS
		Logging.info(getLoggingBean("Numero de factories configuradas:" +
				ConfigFactory.getConfigurations().size())
							,0L);

		
		//VALIDAR TAMAÑO DE CONFIGS FACTORY
		if ( ConfigFactory.getConfigurations().isEmpty() )
			throw new ExceptionDataAccess(
					DataAccess.class.getName(), 
					ErrorDataAccess.GEN_SIN_CONFIGS_FABRICAS.getCodigo(), 
					ErrorDataAccess.GEN_SIN_CONFIGS_FABRICAS.getDescripcion());
		
		//RECORRER LA LISTA DE FACTORIES E INICIALIZARLA
		for (int iConf = 0; iConf < ConfigFactory.getConfigurations().size(); iConf++) {

			// OBTENER UNA CONFIGURACION
			HashMap<String, String> hstConfig = ConfigFactory
					.getConfigurations().get(iConf);
			// CARGAR LA CLASE DE LA FACTORY QUE SE DEBE INSTACIAR
			String lstrClassFactory = "";
			//NOTIFICAR FACTORY A INSTANCIAR
			Logging.debug(getLoggingBean("Factory:" + hstConfig),0L);

			// Any failure while building one factory aborts the whole `init`. This differs from
			// the reading step above, where a bad reference is only skipped.
			try {
				
				//OBTENER EL NOMBRE DE LA CLASE PARA LA INSTANCIA DE LA FACTORY				
				lstrClassFactory = hstConfig.get("FACTORY_CLASS_NAME");
				
				//SE NOTIFICA EL NOMBRE DE LA CLASE A LA CAUL SE LE VA A HACER LA INSTANCIA
				Logging.debug(getLoggingBean(
						String.format("Creando el Factory con id: %s y de tipo: %s",hstConfig.get("ID_CONFIGURATION_FACTORY"),lstrClassFactory)),
								0L);
				
				//SE OBTIENE LA CLASE
				Class classFactory = Class.forName(lstrClassFactory);
				//SE OBTIENE EL LISTADO DE CONSTRUCTORES
				Constructor ctFactory = classFactory.getConstructors()[0];
				//SE CONFIGURA LA LISTA DE PARAMETROS
				Object[] argParameters = new Object[1];
				// The factory receives the same map instance that `ConfigFactory` holds, not a
				// copy.
				argParameters[0] = hstConfig;

				//SE REALIZA LA INSTANCIA DE LA CLASE
				Object objFactory = ctFactory.newInstance(argParameters);
				//SE CARGA LA CLASE EN EL ARREGLO DE FACTORIES
				mapFactory.put(hstConfig.get("ID_CONFIGURATION_FACTORY"), (Factory) objFactory);
				
			} catch (ClassNotFoundException e) {
				//GENERA ERROR CUANDO NO ENCUENTRA LA CLASE A INSTANCIAR
				throw new ExceptionDataAccess(
						DataAccess.class.getName(), 
						ErrorDataAccess.GEN_FACTORY_CLASE_NO_EXISTE.getCodigo(), 
						ErrorDataAccess.GEN_FACTORY_CLASE_NO_EXISTE.getDescripcion() + lstrClassFactory, e);
			} catch (Exception e) {
				// This also covers a class that is not a `Factory`, because the ClassCastException
				// from the cast above lands here.
				throw new ExceptionDataAccess(
						DataAccess.class.getName(), 
						ErrorDataAccess.GEN_ERROR_CREACION_FACTORY.getCodigo(), 
						ErrorDataAccess.GEN_ERROR_CREACION_FACTORY.getDescripcion()+ lstrClassFactory, e);
			}//catch
			
		}// fin for

		//CARGAR INFORMACION DE CANALES
		chargeInfoChannels();
		
	}//metodo generaFactories
	
	/**
	 * @TODO Categoriza los canales por tipo
	 */
	private static void chargeInfoChannels() {
		Logging.debug(
				getLoggingBean("Categorizando los canales por tipo...") 
					, 0L);
				
		//OBTENER EL LISTADO DE LAS REFERENCIAS, ESTE VIENE SEPARADO POR @
		HashMap<String, Factory> llistConfigsCanales = getFactories();
		// This re-splits the full reference string rather than the list built in
		// `getConfigsOfReferences`, so a reference with no factory in `mapFactory` is skipped.
		String[] pstrRefsCanales = channelsReference.split("@");
		
		//REVISAR TODAS LAS REFERENCIAS DE LOS CANALES
		for (int idConfig = 0; idConfig < pstrRefsCanales.length; idConfig++) {			
			
			//OBTENER EL CANAL A PROCESAR
			String lstrRefCanal = pstrRefsCanales[idConfig];
			
			//CARGAR LAS PARTES DE LA CONFIGURACION
			String[] lstrRefCanalParts = lstrRefCanal.split("\\.");
			// A reference skipped while reading the configurations has no factory; skip it here too.
			if ( lstrRefCanalParts.length < 2 || !llistConfigsCanales.containsKey(lstrRefCanalParts[1]) ) {
				continue;
			}
			String lstrTipoCanal = lstrRefCanalParts[0];
			String lstrNameCanal = lstrRefCanalParts[1];
			
			//OBTENER LA COFIGURACION DE LA FACTORY POR TIPO DE CANAL
			HashMap<String,String> lConfigsCanal = 
					new HashMap<String,String>( llistConfigsCanales.get(lstrNameCanal).getConfigMap() );
			
			//CARGAR LA CONFIGURACION DE UN CANAL
			switch ( TipoCanal.valueOf(lstrTipoCanal) ) {
			case DATABASE:
			{					
				//OBTENER VALORES DE CONEXION PARA LOS CANALES DATABASE
				ConfDATABASE.put(lstrNameCanal, lConfigsCanal);
				// The id lists are only ever appended to. They rely on this method running once,
				// under the `isInitDone` guard in `init`.
				listIdsCanalDATABASE.add(lstrNameCanal);
			}
			break;
			case CICS:
			{
				//OBTENER VALORES DE CONEXION PARA LOS CANALES CICS
				ConfCICS.put(lstrNameCanal, lConfigsCanal);
				listIdsCanalCICS.add(lstrNameCanal);
			}
			break;
			case GENERICMQ:
			{
				//OBTENER VALORES DE CONEXION PARA LOS CANALES GENERICMQ										
				ConfGENERICMQ.put(lstrNameCanal, lConfigsCanal);
				listIdsCanalGENERICMQ.add(lstrNameCanal);
			}
			break;
			case TUXEDO:
			{
				//OBTENER VALORES DE CONEXION PARA LOS CANALES TUXEDO										
				ConfTUXEDO.put(lstrNameCanal, lConfigsCanal);
				listIdsCanalTUXEDO.add(lstrNameCanal);
			}
			break;							
			case PARTENON:
			{
				//OBTENER VALORES DE CONEXION PARA LOS CANALES PARTENON											
				ConfPartenon.put(lstrNameCanal, lConfigsCanal);
				listIdsCanalPartenon.add(lstrNameCanal);
			}								
			// The PARTENON case has no break of its own and falls into default, which only breaks.
			// The result is the same as breaking right after PARTENON.
			default:
				break;
			}//fin switch
			
		}//for
		
		//MOSTRAR RESUMEN DE CANALES REFERENCIADOS
		muestraResumenCanalesRef(llistConfigsCanales.size(),pstrRefsCanales.length);
		
	}//metodo chargeInfoChannels
	
	/**
	 * @TODO Muestra un resumen de lso canales referenciados
	 * @param numCanales numero de canales encontrados
	 * @param numCanalesRef numero de canales referenciados
	 */
	private static void muestraResumenCanalesRef(int numCanales, int numCanalesRef){
		
		//MOSTRAR RESUMEN DE CONFIGURACIONES
		Logging.debug(getLoggingBean("Numero de configuraciones Cargadas        :"+numCanales),0L);
		Logging.debug(getLoggingBean("Numero de canales  referenciados          :"+numCanalesRef),0L);
		Logging.debug(getLoggingBean("Numero de canales CICS referenciados      :"+ConfCICS.size()),0L);
		Logging.debug(getLoggingBean("Numero de canales DATABASE referenciados  :"+ConfDATABASE.size()),0L);
		Logging.debug(getLoggingBean("Numero de canales TUXEDO referenciados    :"+ConfTUXEDO.size()),0L);
		Logging.debug(getLoggingBean("Numero de canales GENERICMQ referenciados :"+ConfGENERICMQ.size()),0L);
		Logging.debug(getLoggingBean("Numero de canales PARTENON referenciados  :"+ConfPartenon.size()),0L);
		
	}//metodo muestraResumenCanalesRef
	
	/**
	 * @TODO Marca los archivos serializados que se encuentran en el directorio
	 * 				del profile como cargados en memoria
	 */
	private static void cargarArchivosSimulacion() {
		
		//OBTENER LOS NOMBRES DE LOS ARCHIVOS QUE SE ENCUENTRAN EN EL DIRECTORIO
		File lflSerializable = new File(pathProfile);

		//VALIDAR QUE EXISTA EL DIRECTORIO DE RESPALDO
		if ( lflSerializable.exists() && isProfileMode ) {
			
			// Profile files are marked only when profile mode is on and the directory already
			// exists. Serializing later can create the directory itself.
			Logging.debug(
					getLoggingBean("Directorio Profile:"+lflSerializable.getAbsolutePath()), 
							0L);
			
			//MARCAR LOS OBJETOS A CARGAR			
			for (String lstrNomArch : lflSerializable.list() ) {
				
				Logging.debug(getLoggingBean("Marcando archivo serializado para cargar: " + lstrNomArch), 
						0L);
				
				// Only file names are stored, not paths. They are later compared verbatim with
				// names of the form APP_FACTORY_OPER.sro built in `serializeClass` and
				// `deserializeClass`.
				obejosSerializados.add(lstrNomArch);
				
			}//for
			
		}//if

	}//metodo cargarArchivosSimulacion
	
	/**
	 * @TODO Se cargan las configuraciones de manera local
	 * @param plstConfig estructura con los valores de configuracion
	 */
	public static void setConfigLocal ( HashMap<String,String> plstConfig )
	{
		//CARGA LA CONFIGURACION LOCAL
		configLocal = new Properties();
		//RECORRER LA ESTRUCTURA Y CONFIGURAR LAS LLAVES
		Iterator<String> it = plstConfig.keySet().iterator();
		// Every entry of the map is copied into a new `Properties`. Because `Properties` is a
		// Hashtable, a null value in the map makes `setProperty` throw NullPointerException.
		while (it.hasNext()) 
		{			
			//OBTENER LA LLAVE
			String lstrKey = it.next();			
			//SE CARGA LA LLAVE
			Logging.debug(getLoggingBean("Llave agregada:"+lstrKey), 0L);
			//DECLARAR EL VALOR DE LA LLAVE
			configLocal.setProperty(lstrKey, plstConfig.get(lstrKey));
			
		}//while

		Logging.debug(
				getLoggingBean(
						"Config:"+configLocal), 
						0L);
		
	}//metodo setConfigLocal
	
	/**
	 * @TODO Se cargan las configuraciones de manera local
	 * @param pstrFileConfig nombre del archivo a cargar la configuracion.
	 */
	public static void setConfigLocal ( String pstrFileConfig )
	{
		//CARGA LA CONFIGURACION LOCAL
		try 
		{
			//DECLARAR EL VALOR DE LA LLAVE
			Logging.debug( getLoggingBean("Archivo:"+ pstrFileConfig), 0L);
			// `configLocal` is replaced before loading. If the file is missing or unreadable, the
			// errors are only logged below, and `configLocal` stays as an empty `Properties`.
			configLocal = new Properties();
			try (FileInputStream lfisConfig = new FileInputStream(pstrFileConfig)) {
				configLocal.load(lfisConfig);
			}

			Logging.debug(getLoggingBean("Archivo cargado exitosamente...."), 0L);
				
		} 
		catch ( FileNotFoundException e) 
		{
			// Nothing is rethrown. With `InitLocal` on, every later `getConfigValue` then returns
			// null for every key.
			fatal(String.format("%s - %s : %s", 
					ErrorDataAccess.GEN_ARCH_CONFIG_NO_EXISTE.getCodigo(),
					ErrorDataAccess.GEN_ARCH_CONFIG_NO_EXISTE.getDescripcion(),
					e.getMessage()),DataAccess.class, e);
		} 
		catch ( IOException e) 
		{
			fatal(String.format("%s - %s", 
					ErrorDataAccess.GEN_UNKNOW.getCodigo(),
					ErrorDataAccess.GEN_UNKNOW.getDescripcion()), 
					DataAccess.class, e);
		} 
		catch ( Exception e) 
		{
			fatal(String.format("%s - %s", 
					ErrorDataAccess.GEN_UNKNOW.getCodigo(),
					ErrorDataAccess.GEN_UNKNOW.getDescripcion()),
					DataAccess.class, e);
		}//catch
		
	}//metodo setConfigLocal
	
	/**
	 * @TODO En base a la llave que recibe obtiene el valor de la configuracion
	 * @param configKey llave a la cual vamos a leer el valor
	 * @return String valor leido de la llave
	 * @throws ConfiguracionException error en las validaciones
	 */
	protected static String getConfigValue(String configKey) throws ConfiguracionException{

		//DECLARAR VALOR RETORNO
		String lstrValue = "";
		
			//VALIDAR LA INICIALIZACION LOCAL
			if ( InitLocal && configKey != null && !configKey.isEmpty() )  {
				//SE VALIDA LA CONFIGURACION
				if ( configLocal != null) {
					//SE LEE LA CONFIGURACION
					lstrValue = configLocal.getProperty(configKey);
				}//con
			}//if
			else {
				//SE VALIDA LA LLAVE
				if ( configKey != null && !configKey.isEmpty()) {
					//SE LEE DEL ADMINISTRADOR DE PROPIEDADES
					lstrValue  =
							Configuracion.getInstance().getParametro(id, 
									configKey);
				}//if
							
			}//else
		
		//RETORNAR CONFIGURACION
		return lstrValue;
		
	}//metodo getConfigValue
	
	/**
	 * @TODO Obtiene el listado completo de las factories cargadas en memoria.
	 * @return HashMap<String,Factory> Map con todas las factories cargadas
	 */
	public static HashMap<String, Factory> getFactories() {
		// This returns the live internal map, so callers that change it change what every channel
		// sees.
		return mapFactory;
	}//metodo getFactories
	
	/**
	 * @TODO Obtiene los valores informativos para la llave id pasado como parametro
	 * @param id llave de la cual vamos a obtener el valor
	 * @return HashMap<String, String> Map con los valores que obtiene segun la llave
	 */
	public static HashMap<String, String> getInfoIdCanalCics(String id){
		// This returns null for a name that was not referenced as a CICS channel.
		return ConfCICS.get(id);
	}//metodo getInfoIdCanalCics
	
	/**
	 * @TODO Obtiene el listado de llaves de las configuraciones para Cics
	 * @return List<String> Listado con los valores que obtiene segun la llave
	 */
	public static List<String> getListIdsCanalCics(){
		// This returns the live internal list, in the order the references appear in
		// `channelsReference`.
		return listIdsCanalCICS;
	}//metodo getListIdsCanalCics
	
	/**
	 * @TODO Obtiene los valores informativos para la llave id pasado como parametro
	 * @param id llave de la cual vamos a obtener el valor
	 * @return HashMap<String, String> Map con los valores que obtiene segun la llave
	 */
	public static HashMap<String, String> getInfoIdCanalDataBase(String id){
		return ConfDATABASE.get(id);
	}//metodo getInfoIdCanalDataBase
	
	/**
	 * @TODO Obtiene el listado de llaves de las configuraciones para DataBase
	 * @return List<String> Listado con los valores que obtiene segun la llave
	 */
	public static List<String> getListIdsCanalDataBase(){
		return listIdsCanalDATABASE;
	}//metodo getListIdsCanalDataBase
	
	/**
	 * @TODO Obtiene los valores informativos para la llave id pasado como parametro
	 * @param id llave de la cual vamos a obtener el valor
	 * @return HashMap<String, String> Map con los valores que obtiene segun la llave
	 */
	public static HashMap<String, String> getInfoIdCanalTuxedo(String id){
		return ConfTUXEDO.get(id);
	}//metodo getInfoIdCanalTuxedo
	
	/**
	 * @TODO Obtiene el listado de llaves de las configuraciones de Tuxedo
	 * @return List<String> Listado con los valores que obtiene segun la llave
	 */
	public static List<String> getListIdsCanalTuxedo(){
		return listIdsCanalTUXEDO;
	}//metodo getListIdsCanalTuxedo
	
	/**
	 * @TODO Obtiene los valores informativos para la llave id pasado como parametro
	 * @param id llave de la cual vamos a obtener el valor
	 * @return HashMap<String, String> Map con los valores que obtiene segun la llave
	 */
	public static HashMap<String, String> getInfoIdCanalGenericMQ(String id){
		return ConfGENERICMQ.get(id);
	}//metodo getInfoIdCanalGenericMQ
	
	/**
	 * @TODO Obtiene el listado de llaves de las configuraciones de GenerocMQ
	 * @return List<String> Listado con los valores que obtiene segun la llave
	 */
	public static List<String> getListIdsCanalGenericMQ(){
		return listIdsCanalGENERICMQ;
	}//metodo getListIdsCanalGenericMQ
	
	/**
	 * @TODO Activa modo simulacion
	 */
	public static void activeSimulationMode() {
		// This overrides `GENERAL.SIMUALATION_MODE`. A later first `init` would overwrite it again
		// from configuration.
		isSimulationMode = true;
	}//metodo activeSimulationMode
	
	/**
	 * @TODO Desactiva modo simulacion
	 */
	public static void deactivateSimulationMode() {
		isSimulationMode = false;
	}//metodo deactivateSimulationMode
	
	/**
	 * @TODO Activa modo Profile
	 */
	public static void activeProfileMode() {
		// This overrides `GENERAL.PROFILE_MODE`. Profile files are marked only in `init`, so
		// turning this on afterwards leaves that list as it was.
		isProfileMode = true;
	}//metodo activeProfileMode
	
	/**
	 * @TODO Desactiva modo Profile
	 */
	public static void deactivateProfileMode() {
		isProfileMode = false;
	}//metodo deactivateProfileMode
	
	/**
	 * @TODO Se indica el modo de prueba local
	 * @param pbolInit true =  init por local
	 */
	public static void setLocalModeInit(boolean pbolInit) {
		// This must be called before `init` to have any effect. It decides whether `id` is fetched
		// from `Configuracion` and whether `getConfigValue` reads `configLocal` instead of the
		// central parameters. After `init` has finished, changing it does not reload anything.
		InitLocal = pbolInit;
	}//metodo setLocalModeInit
	
	/**
	 * @TODO Se indica el estado de la carga de las configuraciones
	 */
	public static boolean isInitDone(){
		return isInitDone;
	}//metodo isInitDone
	
	/**
	 * Genera el logging bean del componente con el mensaje indicado
	 * @param message mensaje a registrar
	 * @return LoggingBean bean para el log
	 */
	private static LoggingBean getLoggingBean(String message){
		return LogUtil.getLoggingBean(message, "IsbanDataAccess",DataAccess.class);
	}
	
	/**
	 * @TODO Auxiliar para realizar la instancia de la clase que se requiere ejecutar
	 * @param request objeto tipo RequestMessageDTO el cual contien la informaci\u00f3n 
	 * @return DataAccess instancia de la clase 
	 */
	public static DataAccess getInstance(RequestMessageDTO request, Object pobjLoggingBean) throws ExceptionDataAccess {

		String msjErrorInstancia = "Error al instanciar IsbanDataAccess : ";
		
		//VALIDAR EL LOGGING OBJETC POR SI EN UN FUTURO
		//SE USA UN LOG DEL AIS
		if ( pobjLoggingBean == null ) {
			throw new ExceptionDataAccess(
					DataAccess.class.getName(), 
					ErrorDataAccess.GEN_LOGGING_BEAN_NULL.getCodigo(), 
					msjErrorInstancia+ErrorDataAccess.GEN_LOGGING_BEAN_NULL.getDescripcion());
		}//if
		
		//DECLARAR LOGGING BEAN FINAL
		LoggingBean loggingBean = null;
		
		//VALIDAR SI SE HA PASADO UN LOGBEAN O UN AISAGENTBEAN
		if ( pobjLoggingBean instanceof LoggingBean ) {
			// A `LoggingBean` is used directly. Any other object must implement `InterfaceLogging`
			// to supply one, or the call is rejected.
			loggingBean = (LoggingBean)pobjLoggingBean; 
		}//if
		else {
			if ( pobjLoggingBean instanceof InterfaceLogging ) {
				loggingBean = ((InterfaceLogging)pobjLoggingBean).getLoggingBean();
			}//if
			else {
				throw new ExceptionDataAccess(
						DataAccess.class.getName(), 
						ErrorDataAccess.GEN_LOGGING_BEAN_INVALIDO.getCodigo(), 
						msjErrorInstancia + ErrorDataAccess.GEN_LOGGING_BEAN_INVALIDO.getDescripcion());
			}//else
		}//else
		
		//OBTENER EL NOMBRE DE LA CLASE DE LA CUAL SE DEBE HACER LA INSTANCIA
		Object objChannelDataAccess = null;
		try {
			
			// `CLASS_CHANNEL` must name a concrete subclass of `DataAccess` with an accessible
			// no-argument constructor. A class that is not a `DataAccess` fails the cast below and
			// is reported through the generic catch.
			Class classChannelDataAccess = Class.forName(request.CLASS_CHANNEL);			
			objChannelDataAccess = classChannelDataAccess.newInstance();
			((DataAccess)objChannelDataAccess).setRequestMessage(request);
			((DataAccess)objChannelDataAccess).setLoggingBean( loggingBean );
			
		} catch (ClassNotFoundException e) {
			throw new ExceptionDataAccess(
					DataAccess.class.getName(), 
					ErrorDataAccess.GEN_CANAL_CLASE_NO_EXISTE.getCodigo(), 
					ErrorDataAccess.GEN_CANAL_CLASE_NO_EXISTE.getDescripcion()+request.CLASS_CHANNEL, e);
		} catch (Exception e) {
			//SE GENERA ERROR CUANDO SE PRESENTEN INCONVENIENTES AL INSTANCIAR
			throw new ExceptionDataAccess(
					DataAccess.class.getName(), 
					ErrorDataAccess.GEN_ERROR_INSTANCIA_DATAACCESS.getCodigo(), 
					ErrorDataAccess.GEN_ERROR_INSTANCIA_DATAACCESS.getDescripcion(), e);
		}//catch
		
		//RETORNAR LA INSTANCIA DE LA CLASE
		return (DataAccess)objChannelDataAccess;
		
	}//metodo getInstance
	
	/**
	 * @TODO Serializa y guarda la clase de transacci\u00f3n
	 * @param pstrIdFactory identificador que se le dio a la clase que heredo de DataAccess.
	 * @param pstrCodigoOperacion numero de la operacion que se esta ejecutando.
	 * @param ponjResponse objeto tipo Object cargado con el objeto que se le ejecuto getService().
	 * @return true si se pudo serializar
	 */
	public boolean serializeClass ( String pstrIdFactory, String pstrCodigoOperacion, ResponseMessageDTO ponjResponse ) {
		
		//LLAMADA  METODO
		Long timeInit = debug(
				String.format("Inicia proceso de Serializacion del factory: %s con codOper: %s", 
						pstrIdFactory, pstrCodigoOperacion),
				0L);
		
		//VALIDAR CODIGO DE OPERACION
		if ( pstrCodigoOperacion == null || pstrCodigoOperacion.isEmpty() ) {
			fatal("No es posible serializar el objeto ya que no se informo el codigo de operacion para el factory: "+pstrIdFactory);
			return false;
		}//if
		
		//NOTIFICAR EL DIRECTORIO EN DONDE SE GUARDARAN LOS ARCHIVOS
		trace("Ruta donde se guardaran los archivos serializados: "+pathProfile);
		
		//VALIDAR Y CREAR PATHS A GUARDAR ARCHIVOS SI ES NECESARIO
		if ( !validateAndCreateDirs() ) {
			return false;
		}//if
		
		//DECLARAR EL OBJETO QUE GENERARA EL ACHIVO
		boolean lbolSerializacionOK = false;
		
		//SE GENERA EL NOMBRE A SER SERIALIZADO CON LO DELIMITADORES
		String lstrFileToSer = getLoggingBean().getIdAplicacion()+"_"+pstrIdFactory+"_"+pstrCodigoOperacion+".sro";
		
		//SE VALIDA QUE SI EXISTA EN MEMORIA LA CLASE PREVIA A LA SERIALIZACION
		if ( existeArchivoSerMemoria(lstrFileToSer) ) {
			
			// An object already known in memory is never rewritten. The method then returns false,
			// even though a file already exists.
			warn(
				String.format("El objeto con nombre %s ya fue previamente serializado...", lstrFileToSer));
			
		}//if
		else {

			//SE SERIALIZA LA CLASE
			// The file path is plain string concatenation, so `pathProfile` must end with a
			// separator. For example, "/perfil/" + "APP_canal1_0001.sro" gives
			// "/perfil/APP_canal1_0001.sro". The stream is also closed when the write fails.
			try ( ObjectOutputStream loosSerializa = 
					new ObjectOutputStream( new FileOutputStream(pathProfile+lstrFileToSer) ) )
			{
				
				//REALIZAR EL GUARDADO DEL OBJETO DE RESPONSE
				loosSerializa.writeObject ( ponjResponse );
				//CERRAR EL ARCHIVO PARA ESCRIBIR EL CONTENIDO PENDIENTE
				loosSerializa.close();
				
				//AGREGAR EL ARCHIVO SERIALIZADO A LA LISTA DE ARCHIVOS SER EN MEMORIIA
				obejosSerializados.add( lstrFileToSer );
				
				//NOTIFICAR SERIALIZACION OK
				debug("El objeto fue serializado exitosamente como :"+lstrFileToSer );
				
				// The name is added to the in-memory list only after `close` succeeds. A failed
				// write is therefore not treated as serialized later on.
				lbolSerializacionOK = true;
				
			}//try
			catch ( Exception e ) 
			{

				//NOTIFICAR ERROR 
				showException(e);
				
			}//catch
				
		}//else
		
		//NOTIFICAR FIN DE SERIALIZACION
		debug(
				String.format("Termina proceso de Serializacion del factory: %s con codOper: %s", 
						pstrIdFactory, pstrCodigoOperacion),
				timeInit);
		
		//RETORNAR EXITO DE SERIALIZACION
		return lbolSerializacionOK;
		
	}//metodo serializeClass

    /**
     * @TODO Verifica si el objeto a serealizar ha sido serializado previamente
     * @param lstrFileToSer el String con el nombre del objeto a serializar
     * @return true si existe<br>
     * 	false en caso contrario
     */
    private boolean existeArchivoSerMemoria(String lstrFileToSer) {

    	//DECLARAR VALOR DE RETORNO
	    boolean exito = false;
	    
	    //REVISAR CADA UNO DE LOS OBJETOS YA RESPALDADOS
	    for (int iObj=0;iObj<obejosSerializados.size();iObj++) {
	    	//OBTENER EL NOMBRE DE LA CLASE SERIALIZADA
	    	String lstrClaseSerializada = obejosSerializados.get(iObj);
	    	//VALIDAR SI ES EL MISMO A LO QUE SE QUIERE SERIALIZAR
	    	if ( (lstrFileToSer).equals( lstrClaseSerializada ) ){
	    		//MARCAR COMO EXITO PARA RETORNAR
	    		exito = true;	    		
	    		// Names are compared exactly, with `equals`, so a difference in case in the
	    		// application id, factory id or operation code counts as a different file.
	    		break;
	    	}//if
	    }//for
	    
	    //RETORNAR EL VALOR ENCONTRADO
	    return exito;
    
    }//metodo existeArchivoSerMemoria
    
	/**
	 * @TODO Valida y crea los directorios para la serializaci\u00f3n
	 * @return true Si el paht existe o lo pudo crear
	 *            false en caso contrario
	 */
	private boolean validateAndCreateDirs() {
		
		//DECLARAR VALOR DE RETORNO
		boolean exito=true;
		
		//VALIDAR EL DIRECTORIO
		File lFilePathToSer = new File(pathProfile);

		//SI NO EXISTE EL DIRECTORIO SE CREA
		if ( !lFilePathToSer.exists() )
			if ( !lFilePathToSer.mkdir() ) {
				// `mkdir` creates only the last level of the path. If a parent directory is
				// missing, this fails and the caller returns without serializing.
				exito = false;
			}//if
		
		//RETORNAR VALOR ENCONTRADO
		return exito;
		
	}//metodo validateAndCreateDirs
	
	/**
	 * @TODO Deserializa la clase de transacci\u00f3n
	 * @param pstrIdFactory identificador que se le dio a la clase que heredo de IsbanDataAccess.
	 * @param pstrCodigoOperacion numero de la operacion que se esta ejecutando.
	 * @return ResponseMessageDTO objeto que regreso la ejecuci\u00f3n de la transacci\u00f3n
	 */
	public ResponseMessageDTO deserializeClass( String pstrIdFactory, String pstrCodigoOperacion ) {

		//DECLARAR VALOR DE RETORNO
		ResponseMessageDTO lobjResponse = null;
		
		//VALIDAR CODIGO DE OPERACION
		if ( pstrCodigoOperacion == null || pstrCodigoOperacion.equals("") ) {
			// A null or empty operation code returns null without touching the file system.
			fatal("No es posible deserializar el objeto ya que no se informo el codigo de operacion asociado al factory:"+pstrIdFactory);
			return lobjResponse;
		}//if
		
		//NOTIFICAR EL DIRECTORIO DE DONDE SE CARGARA EL ARCHIVO
		trace("Ruta de donde se cargaran los archivos serializados: "+pathProfile);
		
		//VALIDAR Y CREAR PATHS A GUARDAR ARCHIVOS SI ES NECESARIO
		if ( !validateAndCreateDirs() ) {
			return lobjResponse;
		}//if
		
		//SE GENERA EL NOMBRE A SER SERIALIZADO CON LO DELIMITADORES
		String lstrFileToSer = getLoggingBean().getIdAplicacion()+"_"+pstrIdFactory+"_"+pstrCodigoOperacion+".sro";

		//SE VALIDA QUE SI EXISTA EN MEMORIA LA CLASE PREVIA A LA DESERIALIZACION
		if ( existeArchivoSerMemoria(lstrFileToSer) ) {			
			//SE DESERIALIZA LA CLASE
			//CREACION DEL OBJECTO A SER SERIALIZADO 
			try ( ObjectInputStream loisSerializa = new ObjectInputStream ( new FileInputStream(pathProfile+lstrFileToSer) ) )
			{
	
				//RECUPERAR EL OBJETO
				lobjResponse  = 
							 (ResponseMessageDTO)loisSerializa.readObject();
				
				//SE CIERRA EL ARCHIVO
				loisSerializa.close();
				
				//NOTIFICAR DESERIALIZACION EXITOSA
				debug("El objeto fue deserializado exitosamente como :"+lstrFileToSer );
				
			}//try
			catch ( Exception e ) 
			{
	
				//GENERA UNA EXCEPCION AL NO PODER INSTANCIAR LA CLASE...
				showException(e);
				
			}//catch
			
		}//if
		else {
			
			// Only names that were marked at `init` or written during this run are read. A file
			// copied into the directory afterwards is ignored and null is returned.
			warn(
				String.format("El objeto con nombre %s no se puede deserializar por que no habia sido serializado previamente.", lstrFileToSer));
			
		}//else

		
		//RETORNAR EL OBJETO DESERIALIZADO
		return lobjResponse;
		
	}//metodo deserializeClass
	
	
	/**
	 * @TODO Establece el objeto request
	 * @param reqMsg
	 */
	public abstract void setRequestMessage(RequestMessageDTO reqMsg);
	
	/**
	 * @TODO Devuelve el state del modo de simulacion
	 * @return Boolean para indicar si la ejecuci\u00f3n se hara en modo simulador
	 */
	public boolean isActiveSimulationMode(){
		// The flag is static. Switching modes through `activeSimulationMode` or
		// `deactivateSimulationMode` affects every instance in the process at once.
		return isSimulationMode;
	}//metodo isSimulationMode
	
	/**
	 * @TODO Devuelve el state del modo del profile
	 * @return Boolean para indicar si la ejecuci\u00f3n se hara en modo profile
	 */
	public boolean isActiveProfileMode() {
		return isProfileMode;
	}//metodo isProfileMode
	
	/**
	 * @TODO Ejecuta la conexi\u00f3n
	 * @param pstrParametro parametro enviado por el usuario
	 * @return ResponseMessageDTO objeto con la respuesta de la transaccion
	 */
	public abstract ResponseMessageDTO execute(String pstrParametro) throws ExceptionDataAccess;
	
}//clase
