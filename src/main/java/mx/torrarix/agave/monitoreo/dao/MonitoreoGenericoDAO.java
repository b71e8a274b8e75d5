package mx.torrarix.agave.monitoreo.dao;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import mx.torrarix.agave.commons.architech.Architech;
import mx.torrarix.agave.commons.interfaces.EjecutorDAO;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.channels.database.OperacionDataBase;
import mx.torrarix.agave.dataaccess.channels.database.dto.RequestMessageDataBaseDTO;
import mx.torrarix.agave.dataaccess.channels.database.dto.ResponseMessageDataBaseDTO;
import mx.torrarix.agave.monitoreo.MonitoreoConfigs;

/**
 * Base de los DAO de monitoreo; carga los ids de aplicaciones y hosts desde la BD
 * 
 */
public abstract class MonitoreoGenericoDAO extends Architech implements EjecutorDAO {

	

	/**
	 * Serial
	 */
	private static final long serialVersionUID = 2415006690133142403L;
	
	/**
	 * @var CONFIGS instancia de la clase MonitoreoConfigs
	 */
	protected static final MonitoreoConfigs CONFIGS = MonitoreoConfigs.getInstance();
	
	/**
	 * Mapa con los valores de Aplicaciones - BD 
	 */
	private final static HashMap<String, String> idsAplicaciones = new HashMap<String, String>();
	
	/**
	 * Mapa con los valores de Hosts - BD 
	 */
	private final static HashMap<String, String> idsHost = new HashMap<String, String>();
	
	/**
	 * Query para consulta aplicaciones
	 */
	private static final String CONSULTA_APLICACIONES = "Select ID_APLIC, IDENTIFICADOR From EBE_APLIC";
	
	/**
	 * Query para consulta hosts
	 */
	private static final String CONSULTA_HOSTS = "Select ID_HOST, DESC_HOST From EBE_HOST";
	
	/**
	 * Constructor
	 * 
	 * boolean cargarIPsHostsDeBD valor que determina si se cargan los ids de aplicaciones y hosts 
	 * desde la BD
	 * 
	 */
	public MonitoreoGenericoDAO(final boolean cargarIPsHostsDeBD, final String nomComponente, final Class clazz) {
		super();
		setLoggingBean(LogUtil.getLoggingBean("", nomComponente, clazz));
		setNameComponent(nomComponente);
		// The caches are static and shared by every subclass, so loading happens once per class
		// loader while they stay empty.
		if (cargarIPsHostsDeBD) {
			// Obtenemos los ids de aplicaciones y hosts desde la BD
			obtenerIdAplicaciones();
			obtenerIdHosts();
		}
	}
	
	/**
	 * Duplica las comillas simples para que el valor no rompa la literal SQL
	 *
	 * @param valor valor a escapar
	 * @return valor escapado, o null si el valor es null
	 */
	protected static String escapaComillas(final String valor) {
		// Doubling the quote keeps the value inside a single-quoted SQL literal, for example it's
		// becomes it''s.
		return valor == null ? null : valor.replace("'", "''");
	}
	
	/**
	 * Método de carga de ids de hosts desde la BD
	 */
	private void obtenerIdHosts(){
		RequestMessageDataBaseDTO requestMessageDataBaseDTO = new RequestMessageDataBaseDTO();
		// A load that fails or returns no rows leaves the map empty, so the next instance retries
		// the query.
		if (idsHost.isEmpty()) {
			try {
				// Se configura RequestMessageDataBaseDTO para un QUERY	
				requestMessageDataBaseDTO.setCodeOperation("CONSULTA_IDS_HOSTS");
				requestMessageDataBaseDTO.setTypeOperation(OperacionDataBase.QUERY.getId());		
				requestMessageDataBaseDTO.setQuery(CONSULTA_HOSTS);
				
				DataAccess dataAccess =  DataAccess.getInstance(
						requestMessageDataBaseDTO, getLoggingBean());
				
				// A null channel is passed, unlike the insert and validation paths, which use the
				// configured channel.
				ResponseMessageDataBaseDTO responseMessageDataBaseDTO = 
						(ResponseMessageDataBaseDTO)dataAccess.execute(null);
				
				List<HashMap<String, Object>> resultQuery = responseMessageDataBaseDTO.getResultQuery();
				String lstrIdHost;
				String lstrDescHost;
				
				if (resultQuery != null && !resultQuery.isEmpty()) {
					Iterator<HashMap<String, Object>> itResultQuery = resultQuery.iterator();
					while (itResultQuery.hasNext()) {
						HashMap<String, Object> registro = itResultQuery.next();
						// Description is the key and id the value; duplicate descriptions keep the
						// last row read.
						lstrIdHost = registro.get("ID_HOST").toString(); 
						lstrDescHost = registro.get("DESC_HOST").toString();
						idsHost.put(lstrDescHost, lstrIdHost); 
					}
				}
			} catch (Exception e) {
				showException(e);
			}
		}
	}
	
	/**
	 * Método de carga de ids de aplicaciones desde la BD
	 */
	private void obtenerIdAplicaciones(){
		RequestMessageDataBaseDTO requestMessageDataBaseDTO = new RequestMessageDataBaseDTO();
		if (idsAplicaciones.isEmpty()) {
			try {
				// Se configura RequestMessageDataBaseDTO para un QUERY	
				requestMessageDataBaseDTO.setCodeOperation("CONSULTA_IDS_APP");
				requestMessageDataBaseDTO.setTypeOperation(OperacionDataBase.QUERY.getId());		
				requestMessageDataBaseDTO.setQuery(CONSULTA_APLICACIONES);
				
				DataAccess dataAccess =  DataAccess.getInstance(requestMessageDataBaseDTO, getLoggingBean());
				 
				ResponseMessageDataBaseDTO responseMessageDataBaseDTO = (ResponseMessageDataBaseDTO)
						dataAccess.execute(null);

				List<HashMap<String, Object>> resultQuery = responseMessageDataBaseDTO.getResultQuery();
				String lstrIdApp;
				String lstrDescApp;
				
				if (resultQuery != null && !resultQuery.isEmpty()) {
					Iterator<HashMap<String, Object>> itResultQuery = resultQuery.iterator();
					while (itResultQuery.hasNext()) {
						HashMap<String, Object> registro = itResultQuery.next();
						lstrIdApp = registro.get("ID_APLIC").toString(); 
						lstrDescApp = registro.get("IDENTIFICADOR").toString();
						idsAplicaciones.put(lstrDescApp, lstrIdApp); 
					}
				}
			} catch (Exception e) {
				showException(e);
			}
		}
	}
	
	/**
	 * Regresa el id de la aplicacion.
	 *
	 * @param pdesc the descripcion
	 * @return the id de la aplicacion, "-1" si no existe
	 */
	public String getIdAplicDB(final String pdesc) {
		String idApp = "-1";
		// Lookups return the text "-1" for unknown or null names, and callers insert it without
		// quotes as a number.
		if (idsAplicaciones.containsKey(pdesc)) {
			idApp = idsAplicaciones.get(pdesc);
		}
		return idApp;
	}

	/**
	 * Regresa el id del host
	 *
	 * @param pdesc descripcion
	 * @return Obtiene el id del host, "-1" si no existe
	 */
	public String getIdHostDB(final String pdesc) {
		String idHost = "-1";
		if (idsHost.containsKey(pdesc)) {
			idHost = idsHost.get(pdesc);
		}
		return idHost;
	}

	
}
