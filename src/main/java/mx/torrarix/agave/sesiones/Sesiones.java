package mx.torrarix.agave.sesiones;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import mx.torrarix.agave.commons.architech.Architech;
import mx.torrarix.agave.commons.exception.ConfiguracionException;
import mx.torrarix.agave.commons.exception.ExceptionDataAccess;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.channels.database.OperacionDataBase;
import mx.torrarix.agave.dataaccess.channels.database.dto.RequestMessageDataBaseDTO;
import mx.torrarix.agave.dataaccess.channels.database.dto.ResponseMessageDataBaseDTO;
import mx.torrarix.agave.logging.Level;
import mx.torrarix.agave.sesiones.beans.ConsultaSesionDTO;
import mx.torrarix.agave.sesiones.beans.SesionDTO;

/**
 * Manejo de las sesiones de usuario almacenadas en base de datos
 */
public class Sesiones extends Architech implements Serializable{

	/**
	 * Serial Versiin UID
	 */
	private static final long serialVersionUID = 1L;

	/** Session fuera de servicio */
	public static final int CODE_FUERA_SERVICIO = -1;
	
	/** Session activa */
	public static final int CODE_SESION_ACTIVA = 1;
	
	/** Session inexistente */
	public static final int CODE_SESION_NOEXISTE = 2;
	
	/** Session inactiva */
	public static final int CODE_SESION_INACTIVA = 3;
	
	/** Session marcada por tiempo de inactividad */
	public static final int CODE_SESION_SINACTIVIDAD = 4;
	
	/** VALUE THAT INDICATES THAT AN OPERATION EXECUTED SUCCESSFULLY */
	public static final String CODE_SUCCESS_OPERATION = "CONCONTAC0000";
	/** VALUE THAT INDICATES THAT AN ERROR WAS FOUND WHILE TRYING TO GET A DATA ACCESS INSTANCE */
	public static final String CODE_ERROR_INSTANCE_DATAACCESS = "CONCONTAC0001";
	/** VALUE THAT INDICATES THAT AN ERROR WAS FOUND WHILE QUERYING DATA */
	public static final String CODE_ERROR_CONSULTA_DATOS = "CONCONTAC0002";
	/** VALUE THAT INDICATES THAT AN ERROR WAS FOUND WHILE INSERTING DATA */
	public static final String CODE_ERROR_INSERT_DATOS = "CONCONTAC0003";
	/** VALUE THAT INDICATES THAT AN ERROR WAS FOUND WHILE UPDATING DATA */
	public static final String CODE_ERROR_UPDATE_DATOS = "CONCONTAC0004";
	/** VALUE THAT INDICATES THAT AN ERROR WAS FOUND WHILE DELETING DATA */
	public static final String CODE_ERROR_DELETE_DATOS = "CONCONTAC0005";
	
	/** tiempo de inactividad por default, en segundos */
    private static int timeOut = 5*60;

	/** Constante CONFIGS */
	private static final SesionesConfigs CONFIGS = SesionesConfigs.getInstance();

	/** Constante Instance */
    private static Sesiones instance = null;

    /**
     * constructor de la clase
     */
    private Sesiones() {
    	super();
		setLoggingBean(LogUtil.getLoggingBean("", SesionesConfigs.CMP_NAME, Sesiones.class));
		setNameComponent(SesionesConfigs.CMP_NAME);
    }

    /**
     * Singleton que obtiene la isntancia de la clase
     * @return instance
     */
    public static Sesiones getInstance() {
    	// Lazy creation without synchronization; concurrent first calls may each build an
    	// instance.
    	if(instance == null) {
    		instance = new Sesiones();
    	}
		return instance;
    }
    
    /**
     * Metodo que accede a la implementacion del metodo getCanal
     * @return String - Nombre de la fuente de datos
     * @throws ConfiguracionException ConfiguracionException
     */
    public String getCanal() throws ConfiguracionException {
    	return CONFIGS.getConfig(SesionesConfig.ID_CANAL);
    }
    
    /**
     * Metodo que accede a la implementacion del metodo getTime
     * @return String - TimeOut
     * @throws ConfiguracionException ConfiguracionException
     */
    public String getTime() throws ConfiguracionException {
    	return CONFIGS.getConfig(SesionesConfig.TIME_OUT_APLICACION);
    }
    
    /**
     * Escapa las comillas simples de un valor para usarlo dentro de una literal SQL
     * @param valor valor a escapar
     * @return valor escapado, o null si el valor es null
     */
    private static String escaparSql(final String valor) {
    	// Doubling single quotes keeps a value inside its SQL literal, e.g. O'Neil becomes
    	// O''Neil.
    	return valor == null ? null : valor.replace("'", "''");
    }
    
    /**
     * Metodo que se encarga de validar si ya existe la sesi&oacute;n en la BD y de acutdo al varlor de retorno se puede interpretar.
     * si el retorno es diferente de -1 retorno
     * si el retorno es igual a 2 no se realiza nada
     * si el retorno es igual a 1 o 3 o 4 se realiza una modificacion
     * @param conDTO llave de acceso
     * @return int : Retorno de la vildacion, 	-1 no existe (caida) //verificar en catch y else
     * 											1 sesi&oacute;n activa y dentro del tiempo de iactividad
     * 											2 sesi&oacute;n INEXISTENTE
     * 											3 sesi&oacute;n INACTIVA, es decir el estado = 0
     * 											4 sesi&oacute;n activa pero con tiempo de inactividad excedido
     * 											
     */
    public int validarSesion(final ConsultaSesionDTO conDTO) {
    	// Variable para guardar el retorno
    	int salida = Sesiones.CODE_FUERA_SERVICIO;
    	// Se crea un objecto para guardar el formato a las fechas
    	final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
    	// Se obtiene la ultima session
    	final SesionDTO sesion = consultaSesion(conDTO);
    	// Se valida si existe la sesion
    	if (sesion == null) {
    		// A null DTO means the lookup failed (bad input or database error), so the result is
    		// CODE_FUERA_SERVICIO (-1).
    		return salida;
    	}
    	// Se valida si la sesion no existe sea NULA
    	if ((sesion.getIdUsuario() == null) || (sesion.getIdUsuario().isEmpty())) {
    		// An empty DTO with no user is what consultaSesion returns when the query found no
    		// row.
    		salida = Sesiones.CODE_SESION_NOEXISTE;
    		debug("NO HAY NINGUNA SESION");
    	} else {
    		// Se valida en base al estado, si es distinto de CERO es porque la sesion esta activa
    		if (sesion.isEstado()) {
    			// Se crea un objeto de tipo DATE con la fecha del sistema
    			final Date ahora = new Date();
    			// Se crea un objeto de tipo DATE para almacenar la fecha ultima modificacion de la tabla
    			Date ultimo = null;
    			// Fecha and hora come from the query as dd/mm/yy and HH24:MI:SS, so joined with a
    			// space they match this pattern, e.g. "05/03/24 14:07:09".
    			try { 
    				// Se trata de convertir de STRING a DATE
    				ultimo = sdf.parse(sesion.getFecha()+" "+sesion.getHora());
    			} catch (ParseException e) {
    				// An unparseable stored date is reported as out of service instead of guessing
    				// the session state.
    				error(String.format("%s : %s",
    						ErrorSesiones.ERROR_CONV_STRING_A_DATE.getCodigo(), 
    						ErrorSesiones.ERROR_CONV_STRING_A_DATE.getDescripcion()), e);
    				// Retorno de FUera de Servicio
    				return salida;
    			}
    			// Se toma como base el TIEMPO DE INACTIVIDAD DEL SSO
    			trace(String.format("Tiempo permitido de inactividad en la aplicacion: %d ms. = %d s. = %d m.",timeOut*1000,timeOut,(timeOut/60)));
    			// Imprimios en Traza la hora de los ultimo accesos
    			trace("Tiempo ultima accion           :"+ultimo.getTime());
    			trace("Tiempo actual                  :"+ahora.getTime());
    			trace("Diferencia                     :"+(ahora.getTime()-ultimo.getTime()));
    			// Se valida si tiene un tiempo de TimeOut similar a -1 significa que esta permitido que nunca cierre sesion
    			if (timeOut == -1) {
					salida = Sesiones.CODE_SESION_ACTIVA;
					debug("EXISTE UNA SESION ACTIVA PARA ESTE USUARIO, Aplicacion sin timeout");
    			} else { // En caso distinto de -1 -> SE REALIZA LA OPERACION ORIGINAL
    				// Se compara la diferencia de tiempo contra el timeout de la aplicacion
					if (ahora.getTime() - ultimo.getTime() > timeOut*1000) {
						salida = Sesiones.CODE_SESION_SINACTIVIDAD;
						debug("EXCEDIO TIEMPO DE INACTIVIDAD");
					} else {
						salida = Sesiones.CODE_SESION_ACTIVA;
						debug("EXISTE UNA SESION ACTIVA PARA ESTE USUARIO");
					}
    			}
    		} else {
    			// estado false (stored value other than 1) means the session was closed,
    			// independent of elapsed time.
    			salida = Sesiones.CODE_SESION_INACTIVA;
    			debug("LA SESION ESTA INACTIVA");
    		}
    	}
    	// Se retorna la salida
    	return salida;
    }
    
    /**
     * Metodo para consultar la su&uacute;ltima sesi&oacute;n
     * @param conDTO llave de acceso
     * @return sesion DTO de sesi&oacute;n
     */
    public SesionDTO consultaSesion(final ConsultaSesionDTO conDTO) {
    	// Varible con datos para consulta utilizando DataAccess (INTERFAZ) ORACLE ASSED
    	SesionDTO sesion = null;
        // Variable para mandar el Query, contexto y requestJSON
    	RequestMessageDataBaseDTO requestDTO = new RequestMessageDataBaseDTO();
        // Variable para guardar resultado DataAccess
    	DataAccess datos = null;
    	// Variable que contiene la respuesta
    	List<HashMap<String, Object>> resultQuery= null;
		// Se valida que la sesion venga instancia
		if(conDTO.getIdAplic()==null || conDTO.getIdAplic().isEmpty()){
			// Bitacorizamos el error
			error(String.format("%s : %s", ErrorSesiones.ERROR_ID_APLIC_NULO.getCodigo(), ErrorSesiones.ERROR_ID_APLIC_NULO.getDescripcion()));
			// Retornamos
			return sesion;
		}// Se valida el ID del usuario
		// Both identifiers are required because the query filters by application and user; the
		// method returns null for either missing.
		if(conDTO.getIdUsuario()==null || conDTO.getIdUsuario().isEmpty()){
			// Bitacorizamos el error
			error(String.format("%s : %s", ErrorSesiones.ERROR_ID_USUARIO_NULO.getCodigo(), ErrorSesiones.ERROR_ID_USUARIO_NULO.getDescripcion()));
			// Retornamos
			return sesion;
		}
		// Inicializamos el DTO
		sesion = new SesionDTO();
		// Variable para Guardar la consulta
    	try {
			// Se realiza la busqueda de la ultima session
			final StringBuffer hsql = new StringBuffer();
			// Se obtiene el ID del Canal
			final String canal = getCanal();
			// Se prepara el Query
			hsql.append("SELECT ses.usuario as USUARIO, ses.cod_cta_cont as DOCUMENTO, ")
			.append("to_char(ses.tst_ult_accion, 'dd/mm/yy') as FECHA, to_char(ses.tst_ult_accion, 'HH24:MI:SS') as HORA, ")
			.append("ses.estado as ESTADO, ses.sesion SESION, ses.id_aplic as IDAPLIC, ses.id_app as IDAPP  ")
			.append("FROM EBE_APP_SESIONES ses ")
			.append("WHERE "+
						"ses.id_aplic =  (SELECT ID_APLIC FROM EBE_APLIC WHERE IDENTIFICADOR = '"+escaparSql(conDTO.getIdAplic())+"') ")
			.append("AND ses.usuario = '"+ escaparSql(conDTO.getIdUsuario())+"' ");
			// Se asigna informacion al RequestDTO
			requestDTO.setTimeout(1);
			// Type operation 0 is used for SELECT here; crear, actualizar and elimina use 1, 2 and
			// 3 respectively.
			requestDTO.setTypeOperation(OperacionDataBase.QUERY.getId());
			// The same code is sent for every write and read in this class except
			// getUltimoAccesoUsr.
			requestDTO.setCodeOperation(Sesiones.CODE_SUCCESS_OPERATION);
			requestDTO.setQuery(hsql.toString());  
			// Obtenemos la instancia
			datos = DataAccess.getInstance(requestDTO,this);
			// Se obtiene el RespuestJSON
	    	final ResponseMessageDataBaseDTO respDTO = (ResponseMessageDataBaseDTO) datos.execute(canal);
			// Se obtiene el codigo y mensaje de error
			debug("Code Error: "+respDTO.getCodeError());
			debug("Message Error: "+respDTO.getMessageError());		
			// Se valida si el codigo de error es igual a DAE000
			if(respDTO.getCodeError().equals("DAE000")){
				// Only DAE000 counts as success; any other code leaves sesion as the empty DTO,
				// which validarSesion reports as non-existent.
				resultQuery = respDTO.getResultQuery();
				// Se valida si la lista no es nulla
				if(resultQuery != null){
					// Se convierte de SoporteDTO a SesionDTO
					final List<SesionDTO> lstSesiones = cambioDTO(resultQuery);
					// Se obtiene el primer elemento
					if (lstSesiones.size()>0) {
						// Se asigna el valor
						sesion = lstSesiones.get(0);
					}
				}
			}
		} catch (ExceptionDataAccess e) {
			// Se asigna NULO a la sesion
			sesion = null;
			// Imprimimos traza
			showException(e, Level.ERROR);
		} catch (Exception e){
			// Se asigna NULO a la sesion
			sesion = null;
			// Se pinta el stack
			error(String.format("%s : %s", 
					ErrorSesiones.ERROR_OBTENER_SESION_BD.getCodigo(), 
					ErrorSesiones.ERROR_OBTENER_SESION_BD.getDescripcion()), e);
		}
		// Se retorna la sesion
    	return sesion;
    }
    
	/**
	 * Metodo para crear la sesion en la base de datos
	 * @param ssDTO
	 *            datos de la sesion
	 * @return resp boolean de la transaccion
	 */
    public boolean crearSesion(final SesionDTO ssDTO) {
    	// Se regresa el mensaje de que no se logro crear el registro en la tabla
    	boolean resp = false;
		final RequestMessageDataBaseDTO requestDTO = new RequestMessageDataBaseDTO();
        DataAccess  datos = null;
        final StringBuffer hsql = new StringBuffer();
		try {
			// Variable para almacenar el ID del Canal
			final String canal = getCanal();
			// Se valida si el DTO no sea nulo
			if (ssDTO != null) {
				// Se crea un objecto para guardar el formato a las fechas
				final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
				// Se obtiene la fecha actual del sistema
				final Date hoy = new Date();
				// Se prepara los campos que se guardaran en la BD
				final String usuario = ssDTO.getIdUsuario();
				// The row always starts active (ESTADO 1) with the current time as last action and
				// ID_APP 1.
				final String doc = ssDTO.getDocumento();
				final int est = 1;
				final String sesion = ssDTO.getSesion();
				final String idAplic = ssDTO.getIdAplic();
				final String ip = ssDTO.getIp();
				// Se arma el query
				hsql.append("INSERT INTO EBE_APP_SESIONES ")
					.append("(USUARIO,COD_CTA_CONT,TST_ULT_ACCION,ESTADO,SESION,ID_APLIC,IP_USUARIO,ID_APP) ")
					.append("VALUES ('"+escaparSql(usuario)+"',"+(doc == null ? "NULL" : "'"+escaparSql(doc)+"'")+", ")
					.append("to_timestamp('"+sdf.format(hoy)+"','DD/MM/RR HH24:MI:SS'),'"+est+"','"+escaparSql(sesion)+"',(SELECT ID_APLIC FROM EBE_APLIC WHERE IDENTIFICADOR ='"+escaparSql(idAplic)+"'),"+(ip == null ? "NULL" : "'"+escaparSql(ip)+"'")+",1)");
				// Se asigna informacion al RequestDTO
				requestDTO.setTimeout(1);
				// The insert and the update format the timestamp as dd/MM/yy for the database mask
				// DD/MM/RR, so both must change together.
				requestDTO.setTypeOperation(OperacionDataBase.INSERT.getId());
				requestDTO.setCodeOperation(Sesiones.CODE_SUCCESS_OPERATION);
				requestDTO.setQuery(hsql.toString());  
				// Obtenemos la instancia
				datos = DataAccess.getInstance(requestDTO,this);
				// Se obtiene el RespuestJSON
		    	final ResponseMessageDataBaseDTO respDTO = (ResponseMessageDataBaseDTO) datos.execute(canal);
				// Se obtiene el codigo y mensaje de error
				debug("Code Error: "+respDTO.getCodeError());
				debug("Message Error: "+respDTO.getMessageError());	
				// Success is judged only by the DAE000 code; exceptions also leave resp false.
				if(respDTO.getCodeError().equals("DAE000")){
					resp = true;
				} else {
					resp = false;
				}
			} else {
				fatal(String.format("%s : %s",
						ErrorSesiones.ERROR_DTO_SESION_NULO.getCodigo(), 
						ErrorSesiones.ERROR_DTO_SESION_NULO.getDescripcion()));
			}
		} catch (ExceptionDataAccess e) {
			// Pintamos el rastro
			showException(e, Level.ERROR);
		} catch (Exception e) {
			error(String.format("%s : %s",
					ErrorSesiones.ERROR_AGREGAR_SESION_BD.getCodigo(), 
					ErrorSesiones.ERROR_AGREGAR_SESION_BD.getDescripcion()), e);
		}
		// Se regresa la respuesta
		return resp;
    }
    
    /**
     * Method for actualizarSesion.
     * @param ssDTO the ss dto
     * @return resp boolean de la transaccion
     */
    public boolean actualizarSesion(final SesionDTO ssDTO) {
    	// Se regresa el mensaje de que no se logro obtener el registro de la tabla
    	boolean resp = false;
		final RequestMessageDataBaseDTO requestDTO = new RequestMessageDataBaseDTO();
        DataAccess datos = null;
        final StringBuffer hsql = new StringBuffer();
		try {
			// Variable para almacenar el ID del Canal
			final String canal = getCanal();
			// Se valida si el DTO no sea nulo
			if (ssDTO != null) {
				// Se crea un objecto para guardar el formato a las fechas
				final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
				// Se obtiene la fecha actual del sistema
				final Date ahora = new Date();
				// Se obtiene el usuario
				String usuario = "";
				// Validamos que venga correctamente
				if((ssDTO.getIdUsuario())==null){
					// A missing user or application id returns false before any query, since the
					// WHERE clause needs both.
					return false;
				}
				usuario = ssDTO.getIdUsuario();
				// Se obtiene el id de la aplicacion
				String idAplic = "";
				// Validamos que venga correctamente
				if((ssDTO.getIdAplic())==null){
					return false;
				}
				idAplic = ssDTO.getIdAplic();
				// Se obtiene el estado
				final int est = (ssDTO.isEstado()) ? 1 : 0;
				// Se forma el query
				hsql.append("UPDATE EBE_APP_SESIONES ss ")
					.append("SET ss.tst_ult_accion=to_timestamp('"+sdf.format(ahora)+"','DD/MM/RR HH24:MI:SS')")
					.append(", ss.estado='"+est+"'");
				// Se valida el documento
				if (ssDTO.getDocumento() != null && !ssDTO.getDocumento().isEmpty()) {
					// Se asigna el documento
					hsql.append(", ss.cod_cta_cont='"+escaparSql(ssDTO.getDocumento())+"'");
				}
				// Se valida el ID Aplicacion
				if (ssDTO.getIdApp() != null && !ssDTO.getIdApp().isEmpty()) {
					// Se asigna el ID
					hsql.append(", ss.id_app='"+escaparSql(ssDTO.getIdApp())+"'");
				}
				// Se valida la sesion
				if (ssDTO.getSesion() != null && !ssDTO.getSesion().isEmpty()) {
					// Se asigna la sesion
					hsql.append(", ss.sesion='"+escaparSql(ssDTO.getSesion())+"'");
				}
				// Se valida la IP
				if (ssDTO.getIp() != null && !ssDTO.getIp().isEmpty()) {
					// Se asigna la IP
					hsql.append(", ss.ip_usuario='"+escaparSql(ssDTO.getIp())+"'");
				}
				// Matches every row for the user in that application, so all of them get the same
				// update.
				hsql.append(" WHERE ss.usuario='"+escaparSql(usuario)+"' AND "+
						"ss.id_aplic=(SELECT ID_APLIC FROM EBE_APLIC WHERE IDENTIFICADOR ='"+escaparSql(idAplic)+"') ");
				// Se asigna informacion al RequestDTO
				requestDTO.setTimeout(1);
				requestDTO.setTypeOperation(OperacionDataBase.UPDATE.getId());
				requestDTO.setCodeOperation(Sesiones.CODE_SUCCESS_OPERATION);
				requestDTO.setQuery(hsql.toString());  
				// Obtenemos la instancia
				datos = DataAccess.getInstance(requestDTO,this);
				// Se obtiene el RespuestJSON
		    	final ResponseMessageDataBaseDTO respDTO = (ResponseMessageDataBaseDTO) datos.execute(canal);
				// Se obtiene el codigo y mensaje de error
				debug("Code Error: "+respDTO.getCodeError());
				debug("Message Error: "+respDTO.getMessageError());	
				if(respDTO.getCodeError().equals("DAE000")){
					resp = true;
				} else {
					resp = false;
				}
			} else {
				fatal(String.format("%s : %s",
						ErrorSesiones.ERROR_DTO_SESION_NULO.getCodigo(), 
						ErrorSesiones.ERROR_DTO_SESION_NULO.getDescripcion()));
			}
		} catch (ExceptionDataAccess e) {
			// Pintamos el rastro
			showException(e, Level.ERROR);
		} catch (Exception e) {
			error(String.format("%s : %s",
					ErrorSesiones.ERROR_ACTUALIZAR_SESION_BD.getCodigo(), 
					ErrorSesiones.ERROR_ACTUALIZAR_SESION_BD.getDescripcion()), e);
		}
		// Se regresa la respuesta
		return resp;
    }
    
    /**
     * Method for eliminaSesion.
     *@param ssDTO
     *            datos de la sesion
	 * @return resp boolean de la transaccion
     */
	public boolean eliminaSesion(final SesionDTO ssDTO) {
    	// Se regresa el mensaje de que no se logro obtener el registro de la tabla
    	boolean resp = false;
		final RequestMessageDataBaseDTO requestDTO = new RequestMessageDataBaseDTO();
        DataAccess datos = null;
        final StringBuffer hsql = new StringBuffer();
		try {
			// Variable para almacenar el ID del Canal
			final String canal = getCanal();
			// Se obtiene el usuario
			String usuario = "";
			// Validamos que venga correctamente
			if((ssDTO.getIdUsuario())==null){
				return false;
			}
			usuario = ssDTO.getIdUsuario();
			// Se obtiene el id de la aplicacion
			String aplic = "";
			// Validamos que venga correctamente
			if((ssDTO.getIdAplic())==null){
				return false;
			}
			aplic = ssDTO.getIdAplic();
			// Se forma el query
			hsql.append("DELETE EBE_APP_SESIONES ss ")
				.append("WHERE ss.usuario='"+escaparSql(usuario)+"' AND "+
						"ss.id_aplic= (SELECT ID_APLIC FROM EBE_APLIC WHERE IDENTIFICADOR ='"+escaparSql(aplic)+"') ");
			// Se asigna informacion al RequestDTO
			requestDTO.setTimeout(1);
			requestDTO.setTypeOperation(OperacionDataBase.DELETE.getId());
			requestDTO.setCodeOperation(Sesiones.CODE_SUCCESS_OPERATION);
			requestDTO.setQuery(hsql.toString());  
			// Obtenemos la instancia
			datos = DataAccess.getInstance(requestDTO,this);
			// Se obtiene el RespuestJSON
	    	final ResponseMessageDataBaseDTO respDTO = (ResponseMessageDataBaseDTO) datos.execute(canal);
			// The debug output is only written on success; a failure is logged with the null-DTO
			// error code.
			if(respDTO.getCodeError().equals("DAE000")){
				// Se obtiene el codigo y mensaje de error
				debug("Code Error: "+respDTO.getCodeError());
				debug("Message Error: "+respDTO.getMessageError());	
				resp = true;
			} else {
				fatal(String.format("%s : %s",
						ErrorSesiones.ERROR_DTO_SESION_NULO.getCodigo(), 
						ErrorSesiones.ERROR_DTO_SESION_NULO.getDescripcion()));
				resp = false;
			}
		} catch (ExceptionDataAccess e) {
			// Pintamos el rastro
			showException(e, Level.ERROR);
		} catch (Exception e) {
			error(String.format("%s : %s",
					ErrorSesiones.ERROR_ELIMINAR_SESION_BD.getCodigo(), 
					ErrorSesiones.ERROR_ELIMINAR_SESION_BD.getDescripcion()), e);
		}
		// Se regresa la respuesta
		return resp;
    }
	
	/**
	 * M&eacute;todo para consultar el ultimo acceso del Usuario
	 * @param conDTO llave de acceso
	 * @return String para consultar el ultimo acceso del usuario
	 */
    public String getUltimoAccesoUsr(final ConsultaSesionDTO conDTO) {
		// Variable para obtener la fecha ultimo acceso
		String lstrUltimoAcceso = "";
		
		final RequestMessageDataBaseDTO requestDTO = new RequestMessageDataBaseDTO();
        DataAccess datos = null;
        final StringBuffer hsql = new StringBuffer();
		
		try {
			
			// Se forma el query
			hsql.append("Select to_char(tst_ult_accion,'DD/MM/RR HH24:MI:SS') ULTIMOACCESSO from EBE_APP_SESIONES WHERE USUARIO = '"+ escaparSql(conDTO.getIdUsuario()) +"'")
				.append(" AND ID_APLIC = (Select ID_APLIC FROM EBE_APLIC WHERE IDENTIFICADOR ='"+ escaparSql(conDTO.getIdAplic()) +"')");
			// Se asigna informacion al RequestDTO
			requestDTO.setTimeout(1);
			requestDTO.setTypeOperation(OperacionDataBase.QUERY.getId());
			requestDTO.setCodeOperation("ULTIMOACCESO");
			requestDTO.setQuery(hsql.toString());  
			// Obtenemos la instancia
			datos = DataAccess.getInstance(requestDTO,this);
			// Se obtiene el RespuestJSON
	    	final ResponseMessageDataBaseDTO respDTO = (ResponseMessageDataBaseDTO) datos.execute(getCanal());
			// Se obtiene el codigo y mensaje de error
			debug("Code Error: "+respDTO.getCodeError());
			debug("Message Error: "+respDTO.getMessageError());	
			if(respDTO.getCodeError().equals("DAE000")) {
				final List<HashMap<String, Object>> result = respDTO.getResultQuery();
				// Anything other than exactly one row, including several sessions, yields the
				// empty string.
				if (result.size()==1) {// Se valida si contiene un elemento no mas ni menos
					lstrUltimoAcceso = respDTO.getResultQuery().get(0).get("ULTIMOACCESSO").toString();
				}
			} 
		} catch (ExceptionDataAccess e) {
			// Pintamos el rastro
			showException(e, Level.ERROR);
		} catch (Exception e) {
			error(String.format("%s : %s",
					ErrorSesiones.ERROR_OBTENER_FECHA_ULTIMO_ACCESO.getCodigo(), 
					ErrorSesiones.ERROR_OBTENER_FECHA_ULTIMO_ACCESO.getDescripcion()), e);
		}
		// Se regresa la respuesta
		return lstrUltimoAcceso;
	}
    
	/**
	 * Convert a dto in another dto
	 * @param resultQuery resulto to search
	 * @return List {@link SesionDTO} lst of dtos
	 */
	private List<SesionDTO> cambioDTO(final List<HashMap<String, Object>> resultQuery) {
		// Variable para la salida de infomacion
		final List<SesionDTO> lstSesionDTO = new ArrayList<SesionDTO>();
		// Se recorre la lista
		for (HashMap<String, Object> hashR : resultQuery) {
			// Se crea el DTO
			final SesionDTO dto = new SesionDTO();
			// Every column is read with toString, so a null column value throws and the whole
			// lookup is logged as a query error and returns null.
			dto.setIdAplic(hashR.get("IDAPLIC").toString());
			dto.setIdApp(hashR.get("IDAPP").toString());
			// Only the stored value 1 means active; any other number is inactive.
			dto.setEstado(Integer.parseInt(hashR.get("ESTADO").toString())==1 ? true : false);
			dto.setIdUsuario(hashR.get("USUARIO").toString());
			dto.setSesion(hashR.get("SESION").toString());
			dto.setDocumento(hashR.get("DOCUMENTO").toString());
			dto.setFecha(hashR.get("FECHA").toString());
			dto.setHora(hashR.get("HORA").toString());
			lstSesionDTO.add(dto);
		}
		return lstSesionDTO;
	}
	
	/**
	 * Get: tiempo de inactividad, en segundos.
	 *
	 * @return the tiempo de inactividad
	 */
	public static int getTimeOut() {
		return timeOut;
	}

	/**
	 * Sets the tiempo de inactividad, en segundos.
	 *
	 * @param timeOut            the tiempo de inactividad
	 */
	public static void setTimeOut(int timeOut) {
		// Applies to every caller, since the value is static and shared by validarSesion.
		Sesiones.timeOut = timeOut;
	}
    
    
    
}
