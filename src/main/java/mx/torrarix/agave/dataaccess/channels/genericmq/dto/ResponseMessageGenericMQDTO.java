package mx.torrarix.agave.dataaccess.channels.genericmq.dto;

import java.io.Serializable;

import mx.torrarix.agave.dataaccess.ResponseMessageDTO;

import net.sf.json.JSONObject;

/**
 * Respuesta del canal GENERICMQ: el texto del mensaje de respuesta (solo en
 * la operacion de envio y recepcion).
 */
public class ResponseMessageGenericMQDTO extends ResponseMessageDTO implements Serializable {

	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/** Texto del mensaje de respuesta. */
	private String responseMessage;

	/**
	 * Obtiene el texto del mensaje de respuesta.
	 *
	 * @return el mensaje de respuesta; nulo si no hubo respuesta
	 */
	public String getResponseMessage() {
		return responseMessage;
	}

	/**
	 * Asigna el texto del mensaje de respuesta.
	 *
	 * @param responseMessage el mensaje de respuesta
	 */
	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	/**
	 * Regresa la respuesta en formato JSON.
	 *
	 * @return cadena JSON con responseMessage, o null si no hay mensaje de respuesta
	 */
	@Override
	public String getResultToJSONString() {
		// With no reply text, as after a send-only operation or a DAE999 timeout, the result is
		// null rather than an empty JSON object.
		if (responseMessage != null) {
			JSONObject jsonO = new JSONObject();
			jsonO.put("responseMessage", responseMessage);
			return jsonO.toString();
		}
		return null;
	}

}
