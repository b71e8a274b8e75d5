package mx.torrarix.agave.dataaccess.channels.genericmq.dto;

import mx.torrarix.agave.dataaccess.RequestMessageDTO;

/**
 * Peticion para el canal GENERICMQ: el mensaje de texto a enviar. El tipo de
 * operacion (1 solo envio, 2 envio y espera de respuesta), el codigo de
 * operacion y el timeout se heredan de RequestMessageDTO.
 */
public class RequestMessageGenericMQDTO extends RequestMessageDTO {

	/**
	 * Serial Version ID
	 */
	private static final long serialVersionUID = 2751094438172262041L;

	/** Mensaje a enviar. */
	private String message;

	/**
	 * Constructor: indica que la peticion la atiende DataAccessGenericMQ.
	 */
	public RequestMessageGenericMQDTO() {
		super();
		// The channel is named by its fully qualified class name, so this string must follow any
		// rename or move of DataAccessGenericMQ.
		CLASS_CHANNEL = "mx.torrarix.agave.dataaccess.channels.genericmq.DataAccessGenericMQ";
	}

	/**
	 * Obtiene el mensaje a enviar.
	 *
	 * @return el mensaje
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Asigna el mensaje a enviar.
	 *
	 * @param message el mensaje
	 */
	public void setMessage(String message) {
		this.message = message;
	}

}
