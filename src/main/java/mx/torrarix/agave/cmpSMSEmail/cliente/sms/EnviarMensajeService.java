package mx.torrarix.agave.cmpSMSEmail.cliente.sms;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * Integracion.
 */
public interface EnviarMensajeService extends Service {
	/**
	 * Metodo getEnviarMensaje.
	 * @return EnviarMensaje service
	 * @throws ServiceException Excepción
	 */
	EnviarMensaje getEnviarMensaje() throws ServiceException;
	
	/**
	 * Metodo getEnviarMensajeAddress.
	 * @return String URL
	 */
	String getEnviarMensajeAddress();
	
	/**
	 * Metodo getEnviarMensaje.
	 * @param portAddress URL
	 * @return EnviarMensaje service
	 * @throws ServiceException Exception
	 */
	EnviarMensaje getEnviarMensaje(URL portAddress) throws ServiceException;
	
}
