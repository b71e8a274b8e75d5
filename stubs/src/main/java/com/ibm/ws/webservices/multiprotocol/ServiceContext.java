/*
 * Stand-in (sustituto) del runtime de servicios web de IBM (com.ibm.ws.webservices), que no esta
 * en Maven Central: solo los miembros que llaman los clientes generados de cmpSMSEmail.cliente; el
 * trabajo SOAP lo hace Apache Axis 1.4.
 */
package com.ibm.ws.webservices.multiprotocol;

import java.util.HashMap;
import java.util.Map;

/**
 * Contexto de un localizador: su nombre y las direcciones que reemplazan a las configuradas,
 * por nombre de puerto.
 */
public class ServiceContext {

    /** Nombre de la clase del localizador que usa este contexto */
    private String locatorName;

    /** Direcciones (String) que reemplazan a las del localizador, por nombre de puerto */
    private final Map<String, String> overriddingEndpointURIs = new HashMap<String, String>();

    /**
     * Asigna el nombre del localizador que usa este contexto.
     *
     * @param locatorName nombre de la clase del localizador
     */
    public void setLocatorName(String locatorName) {
        this.locatorName = locatorName;
    }

    /**
     * Regresa las direcciones que reemplazan a las del localizador; vacio mientras nadie agrega
     * una.
     *
     * @return mapa modificable de direccion por nombre de puerto
     */
    public Map<String, String> getOverriddingEndpointURIs() {
        return overriddingEndpointURIs;
    }
}
