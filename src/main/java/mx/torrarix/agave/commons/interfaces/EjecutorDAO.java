package mx.torrarix.agave.commons.interfaces;

import mx.torrarix.agave.commons.beans.MessageBean;
import mx.torrarix.agave.commons.exception.MensajeServerException;

/**
 * Interfaz de los DAO que ejecutan los mensajes entregados por el componente de mensajeria.
 */
public interface EjecutorDAO {

	/**
	 * Procesa el mensaje recibido.
	 *
	 * @param message mensaje con el objeto ejecutor y el bean de log
	 * @throws MensajeServerException error al procesar el mensaje
	 */
	void ejecuta(MessageBean message) throws MensajeServerException;
}
