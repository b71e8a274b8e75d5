package mx.torrarix.agave.monitoreo.dao;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import mx.torrarix.agave.commons.architech.ArchitechNivel;
import mx.torrarix.agave.commons.architech.ArchitechTipo;
import mx.torrarix.agave.commons.beans.MessageBean;
import mx.torrarix.agave.commons.beans.MonitoreoBean;
import mx.torrarix.agave.commons.exception.ExceptionDataAccess;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.channels.database.OperacionDataBase;
import mx.torrarix.agave.dataaccess.channels.database.dto.RequestMessageDataBaseDTO;
import mx.torrarix.agave.dataaccess.channels.database.dto.ResponseMessageDataBaseDTO;
import mx.torrarix.agave.logging.Logging;
import mx.torrarix.agave.monitoreo.MonitoreoConfig;

/**
 * Registra el monitoreo solo para operaciones dadas de alta en la BD
 *
 */
public class MonitoreoCDAO extends MonitoreoDAO {

	/**
	 * Serial
	 */
	private static final long serialVersionUID = -8252736064684502222L;

	/**
	 * Codigo de la operacion de consulta
	 */
	private static final String CONMON01 = "CONMON01";

	/**
	 * Estatus de una operacion activa
	 */
	private static final int REGLA_ACTIVA = 1;

	/**
	 *	Query de consulta de la operacion registrada
	 */
	private static final String VALIDA_OPERACION = new StringBuilder()
			.append("SELECT opn.id_operacion, ")
			.append("opn.metodo, ")
			.append("opn.regla, ")
			.append("opn.identificador, ")
			.append("sla.time_optimo, ")
			.append("tip.id_tipo, ")
			.append("niv.id_nivel, ")
			.append("apl.id_aplic, ")
			.append("hst.id_host ")
			.append("FROM ebe_operacion opn ")
			.append("LEFT JOIN ebe_host hst ")
			.append(" ON(opn.id_host=hst.id_host) ")
			.append("LEFT JOIN ebe_aplic apl")
			.append(" ON(opn.id_aplic=apl.id_aplic) ")
			.append("LEFT JOIN ebe_tipo tip ")
			.append(" ON(opn.id_tipo=tip.id_tipo) ")
			.append("LEFT JOIN ebe_nivel niv")
			.append(" ON(opn.id_nivel=niv.id_nivel) ")
			.append("LEFT JOIN ebe_sla sla  ")
			.append(" ON(opn.id_operacion=sla.id_operacion) ")
			.append("WHERE opn.metodo = '?' ")
			.append("AND apl.identificador = '?' ")
			.append("AND (hst.desc_host = '?' ")
			.append("OR opn.id_host is null) ")
			.append("AND opn.id_tipo = ").append(ArchitechTipo.PROCESO.getId()).append(" ")
			.append("AND opn.estatus = '").append(REGLA_ACTIVA).append("'")
			.append("AND opn.regla = 0").toString();

	/**
	 * Instantiates a new monitoreo c dao.
	 */
	public MonitoreoCDAO() {
		// The parent constructor loads the shared application and host id caches from the database
		// when they are still empty.
		super();
	}

	/**
	 * Registra el monitoreo si la operacion es valida
	 */
	@Override
	public void ejecuta(final MessageBean message) {
		super.setLoggingBean(message.getLogginBean());
		// The returned start time is passed to the closing debug call to report elapsed time.
		Long time = debug("°°Inicia el metodo ejecutor de " + getClass().getSimpleName(), Long.valueOf(0));
		if (message.getObjetoEjecutor() instanceof MonitoreoBean) {
			try {
				// Only operations found active in the database are passed to the parent insert;
				// others are logged and skipped.
				if (validaOperacion(message)) {
					super.ejecuta(message);
				} else {
					debug("Ignorando operacion por metodo y/o regla no valida");
				}
			} catch (Exception e) {
				Logging.showException(e);
			}
		} else {
			error("El objecto ejecutor no es del tipo MonitoreoBean");
		}
		debug("Termina el metodo ejecutor de " + getClass().getSimpleName(), time);
	}
	
	/***
	 * Valida la configuracion del metodo
	 * 
	 * @param message - MessageBean
	 * @return true or false
	 */
	private boolean validaOperacion(final MessageBean message) {
		boolean isValido = false;
		MonitoreoBean monitor = (MonitoreoBean) message.getObjetoEjecutor();
		if ((monitor.getTipo() == ArchitechNivel.DAO.getId() 
						&& monitor.getIdentificadorAplicacion() != null)
				|| (	(monitor.getIdentificadorAplicacion() != null && !monitor.getIdentificadorAplicacion().isEmpty())  
						&& (monitor.getDescripcionHost() != null)
						&& (!monitor.getDescripcionHost().isEmpty())
																		)
				) {
			debug(String.format("Consultando la existencia de una operación registrada para el metodo [%s],"
					+ " para la app [%s] y el host [%s]", 
					monitor.getMetodo(), 
					monitor.getIdentificadorAplicacion(), 
					monitor.getDescripcionHost()));
			// Values are spliced into quoted literals; escapaComillas doubles single quotes so a
			// value such as O'Brien becomes O''Brien and stays inside the literal.
			String query = getQuerySeleccion(monitor);
			try {
				RequestMessageDataBaseDTO requestDTO = new RequestMessageDataBaseDTO();
				requestDTO.setTypeOperation(OperacionDataBase.QUERY.getId());
				requestDTO.setCodeOperation(CONMON01);
				requestDTO.setQuery(query);
				DataAccess datos = DataAccess.getInstance(requestDTO, this);
				ResponseMessageDataBaseDTO responseMessageDataBaseDTO =
						(ResponseMessageDataBaseDTO) datos.execute(CONFIGS.getConfig(MonitoreoConfig.ID_CANAL));
				// Returns false when the query fails with ExceptionDataAccess, so the record is
				// skipped.
				isValido = validaRespuesta(monitor ,responseMessageDataBaseDTO);
			} catch (ExceptionDataAccess e) {
				showException(e);
			}
		}
		return isValido;
	}
	
	/**
	 * Obtiene el query para la seleccion
	 * 
	 * @param monitor - MonitoreoBean
	 * @return String
	 */
	private String getQuerySeleccion(final MonitoreoBean monitor){
		StringBuilder query = new StringBuilder(VALIDA_OPERACION);
		// Placeholders are filled left to right, each replace consuming the first remaining "?",
		// so the order must match the query: method, application identifier, host description.
		// A DAO monitor may come without host; it then matches only operations without host.
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, escapaComillas(monitor.getMetodo()));
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, escapaComillas(monitor.getIdentificadorAplicacion()));
		query = query.replace(query.indexOf("?"),query.indexOf("?")+1, escapaComillas(monitor.getDescripcionHost() == null ? "" : monitor.getDescripcionHost()));
		return query.toString();
	}
	
	/**
	 * Obtiene el valor del idOperacion
	 * 
	 * @param monitor - MonitoreoBean
	 * @param responseMessageDataBaseDTO - ResponseMessage
	 * @return boolean 
	 */
	private boolean validaRespuesta(final MonitoreoBean monitor, 
			final ResponseMessageDataBaseDTO responseMessageDataBaseDTO){
		boolean isValido = false;
		// Only the code "DAE000" is treated as a successful query; any other code leaves the
		// operation invalid and nothing is recorded.
		if (responseMessageDataBaseDTO.getCodeError().equals("DAE000")) {
			List<HashMap<String, Object>> operaciones = responseMessageDataBaseDTO.getResultQuery();
			if (operaciones != null) {
				Iterator<HashMap<String, Object>> itOperaciones = operaciones.iterator();
				// With several matching rows, the id of the last row read is the one kept on the
				// bean.
				while(itOperaciones.hasNext()){
					HashMap<String, Object> operacion = itOperaciones.next();
					// The id column arrives as a BigDecimal and is narrowed to int.
					monitor.setIdOperacion(((BigDecimal) operacion.get("ID_OPERACION")).intValue());
					isValido = true;
				}
			}
		}
		return isValido;
	}
}
