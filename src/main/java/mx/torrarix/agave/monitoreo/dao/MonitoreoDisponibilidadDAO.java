package mx.torrarix.agave.monitoreo.dao;

import java.text.SimpleDateFormat;
import java.util.Date;

import mx.torrarix.agave.commons.beans.DisponibilidadBean;
import mx.torrarix.agave.commons.beans.MessageBean;
import mx.torrarix.agave.commons.exception.ExceptionDataAccess;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.channels.database.OperacionDataBase;
import mx.torrarix.agave.dataaccess.channels.database.dto.RequestMessageDataBaseDTO;
import mx.torrarix.agave.logging.Logging;
import mx.torrarix.agave.monitoreo.MonitoreoConfig;

/**
 * Guarda toda la información relacionada a la disponibilidad del sistema
 *
 */
public class MonitoreoDisponibilidadDAO extends MonitoreoGenericoDAO {
	
	/**
	 * Serial
	 */
	private static final long serialVersionUID = -8633616888409446405L;
	
	/**
	 * @var Codigo de la operación de inserción del registro de disponibilidad
	 */
	private static final String INSDIS01 = "INSDIS01";
	
	/**
	 * @var Query de inserción
	 */
	private static final String INSERTA_MONITOR = new StringBuilder()
			.append("INSERT INTO ebe_dispo ")
			.append("(id_dispo, id_apl_host, fecha, peticiones, ultima_ent, cpu, memoria,hora) ")
			.append("VALUES ")
			.append("(EBE_DISPO_SEQ.nextval, ")
			.append("(SELECT id_apl_app_host from ebe_apl_app_host where id_aplic = ? and id_host = ?), ")
			.append("to_date('?', 'dd/mm/yyyy'),?,to_date('?', 'dd/mm/yyyy'),?,?,to_date('?', 'HH24:MI:SS'))")
			.toString();
	
	/**
	 * Constructor de la clase MonitoreoDisponibilidadDAO
	 */
	public MonitoreoDisponibilidadDAO(){
		super(true, "cmpMonitoreoLib", MonitoreoDisponibilidadDAO.class);
	}
	
	@Override
	public void ejecuta(MessageBean message) {
		super.setLoggingBean(message.getLogginBean());
		Long time = debug("°°Inicia el metodo ejecutor de " + getClass().getSimpleName(), Long.valueOf(0));
		if (message.getObjetoEjecutor() instanceof DisponibilidadBean) {
			SimpleDateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy");
			SimpleDateFormat formatoHora = new SimpleDateFormat("HH:mm:ss");
			
			// All date and time values come from the logging bean timestamp, not the current
			// clock.
			Date fechaHora = new Date(getLoggingBean().getFechaHora());
			DisponibilidadBean disponibilidad = (DisponibilidadBean) message.getObjetoEjecutor();
			
			// Forma query de inserción a la base de datos
			String query = getQueryInsertMonitoreo(formatoFecha, formatoHora, disponibilidad, fechaHora);
			
			try {
				RequestMessageDataBaseDTO requestDTO = new RequestMessageDataBaseDTO();
				
				// Fija los datos de la consulta que se ejecutara con datos access
				requestDTO.setTypeOperation(OperacionDataBase.INSERT.getId());
				requestDTO.setCodeOperation(INSDIS01);
				requestDTO.setQuery(query);
				DataAccess datos = DataAccess.getInstance(requestDTO, this);
				datos.execute(CONFIGS.getConfig(MonitoreoConfig.ID_CANAL));
			} catch (ExceptionDataAccess e) {
				Logging.showException(e);
			}
		} else {
			error("El objecto ejecutor no es del tipo DisponibilidadBean");
		}
		debug("Termina el metodo ejecutor de " + getClass().getSimpleName(), time);
	}

	/**
	 * Llena la query de inserción de disponibilidad con los datos del bean
	 *
	 * @param formatoFecha - Formato de fecha
	 * @param formatoHora - Formato de hora
	 * @param disponibilidad - Bean de disponibilidad
	 * @param fechaHora - fecha exacta
	 * @return query de incersión en BD
	 */
	private String getQueryInsertMonitoreo(final SimpleDateFormat formatoFecha, final SimpleDateFormat formatoHora,
			final DisponibilidadBean disponibilidad, final Date fechaHora) {
		// The first two placeholders fill the subselect for id_apl_host; each replace consumes the
		// first remaining "?", so the order must follow the template.
		StringBuilder query = new StringBuilder(INSERTA_MONITOR);
		// An unknown application or host resolves to -1, leaving the subselect with no row and
		// id_apl_host null.
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, getIdAplicDB(disponibilidad.getStrAplicacion()));
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, getIdHostDB(disponibilidad.getStrHost()));
		// fecha and ultima_ent both receive the same date from the logging bean timestamp.
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, formatoFecha.format(fechaHora));
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, disponibilidad.getPeticiones() + "");
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, formatoFecha.format(fechaHora));
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, disponibilidad.getCpu() + "");
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, disponibilidad.getMemoria() + "");
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, formatoHora.format(fechaHora));
		return query.toString();
	}
	
}
