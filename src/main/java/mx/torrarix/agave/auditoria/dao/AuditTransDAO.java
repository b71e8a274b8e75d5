/*
 * Writes a transaction audit row into EBE_AUDIT_TRANS by building one literal INSERT statement and
 * sending it through the database channel named by the auditoria configuration. ejecuta builds the
 * request around getQueryInsertaAuditoria, which fills 28 values in column order, quoting text
 * with escapaComillas and checking numbers with valorNumerico. If building the statement throws,
 * an empty query is sent instead, and data-access failures are only logged.
 */
package mx.torrarix.agave.auditoria.dao;

import java.math.BigDecimal;

import mx.torrarix.agave.auditoria.AuditoriaConfig;
import mx.torrarix.agave.auditoria.AuditoriaConfigs;
import mx.torrarix.agave.commons.architech.Architech;
import mx.torrarix.agave.commons.beans.AuditTransBean;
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
 * Interfaz Ejecutor para auditoria
 * 
 */
public class AuditTransDAO  extends Architech implements EjecutorDAO{
	
	/**
	 * Asignacion de SerialId para la identificaci\u00F3n la version de la clase
	 */
	private static final long serialVersionUID = -7046767391789025207L;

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
	    
	    // info returns a start mark, and the closing info call passes it back so that it can
	    // report the elapsed time.
	    Long inicio = info("Inicia el metodo ejecutor de AuditTransDAO", Long.valueOf(0L));
	    
		// Any other executor type, or null, is skipped with no log beyond the start and end lines.
		if (message.getObjetoEjecutor() instanceof AuditTransBean) {
			AuditTransBean bean = (AuditTransBean) message.getObjetoEjecutor();
			
			debug("CODIGO DE CLIENTE:" + bean.getCodCliente(), Long.valueOf(0L));
			
			try {
				RequestMessageDataBaseDTO requestDTO = new RequestMessageDataBaseDTO();
				requestDTO.setTypeOperation(OperacionDataBase.INSERT.getId());
				requestDTO.setCodeOperation("AGAVE_TRAN_BITACORA");
				// If the statement cannot be built, this sets an empty query, and the request
				// still goes to the channel.
				requestDTO.setQuery(getQueryInsertaAuditoria(bean));
				
				final DataAccess dataAccess = DataAccess.getInstance(requestDTO,this);
			
				ResponseMessageDataBaseDTO responseDataBaseDTO = (ResponseMessageDataBaseDTO)dataAccess.execute(CONFIGS.getConfig(AuditoriaConfig.ID_CANAL_AUDITORIA));
				info("Codigo de error: [" + responseDataBaseDTO.getCodeError() + "]", Long.valueOf(0L));
				info("Mensaje de error: [" + responseDataBaseDTO.getMessageError() + "]", Long.valueOf(0L));
				// This line is logged after any response that did not throw, whatever error code
				// came back.
				info("Ejecucion exitosa.", Long.valueOf(0L));
			} catch (ExceptionDataAccess e) {
				error("No fue posible insertar el registro para EWEB_TRAN_BITACORA. "+e.getMessage(),Long.valueOf(0L),e);
			}
		}
		
		info("Finaliza el metodo ejecutor de AuditTransDAO",inicio);
	}

	/** 
	 * M\u00E9todo que genera el query que a insertar
	 * @param bean informaci\u00F3n
	 * @return trama Trama a convertir
	 */
	private String getQueryInsertaAuditoria(AuditTransBean bean) {

		StringBuilder trama = new StringBuilder();
		
		// One try covers every append, so a NumberFormatException from valorNumerico, or anything
		// else thrown here, drops the whole statement.
		try {
			//Agregar los campos al Querry
			trama.append("INSERT INTO EBE_AUDIT_TRANS (SERV_TRANS, FECHA, HORA, IP_TERM, CAN_APLIC, USR");
			// The 28 columns here must stay in the same order as the 28 value appends below;
			// adding a column means adding its value at the same position.
			trama.append(",ID_OPER, ID_SESION, ID_TOKEN, ID_WEB, HOST_NAME, DESC_OPER, COD_CLIENTE, CONTRATO");
			trama.append(", CTA_ORIG, CTA_DEST, MONTO, NUM_TIT, BANCO_DEST, TIPO_CAMBIO, FECHA_PROG");
			trama.append(", FECHA_APLIC, REFERENCIA, COD_ERROR, DESC_ERROR, ESTATUS, NOM_ARCH, TIPO_MONEDA) VALUES (");
			
			trama.append("'").append(escapaComillas(bean.getServTrans())).append("'");
			// Java formats the date with its own pattern and Oracle's TO_DATE reads it back with
			// its own mask, so both patterns have to stay in step.
			trama.append(", TO_DATE('").append(Utils.formatDateToString(bean.getFecha(),"yyyy-MM-dd HH:mm:ss")).append("','yyyy/MM/dd hh24:mi:ss')");
			trama.append(", '").append(escapaComillas(bean.getHora())).append("'");
			trama.append(", '").append(escapaComillas(bean.getIpTerm())).append("'");
			trama.append(", '").append(escapaComillas(bean.getCanAplic())).append("'");
			trama.append(", '").append(escapaComillas(bean.getUsuario())).append("'");
			// Numeric columns go in unquoted, so they pass through valorNumerico rather than
			// escapaComillas.
			trama.append(", ").append(valorNumerico(bean.getIdOperacion()));
			trama.append(", '").append(escapaComillas(bean.getIdSesion())).append("'");
			trama.append(", '").append(escapaComillas(bean.getIdToken())).append("'");
			trama.append(", '").append(escapaComillas(bean.getIdInstaWeb())).append("'");
			trama.append(", '").append(escapaComillas(bean.getHostName())).append("'");
			trama.append(", '").append(escapaComillas(bean.getDescOperacion())).append("'");
			trama.append(", '").append(escapaComillas(bean.getCodCliente())).append("'");
			trama.append(", '").append(escapaComillas(bean.getContrato())).append("'");
			trama.append(", '").append(escapaComillas(bean.getCuentaOrigen())).append("'");
			trama.append(", '").append(escapaComillas(bean.getCuentaDestino())).append("'");
			// For example, a monto of "1500.50" is inserted as 1500.50, " 12 " is trimmed to 12,
			// and "abc" throws, which empties the query.
			trama.append(", ").append(valorNumerico(bean.getMonto()));
			trama.append(", ").append(valorNumerico(bean.getNumTitulos()));		
			trama.append(", '").append(escapaComillas(bean.getBancoDestino())).append("'");
			trama.append(", ").append(valorNumerico(bean.getTipoCambio()));
			// FECHA_PROG and FECHA_APLIC use the same TO_DATE form as FECHA.
			trama.append(", ").append("TO_DATE('").append(Utils.formatDateToString(bean.getFechaProgramada(),"yyyy-MM-dd HH:mm:ss")).append("','yyyy/MM/dd hh24:mi:ss')");
			trama.append(", ").append("TO_DATE('").append(Utils.formatDateToString(bean.getFechaAplicacion(),"yyyy-MM-dd HH:mm:ss")).append("','yyyy/MM/dd hh24:mi:ss')");
			trama.append(", ").append(valorNumerico(bean.getReferencia()));
			trama.append(", '").append(escapaComillas(bean.getCodError())).append("'");		
			trama.append(", '").append(escapaComillas(bean.getDescError())).append("'");
			trama.append(", '").append(escapaComillas(bean.getEstatus())).append("'");
			trama.append(", '").append(escapaComillas(bean.getNomArchivo())).append("'");
			trama.append(", '").append(escapaComillas(bean.getTipoMoneda())).append("'");
			trama.append(")");
		} catch (Exception e) {
			this.showException(e, Level.WARN);
			// Clearing the builder means the caller gets an empty string and not a half-built
			// statement.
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
		// Doubling quotes keeps a value inside its SQL literal: O'Brien becomes O''Brien. A null
		// value becomes the text null.
		return String.valueOf(valor).replace("'", "''");
	}

	/**
	 * Obtiene el valor como literal numerico para usarlo en una sentencia SQL
	 * @param valor Valor numerico
	 * @return valor como literal numerico
	 */
	private static String valorNumerico(Object valor) {
		// A null value returns the word null, which lands unquoted in the statement as SQL NULL;
		// Number values are used as they print.
		if (valor == null || valor instanceof Number) {
			return String.valueOf(valor);
		}
		String texto = String.valueOf(valor).trim();
		// The BigDecimal is built only to check that the text is a valid number; the result is
		// discarded, and the trimmed text itself is what gets inserted.
		new BigDecimal(texto);
		return texto;
	}

}
