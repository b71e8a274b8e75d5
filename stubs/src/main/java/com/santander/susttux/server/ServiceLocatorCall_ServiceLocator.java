/*
 * Sustituto del cliente del servicio web SusTux (clase generada del cliente, que no se puede
 * obtener): solo los miembros que llama DataAccessTuxedoDAO.
 */
package com.santander.susttux.server;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

/**
 * Localizador del servicio web SusTux: guarda la direccion del puerto y entrega el stub que la
 * usa. No trae direccion por omision; se debe asignar con
 * {@link #setServiceLocatorCallPortEndpointAddress(String)}.
 */
public class ServiceLocatorCall_ServiceLocator {

	/** Direccion (URL http) del puerto ServiceLocatorCallPort */
	private String serviceLocatorCallPortAddress;

	/**
	 * Asigna la direccion del puerto ServiceLocatorCallPort.
	 *
	 * @param address URL http del servicio
	 */
	public void setServiceLocatorCallPortEndpointAddress(String address) {
		this.serviceLocatorCallPortAddress = address;
	}

	/**
	 * Regresa el puerto del servicio con la direccion asignada.
	 *
	 * @return stub del puerto ({@link ServiceLocatorCallPortBindingStub})
	 * @throws ServiceException si la direccion falta o no es una URL valida
	 */
	public ServiceLocatorCall_PortType getServiceLocatorCallPort() throws ServiceException {
		try {
			return new ServiceLocatorCallPortBindingStub(new URL(serviceLocatorCallPortAddress));
		} catch (MalformedURLException e) {
			throw new ServiceException("Direccion invalida del servicio SusTux: " + serviceLocatorCallPortAddress, e);
		}
	}
}
