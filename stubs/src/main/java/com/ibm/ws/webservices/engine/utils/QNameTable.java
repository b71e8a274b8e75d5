/*
 * Stand-in (sustituto) del runtime de servicios web de IBM (com.ibm.ws.webservices), que no esta
 * en Maven Central: solo los miembros que llaman los clientes generados de cmpSMSEmail.cliente; el
 * trabajo SOAP lo hace Apache Axis 1.4.
 */
package com.ibm.ws.webservices.engine.utils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.xml.namespace.QName;

/**
 * Tabla de nombres calificados unicos: dos llamadas con el mismo espacio y nombre regresan la
 * misma instancia, de modo que se pueden comparar con ==.
 */
public final class QNameTable {

    /** Instancia unica de cada nombre */
    private static final ConcurrentMap<QName, QName> TABLA = new ConcurrentHashMap<QName, QName>();

    /**
     * Constructor privado: solo metodos estaticos.
     */
    private QNameTable() {
        super();
    }

    /**
     * Regresa la instancia unica del nombre calificado.
     *
     * @param namespace espacio de nombres ("" o null para ninguno)
     * @param localName nombre local
     * @return nombre calificado unico
     */
    public static QName createQName(String namespace, String localName) {
        QName nombre = new QName(namespace, localName);
        QName previo = TABLA.putIfAbsent(nombre, nombre);
        return previo != null ? previo : nombre;
    }
}
