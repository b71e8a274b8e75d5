package mx.torrarix.agave.cmpSMSEmail.cliente;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mx.torrarix.agave.cmpSMSEmail.cliente.mail.CommonEmailServiceImplProxy;
import mx.torrarix.agave.cmpSMSEmail.cliente.mail.CommonEmailWSResponseDTO;
import mx.torrarix.agave.cmpSMSEmail.cliente.sms.EnviarMensajeProxy;
import mx.torrarix.agave.commons.architech.Architech;
import mx.torrarix.agave.commons.beans.BeanEmailSMS;
import mx.torrarix.agave.commons.beans.BeanMensajesAplicaciones;
import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.exception.ExceptionDataAccess;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.configuracion.ConfiguracionConfig;
import mx.torrarix.agave.configuracion.ConfiguracionConfigs;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.channels.database.dto.RequestMessageDataBaseDTO;
import mx.torrarix.agave.dataaccess.channels.database.dto.ResponseMessageDataBaseDTO;
import mx.torrarix.agave.logging.Logging;

/**Clase principal del API, encargada de obtener los mensajes y el envio de los mensajes */
public class SMSEmail extends Architech {

	/**Constante de serialVersionUID            */
	private static final long serialVersionUID = -205003257763900138L ;
	/**Variable privada para la instancia que sirve para el env&iacute;o de correos     */
	private static CommonEmailServiceImplProxy email = null ;
	/**Variable privada para la instancia que sirve para el env&iacute;o de los sms     */
	private static EnviarMensajeProxy sms = null ;		
	

	/** Constante del prefijo del archivo. MODO LOCAL      */
	private static final String PREFIJO_MODO_LOCAL       = "local" ;
	/** Constante del prefijo del archivo. MODO DISTRIBUIDO*/
	private static final String PREFIJO_MODO_DISTRIBUIDO = "dist" ;
	/** Constante que define el formato de los archivos; agrupa el tipo y el identificador */
	private static final String PATRON_ARCHIVOS = "_(SMS|Email)_(\\w+)_" ;
	/** Objeto de {@link SMSEmailConfigs} para acceder a las configuraciones del API */
	private static SMSEmailConfigs configsSMSEmail = null ;	
	/** Objeto de {@link ConfiguracionConfigs} para acceder a las configuraciones del API */
	private static ConfiguracionConfigs configsConfig = null ;
	
	static {
		// The configuration singletons are loaded before the proxies are built, so every static
		// getter below can read configuration as soon as the class is loaded.
		configsSMSEmail = SMSEmailConfigs.getInstance() ;
		configsConfig = ConfiguracionConfigs.getInstance() ;
		email = new CommonEmailServiceImplProxy();
		sms = new EnviarMensajeProxy();
	}
	
// ------------------------------------------------------------------------------------ //
// ------------------------------- Metodos de Inicializacion -------------------------- //
// ------------------------------------------------------------------------------------ //
	
	/** Metodo de inicializacion del API. Carga los mensajes y graba la informacion 
	 *  en el integrador de contingencia                                         */
	public static void init(){
		// The returned time is passed back to the closing log call, so start and end entries of
		// the same run are paired.
		Long time = Logging.info( getLoggingBean( "Inicia init de SMSEmail..."), 0L ) ;
		
		String aplicativoCmpSMSEmail = configsConfig.getConfig(ConfiguracionConfig.REF_ID_APP) ;
		String urlServicioSMS        = configsSMSEmail.getConfig(SMSEmailConfig.URL_SERVICIO_SMS) ;
		String urlServicioMail       = configsSMSEmail.getConfig(SMSEmailConfig.URL_SERVICIO_MAIL) ;
		String rutaArchivos          = configsSMSEmail.getConfig(SMSEmailConfig.URL_ARCHIVOS) ;
		String timeOutMail           = configsSMSEmail.getConfig(SMSEmailConfig.TIME_OUT_MAIL) ;
		String timeOutSMS            = configsSMSEmail.getConfig(SMSEmailConfig.TIME_OUT_SMS) ;
		String canalCmpSMSEmail      = configsSMSEmail.getConfig(SMSEmailConfig.CANAL) ;
		String modoCmpSMSEmail       = configsSMSEmail.getConfig(SMSEmailConfig.MODO) ;
		
		Logging.debug( getLoggingBean( ">>> Resumen de los parametros de configuracion <<<" ), 0L ) ;
		Logging.debug( getLoggingBean( "aplicativoCmpSMSEmail: " + aplicativoCmpSMSEmail ), 0L ) ;
		Logging.debug( getLoggingBean( "modoCmpSMSEmail      : " + modoCmpSMSEmail ), 0L ) ;
		Logging.debug( getLoggingBean( "urlServicioSMS       : " + urlServicioSMS ), 0L ) ;
		Logging.debug( getLoggingBean( "urlServicioMail      : " + urlServicioMail ), 0L ) ;
		Logging.debug( getLoggingBean( "rutaArchivos         : " + rutaArchivos ), 0L ) ;
		Logging.debug( getLoggingBean( "timeOutMail          : " + timeOutMail ), 0L ) ;
		Logging.debug( getLoggingBean( "timeOutSMS           : " + timeOutSMS ), 0L ) ;
		Logging.debug( getLoggingBean( "canalCmpSMSEmail     : " + canalCmpSMSEmail ), 0L ) ;
		
		// Only "distribuido" (any case) selects the database load, and only "local" selects the
		// file load. Any other value just logs the error, and nothing is placed in memory.
		if (modoCmpSMSEmail.equalsIgnoreCase( "distribuido" )) {
			/*Si se carga en modo DISTRIBUIDO */
			Logging.info( getLoggingBean( "Cargando informacion en Modo DISTRIBUIDO" ), 0L ) ;
			
			try {
				// A successful database load also rewrites the "dist" files, so the next run can
				// fall back on them.
				obtenMensajesDistribuido(aplicativoCmpSMSEmail);
			}catch(ExceptionDataAccess e) {
				Logging.error(getLoggingBean(String.format( "Codigo: %s - Mensaje: %s",ErrorSMSEmail.ERROR_CARGA_DATOS_DISTRIBUIDO.getCodigo(),
						ErrorSMSEmail.ERROR_CARGA_DATOS_DISTRIBUIDO.getDescripcion() )),Long.valueOf(0L),e) ;
				
				// When the database load fails, the "dist" files written by an earlier successful
				// run are read instead of the "local" ones.
				Long timeContin = Logging.info( getLoggingBean( "Inicia Proceso para cargar la informacion desde los archivos de Contingencia" ), 0L ) ;
				// Passing true makes obtenMensajesLocal look for the "dist" prefix.
				obtenMensajesLocal(aplicativoCmpSMSEmail, true);
				Logging.info( getLoggingBean( "Termina Proceso para cargar la informacion desde los archivos de Contingencia" ), timeContin ) ;
			}
						
		}else if (modoCmpSMSEmail.equalsIgnoreCase( PREFIJO_MODO_LOCAL )) {
			/*Si se carga en modo LOCAL */
			Logging.info( getLoggingBean( "Cargando informacion en Modo LOCAL" ), 0L ) ;
			// In local mode only files with the "local" prefix are candidates.
			obtenMensajesLocal(aplicativoCmpSMSEmail, false);
						
		}else {
			/*Se arroja error indicando que el modo de carga no es el correcto */
			Logging.error(getLoggingBean( String.format( "Codigo: %s - Mensaje: %s [%s]",ErrorSMSEmail.ERROR_MODO_CARGA.getCodigo(),
					ErrorSMSEmail.ERROR_MODO_CARGA.getDescripcion(),modoCmpSMSEmail) ), Long.valueOf(0L) ) ;
		}
		
		Logging.info( getLoggingBean( "Fin init de SMSEmail..." ), time ) ;
	}
	
	/**
	 * M&eacute;todo para obtener los mensajes desde el integrador de contingencia
	 * @param idAplicativo - Identificador del aplicativo
	 * @return HashMap de BeanEmailSMS con los mensajes obtenidos desde la base de datos
	 * @throws ExceptionDataAccess Excepcion arrojada por el acceso a integrador contingencia
	 */
	public static HashMap<String, BeanEmailSMS> obtenMensajesDistribuido(String idAplicativo) throws ExceptionDataAccess{	
		// Returns null when the query yields no rows. In that case no files are written and the
		// messages in memory are left unchanged.
		Long time = Logging.info( getLoggingBean( "Inicia carga de mensajes en modo DISTRIBUIDO"), 0L ) ;
		// The files are written from a list of the map's values, so each distinct identifier
		// produces exactly one file.
		ArrayList<BeanEmailSMS> listaMensajes = new ArrayList<BeanEmailSMS>() ;
		HashMap<String, BeanEmailSMS> mapMsj = obtenMensajesDeBD(idAplicativo);
		
		// Null means no rows were returned, not an empty map.
		if(mapMsj != null) {
			mostrarDatosDeMensajesACargar(mapMsj) ;
			
			// The contingency files are written before the messages are placed in memory. Files
			// are still attempted even if memory later ends up holding a different set.
			listaMensajes.addAll(mapMsj.values()) ;
			/*Se crean los archivos en la ruta de contingencia */
			creaArchivosContingencia(listaMensajes);
			/*se escriben los valores en la clase BeanMensajesAplicaciones */
			subeValoresMemoria(mapMsj,idAplicativo);
			
		}else {
			// With no rows, nothing is written and memory keeps whatever it held before.
			Logging.error(getLoggingBean(String.format( "Codigo: %s - Mensaje: %s [%s]",
					ErrorSMSEmail.NO_EXISTEN_MENSAJES.getCodigo(),
					ErrorSMSEmail.NO_EXISTEN_MENSAJES.getDescripcion(),idAplicativo) ), Long.valueOf(0L) ) ;
		}
		
		Logging.info( getLoggingBean( "Termina carga de mensajes en modo DISTRIBUIDO"), time ) ;
		
		return mapMsj;		
	}	
	
	/**M&eacute;todo para mostrar los mensaajes obtenidos desde la base de datos
	 * @param mapMsj HashMap con los mensajes a mostrar                          */
	private static void mostrarDatosDeMensajesACargar(HashMap<String, BeanEmailSMS> mapMsj) {

		// The whole map is logged at trace level, one entry per identifier.
		for(Map.Entry<String, BeanEmailSMS> entry : mapMsj.entrySet()) {
			Logging.trace( getLoggingBean( entry.getKey() + " -> " + entry.getValue() ), 0L ) ;
		}
		
	}

	/**
	 * M&eacute;todo para obtener el mensaje desde la ruta local
	 * @param aplicacion    Identificador del aplicativo
	 * @param contingencia  Indica si el mensaje viene del integrador de contingencia o de la ruta
	 */
	public static void obtenMensajesLocal( String aplicacion, boolean contingencia ){
		
		// Builds the file name pattern from the mode prefix and the application id, keeps the
		// matching names, and hands them to leeArchivos.
		Long time = Logging.info( getLoggingBean( "Inicia carga de mensajes en modo LOCAL"), 0L ) ;
		String urlArchivos = getRutaArchivos();
		File dir = new File(urlArchivos);
		
		/*Si existe el directorio se procede a cargar los mensajes */
		if(dir.exists()) {
			
			// list() returns null when the path is not a readable directory. An empty directory
			// gives an empty array, which ends up putting an empty map in memory.
			String[] archivos = dir.list() ;
			
			// "local" files are hand-made; "dist" files are the ones written by
			// creaArchivosContingencia.
			String tipoArchivo = PREFIJO_MODO_LOCAL ;
			
			if(contingencia)
				tipoArchivo = PREFIJO_MODO_DISTRIBUIDO ;
			
			// The whole name has to match. For example, with application APP1 in contingency mode,
			// "dist_SMS_ALTA_APP1" is accepted, while "dist_SMS_ALTA_APP1.txt" and
			// "local_SMS_ALTA_APP1" are not.
			Pattern patron = Pattern.compile(tipoArchivo+PATRON_ARCHIVOS+aplicacion) ;
			
			Logging.info( getLoggingBean( "El patron que deben de tener los archivos es: "+tipoArchivo+PATRON_ARCHIVOS+aplicacion), 0L ) ;
					
			if(archivos == null){
				/*Si no existen archivos marca un mensaje informativo */
				Logging.warn(getLoggingBean(String.format( "Codigo: %s - Mensaje: %s [%s]" ,
							ErrorSMSEmail.NO_EXISTEN_MENSAJES_EN_DIR.getCodigo(),
							ErrorSMSEmail.NO_EXISTEN_MENSAJES_EN_DIR.getDescripcion(),aplicacion)), 0L);
			}
			else{
				ArrayList<String> archivosLocal = new ArrayList<String>();
				
				for(String archivo : archivos){
					// matches() requires the full name to fit, so files from other applications
					// are skipped with a warning.
					Matcher encaja = patron.matcher(archivo) ;
										
					if(encaja.matches())
						archivosLocal.add(archivo) ;
					
					else Logging.warn(getLoggingBean(String.format( "El archivo '%s' no cumple con el patron de nombrado de los archivos: [MODO]_[TIPO MSJ]_[IDENTIFICADOR DE MSJ]_[APLICACION]",archivo)), 0L);	

				}//for(String archivo : archivos)
				
				// The count is of accepted file names, before their content is checked.
				Logging.info( getLoggingBean( String.format( "Se obtuvieron %d Mensajes",archivosLocal.size() ) ), 0L ) ;
				
				/*Se procede a leer los archivos para obtener su contenido */
				leeArchivos(archivosLocal);		
			}
		}else{
			/*Se arroja error indicando que el directorio no existe */
			Logging.error(getLoggingBean( String.format( "Codigo: %s - Mensaje: %s [%s]",
						ErrorSMSEmail.ERROR_RUTA_DIR.getCodigo(),
						ErrorSMSEmail.ERROR_RUTA_DIR.getDescripcion(),urlArchivos) ), Long.valueOf(0L) ) ;
		}
		
		Logging.info( getLoggingBean( "Termina carga de mensajes en modo LOCAL"), time ) ;

	}
	
	/**
	 * Metodo encargado de leer los archivos
	 * @param archivos	 el listado de archivos a leer
	 */
	private static void leeArchivos(ArrayList<String> archivos){
		// These values are declared outside the loop and are only reassigned when a file sets
		// them.
		String tipo = "";
		String aplicativo = "";
		String identificador = "";
		String asunto = "";
		String mensaje = "";
		String template = "";
		String idAplEmail = "";
		boolean agregar = false;
		String[] parametros = null;
		HashMap<String, BeanEmailSMS> mapMensajes = new HashMap<String, BeanEmailSMS>() ;
		
		// This pattern accepts both prefixes and uses the configured application id, not the id
		// passed to obtenMensajesLocal.
		Pattern patron = Pattern.compile("("+PREFIJO_MODO_LOCAL+"|"+PREFIJO_MODO_DISTRIBUIDO+")"+PATRON_ARCHIVOS+getAplicativoCmpSMSEmail()) ;
		
		for(String archivo : archivos){
			Logging.debug( getLoggingBean( "Archivo a leer: " + archivo ), 0L ) ;
			
			Matcher encaja = patron.matcher(archivo) ;
			
			// find() looks for the pattern anywhere in the name. The caller has already filtered
			// with matches(), so every name arriving here passes.
			if(encaja.find()){
				// The type and identifier come from the pattern's groups, so an identifier may hold
				// "_". For example, "dist_Email_ALTA_CLIENTE_APP1" gives tipo "Email",
				// identificador "ALTA_CLIENTE" and aplicativo "APP1".
				tipo = encaja.group(2);
				identificador = encaja.group(3);
				aplicativo = archivo.substring(encaja.end(3) + 1);
				
				Logging.debug( getLoggingBean( "Tipo         : " + tipo ), 0L ) ;
				Logging.debug( getLoggingBean( "Identificador: " + identificador ), 0L ) ;
				Logging.debug( getLoggingBean( "Aplicativo   : " + aplicativo ), 0L ) ;
				
				try {
					// The file is opened under the configured directory, with the name exactly as
					// listed.
					BufferedReader bf = new BufferedReader(new FileReader(getRutaArchivos() + "/" + archivo));
					String linea ="";
					String contenido = "";
					
					while ((linea = bf.readLine())!=null) {
						// Lines are joined without a separator, so line breaks in a file do not
						// survive into the message.
						contenido += linea;
					}//while ((linea = bf.readLine())!=null)
					bf.close();
					// Only the exact text "Email" is parsed as subject|body|template|app. Every
					// other type, including "SMS", takes the whole content as the message.
					if (tipo.equals("Email")){
						// The limit -1 keeps empty fields. For example, "asunto||tpl|app" gives 4
						// fields, with an empty body.
						parametros = contenido.split("\\|", -1);
						
						Logging.debug( getLoggingBean(  "PARAMETROS ENCONTRADOS: "+parametros.length ), 0L ) ;
						
						// At least four fields are needed, in the order subject, body, template,
						// application. A body holding "|" spans every field between the subject and
						// the last two.
						if (parametros.length>=4){
							
							asunto= parametros[0];
							mensaje = String.join("|", Arrays.copyOfRange(parametros, 1, parametros.length - 2));
							template = parametros[parametros.length - 2];
							idAplEmail = parametros[parametros.length - 1];
							agregar = true;
						}//if (parametros.length>=4)
						
						else {
						
							Logging.warn(getLoggingBean(String.format( "Codigo: %s - Mensaje: %s [%s]" ,
									ErrorSMSEmail.FALTA_PARAMS_EMAIL.getCodigo(),
									ErrorSMSEmail.FALTA_PARAMS_EMAIL.getDescripcion(),archivo)), 0L);
							
							// An Email file with fewer than four fields is dropped with a warning,
							// and the remaining files are still processed.
							agregar = false;
						}
					}//if (tipo.equals("Email"))
					else{
						// For non-Email types the body is the full joined content, including any
						// "|" characters.
						mensaje = contenido;
						agregar = true;
					}
					
					Logging.debug( getLoggingBean( "Asunto : " + asunto ), 0L ) ;
					Logging.debug( getLoggingBean( "Mensaje: " + mensaje ), 0L ) ;
					
					if(agregar){
						Logging.debug( getLoggingBean( "Se agrega Mensaje"), 0L ) ;
						BeanEmailSMS mensajeBean = new BeanEmailSMS();
						mensajeBean.setTipo(tipo);
						mensajeBean.setIdentificadorMsj(identificador);
						mensajeBean.setIdAp(aplicativo);
						mensajeBean.setAsunto(asunto);
						mensajeBean.setMensaje(mensaje);
						mensajeBean.setTemplate(template);
						mensajeBean.setIdAppEmail(idAplEmail);
						
						// The key is the identifier from the file name. A later file with the same
						// identifier replaces an earlier one, and the order comes from the
						// directory listing.
						mapMensajes.put(mensajeBean.getIdentificadorMsj(), mensajeBean) ;
						
						agregar = false;
					}//if(agregar)
							
				} catch (FileNotFoundException e) {
					// An unreadable file is logged and skipped, and the loop goes on with the next
					// name.
					Logging.showException( e ) ;
				}catch (IOException e) {
					Logging.showException( e ) ;
				}				
			}//if(encaja.find())
			else{
				Logging.warn(getLoggingBean(String.format( "Codigo: %s - Mensaje: %s [%s]" ,
						ErrorSMSEmail.NOMBRE_ARCH_INCORRECTO.getCodigo(),
						ErrorSMSEmail.NOMBRE_ARCH_INCORRECTO.getDescripcion(),archivo)), 0L);
				agregar = false;
			}
		}//for(String archivo : archivos)
		
		// The map is always placed in memory, even when it is empty, and it replaces the previous
		// messages for the configured application.
		subeValoresMemoria(mapMensajes,getAplicativoCmpSMSEmail());
	}

	/**
	 * M&eacute;todo para obtener los mensajes desde el integrador de contingencia, se accede 
	 * a la tabla EBE_MENSAJE para obtener los mensajes.
	 * 
	 * @param idAplicacion Identificador del aplicativo
	 * @return HashMap de BeanEmailSMS con los mensajes obtenidos desde la base de datos
	 * @throws ExceptionDataAccess Excepcion arrojada por el acceso a integrador contingencia
	 */
	public static HashMap<String, BeanEmailSMS> obtenMensajesDeBD(String idAplicacion) throws ExceptionDataAccess{
		/*Se escapan las comillas simples para evitar inyeccion SQL */
		String idAplicacionSeguro = idAplicacion != null ? idAplicacion.replace("'", "''") : null;
		// The application id is matched through EBE_APLIC.IDENTIFICADOR, and the application's
		// messages come from EBE_MENSAJE.
		String query = "SELECT ASUNTO, TEMPLATE, IDENTIFICADOR, TIPO, CONTENIDO,ID_APL_EMAIL FROM EBE_MENSAJE WHERE ID_APLIC =(select ID_APLIC from EBE_APLIC where IDENTIFICADOR = '" + idAplicacionSeguro+"')";
		BeanEmailSMS beanEmailSMS = null;
		DataAccess dataAccess = null ;
		
		RequestMessageDataBaseDTO requestMessageDataBaseDTO = new RequestMessageDataBaseDTO() ;
		// The same configured channel is used both as the operation code and as the execute
		// argument.
		requestMessageDataBaseDTO.setCodeOperation( getCanalCmpSMSEmail() ) ;
		requestMessageDataBaseDTO.setTypeOperation(0);
		requestMessageDataBaseDTO.setQuery(query) ;
		
		try {
			dataAccess = DataAccess.getInstance(requestMessageDataBaseDTO, LogUtil.getLoggingBean( "", SMSEmailConfigs.CMP_NAME, SMSEmail.class));
		} catch (Exception e) {
			Logging.showException( e ) ;
			throw e ;
		}
						
		ResponseMessageDataBaseDTO responseMessageDataBaseDTO = (ResponseMessageDataBaseDTO) dataAccess.execute( getCanalCmpSMSEmail() ) ;
		List<HashMap<String, Object>> resultQuery = responseMessageDataBaseDTO.getResultQuery() ;
		HashMap<String, BeanEmailSMS> mapMsj = null ;
	
		// A null or empty result returns null, and callers treat that as "no messages".
		if(resultQuery!=null && !resultQuery.isEmpty())	{
			mapMsj = new  HashMap<String, BeanEmailSMS>();
			for(HashMap<String, Object> registro : resultQuery)	{
				beanEmailSMS = new BeanEmailSMS();
				// Null columns become empty strings, so later code can call equals and format on
				// these fields without null checks.
				beanEmailSMS.setAsunto( registro.get("ASUNTO") != null ? ((String)registro.get("ASUNTO")) : "" );
				beanEmailSMS.setTemplate( registro.get("TEMPLATE") != null ? ((String)registro.get("TEMPLATE")) : "" );
				beanEmailSMS.setTipo( registro.get("TIPO") != null ? ((String)registro.get("TIPO")) : "" );
				beanEmailSMS.setMensaje( registro.get("CONTENIDO") != null ? ((String)registro.get("CONTENIDO")) : "" );
				beanEmailSMS.setIdAppEmail( registro.get("ID_APL_EMAIL") != null ? ((String)registro.get("ID_APL_EMAIL")) : "" );
				beanEmailSMS.setIdentificadorMsj( registro.get("IDENTIFICADOR") != null ? ((String)registro.get("IDENTIFICADOR")) : "");
				// The id passed in is stored as given, which is the value later used in the "dist"
				// file names.
				beanEmailSMS.setIdAp(idAplicacion);
				// Keyed by IDENTIFICADOR. Rows with a repeated identifier keep only the last one,
				// and rows with a null identifier share the key "".
				mapMsj.put(beanEmailSMS.getIdentificadorMsj(), beanEmailSMS) ;
			}
		}
		return mapMsj ;
	}
	
	/**
	 * M&eacute;todo que genera los archivos de contingencia a partir de los mensajes
	 * @param mensajes Listado de mensajes a escribir en archivos
	 * @return true al terminar el proceso
	 */
	private static boolean creaArchivosContingencia(ArrayList<BeanEmailSMS> mensajes) {

		Long time = Logging.info( getLoggingBean( "Inicia proceso para crear los archivos de contingencia"), 0L ) ;
		
		String urlArchivos = getRutaArchivos();
		// The file name is rebuilt for each message. This initial value is only a default.
		String nombre = PREFIJO_MODO_DISTRIBUIDO ;
		String contenido = "";
		
		File ruta = new File(urlArchivos);
		
		if(ruta.exists()){	
			
			/*Genera en base al listado un archivo con sus respectivos datos */
			for (BeanEmailSMS mensaje: mensajes) {
				// The name layout mode_type_identifier_application is the same one the reader
				// splits on "_". For example, "dist_Email_BIENVENIDA_APP1".
				nombre = String.format( "%s_%s_%s_%s",
						PREFIJO_MODO_DISTRIBUIDO,mensaje.getTipo(),mensaje.getIdentificadorMsj(),mensaje.getIdAp());
				
				// FileWriter overwrites an existing file of the same name, so each run replaces
				// the previous contingency copy.
				File textFile = new File(urlArchivos + "/" + nombre);
				
				// The Email layout subject|body|template|app is the same four-field order
				// leeArchivos expects.
				if(mensaje.getTipo().equals("Email"))
					contenido = String.format( "%s|%s|%s|%s",
							mensaje.getAsunto(),mensaje.getMensaje(),mensaje.getTemplate(),mensaje.getIdAppEmail());
				
				else contenido = mensaje.getMensaje();
				
				Logging.debug( getLoggingBean( "Generando Archivo  : " + textFile.getName()), 0L ) ;
				Logging.debug( getLoggingBean( "Generando Contenido: " + contenido), 0L ) ;
				
				// A failed write is logged, and the remaining messages are still written.
				try {
					FileWriter textOut = new FileWriter(textFile);
					textOut.write(contenido);
					textOut.close();
				} catch (IOException e) {
					Logging.error(getLoggingBean(String.format( "Codigo: %s - Mensaje: %s [%s] - %s" ,
							ErrorSMSEmail.ERROR_CREAR_ARCH_CONTINGENCIA.getCodigo(),
							ErrorSMSEmail.ERROR_CREAR_ARCH_CONTINGENCIA.getDescripcion(),textFile, e.getMessage())),Long.valueOf(0L),e);
				}
			}
		}
		
		else
			/*Se arroja error indicando que el directorio no existe */
			Logging.error(getLoggingBean( String.format( "Codigo: %s - Mensaje: %s [%s]",
					ErrorSMSEmail.ERROR_RUTA_DIR.getCodigo(),
					ErrorSMSEmail.ERROR_RUTA_DIR.getDescripcion(),urlArchivos) ), Long.valueOf(0L) ) ;
		
		Logging.info( getLoggingBean( "Termina proceso para crear los archivos de contingencia"), time ) ;
		
		// Always true, whether or not the directory existed or the writes succeeded.
		return true;
	}
	
	/**
	 * M&eacute;todo para sustituir los par&aacute;metros en base a un hashMap
	 * @param mensaje    Mensaje al que se reemplazaran los par&aacute;metros
	 * @param parametros HashMap con los par&aacute;metros a reemplazar en el mensaje
	 * @return Cadena con el resultado del mensaje
	 */
	private String generaMensaje(String mensaje,HashMap<String, String> parametros){
		// Placeholders are taken in order from a copy, while replacements are applied to the
		// original. For example, "Hola {nombre}" with nombre=Ana becomes "HOLA ANA".
		String mensajeTmp = mensaje;
		String llave = "";
		
		// Each pass reads the text between the first "{" and the next "}", then continues after
		// that "}".
		while (mensajeTmp.contains("{")){
			llave = mensajeTmp.substring(mensajeTmp.indexOf("{")+1 ,mensajeTmp.indexOf("}"));
			mensajeTmp = mensajeTmp.substring(mensajeTmp.indexOf("}")+1);
			
			// Keys missing from the map are replaced by nothing, so "{x}" with no value for x
			// disappears.
			if(parametros.containsKey(llave))
				mensaje = mensaje.replace("{".concat(llave).concat("}"),parametros.get(llave));
			
			else mensaje = mensaje.replace("{".concat(llave).concat("}"),"");
		}
		
		// The whole result is upper-cased, including the substituted values.
		mensaje = mensaje.toUpperCase();
		
		return mensaje;
	}	
	
	/**
	 * M&eacute;todo que sube los mensajes a memoria para el aplicativo indicado
	 * @param mensajes   HashMap con los mensajes a subir
	 * @param aplicacion Identificador del aplicativo
	 */
	private static void subeValoresMemoria(HashMap<String, BeanEmailSMS> mensajes,String aplicacion) {
		// Memory is keyed by application id, and this call replaces whatever that application
		// held.
		BeanMensajesAplicaciones.getInstance().setMensajes(mensajes,aplicacion);		
	}
	
// ------------------------------------------------------------------------------------ //
// ----------------------------------- Getter´s y Setter´s ---------------------------- //
// ------------------------------------------------------------------------------------ //
	
	/** M&eacute;todo para obtener {@link ConfiguracionConfig#REF_ID_APP}
	 * @return aplicativoCmpSMSEmail Objeto del tipo {@link String} que es el valor del parametro	 */
	public static String getAplicativoCmpSMSEmail(){
		// Read from configuration on every call. The setters below are empty, so values can only
		// change through configuration.
		return configsConfig.getConfig( ConfiguracionConfig.REF_ID_APP ) ;
	}
	
	/** M&eacute;todo para modificar {@link ConfiguracionConfig#REF_ID_APP}
	 * @param pAplicativoCmpSMSEmail Objeto del tipo {@link String} que se agregara como parametro	 */
	public static void setAplicativoCmpSMSEmail(String pAplicativoCmpSMSEmail) {	}	
	
	/** M&eacute;todo para obtener {@link SMSEmailConfig#URL_SERVICIO_SMS}
	 * @return urlServicioSMS Objeto del tipo {@link String} que es el valor del parametro	 */
	public static String getUrlServicioSMS() {
		return configsSMSEmail.getConfig(SMSEmailConfig.URL_SERVICIO_SMS);
	}	
	
	/** M&eacute;todo para modificar {@link SMSEmailConfig#URL_SERVICIO_SMS}
	 * @param pUrlServicioSMS Objeto del tipo {@link String} que se agregara como parametro	 */
	public static void setUrlServicioSMS(String pUrlServicioSMS) {	}	
	
	/** M&eacute;todo para obtener {@link SMSEmailConfig#URL_SERVICIO_MAIL}
	 * @return urlServicioMail Objeto del tipo {@link String} que es el valor del parametro	 */
	public static String getUrlServicioMail() {
		return configsSMSEmail.getConfig(SMSEmailConfig.URL_SERVICIO_MAIL);
	}	
	
	/** M&eacute;todo para modificar {@link SMSEmailConfig#URL_SERVICIO_MAIL}
	 * @param pUrlServicioMail Objeto del tipo {@link String} que se agregara como parametro	 */
	public static void setUrlServicioMail(String pUrlServicioMail) {	}	
	
	/** M&eacute;todo para obtener {@link SMSEmailConfig#URL_ARCHIVOS}
	 * @return rutaArchivos Objeto del tipo {@link String} que es el valor del parametro	 */
	public static String getRutaArchivos() {
		return configsSMSEmail.getConfig(SMSEmailConfig.URL_ARCHIVOS);
	}	
	
	/** M&eacute;todo para modificar {@link SMSEmailConfig#URL_ARCHIVOS}
	 * @param pRutaArchivos Objeto del tipo {@link String} que se agregara como parametro	 */
	public static void setRutaArchivos(String pRutaArchivos) {	}
	
	/** M&eacute;todo para obtener {@link SMSEmailConfig#TIME_OUT_MAIL}
	 * @return timeOutMail Objeto del tipo {@link String} que es el valor del parametro	 */
	public static String getTimeOutMail() {
		return configsSMSEmail.getConfig(SMSEmailConfig.TIME_OUT_MAIL);
	}
	
	/** M&eacute;todo para modificar {@link SMSEmailConfig#TIME_OUT_MAIL}
	 * @param pTimeOutMail Objeto del tipo {@link String} que se agregara como parametro	 */
	public static void setTimeOutMail(String pTimeOutMail) {	}
	
	/** M&eacute;todo para obtener {@link SMSEmailConfig#TIME_OUT_SMS}
	 * @return timeOutSMS Objeto del tipo {@link String} que es el valor del parametro	 */
	public static String getTimeOutSMS() {
		return configsSMSEmail.getConfig(SMSEmailConfig.TIME_OUT_SMS);
	}

	/** M&eacute;todo para modificar {@link SMSEmailConfig#TIME_OUT_SMS}
	 * @param pTimeOutSMS Objeto del tipo {@link String} que se agregara como parametro	 */
	public static void setTimeOutSMS(String pTimeOutSMS) {	}
	

	/** M&eacute;todo para obtener {@link SMSEmailConfig#CANAL}
	 * @return canalCmpSMSEmail Objeto del tipo {@link String} que es el valor del parametro	 */
	public static  String getCanalCmpSMSEmail(){
		return configsSMSEmail.getConfig(SMSEmailConfig.CANAL);
	}
	
	/** M&eacute;todo para modificar {@link SMSEmailConfig#CANAL}
	 * @param pCanalCmpSMSEmail Objeto del tipo {@link String} que se agregara como parametro	 */
	public static void setCanalCmpSMSEmail(String pCanalCmpSMSEmail) {	}
	

	/** M&eacute;todo para obtener {@link SMSEmailConfig#MODO}
	 * @return modoCmpSMSEmail Objeto del tipo {@link String} que es el valor del parametro	 */
	public static String getModoCmpSMSEmail() {
		return configsSMSEmail.getConfig(SMSEmailConfig.MODO);
	}
	
	/** M&eacute;todo para modificar {@link SMSEmailConfig#MODO}
	 * @param pModoCmpSMSEmail Objeto del tipo {@link String} que se agregara como parametro	 */
	public static void setModoCmpSMSEmail(String pModoCmpSMSEmail) {		}
	
	
// ------------------------------------------------------------------------------------ //
// -----------------------------------Metodos de Uso ---------------------------------- //
// ------------------------------------------------------------------------------------ //
	
	/** M&eacute;todo para enviar correos electr&oacute;nicos
	 * @param identificadorMensaje	Identificador del mensaje a enviar
	 * @param emailEmisor			Objeto de tipo {@link String} que es el email emisor
	 * @param destinatarios			Arreglo de cadena con el listado de correos destinatarios
	 * @param parametros			HashMap de remplazo de parametros para armar el mensaje
	 * @return desiciones			Objeto del tipo {@link Boolean} el resultado del envio del correo
	 * @throws SMSEmailException 	Excepcion arrojada en caso de error
	 * @throws ExceptionDataAccess  Excepcion arrojada por el acceso a datos
	 */	
	public boolean enviarEmail(String identificadorMensaje,String emailEmisor,
					String[] destinatarios,HashMap<String, String> parametros) throws SMSEmailException, ExceptionDataAccess{
		// Returns true only when the service reports success. An unknown identifier returns false
		// without calling the service.
		Long time = info( "Inicia proceso de envio del Email...", Long.valueOf(0L) ) ;
		CommonEmailWSResponseDTO resultado = new CommonEmailWSResponseDTO();
		
		/*Se obtiene el mensaje que se enviara por correo */
		BeanEmailSMS beanEmail = obtenMensajeDeMemoria(identificadorMensaje) ;
		boolean valida = false;
				
		if(beanEmail == null){
			/*Se reporta que el identificador del mensaje es incorrecto */
			error(String.format( "Codigo: %s - Mensaje: %s [%s]" ,ErrorSMSEmail.NO_EXISTE_ID_MENSAJE.getCodigo(),
					ErrorSMSEmail.NO_EXISTE_ID_MENSAJE.getDescripcion(),identificadorMensaje), 0L ) ;
		}
		else{
		
			// The recipients are sent as one comma-separated string.
			String destString = cadenaDestinatarios(destinatarios);
			
			info( ">>> Resumen de los datos para el envio del Email <<<" ) ;
			info( "Template   : " + beanEmail.getTemplate() ) ;
			info( "Aplicacion : " + beanEmail.getIdAppEmail() ) ;
			info( "Origen     : " + emailEmisor ) ;
			info( "Destino    : " + destString ) ;
			info( "Asunto     : " + beanEmail.getAsunto() ) ;
			info( "Mensaje    : " + generaMensaje(beanEmail.getMensaje(), parametros)) ;
	
			try {
				// The body is rebuilt here with parameters substituted and upper-cased. The empty
				// arguments are passed as empty strings.
				resultado =  email.sendHTMLMessage("",
						beanEmail.getTemplate(), beanEmail.getIdAppEmail(), emailEmisor, "",
						destString, "", beanEmail.getAsunto(), generaMensaje(beanEmail.getMensaje(),parametros), "", "", "", "","", "");
				
				info( ">>> Resultado del envio de Email <<<" ) ;
				info( "CodigoError : " + resultado.getCodigoError() ) ;
				info( "IdMensaje   : " + resultado.getIdMensaje() ) ;
				info( "MsgError    : " + resultado.getMsgError() ) ;
				
				// Success is recognized when the error code contains "0000" anywhere in it.
				if(resultado.getCodigoError().contains( "0000" )){
					valida = true;
					
		        }//if(resultado.getCodigoError().contains( "0000" ))
			} catch (Exception e) {
				// Any failure while calling the service is wrapped in SMSEmailException, so
				// callers get either a boolean or that exception.
				showException( e ) ;
				throw new SMSEmailException(this.getClass().toString(),ErrorSMSEmail.ERROR_ENVIO_EMAIL.getCodigo(),
						String.format( "Mensaje: %s - %s",ErrorSMSEmail.ERROR_ENVIO_EMAIL.getDescripcion(), e.getMessage() ),e);
				
			}//catch (Exception e) 
			
		}//else
		
		info( "Termina  proceso de envio del Email...", time ) ;
		return valida;
	}
	
	/** M&eacute;todo para enviar Mensajes de texto SMS
	 * @param identificadorMensaje	Identificador del mensaje a enviar
	 * @param numeroDestinatario	Objeto de tipo {@link String} que son los numeros destinatarios
	 * @param ciaNumDestinatario	Objeto de tipo {@link String} que son las cias destinatarios
	 * @param codigCliente			Objeto de tipo {@link String} que es el cod cliente
	 * @param fechaEnvio			Objeto de tipo {@link String} que es la fecha de envio
	 * @param parametros			HashMap de remplazo de parametros para armar el mensaje
	 * @return desiciones			Objeto del tipo {@link Boolean} el resultado del envio del SMS
	 * @throws SMSEmailException 	Excepcion arrojada en caso de error
	 * @throws ExceptionDataAccess  Excepcion arrojada por el acceso a datos
	 */	
	public boolean enviarSMS(String identificadorMensaje,String numeroDestinatario,
					String ciaNumDestinatario,String codigCliente, String fechaEnvio,
					HashMap<String, String> parametros) throws SMSEmailException, ExceptionDataAccess{
		// Returns true only when the service answers "0". An unknown identifier returns false
		// without sending.
		Long time = Logging.info( getLoggingBean( "Inicia proceso de envío del SMS..."), 0L ) ;
		String resultado = "" ;
		boolean valida = false ;
		
		/*Se obtiene el mensaje que se enviara por SMS */
		BeanEmailSMS beanEmail = obtenMensajeDeMemoria(identificadorMensaje) ;
						
		if(beanEmail == null){
			/*Se reporta que el identificador del mensaje es incorrecto */
			Logging.error(getLoggingBean(String.format( "Codigo: %s - Mensaje: %s [%s]" ,ErrorSMSEmail.NO_EXISTE_ID_MENSAJE.getCodigo(),
					ErrorSMSEmail.NO_EXISTE_ID_MENSAJE.getDescripcion(),identificadorMensaje)), Long.valueOf(0L) ) ;
		}
		else{
						
			info( ">>> Resumen de los datos para el envio del SMS <<<" ) ;
			info( "Numero         : " + numeroDestinatario ) ;
			info( "Compania       : " + ciaNumDestinatario ) ;
			info( "Codigo Cliente : " + codigCliente ) ;
			info( "Fecha          : " + fechaEnvio ) ;
			info( "Mensaje        : " + generaMensaje(beanEmail.getMensaje(),parametros) ) ;
	
			try{
				// The fourth argument is always "0". The text is the stored message with
				// parameters substituted and upper-cased.
				resultado = sms.enviarMensaje(numeroDestinatario,ciaNumDestinatario,codigCliente,"0", 
						fechaEnvio,generaMensaje(beanEmail.getMensaje(),parametros));
				
				info( "Resultado: " + resultado ) ;
				
				// The answer is trimmed, so surrounding blanks around "0" still count as success.
				if (resultado.trim().equals( "0" )){
					valida = true;	
					
		        }//if (resultado.trim().equals( "0" ))
			} catch (Exception e) {
				// Any failure is wrapped in SMSEmailException, as in enviarEmail.
				Logging.showException( e ) ;
				throw new SMSEmailException(this.getClass().toString(),ErrorSMSEmail.ERROR_ENVIO_SMS.getCodigo(),
						String.format( "Mensaje: %s - %s",ErrorSMSEmail.ERROR_ENVIO_SMS.getDescripcion() , e.getMessage() ),e);
				
			}//catch (Exception e)
			
		}//else
		
		Logging.info( getLoggingBean( "Termina  proceso de envío del SMS..."), time ) ;
		return valida;
	}
	
	/**
	 * M&eacute;todo que obtiene el mensaje de memoria
	 * @param identificadorMensaje	Identificador del mensaje a enviar
	 * @return	BeanEmailSMS
	 */
	private BeanEmailSMS obtenMensajeDeMemoria(String identificadorMensaje){
		// Looks up the message for the configured application, not one passed by the caller.
		BeanMensajesAplicaciones mensajes = BeanMensajesAplicaciones.getInstance();
		
		HashMap<String, BeanEmailSMS> mapMensajes = mensajes.getMensajes( getAplicativoCmpSMSEmail() ) ;
		
		info( "Identificador :"+identificadorMensaje ) ;
		debug( "Mapa Mensajes:"+mapMensajes ) ;
		
		// A null map means nothing was ever placed in memory for this application. Both this case
		// and an unknown identifier return null.
		if(mapMensajes == null){
			/*Se reporta que no existen mensajes en memoria */
			error(String.format( "Codigo: %s - Mensaje: %s [%s]" , ErrorSMSEmail.NO_EXISTEN_MENSAJES_MEMORIA.getCodigo(),
					ErrorSMSEmail.NO_EXISTEN_MENSAJES_MEMORIA.getDescripcion(),identificadorMensaje), 0L ) ;
		}
		else{			
			if(mapMensajes.containsKey( identificadorMensaje)) 
				return mapMensajes.get( identificadorMensaje) ;
		}
		
		return null;
	}
	
	/**
	 * @param destinatarios  Lista de correos destinatarios
	 * @return destString    Cadena con los correos destinatarios en una sola cadena
	 */
	private String cadenaDestinatarios(String[] destinatarios){
		StringBuffer dest = new StringBuffer() ;
		String destString = "" ;
				
		for(int i = 0;i<destinatarios.length ;i++)
			dest.append(destinatarios[i]).append( "," ) ;
		
		destString = dest.toString() ;
				
		try{
			// The trailing comma added by the loop is removed. With no recipients there is no
			// comma to remove.
			if(destString.contains( "," ))
				destString = destString.substring( 0,destString.length()-1 ) ;
			
		}catch(Exception e){
			showException( e ) ;
		}
		
		return destString ;
	}
	
	/** M&eacute;todo para obtener un LoggingBean para el API de SMSeMail
	 * @param message El mensaje a mostrar                               */
	private static LoggingBean getLoggingBean( String message ){
		// Every entry from this class is logged under the "cmpSMSEmail" component.
		return LogUtil.getLoggingBean( message, SMSEmailConfigs.CMP_NAME, SMSEmail.class ) ;
	}
	
} //Class
