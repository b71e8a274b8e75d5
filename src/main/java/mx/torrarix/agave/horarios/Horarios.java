package mx.torrarix.agave.horarios;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mx.torrarix.agave.commons.architech.ArchitechLocalLogging;
import mx.torrarix.agave.commons.beans.BeanAppHorarios;
import mx.torrarix.agave.commons.beans.BeanHorarioFun;
import mx.torrarix.agave.commons.beans.HorariosGlobalBean;
import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.configuracion.ConfiguracionConfig;
import mx.torrarix.agave.configuracion.ConfiguracionConfigs;
import mx.torrarix.agave.dataaccess.ConfigFactory;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.channels.database.OperacionDataBase;
import mx.torrarix.agave.dataaccess.channels.database.dto.RequestMessageDataBaseDTO;
import mx.torrarix.agave.dataaccess.channels.database.dto.ResponseMessageDataBaseDTO;
import mx.torrarix.agave.logging.Logging;

public class Horarios extends ArchitechLocalLogging implements Serializable {
	/**
	* Serial ID
	*/
	private static final long serialVersionUID = 1930622583801387397L;

    /** Instancia de la clase HorariosGlobalBean */
	private static HorariosGlobalBean beanHorarios = HorariosGlobalBean.getInstance();
	/** Configuraciones para horarios */
	private static final HorarioConfigs CONFIGS_HORA = HorarioConfigs.getInstance();
	/** Configuraciones generales */
	private static final ConfiguracionConfigs CONFIGS_CONFIG = ConfiguracionConfigs.getInstance();

	/** Variable global para Obtener Funcionalidades de una Aplicación */
	private static final String gstrQueryHorarioApp =
	// region Consulta de la lógica de negocio
	     "\nselect apl.id_aplic                         as IDAPLIC,"
		+"\n       apl.desc_aplic                       as APLIC,"
		+"\n       apl.identificador                    as IDENTI_APLIC,"
		+"\n       apl.tipo                             as TIPO_APLIC,"
		+"\n       fun.id_fun                           as IDFUNC,"
		+"\n       fun.codigo                           as CODIGO_FUNC,"
		+"\n       fun.nombre                           as FUNC,"
		+"\n       fun.descripcion                      as DESC_FUNC,"
		+"\n       fun.tipo                             as TIPO_FUNC,"
		+"\n       fun.metodo                           as METODO_FUNC,"
		+"\n       fun.estatus                          as ESTATUS_FUNC,"
		+"\n       hor.id_horario                       as IDHOR,"
		+"\n       hor.lunes_estatus                    as LUNEST,"
		+"\n       hor.martes_estatus                   as MAREST,"
		+"\n       hor.miercoles_estatus                as MIEEST,"
		+"\n       hor.jueves_estatus                   as JUEEST,"
		+"\n       hor.viernes_estatus                  as VIEEST,"
		+"\n       hor.sabado_estatus                   as SABEST,"
		+"\n       hor.domingo_estatus                  as DOMEST,"
		+"\n       hor.inhabil_estatus                  as INHEST,"
		+"\n       TO_CHAR(hor.lunes_ini    ,'HH24:MI') as LUNINI,"
		+"\n       TO_CHAR(hor.lunes_fin    ,'HH24:MI') as LUNFIN,"
		+"\n       TO_CHAR(hor.martes_ini   ,'HH24:MI') as MARINI,"
		+"\n       TO_CHAR(hor.martes_fin   ,'HH24:MI') as MARFIN,"
		+"\n       TO_CHAR(hor.miercoles_ini,'HH24:MI') as MIEINI,"
		+"\n       TO_CHAR(hor.miercoles_fin,'HH24:MI') as MIEFIN,"
		+"\n       TO_CHAR(hor.jueves_ini   ,'HH24:MI') as JUEINI,"
		+"\n       TO_CHAR(hor.jueves_fin   ,'HH24:MI') as JUEFIN,"
		+"\n       TO_CHAR(hor.viernes_ini  ,'HH24:MI') as VIEINI,"
		+"\n       TO_CHAR(hor.viernes_fin  ,'HH24:MI') as VIEFIN,"
		+"\n       TO_CHAR(hor.sabado_ini   ,'HH24:MI') as SABINI,"
		+"\n       TO_CHAR(hor.sabado_fin   ,'HH24:MI') as SABFIN,"
		+"\n       TO_CHAR(hor.domingo_ini  ,'HH24:MI') as DOMINI,"
		+"\n       TO_CHAR(hor.domingo_fin  ,'HH24:MI') as DOMFIN,"
		+"\n       TO_CHAR(hor.inhabil_ini  ,'HH24:MI') as INHINI,"
		+"\n       TO_CHAR(hor.inhabil_fin  ,'HH24:MI') as INHFIN"
		+"\nfrom ebe_aplic        apl,"
		+"\n     ebe_fun_aplic    fun,"
		+"\n     ebe_horarios_fun hor"
		+"\nwhere apl.id_aplic         = fun.id_aplic"
		+"\n      and fun.id_fun       = hor.id_fun"
		+"\n      and fun.tipo         = 1"
		+"\n      and apl.identificador='?'"
	// endregion
	;


	/**
	 * Metodo de inicialización del frameworkId en ejecución.
	 * Se obtiene la configuracion por aplicacion para cargar los horarios
	 * por cada una de las aplicaciones registradas.
	 *
	 */
	public static void init() {
		Long time = Logging.info(getLoggingBean("Inicia init de Horarios..."), 0L);

		String pathArchivosContingencia = CONFIGS_HORA.getConfig(HorarioConfig.FILE_CONTINGENCY_PATH);
		String idCanal = CONFIGS_HORA.getConfig(HorarioConfig.ID_CANAL);
		List<String> listIdsAplicaciones = new ArrayList<>();
		// With no applications listed in the configuration, the single reference id from the
		// general configuration is loaded instead.
		if (CONFIGS_HORA.getIdsAplicaciones().isEmpty()) {
			listIdsAplicaciones.add(CONFIGS_CONFIG.getConfig(ConfiguracionConfig.REF_ID_APP));
		}else {
			listIdsAplicaciones.addAll(CONFIGS_HORA.getIdsAplicaciones());
		}
		Logging.info(getLoggingBean("Path Archivos de contingencia   : " + pathArchivosContingencia), 0L);
		Logging.info(getLoggingBean("Id Canal Database               : " + idCanal), 0L);
		Logging.info(getLoggingBean("No. de Aplicaciones a configurar: " + listIdsAplicaciones.size()), 0L);
		
		cargarHorariosPorAplicacion(pathArchivosContingencia, idCanal, listIdsAplicaciones);
		
		if (beanHorarios.getBeanAppHorarios() != null) {
			Logging.debug(getLoggingBean(String.format("Se tiene cargadas [%d] aplicaciones con horarios", beanHorarios.getBeanAppHorarios().getMapaHorariosAplicacion().size())), 0L);
		}
		
		Logging.info(getLoggingBean("Fin init de Horarios..."), time);
	}

	/**
	 * carga los horarios por cada una de las aplicaciones registradas.
	 * @param pathArchivosContingencia path donde se encuentran los archivos de contingencia
	 * @param lstrIdCanal id del canal a utilizar para las consultas
	 * @param listIdsAplicaciones lista de identificadores de aplicaciones a configurar
	 */
	private static void cargarHorariosPorAplicacion(String pathArchivosContingencia, String lstrIdCanal, List<String> listIdsAplicaciones){
		for(int iAplic = 0; iAplic < listIdsAplicaciones.size(); iAplic ++) {
			String lstrRefIdApp = listIdsAplicaciones.get(iAplic);
			// The path is concatenated as is, so the configured directory must end with a
			// separator, as the default does.
			String archivoContingencia = pathArchivosContingencia + lstrRefIdApp + ".dat";

			Logging.debug(getLoggingBean("Aplicacion          : " + lstrRefIdApp), 0L);
			Logging.debug(getLoggingBean("Archivo Contingencia: " + archivoContingencia), 0L);
			
			if (cargaHorariosPorAppDeBD(lstrIdCanal, lstrRefIdApp)) {
				Logging.debug(getLoggingBean(String.format("Guardando horarios de la aplicacion [%s] en archivo de contingencia [%s]...", lstrRefIdApp, archivoContingencia)), 0L);
				// Each application writes the shared holder, with the applications loaded so far, to
				// its own "<path><id>.dat" file; only its own entry is read back from it.
				writeFile(beanHorarios.getBeanAppHorarios(), archivoContingencia);
			}else {
				Logging.debug(getLoggingBean(String.format("Cargando horarios de la aplicacion [%s] desde el achivo de contingencia [%s]...", lstrRefIdApp, archivoContingencia)), 0L);
				// Reached on any failure, a non-DAE000 code or zero rows; a missing, unreadable or
				// non-BeanAppHorarios file leaves the holder as it was. Only this application's entry
				// is taken from the file, so the other applications' schedules stay.
				Object contenidoArchivo = readFile(archivoContingencia);
				if (contenidoArchivo != null && contenidoArchivo instanceof BeanAppHorarios) {					
					if (beanHorarios.getBeanAppHorarios() == null) {
						beanHorarios.setBeanAppHorarios(new BeanAppHorarios());
					}
					beanHorarios.getBeanAppHorarios().getMapaHorariosAplicacion().put(lstrRefIdApp, ((BeanAppHorarios) contenidoArchivo).getMapaHorariosAplicacion().get(lstrRefIdApp));
				} else {
					Logging.debug(getLoggingBean(String.format("Archivo de contingencia incorrecto, no fue posible cargar los horarios de la aplicacion [%s] a partir del achivo de contingencia [%s]...", lstrRefIdApp, archivoContingencia)), 0L);
				}
			}
		}		
	}

	/**
	 * Realiza la consulta a BD para obtener los horarios asociados a la aplicacion
	 *
	 * @param idAplicacion Id de la aplicación a consultar
	 * @param idCanal ID del canal de base de datos a utilizar
	 * @return true cuando obtuvo la informacion con exito
	 */
	private static boolean cargaHorariosPorAppDeBD(String idCanal, String idAplicacion) {
		RequestMessageDataBaseDTO requestDTO = new RequestMessageDataBaseDTO();
		DataAccess datos = null;
		List<HashMap<String, Object>> resultQuery = null;
		try {
			StringBuilder lstrQuery = new StringBuilder(gstrQueryHorarioApp);

			// Only the first "?" is replaced, with the raw application id placed inside the quotes
			// of the query text, so an id holding a quote changes the SQL; e.g. id "ABC" gives
			// identificador='ABC'.
			lstrQuery.replace(lstrQuery.indexOf("?"), lstrQuery.indexOf("?") + 1, idAplicacion);

			requestDTO.setCodeOperation("ConsultaHorarios" + idAplicacion);
			requestDTO.setTypeOperation(OperacionDataBase.QUERY.getId());
			requestDTO.setQuery(lstrQuery.toString());

			datos = DataAccess.getInstance(requestDTO, getLoggingBean(""));

			ResponseMessageDataBaseDTO respDTO = (ResponseMessageDataBaseDTO) datos.execute(idCanal);

			Logging.debug(getLoggingBean("Codigo de Error : " + respDTO.getCodeError()), 0L);
			Logging.debug(getLoggingBean("Mensaje de Error: " + respDTO.getMessageError()), 0L);

			// DAE000 is the only code taken as success; any other code falls back to the
			// contingency file.
			if (!respDTO.getCodeError().equals(ConfigFactory.CODE_SUCCESFULLY)) {
				return false;
			}

			resultQuery = respDTO.getResultQuery();

			if (resultQuery != null && resultQuery.size() > 0) {
				// The application's schedules are replaced only when rows came back, so an empty
				// result keeps whatever was loaded before and the method returns false; the other
				// applications' schedules stay in the shared holder.
				if (beanHorarios.getBeanAppHorarios() == null) {
					beanHorarios.setBeanAppHorarios(new BeanAppHorarios());
				}
				beanHorarios.getBeanAppHorarios().getMapaHorariosAplicacion().remove(idAplicacion);
				Logging.debug(getLoggingBean("Horarios obtenidos: " + resultQuery.size()), 0L);
				for (int iReg = 0; iReg < resultQuery.size(); iReg++) {
					HashMap<String, Object> registro = resultQuery.get(iReg);
					
					Logging.debug(getLoggingBean("Registro de horario a agregar: " + registro), 0L);

					BeanHorarioFun horarioFun = new BeanHorarioFun();
					//Llena datos generales
					horarioFun.setIdApp(registro.get("IDENTI_APLIC").toString().trim());
					// Only the exact text "1" counts as active; day status columns are compared
					// without trim, unlike the function status.
					horarioFun.setFunEstatus(registro.get("ESTATUS_FUNC").toString().trim().equals("1"));
					// A non-numeric IDFUNC throws, and the catch below makes the whole application
					// fall back to its file even after earlier rows were added.
					horarioFun.setIdFun(Integer.parseInt(registro.get("IDFUNC").toString().trim()));
					horarioFun.setCodeFun(registro.get("CODIGO_FUNC").toString().trim());

					//Llena horarios de cada día
					horarioFun.setLunesEstatus(registro.get("LUNEST").toString().equals("1"));
					horarioFun.setLunesFin(registro.get("LUNFIN").toString().trim());
					horarioFun.setLunesIni(registro.get("LUNINI").toString().trim());
					horarioFun.setMartesEstatus(registro.get("MAREST").toString().equals("1"));
					horarioFun.setMartesFin(registro.get("MARFIN").toString().trim());
					horarioFun.setMartesIni(registro.get("MARINI").toString().trim());
					horarioFun.setMiercolesEstatus(registro.get("MIEEST").toString().equals("1"));
					horarioFun.setMiercolesFin(registro.get("MIEFIN").toString().trim());
					horarioFun.setMiercolesIni(registro.get("MIEINI").toString().trim());
					horarioFun.setJuevesEstatus(registro.get("JUEEST").toString().equals("1"));
					horarioFun.setJuevesFin(registro.get("JUEFIN").toString().trim());
					horarioFun.setJuevesIni(registro.get("JUEINI").toString().trim());
					horarioFun.setViernesEstatus(registro.get("VIEEST").toString().equals("1"));
					horarioFun.setViernesFin(registro.get("VIEFIN").toString().trim());
					horarioFun.setViernesIni(registro.get("VIEINI").toString().trim());
					horarioFun.setSabadoEstatus(registro.get("SABEST").toString().equals("1"));
					horarioFun.setSabadoFin(registro.get("SABFIN").toString().trim());
					horarioFun.setSabadoIni(registro.get("SABINI").toString().trim());
					horarioFun.setDomingoEstatus(registro.get("DOMEST").toString().equals("1"));
					horarioFun.setDomingoFin(registro.get("DOMFIN").toString().trim());
					horarioFun.setDomingoIni(registro.get("DOMINI").toString().trim());
					horarioFun.setInhabilEstatus(registro.get("INHEST").toString().equals("1"));
					horarioFun.setInhabilFin(registro.get("INHFIN").toString().trim());
					horarioFun.setInhabilIni(registro.get("INHINI").toString().trim());

					// Rows are keyed by application identifier and function code; how a repeated
					// key is handled depends on addHorarioFun.
					beanHorarios.addHorarioFun(horarioFun.getIdApp(), horarioFun.getCodeFun(), horarioFun);
				}

				return true;
			}
		} catch (Exception e) {
			Logging.error(getLoggingBean(String.format("No fue posible obtener los horarios de la aplicacion: [%s]", idAplicacion)), 0L,e);
			return false;
		}
		
		return false;
	}
	
	/**
	 * Guarda en un archivo los horarios de la aplicacion
	 *
	 * @param pObject,
	 		objecto a guardar en archivo
	 * @param archivoContingencia
	 		Nombre del archivo donde se guardan los horarios
	 */
	private static void writeFile(Object pObject, String archivoContingencia) {
		// The stream is closed on success and on failure; a failure is just logged.
		try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(archivoContingencia))) {
			oos.writeObject(pObject);
		} catch (Exception e) {
			Logging.error(getLoggingBean("No fue posible guardar los horarios de la aplicacion en el archivo de contingencia : " + archivoContingencia), 0L,e);
		}
	}

	/**
	 * Recupera los horarios de la aplicacion desde un archivo
	 *
	 * @param archivoContingencia
			Nombre del archivo donde se guardan los horarios
	 * @return objeto leido del archivo, null si no fue posible leerlo
	 */
	private static Object readFile(String archivoContingencia) {
		Object contenidoArchivo = null;
		try {
			File fContingencia = new File(archivoContingencia);
			if (fContingencia.exists()) {
				// Reads whatever object the file holds; the caller checks the type before using
				// it.
				try (ObjectInputStream loisSerializa = new ObjectInputStream(new FileInputStream(archivoContingencia))) {
					contenidoArchivo = loisSerializa.readObject();
				}
			}else {
				Logging.error(getLoggingBean(String.format("Archivo contingencia [%s] no existe...", archivoContingencia)), 0L);
			}
		} catch (Exception e) {
			Logging.error(getLoggingBean("No fue posible leer los horarios de la aplicacion desde el archivo de contingencia: " + archivoContingencia), 0L,e);
		}
		
		return contenidoArchivo;
	}

	/**
	 * construye LoggingBean con id y clase de log definidos para el componente de horarios
	 * @param message mensaje de log
	 * @return LoggingBean
	 */
	private static LoggingBean getLoggingBean(String message){
		return LogUtil.getLoggingBean(message, HorarioConfigs.CMP_NAME, Horarios.class);
	}
}
