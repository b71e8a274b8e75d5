package mx.torrarix.agave.cmpSMSEmail.cliente.mail;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.encoding.Deserializer;

import org.apache.axis.AxisEngine;
import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.soap.SOAPConstants;

import com.ibm.ws.webservices.engine.client.Stub;
import com.ibm.ws.webservices.engine.utils.QNameTable;

/**
 * Stub del enlace SOAP del puerto CommonEmailServiceImplPort (document/literal wrapped): hace las
 * llamadas con Apache Axis a la direccion del stub, con el tiempo de espera que se le haya
 * asignado. Las operaciones y el bean de respuesta van en el espacio de nombres del servicio
 * (el del localizador); los parametros y los campos de la respuesta, sin espacio de nombres.
 */
public class CommonEmailServiceImplPortBindingStub extends Stub implements CommonEmailServiceImpl {

    /** Parametros de sendHTMLMessage, en orden */
    private static final String[] PARAMETROS_ENVIO = {"requestId", "template", "appId", "from", "fromName", "to",
        "toName", "subject", "msgBody", "sentDate", "bounceAddress", "codigoCliente", "centrCostos", "URLAttachment",
        "attachmentName"};

    /** Parametros de sendHTMLMessageExt, en orden */
    private static final String[] PARAMETROS_ENVIO_EXT = {"requestId", "template", "appId", "from", "fromName",
        "to", "toName", "cc", "subject", "msgBody", "sentDate", "alternativeMsg", "charset", "bounceAddress",
        "headers", "codigoCliente", "costos", "URLAttachment", "attachmentName"};

    /** Parametro de sendHTMLMessageExt que es un arreglo de arreglos de texto */
    private static final String PARAMETRO_ENCABEZADOS = "headers";

    /** Espacio de nombres del servicio */
    private final String espacioNombres;

    /** Tipo XML del bean de respuesta */
    private final QName tipoRespuesta;

    /** Tipo XML de cada encabezado (arreglo de textos) */
    private final QName tipoEncabezado;

    /**
     * Crea el stub para una direccion; lo llama el localizador (AgnosticService.getStub).
     *
     * @param endpointURL direccion del servicio
     * @param service servicio (localizador) que da el espacio de nombres y crea las llamadas
     */
    public CommonEmailServiceImplPortBindingStub(URL endpointURL, javax.xml.rpc.Service service) {
        super.service = service;
        super.cachedEndpoint = endpointURL;
        // The operation names and the response and header types are all qualified with the service
        // name's namespace. The locator must therefore name the service with the namespace the
        // endpoint expects.
        espacioNombres = service.getServiceName().getNamespaceURI();
        // These local names must match the schema types of the service, or the response and the
        // headers will not be mapped.
        tipoRespuesta = QNameTable.createQName(espacioNombres, "commonEmailWSResponseDTO");
        tipoEncabezado = QNameTable.createQName(espacioNombres, "stringArray");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CommonEmailWSResponseDTO sendHTMLMessage(String requestId, String template, String appId, String from,
            String fromName, String to, String toName, String subject, String msgBody, String sentDate,
            String bounceAddress, String codigoCliente, String centrCostos, String URLAttachment,
            String attachmentName) throws RemoteException {
        // invoca pairs names and values by position, so this order must match PARAMETROS_ENVIO.
        // For example, index 7 is subject in both.
        return invoca("sendHTMLMessage", PARAMETROS_ENVIO, new Object[] {requestId, template, appId, from, fromName,
            to, toName, subject, msgBody, sentDate, bounceAddress, codigoCliente, centrCostos, URLAttachment,
            attachmentName});
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CommonEmailWSResponseDTO sendHTMLMessageExt(String requestId, String template, String appId, String from,
            String fromName, String to, String toName, String cc, String subject, String msgBody, String sentDate,
            String alternativeMsg, String charset, String bounceAddress, String[][] headers, String codigoCliente,
            String costos, String URLAttachment, String attachmentName) throws RemoteException {
        // The order must match PARAMETROS_ENVIO_EXT. Index 14 is headers in both, and it is the
        // only non-String value.
        return invoca("sendHTMLMessageExt", PARAMETROS_ENVIO_EXT, new Object[] {requestId, template, appId, from,
            fromName, to, toName, cc, subject, msgBody, sentDate, alternativeMsg, charset, bounceAddress, headers,
            codigoCliente, costos, URLAttachment, attachmentName});
    }

    /**
     * Llama una operacion del servicio y regresa su bean de respuesta.
     *
     * @param operacion nombre de la operacion
     * @param nombres nombres de los parametros, en orden
     * @param valores valores de los parametros, en orden
     * @return bean de respuesta
     * @throws RemoteException si la llamada falla o el servicio responde un error SOAP
     */
    private CommonEmailWSResponseDTO invoca(String operacion, String[] nombres, Object[] valores)
            throws RemoteException {
        // The operation description is rebuilt on every call; nothing is cached between calls.
        OperationDesc descripcion = new OperationDesc();
        descripcion.setName(operacion);
        for (String nombre : nombres) {
            ParameterDesc parametro;
            if (PARAMETRO_ENCABEZADOS.equals(nombre)) {
                // An empty namespace makes the parameter elements unqualified, as the wrapped
                // literal binding expects.
                parametro = new ParameterDesc(new QName("", nombre), ParameterDesc.IN, tipoEncabezado,
                        String[][].class, false, false);
            } else {
                parametro = new ParameterDesc(new QName("", nombre), ParameterDesc.IN, Constants.XSD_STRING,
                        String.class, false, false);
            }
            // A null argument is omitted from the request instead of being sent as an element.
            parametro.setOmittable(true);
            descripcion.addParameter(parametro);
        }
        descripcion.setReturnType(tipoRespuesta);
        descripcion.setReturnClass(CommonEmailWSResponseDTO.class);
        // The result is read from an unqualified element named return inside the wrapper response.
        descripcion.setReturnQName(new QName("", "return"));
        // Wrapped style puts all parameters inside one element named after the operation.
        descripcion.setStyle(Style.WRAPPED);
        descripcion.setUse(Use.LITERAL);

        Call llamada = creaLlamada();
        llamada.setOperation(descripcion);
        llamada.setUseSOAPAction(true);
        // The SOAPAction header is sent, but with an empty value.
        llamada.setSOAPActionURI("");
        // Literal use carries no SOAP encoding style, so the style is cleared here.
        llamada.setEncodingStyle(null);
        // Parameters are sent without xsi:type attributes; their types come from the schema.
        llamada.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        // Multi-ref serialization is turned off because literal messages cannot use href
        // references.
        llamada.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        llamada.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        llamada.setOperationName(new QName(espacioNombres, operacion));
        // The serializer is null because the response bean is only read, never sent.
        llamada.registerTypeMapping(CommonEmailWSResponseDTO.class, tipoRespuesta, null,
                new FabricaRespuesta(tipoRespuesta));
        // Each header is a String[] written as a stringArray of item elements; the String[][]
        // argument is sent as a sequence of them.
        llamada.registerTypeMapping(String[].class, tipoEncabezado,
                new ArraySerializerFactory(Constants.XSD_STRING, new QName("", "item")),
                new ArrayDeserializerFactory());

        Object respuesta = llamada.invoke(valores);
        // A remote exception returned as the result is rethrown rather than cast to the bean.
        if (respuesta instanceof RemoteException) {
            throw (RemoteException) respuesta;
        }
        return (CommonEmailWSResponseDTO) respuesta;
    }

    /**
     * Crea la llamada de Axis con la direccion, el tiempo de espera y el puerto del stub.
     *
     * @return llamada de Axis
     * @throws RemoteException si el servicio no puede crear la llamada
     */
    private Call creaLlamada() throws RemoteException {
        try {
            Call llamada = super._createCall();
            // Only the values set on the stub are copied; anything left unset keeps the Call's own
            // default.
            if (super.cachedEndpoint != null) {
                llamada.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                llamada.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                llamada.setPortName(super.cachedPortName);
            }
            return llamada;
        } catch (ServiceException e) {
            // AxisFault is a RemoteException, so creation errors surface through the same throws
            // clause as call failures.
            throw new AxisFault("No se pudo crear la llamada al servicio de correo", e);
        }
    }

    /**
     * Fabrica que da a Axis el deserializador generado del bean de respuesta.
     */
    private static final class FabricaRespuesta implements DeserializerFactory {

        /** Serial de la clase */
        private static final long serialVersionUID = 1L;

        /** Tipo XML del bean de respuesta */
        private final QName tipo;

        /**
         * Crea la fabrica.
         *
         * @param tipo tipo XML del bean de respuesta
         */
        FabricaRespuesta(QName tipo) {
            this.tipo = tipo;
        }

        /**
         * Crea un deserializador nuevo del bean de respuesta.
         *
         * @param mechanismType mecanismo pedido (Axis usa SAX)
         * @return deserializador del bean
         */
        @Override
        public Deserializer getDeserializerAs(String mechanismType) {
            // A new deserializer is built on each request and the mechanism argument is ignored;
            // only the SAX mechanism is ever advertised.
            return new CommonEmailWSResponseDTO_Deser(CommonEmailWSResponseDTO.class, tipo, null);
        }

        /**
         * Regresa los mecanismos que soporta la fabrica.
         *
         * @return solo el de Axis (SAX)
         */
        @Override
        public Iterator<String> getSupportedMechanismTypes() {
            return Collections.singletonList(Constants.AXIS_SAX).iterator();
        }
    }
}
