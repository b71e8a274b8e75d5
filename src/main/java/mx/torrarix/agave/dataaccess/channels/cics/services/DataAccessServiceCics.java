package mx.torrarix.agave.dataaccess.channels.cics.services;

import mx.torrarix.agave.commons.exception.ExceptionFactoryJMS;
import mx.torrarix.agave.dataaccess.channels.cics.dto.RequestMessageCicsDTO;
import mx.torrarix.agave.dataaccess.channels.cics.dto.ResponseMessageCicsDTO;

/**
 * <p>Title: DataAccessServiceCics</p>
 * <p>Description: Interfaz para enviar mensajes a CICS.</p>
 */


public interface DataAccessServiceCics {

	/**
	 * Metodo para consumir peticiones.
	 *
	 * @param requestMessageCicsDTO  the request message cics dto
	 * @return la respuesta del servicio CICS
	 * @throws ExceptionFactoryJMS the utils exception
	 */
	public ResponseMessageCicsDTO sendMessage(RequestMessageCicsDTO requestMessageCicsDTO) throws ExceptionFactoryJMS;
}
