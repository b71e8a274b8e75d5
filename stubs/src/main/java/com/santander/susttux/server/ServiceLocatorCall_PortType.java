/*
 * Sustituto del cliente del servicio web SusTux (clase generada del cliente, que no se puede
 * obtener): solo el miembro que llama DataAccessTuxedoDAO. La implementacion es
 * ServiceLocatorCallPortBindingStub.
 */
package com.santander.susttux.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Puerto del servicio web SusTux: una operacion tpCall que recibe la trama TSP de la peticion y
 * regresa la trama TSP de la respuesta.
 */
public interface ServiceLocatorCall_PortType extends Remote {

	/**
	 * Invoca un servicio Tuxedo a traves de SusTux.
	 *
	 * @param arg0 trama TSP de la peticion
	 * @return trama TSP de la respuesta
	 * @throws RemoteException si falla la comunicacion; en un tiempo de espera agotado el mensaje
	 *             menciona java.net.SocketTimeoutException
	 */
	String tpCall(String arg0) throws RemoteException;
}
