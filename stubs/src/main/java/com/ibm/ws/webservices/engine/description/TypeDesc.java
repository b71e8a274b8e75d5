/*
 * Stand-in (sustituto) del runtime de servicios web de IBM (com.ibm.ws.webservices), que no esta
 * en Maven Central: solo los miembros que llaman los clientes generados de cmpSMSEmail.cliente; el
 * trabajo SOAP lo hace Apache Axis 1.4.
 */
package com.ibm.ws.webservices.engine.description;

/**
 * Descripcion de un tipo de datos; los deserializadores generados la reciben, pero nada la
 * consulta.
 */
public class TypeDesc {
}
