/*
 * Inserts one monitoring record per call into ebe_monitoreo. ejecuta takes the MonitoreoBean
 * carried by the message, builds the INSERT text by filling the placeholders of INSERTA_MONITOR in
 * order, and sends it through DataAccess on the channel configured under ID_CANAL. Server and
 * application ids come from the maps that the base class loads from the database. They are not
 * read from the bean.
 */
package mx.torrarix.agave.monitoreo.dao;

import java.text.SimpleDateFormat;
import java.util.Date;

import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.beans.MessageBean;
import mx.torrarix.agave.commons.beans.MonitoreoBean;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.channels.database.DataAccessDataBase;
import mx.torrarix.agave.dataaccess.channels.database.OperacionDataBase;
import mx.torrarix.agave.dataaccess.channels.database.dto.RequestMessageDataBaseDTO;
import mx.torrarix.agave.logging.Logging;
import mx.torrarix.agave.monitoreo.MonitoreoConfig;

/**
 * Registra la informacion de monitoreo en la BD
 *
 */
public class MonitoreoDAO extends MonitoreoGenericoDAO{
	
	/**
	 * Serial
	 */
	private static final long serialVersionUID = 3292437826638995121L;
	/**
	 * @var Query de inserción
	 */
	private static final String INSERTA_MONITOR = new StringBuilder()
			.append("INSERT INTO ebe_monitoreo")
			.append("(id_monitor, id_operacion ,fecha, metodo, hora, ini_fin, cve_error, ")
			.append("id_sesion, cod_cliente, ip_cliente, huella, est_noti, time_ejecu, ")
			.append("sla_incumplido, id_tipo, nivel, server, aplicacion) ")
			.append("VALUES ")
			.append("(EBE_MONITOREO_SEQ.nextval,")
			.append("?,to_date('?', 'dd/mm/yyyy'),'?', to_date('?', 'HH24:MI:SS'),?,'?',")
			.append("'?','?','?','?',?,?,?,?,?,?,?)")
			.toString();	

	/**
	 * Constructor de la clase MonitoreoDAO
	 */
	public MonitoreoDAO() {
		// Passing true makes the base class load the application and host id maps, which are
		// static and shared. Each map is queried only while it is still empty, so later instances
		// reuse the loaded values.
		super(true, "cmpMonitoreoLib",MonitoreoDAO.class);
	}

	/**
	 * Inserta el registro de monitoreo
	 */
	@Override
	public void ejecuta(final MessageBean message) {
		// The logging bean must be set first: the timestamp and the server and application names
		// used in the insert are read from it.
		super.setLoggingBean(message.getLogginBean());
		Long time = info("°°Inicia el metodo ejecutor de " + getClass().getSimpleName(), Long.valueOf(0));
		if (message.getObjetoEjecutor() instanceof MonitoreoBean) {
			try {

				// New formatters are built on each call because SimpleDateFormat is not
				// thread-safe. Their patterns match the 'dd/mm/yyyy' and 'HH24:MI:SS' masks in the
				// query.
				SimpleDateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy");
				SimpleDateFormat formatoHora = new SimpleDateFormat("HH:mm:ss");
				MonitoreoBean monitor = (MonitoreoBean) message.getObjetoEjecutor();
				RequestMessageDataBaseDTO requestDTO = new RequestMessageDataBaseDTO();
				// Date and time columns are both formatted from this single instant of the logging
				// bean, not from the moment of the insert.
				Date fechaHora = new Date(getLoggingBean().getFechaHora());

				String query = getQueryInsertaMonitor(getLoggingBean(),formatoFecha,formatoHora,monitor,fechaHora);
				requestDTO.setTypeOperation(OperacionDataBase.INSERT.getId());
				requestDTO.setCodeOperation("INSMON01");
				requestDTO.setQuery(query);
				
				DataAccessDataBase dataAccessDB = (DataAccessDataBase) DataAccess.getInstance(requestDTO, this);
		    	dataAccessDB.execute(CONFIGS.getConfig(MonitoreoConfig.ID_CANAL));
			} catch (Exception e) {
				// Any failure, including a wrong cast or a database error, is only logged, so the
				// caller never sees that the insert was lost.
				Logging.showException(e);
			}
		} else {
			error("El objecto ejecutor no es del tipo MonitoreoBean");
		}
		info("Termina el metodo ejecutor de " + getClass().getSimpleName(), time);
	}

	/**
	 * Obtiene el queryInserta monitor.
	 *
	 * @param logBean the log bean
	 * @param formatoFecha formato de fecha
	 * @param formatoHora formato de hora
	 * @param monitor the monitor
	 * @param fechaHora the fecha hora
	 * @return the query inserta monitor
	 */
	private String getQueryInsertaMonitor(final LoggingBean logBean,final SimpleDateFormat formatoFecha,final SimpleDateFormat formatoHora,final MonitoreoBean monitor, final Date fechaHora) {
		// INSERTA_MONITOR has 17 placeholders and 17 replacements follow. Each replace takes the
		// first remaining "?", so the order of these lines must match the column list exactly.
		StringBuilder query = new StringBuilder(INSERTA_MONITOR);
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, monitor.getIdOperacion()+"");
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, formatoFecha.format(fechaHora));
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, escapaComillas(monitor.getMetodo()));
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, formatoHora.format(fechaHora));
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, monitor.getInicioFin()+"");
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, fixCadena(monitor.getCveError()));
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, fixCadena(monitor.getIdSession()));
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, fixCadena(monitor.getCodigoCliente()));
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, fixCadena(monitor.getIpCliente()));
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, fixCadena(monitor.getHuella()));
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, fixCadena(monitor.getEstNoti()));
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, monitor.getTiempoEjecucion()+"");
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, fixCadena(monitor.getSlaIncumplido()));
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, monitor.getTipo()+"");
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, monitor.getNivel()+"");

		// An unknown server or application name becomes "-1", because that is the default of
		// getIdHostDB and getIdAplicDB.
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, getIdHostDB(logBean.getIdServidor()));
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, getIdAplicDB(logBean.getIdAplicacion()));
		return query.toString();
	}

	/**
	 * Fix cadena: regresa "null" para cadenas nulas o vacias.
	 *
	 * @param cad the cad
	 * @return the string
	 */
	private String fixCadena(final String cad){
		// A null or empty value becomes the bare word null. Where the placeholder is unquoted,
		// such as est_noti, this inserts SQL NULL.
		String cadena = "null";
		if(cad!=null && !cad.isEmpty()){
			cadena = escapaComillas(cad);
		}else {
			cadena = "null";
		}
		return cadena;
	}
}
