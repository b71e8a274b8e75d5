package mx.torrarix.agave.cmpSMSEmail.cliente.sms;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.soap.SOAPConstants;

import com.ibm.ws.webservices.engine.client.Stub;

/**
 * Stub del enlace SOAP del puerto EnviarMensaje (rpc/encoded): hace la llamada con Apache Axis a
 * la direccion del stub, con el tiempo de espera que se le haya asignado. La operacion va en el
 * espacio de nombres del servicio (el del localizador); las partes, sin espacio de nombres.
 */
public class EnviarMensajeSoapBindingStub extends Stub implements EnviarMensaje {

	/** Partes del mensaje enviarMensajeRequest, en orden */
	private static final String[] PARTES = {"destino", "claveProveedor", "numeroCliente", "cveMensaje", "fecha",
		"mensaje"};

	/** Espacio de nombres del servicio */
	private final String espacioNombres;

	/**
	 * Crea el stub para una direccion; lo llama el localizador (AgnosticService.getStub).
	 *
	 * @param endpointURL direccion del servicio
	 * @param service servicio (localizador) que da el espacio de nombres y crea las llamadas
	 */
	public EnviarMensajeSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) {
		super.service = service;
		super.cachedEndpoint = endpointURL;
		// The operation namespace is captured once; a later change to the service name does not
		// reach an existing stub.
		espacioNombres = service.getServiceName().getNamespaceURI();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String enviarMensaje(String destino, String claveProveedor, String numeroCliente, String cveMensaje,
			String fecha, String mensaje) throws RemoteException {
		// The descriptor is rebuilt on every invocation. PARTES order must match the argument
		// order passed to invoke, because parts are matched by position.
		OperationDesc descripcion = new OperationDesc();
		descripcion.setName("enviarMensaje");
		for (String parte : PARTES) {
			// Each part is an unqualified xsd:string IN parameter.
			descripcion.addParameter(new ParameterDesc(new QName("", parte), ParameterDesc.IN, Constants.XSD_STRING,
					String.class, false, false));
		}
		descripcion.setReturnType(Constants.XSD_STRING);
		descripcion.setReturnClass(String.class);
		descripcion.setReturnQName(new QName("", "enviarMensajeReturn"));
		descripcion.setStyle(Style.RPC);
		descripcion.setUse(Use.ENCODED);

		Call llamada = creaLlamada();
		llamada.setOperation(descripcion);
		llamada.setUseSOAPAction(true);
		// SOAPAction is sent, but with an empty value.
		llamada.setSOAPActionURI("");
		llamada.setEncodingStyle(Constants.URI_SOAP11_ENC);
		llamada.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
		llamada.setOperationName(new QName(espacioNombres, "enviarMensaje"));

		Object respuesta = llamada.invoke(new Object[] {destino, claveProveedor, numeroCliente, cveMensaje, fecha,
			mensaje});
		// A RemoteException returned as a value is rethrown rather than cast. Any other non-String
		// result fails with ClassCastException.
		if (respuesta instanceof RemoteException) {
			throw (RemoteException) respuesta;
		}
		return (String) respuesta;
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
			// Each stub setting is copied only when set, so otherwise the call keeps what
			// _createCall gave it.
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
			// AxisFault is a RemoteException, which keeps this within the declared throws clause.
			throw new AxisFault("No se pudo crear la llamada al servicio de SMS", e);
		}
	}
}
