/*
 * Stand-in (sustituto) del runtime de servicios web de IBM (com.ibm.ws.webservices), que no esta
 * en Maven Central: solo los miembros que llaman los clientes generados de cmpSMSEmail.cliente; el
 * trabajo SOAP lo hace Apache Axis 1.4.
 */
package com.ibm.ws.webservices.multiprotocol;

import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ServiceException;

/**
 * Servicio base de los localizadores generados; el resto de javax.xml.rpc.Service lo da el
 * servicio cliente de Axis.
 */
public class AgnosticService extends org.apache.axis.client.Service {

    /** Serial de la clase */
    private static final long serialVersionUID = 1L;

    /** Contexto del localizador */
    protected ServiceContext context;

    /**
     * Crea el servicio con su nombre y un contexto vacio.
     *
     * @param serviceName nombre calificado del servicio
     */
    public AgnosticService(QName serviceName) {
        super(serviceName);
        context = new ServiceContext();
    }

    /**
     * Crea el servicio con un contexto dado; el nombre lo da el localizador (getServiceName).
     *
     * @param context contexto del localizador
     */
    public AgnosticService(ServiceContext context) {
        super();
        this.context = context;
    }

    /**
     * Crea el stub de un puerto: instancia la clase nombrada con su constructor (URL, Service),
     * dandole este servicio y la direccion del puerto.
     *
     * @param portName nombre del puerto (para el mensaje de error)
     * @param bindingNamespace espacio de nombres del enlace; Axis solo tiene el enlace SOAP, que es
     *        el que nombran los localizadores, asi que no cambia nada
     * @param sei interfaz del puerto; su cargador de clases carga el stub
     * @param stubClassName nombre de la clase del stub
     * @param endpointAddress direccion del puerto
     * @return el stub, listo para llamar al servicio
     * @throws ServiceException si la clase no existe, no se puede crear o la direccion es invalida
     */
    protected Object getStub(String portName, String bindingNamespace, Class<?> sei, String stubClassName,
            String endpointAddress) throws ServiceException {
        try {
            Class<?> clase = Class.forName(stubClassName, true, sei.getClassLoader());
            return clase.getConstructor(URL.class, javax.xml.rpc.Service.class)
                    .newInstance(new URL(endpointAddress), this);
        } catch (InvocationTargetException e) {
            throw new ServiceException("No se pudo crear el stub del puerto " + portName, e.getCause());
        } catch (ReflectiveOperationException | MalformedURLException e) {
            throw new ServiceException("No se pudo crear el stub del puerto " + portName, e);
        }
    }

    /**
     * Crea una llamada dinamica de Axis para una operacion de un puerto; la operacion queda en el
     * espacio de nombres del puerto.
     *
     * @param portName nombre calificado del puerto
     * @param operationName nombre local de la operacion
     * @param inputName nombre del mensaje de entrada en el WSDL; no viaja en el mensaje SOAP
     * @return llamada de Axis
     * @throws ServiceException si Axis no puede crear la llamada
     */
    protected Call createCall(QName portName, String operationName, String inputName) throws ServiceException {
        Call llamada = createCall(portName);
        llamada.setOperationName(new QName(portName.getNamespaceURI(), operationName));
        return llamada;
    }
}
