package mx.torrarix.agave.cmpSMSEmail.cliente.sms;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 *	Integracion.
 */
public interface EnviarMensaje extends Remote {
	/**
	 * Metodo enviarMensaje.
	 * @param destino String
	 * @param claveProveedor String
	 * @param numeroCliente String
	 * @param cveMensaje String
	 * @param fecha String
	 * @param mensaje String
	 * @throws RemoteException Excpecion
	 * @return String EnviarMensaje
	 */
	String enviarMensaje(String destino, String claveProveedor, String numeroCliente, String cveMensaje, String fecha, String mensaje) throws RemoteException;
}
