/*
 * Stand-in (sustituto) del runtime de servicios web de IBM (com.ibm.ws.webservices), que no esta
 * en Maven Central: solo los miembros que llaman los clientes generados de cmpSMSEmail.cliente; el
 * trabajo SOAP lo hace Apache Axis 1.4.
 */
package com.ibm.ws.webservices.engine.client;

/**
 * Base de los stubs generados; el puerto (setPortName), la direccion y el tiempo de espera los
 * guarda el stub cliente de Axis.
 */
public abstract class Stub extends org.apache.axis.client.Stub {
}
