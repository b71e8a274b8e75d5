package mx.torrarix.agave.auditoria.dao;

import java.math.BigDecimal;

import mx.torrarix.agave.auditoria.AuditoriaConfig;
import mx.torrarix.agave.auditoria.AuditoriaConfigs;
import mx.torrarix.agave.commons.architech.Architech;
import mx.torrarix.agave.commons.beans.AuditAdminBean;
import mx.torrarix.agave.commons.beans.MessageBean;
import mx.torrarix.agave.commons.exception.ExceptionDataAccess;
import mx.torrarix.agave.commons.interfaces.EjecutorDAO;
import mx.torrarix.agave.commons.utils.Utils;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.channels.database.OperacionDataBase;
import mx.torrarix.agave.dataaccess.channels.database.dto.RequestMessageDataBaseDTO;
import mx.torrarix.agave.dataaccess.channels.database.dto.ResponseMessageDataBaseDTO;
import mx.torrarix.agave.logging.Level;

/**
 * Interfaz Ejecutor para auditoria de Admin
 * 
 */
public class AuditAdminDAO extends Architech implements EjecutorDAO {
	/**
	 * Asignacion de SerialId para la identificaci\u00F3n la version de la clase
	 */
	private static final long serialVersionUID = -1515967326098234803L;
	
	/** Propiedad privada del tipo AuditoriaConfigs */
	private static final AuditoriaConfigs CONFIGS = AuditoriaConfigs.getInstance();
	
	/**
	 * M\u00E9todo que implementa la interfaz EjecutorDAO y su m\u00E9todo ejecuta
	 * @param message -Instancia del bean message
	 */
	@Override
	public void ejecuta(MessageBean message) {
		super.setLoggingBean(message.getLogginBean());
	    setNameComponent("cmpAuditoria");
		
	    debug("°°Inicia el metodo ejecutor de "+this.getClass().getName());
	    Long time = System.currentTimeMillis();
		// Any other executor object is skipped silently; only the start and end debug lines are
		// logged.
		if (message.getObjetoEjecutor() instanceof AuditAdminBean) {
			AuditAdminBean bean = (AuditAdminBean)message.getObjetoEjecutor();

			debug("CODIGO DE CLIENTE:" + bean.getUsuario(), Long.valueOf(0));

			try {
				RequestMessageDataBaseDTO requestDTO = this.getNuevoRequestDTO(bean);
				final DataAccess dataAccess = DataAccess.getInstance(requestDTO,this);
			
				ResponseMessageDataBaseDTO responseDataBaseDTO = (ResponseMessageDataBaseDTO)dataAccess.execute(CONFIGS.getConfig(AuditoriaConfig.ID_CANAL_AUDITORIA));
				info("Codigo de error: [" + responseDataBaseDTO.getCodeError() + "]" );
				info("Mensaje de error: [" + responseDataBaseDTO.getMessageError() + "]" );
				info("Ejecucion exitosa." );
			} catch (ExceptionDataAccess e) {
				// A failed insert is logged and not rethrown, so the caller is never told the
				// audit row is missing.
				this.error("No fue posible insertar el registro para ADMIN_BITACORA. "+e.getMessage(),e);
			}
		}
		debug("Termina el metodo ejecutor de "+this.getClass().getName(),time);
	}


	/**
	 * M\u00E9todo que genera un objeto RequestMessageDataBaseDTO
	 * 
	 * @param bean Auditoria a insertar
	 * @return request Objeto request
	 */
	private RequestMessageDataBaseDTO getNuevoRequestDTO(AuditAdminBean bean) {
		RequestMessageDataBaseDTO requestDTO = new RequestMessageDataBaseDTO();
		// Operation type 1 and code AGAVE_ADMIN_BITACORA go to the data access layer with the raw
		// query text.
		requestDTO.setTypeOperation(OperacionDataBase.INSERT.getId());
		requestDTO.setCodeOperation("AGAVE_ADMIN_BITACORA");
		
		String query = getQueryInsertaAuditoria(bean);
		requestDTO.setQuery(query);
		debug("Query AuditAdmin: " + query);
		
		return requestDTO;
	}

	/** 
	 * M\u00E9todo que genera el query que a insertar
	 * @param bean informaci\u00F3n
	 * @return trama Trama a convertir
	 */
	private String getQueryInsertaAuditoria(AuditAdminBean bean) {

		StringBuilder trama = new StringBuilder();
		try {
			// Column order here must match the order of the appended values below, eighteen in
			// all.
			trama.append("INSERT INTO EBE_AUDIT_ADMIN (SERV_TRANS, FECHA, HORA, IP_TERM, CAN_APLIC");
			trama.append(", USR, ID_OPER, ID_SESION, ID_TOKEN, ID_WEB, HOST_NAME, COD_OPER, DATO_AFEC");
			trama.append(", VAL_ANT, VAL_NVO, TABLA_AFEC, TIPO_OPER, DATO_FIJO) VALUES (");
			
			trama.append("'").append(escapaComillas(bean.getServTrans())).append("'");
				// The Java pattern writes dashes and the Oracle mask expects slashes; Oracle
				// treats them as the same separator, so 2024-01-05 13:04:09 parses. hh24 matches
				// the 24-hour HH on the Java side.
				trama.append(", TO_DATE('").append(Utils.formatDateToString(bean.getFecha(),"yyyy-MM-dd HH:mm:ss")).append("','yyyy/MM/dd hh24:mi:ss')");
			trama.append(", '").append(escapaComillas(bean.getHora())).append("'");
			trama.append(", '").append(escapaComillas(bean.getIpTerm())).append("'");
			trama.append(", '").append(escapaComillas(bean.getCanAplic())).append("'");
			trama.append(", '").append(escapaComillas(bean.getUsuario())).append("'");
			trama.append(", ").append(valorNumerico(bean.getIdOperacion()));
			trama.append(", '").append(escapaComillas(bean.getIdSesion())).append("'");
			trama.append(", '").append(escapaComillas(bean.getIdToken())).append("'");
			trama.append(", '").append(escapaComillas(bean.getIdInstaWeb())).append("'");
			trama.append(", '").append(escapaComillas(bean.getHostName())).append("'");
			trama.append(", ").append(valorNumerico(bean.getCodOperacion()));
			trama.append(", '").append(escapaComillas(bean.getDatoAfectado())).append("'");
			trama.append(", '").append(escapaComillas(bean.getValAnterior())).append("'");
			trama.append(", '").append(escapaComillas(bean.getValNuevo())).append("'");
			trama.append(", '").append(escapaComillas(bean.getTablaAfectada())).append("'");
			trama.append(", '").append(escapaComillas(bean.getTipoOperacion())).append("'");
			trama.append(", '").append(escapaComillas(bean.getDatoFijo())).append("'");
			trama.append(")");
		} catch (Exception e) {
			this.showException(e, Level.WARN);
			trama.delete(0, trama.length());
			trama.append("");
			return trama.toString();
		}
		return trama.toString();
	}
	
	/**
	 * Duplica las comillas simples del valor para usarlo dentro de una cadena SQL
	 * @param valor Valor a escapar
	 * @return valor escapado
	 */
	private static String escapaComillas(Object valor) {
		// Doubling single quotes keeps the value inside its SQL literal: O'Hara becomes O''Hara. A
		// null bean value turns into the text null inside quotes, not SQL NULL.
		return String.valueOf(valor).replace("'", "''");
	}
	
	/**
	 * Obtiene el valor como literal numerico para usarlo en una sentencia SQL
	 * @param valor Valor numerico
	 * @return valor como literal numerico
	 */
	private static String valorNumerico(Object valor) {
		// A null value becomes the word null, which the statement reads as SQL NULL; a Number is
		// written through its toString, so 7 becomes 7.
		if (valor == null || valor instanceof Number) {
			return String.valueOf(valor);
		}
		String texto = String.valueOf(valor).trim();
		// BigDecimal is built only to validate the text: a non-numeric value throws
		// NumberFormatException, and the text is returned unchanged, so "12.50" goes into the SQL
		// as 12.50.
		new BigDecimal(texto);
		return texto;
	}
	
}
