package mx.torrarix.agave.dataaccess.channels.genericmq.services;

import mx.torrarix.agave.commons.exception.ExceptionFactoryJMS;
import mx.torrarix.agave.dataaccess.channels.genericmq.dto.RequestMessageGenericMQDTO;
import mx.torrarix.agave.dataaccess.channels.genericmq.dto.ResponseMessageGenericMQDTO;

/**
 * Servicio para enviar mensajes por el canal GENERICMQ (JMS).
 */
public interface DataAccessServiceGenericMQ {

	/**
	 * Envia el mensaje y, en la operacion 2, espera su respuesta.
	 *
	 * @param requestMessageGenericMQDTO la peticion
	 * @return la respuesta (DAE000, o DAE999 si no llego respuesta a tiempo)
	 * @throws ExceptionFactoryJMS error de JMS o tipo de operacion desconocido
	 */
	ResponseMessageGenericMQDTO sendMessage(RequestMessageGenericMQDTO requestMessageGenericMQDTO) throws ExceptionFactoryJMS;

}
