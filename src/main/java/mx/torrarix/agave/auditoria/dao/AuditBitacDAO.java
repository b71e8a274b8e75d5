/*
 * Records a bitácora entry by sending a fixed-width TGEA frame through the CICS data-access
 * channel set up in the auditoria configuration. ejecuta checks the message's executor object,
 * builds the frame with armaTramaTGEA, runs it, and passes a DAE000 response to
 * interpretaRespuestaTGEAYMuestra, which logs warnings and pulls out the folio. Nothing is
 * returned to the caller; every outcome ends up only in the log.
 */
package mx.torrarix.agave.auditoria.dao;

import mx.torrarix.agave.auditoria.AuditoriaConfig;
import mx.torrarix.agave.auditoria.AuditoriaConfigs;
import mx.torrarix.agave.commons.architech.Architech;
import mx.torrarix.agave.commons.beans.BitacoraBean;
import mx.torrarix.agave.commons.beans.MessageBean;
import mx.torrarix.agave.commons.exception.ExceptionDataAccess;
import mx.torrarix.agave.commons.interfaces.EjecutorDAO;
import mx.torrarix.agave.commons.utils.Utils;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.channels.cics.dto.RequestMessageCicsDTO;
import mx.torrarix.agave.dataaccess.channels.cics.dto.ResponseMessageCicsDTO;

import org.apache.commons.lang.StringUtils;

/**
 * Interfaz Ejecutor para auditoria de Bitacoras
 * 
 */
public class AuditBitacDAO extends Architech implements EjecutorDAO {
	/**
	 * Asignacion de SerialId para la identificaci\u00F3n la version de la clase
	 */
	private static final long serialVersionUID = 4302731590706083905L;
	
	/** Propiedad privada del tipo AuditoriaConfigs */
	private static final AuditoriaConfigs CONFIGS = AuditoriaConfigs.getInstance();

	
	/**
	 * M\u00E9todo que implementa la interfaz EjecutorDAO y su m\u00E9todo ejecuta
	 * @param message -Instancia del bean message
	 */
	@Override
	public void ejecuta(MessageBean message) {
		// The logging bean must be set first so that every debug, info and error call below goes
		// to the caller's logging context.
		super.setLoggingBean(message.getLogginBean());
	    setNameComponent("cmpAuditoria");
		
	    debug("°°Inicia el metodo ejecutor de "+this.getClass().getName());
	    // The start time is passed to the closing debug call so that it can report how long the
	    // whole execution took.
	    Long time = System.currentTimeMillis();
		// A null executor object also fails this instanceof test and takes the error branch
		// instead of throwing.
		if (message.getObjetoEjecutor() instanceof BitacoraBean) {
			BitacoraBean bean = (BitacoraBean)message.getObjetoEjecutor();

			debug("CODIGO DE CLIENTE:" + bean.getUsuario());

			// The request is built outside the try, so an exception from armaTramaTGEA is not
			// caught here; only ExceptionDataAccess from the access layer is.
			RequestMessageCicsDTO requestDTO = new RequestMessageCicsDTO();
			requestDTO.setMessage(armaTramaTGEA(bean));
			requestDTO.setCodeOperation("TGEA");

			try {
				final DataAccess dataAccess = DataAccess.getInstance(requestDTO, this);
				// The channel id comes from AuditoriaConfigs, and the response is cast because
				// DataAccess.execute returns the general response type.
				ResponseMessageCicsDTO responseCicsDTO = (ResponseMessageCicsDTO)dataAccess.execute(CONFIGS.getConfig(AuditoriaConfig.ID_CANAL_BITACORA));
				info("Codigo de error: [" + responseCicsDTO.getCodeError() + "]" );
				info("Mensaje de error: [" + responseCicsDTO.getMessageError() + "]" );

				debug("Resultado obtenido de la transaccion TGEA: [" + responseCicsDTO.getResponseMessage() + "]");

				// Only DAE000 leads to parsing the response body; any other code with TIMEOUT in
				// its message gets an extra log line, and any remaining code is reported only by
				// the two info lines above.
				if (responseCicsDTO.getCodeError().equals("DAE000")){
					interpretaRespuestaTGEAYMuestra(responseCicsDTO.getResponseMessage());
				} else if (responseCicsDTO.getMessageError().indexOf("TIMEOUT") > -1){
					info("No se pudo realizar la transaccion. Tiempo de espera agotado.");
				}
			} catch (ExceptionDataAccess e) {
				this.error("No fue posible ejecutar la transaccion TGEA: "+e.getMessage(),e);
			}
		} else {
			error("El objecto ejecutor no es del tipo BitacoraBean");
		}
		debug("Termina el metodo ejecutor de "+this.getClass().getName(),time);
	}
	
	/**
	 * M\u00E9todo que interpreta una respuesta de transaccion
	 * @param respTGEA Respuesta de la transaccion TGEA
	 * 
	 */
	private void interpretaRespuestaTGEAYMuestra(String respTGEA) {
		
		String folio = "";
		// An empty response is warned about but not returned from, so the checks below still run
		// and end with the "no data" warning.
		if (respTGEA.trim().equals("")){
			this.warn("No se obtuvo respuesta alguna al realizar la transaccion.");
		}

		// The checks are independent ifs, so one response can raise several warnings before the
		// folio search.
		if (respTGEA.indexOf("CUENTA ERRONEA") > -1){
			this.warn("Cuenta erronea: teclee 11 o 20 digitos.");
		}

		if (respTGEA.indexOf("CUENTA ANTIGUA NO EXISTE O NO TIENE CUENTA NUEVA") > -1){
			this.warn("Cuenta antigua no existe o no tiene cuenta nueva.");
		}

		if (respTGEA.indexOf("ERROR") > -1){
			this.warn("Error en acceso a tabla.");
		}

		// The search and the offset both use the marker "@DCOCME201".
		if (respTGEA.indexOf("@DCOCME201") > -1){
			int posicionIni = respTGEA.indexOf("@DCOCME201");
			String respTGEASub = StringUtils.substring(respTGEA, posicionIni+12);
			// The folio is the 17 characters that start 12 positions after the "@" of @DCOCME201,
			// past the 10-character marker and two more characters; a shorter rest is taken whole.
			folio = StringUtils.substring(respTGEASub, 0, 17);
			info("Ejecucion exitosa con folio: " + folio);
		} else {
			warn("No se obtuvieron datos de la respuesta obtenida de la transaccion.");
		}
	}
	
	/** 
	 * M\u00E9todo que arma una trama de tipo TGEA
	 * @param bean informaci\u00F3n
	 * @return trama Trama a convertir
	 */
	private String armaTramaTGEA(BitacoraBean bean) {
		StringBuilder trama = new StringBuilder();

		// StringUtils.left cuts each padded value to its width, so a longer value loses its tail;
		// with rpad filling shorter values with spaces, the 22 fields add up to 891 characters,
		// the first being the user in 8.
		trama.append(StringUtils.left(Utils.rpad(bean.getUsuario(), " ",8),8));
		trama.append(StringUtils.left(Utils.rpad(bean.getContrato(), " ",20),20));
		trama.append(StringUtils.left(Utils.rpad(bean.getIpTerm(), " ",20),20));
		trama.append(StringUtils.left(Utils.rpad(bean.getTipoOperacion(), " ",2),2));
		trama.append(StringUtils.left(Utils.rpad(bean.getCodOperacion(), " ",4),4));
		trama.append(StringUtils.left(Utils.rpad(bean.getIdOperacion(), " ",17),17));
		trama.append(StringUtils.left(Utils.rpad(bean.getCodCliente(), " ",17),17));
		trama.append(StringUtils.left(Utils.rpad(bean.getEstatus(), " ",2),2));
		trama.append(StringUtils.left(Utils.rpad(bean.getTipoDocumento(), " ",2),2));
		trama.append(StringUtils.left(Utils.rpad(bean.getDocumento(), " ",20),20));
		trama.append(StringUtils.left(Utils.rpad(bean.getVarda1(), " ",100),100));
		trama.append(StringUtils.left(Utils.rpad(bean.getVarda2(), " ",100),100));
		trama.append(StringUtils.left(Utils.rpad(bean.getVarda3(), " ",100),100));
		trama.append(StringUtils.left(Utils.rpad(bean.getVarda4(), " ",100),100));
		trama.append(StringUtils.left(Utils.rpad(bean.getVarda5(), " ",100),100));
		trama.append(StringUtils.left(Utils.rpad(bean.getIdSesion(), " ",100),100));
		trama.append(StringUtils.left(Utils.rpad(bean.getIdToken(), " ",12),12));
		trama.append(StringUtils.left(Utils.rpad(bean.getIdInstaWeb(), " ",15),15));
		trama.append(StringUtils.left(Utils.rpad(bean.getHostName(), " ",50),50));
		trama.append(StringUtils.left(Utils.rpad(bean.getCampo1(), " ",50),50));
		trama.append(StringUtils.left(Utils.rpad(bean.getCampo2(), " ",50),50));
		trama.append(StringUtils.left(Utils.rpad(bean.getIdAplicacion(), " ",2),2));
		
		// The frame is wrapped with the TGEA code and the mainframe user, which is also cut to 8
		// characters.
		return Utils.armaTramaPS7("TGEA",trama.toString(),StringUtils.left(bean.getUsuario390(),8));
	}
	
}
