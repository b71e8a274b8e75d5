/*
 * Builds client stubs for the SMS sending web service, which has a single port named
 * "EnviarMensaje". The default endpoint and the service namespace both come from the SMS service
 * URL that SMSEmail returns, and the locator context can override the endpoint per port.
 * getEnviarMensaje() resolves the address, turns it into a URL and asks the engine for a stub of
 * the named binding class, then stamps the WSDD port name on it. The generic Service lookups
 * (getPort, getPorts, getCalls) all lead back to that one port. Port-name changes only reach stubs
 * requested afterwards.
 */
package mx.torrarix.agave.cmpSMSEmail.cliente.sms;

import com.ibm.ws.webservices.engine.client.Stub;
import com.ibm.ws.webservices.engine.utils.QNameTable;
import com.ibm.ws.webservices.multiprotocol.AgnosticService;
import com.ibm.ws.webservices.multiprotocol.GeneratedService;
import com.ibm.ws.webservices.multiprotocol.ServiceContext;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ServiceException;

import mx.torrarix.agave.cmpSMSEmail.cliente.SMSEmail;

/**
 *	EnviarMensajeServiceLocator.
 */
public class EnviarMensajeServiceLocator extends AgnosticService implements GeneratedService, EnviarMensajeService{
	
	/**
	 * Url enviarMensaje_address.
	 */
	private final String enviarMensaje_address;
	/**
	 * Puerto enviarMensajePortName.
	 */
	private final String enviarMensajePortName;
	/**
	 * Puerto enviarMensajeWSDDPortName.
	 */
	private String enviarMensajeWSDDPortName;

	/** Constructor. */
	public EnviarMensajeServiceLocator() {
		// The service QName uses the SMS service URL as its namespace, so the namespace and the
		// default endpoint share one value.
		super(QNameTable.createQName(new SMSEmail().getUrlServicioSMS(), "EnviarMensajeService"));
		enviarMensaje_address =  new SMSEmail().getUrlServicioSMS();
		enviarMensajePortName = "EnviarMensaje";
		enviarMensajeWSDDPortName = "EnviarMensaje";
		// The locator name registered on the context is this class's fully qualified name.
		context.setLocatorName("mx.torrarix.agave.cmpSMSEmail.cliente.sms.EnviarMensajeServiceLocator");
	}

	/**
	 * Constructor ServiceContext.
	 * @param ctx ServiceContext
	 */
	public EnviarMensajeServiceLocator(ServiceContext ctx) {
		// Same field setup as the no-argument constructor, but the service identity comes from the
		// supplied context.
		super(ctx);
		enviarMensaje_address =  new SMSEmail().getUrlServicioSMS();
		enviarMensajePortName = "EnviarMensaje";
		enviarMensajeWSDDPortName = "EnviarMensaje";
		context.setLocatorName("mx.torrarix.agave.cmpSMSEmail.cliente.sms.EnviarMensajeServiceLocator");
	}

	/** Metodo getEnviarMensajeAddress.
	 * @return String url*/
	public String getEnviarMensajeAddress(){
		// A null override map, or one with no entry for this port, falls back to the SMSEmail
		// address.
		if(context.getOverriddingEndpointURIs() == null)
			return enviarMensaje_address;
		String endpoint = (String)context.getOverriddingEndpointURIs().get(enviarMensajePortName);
		if(endpoint != null)
			return endpoint;
		else
			return enviarMensaje_address;
	}

	/** Metodo getEnviarMensajeWSDDPortName.
	 * @return String Puerto*/
	public String getEnviarMensajeWSDDPortName(){
		// Starts as "EnviarMensaje"; setEnviarMensajeWSDDPortName and setPortNamePrefix can
		// replace it.
		return enviarMensajeWSDDPortName;
	}

	/** Metodo setEnviarMensajeWSDDPortName.
	 * @param name nombre del puerto*/
	public void setEnviarMensajeWSDDPortName(String name){
		enviarMensajeWSDDPortName = name;
	}

	/** Metodo getEnviarMensaje.
	 * @return EnviarMensaje interfaz
	 * @throws ServiceException Excepcion*/
	@Override
	public EnviarMensaje getEnviarMensaje() throws ServiceException{
	   URL endpoint;
		try{
			// A malformed address makes this return null rather than throw. getPort(Class) then
			// returns null too.
			endpoint = new URL(getEnviarMensajeAddress());
		}catch(MalformedURLException e){
			return null;
		}
		return getEnviarMensaje(endpoint);
	}

	/** Metodo getEnviarMensaje.
	 * @param portAddress Direccion de puerto
	 * @return EnviarMensaje Interfaz
	 * @throws ServiceException Excepcion*/
	@Override
	public EnviarMensaje getEnviarMensaje(URL portAddress)
		throws javax.xml.rpc.ServiceException{
		// The namespace passed to getStub is looked up by port name in the lazily built map, so it
		// is the SOAP binding namespace.
		Map port2NamespaceMap = getPort2NamespaceMap();
		EnviarMensaje _stub = (EnviarMensaje)getStub(enviarMensajePortName, (String)port2NamespaceMap.get(enviarMensajePortName), EnviarMensaje.class, "mx.torrarix.agave.cmpSMSEmail.cliente.sms.EnviarMensajeSoapBindingStub", portAddress.toString());
		// Only engine stubs receive the WSDD port name. The current field value is copied at
		// creation, so later changes leave existing stubs untouched.
		if(_stub instanceof Stub)
			((Stub)_stub).setPortName(enviarMensajeWSDDPortName);
		return _stub;
	}

	/** Metodo getPort.
	 * @param serviceEndpointInterface EnviarMensaje interfaz
	 * @return The Port.
	 * @throws ServiceException Excepcion*/
	@Override
	public Remote getPort(Class serviceEndpointInterface)
		throws javax.xml.rpc.ServiceException{
		try{
			if(EnviarMensaje.class.isAssignableFrom(serviceEndpointInterface))
				return getEnviarMensaje();
		}catch(Throwable t){
    		// Any Throwable, including a ServiceException from getEnviarMensaje, is wrapped in a
    		// new ServiceException.
    		throw new javax.xml.rpc.ServiceException( t );
   		}
   		// A null interface is reported by the text "null".
   		throw new javax.xml.rpc.ServiceException( "WSWS3273E: Error: No hay ninguna implementaci\u00ef\u00bf\u00bdn de ap\u00ef\u00bf\u00bdndice para la interfaz:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
	}

	/** Metodo getPort.
	 * @param portName Direccion de puerto
	 * @param serviceEndpointInterface EnviarMensaje interfaz
	 * @return Puerto
	 * @throws ServiceException Excepcion*/
	@Override
	public Remote getPort(QName portName, Class serviceEndpointInterface)
		throws javax.xml.rpc.ServiceException{
		String inputPortName = portName.getLocalPart();
		// Only the local part is compared, so a port QName in any namespace with local part
		// "EnviarMensaje" matches.
		if("EnviarMensaje".equals(inputPortName)){
			return getEnviarMensaje();
		}else  {
			throw new javax.xml.rpc.ServiceException();
		}
	}

	/** Metodo setPortNamePrefix.
	 * @param prefix Prefijo*/
	public void setPortNamePrefix(String prefix){
		// For example, prefix "a" yields "a/EnviarMensaje".
		enviarMensajeWSDDPortName = prefix + "/" + "EnviarMensaje";
	}

	/** Metodo getServiceName.
	 * @return QName Nombre del servicio*/
	public QName getServiceName(){
		// Creates a new QName on each call, equal to the one given to the superclass in the
		// no-argument constructor.
		return QNameTable.createQName(new SMSEmail().getUrlServicioSMS(), "EnviarMensajeService");
	}
	
	/**
	 * Synchronized lazy setup. The map holds exactly one entry, keyed by the port name.
	 */
	protected synchronized Map getPort2NamespaceMap() {
		if(port2NamespaceMap == null){
			port2NamespaceMap = (new HashMap());
			port2NamespaceMap.put(enviarMensajePortName, "http://schemas.xmlsoap.org/wsdl/soap/");
		}
		return port2NamespaceMap;
	}
	
	@Override
	public Iterator getPorts(){
		// Each port name becomes a QName in the service namespace, which is the SMS URL. With one
		// map entry, the set holds one port.
		if(ports == null){
			ports = (new HashSet());
			String serviceNamespace = getServiceName().getNamespaceURI();
			for(Iterator i = getPort2NamespaceMap().keySet().iterator(); i.hasNext(); ports.add(QNameTable.createQName(serviceNamespace, (String)i.next())));
		}
		return ports.iterator();
	}

	@Override
	public Call[] getCalls(QName portName)
		throws javax.xml.rpc.ServiceException{
		if(portName == null)
			throw new javax.xml.rpc.ServiceException("WSWS3062E: Error: portName no debe ser nulo.");
		// Only the local part "EnviarMensaje" yields calls: one Call for operation "enviarMensaje"
		// with request "enviarMensajeRequest".
		if(portName.getLocalPart().equals("EnviarMensaje"))
			return new Call[]{
				createCall(portName, "enviarMensaje", "enviarMensajeRequest")
			};
		// An unknown port name also ends here and throws with the same message text as a null
		// name.
		throw new javax.xml.rpc.ServiceException("WSWS3062E: Error: portName no debe ser nulo.");
	}
	
	/**
	 * Filled on the first getPorts call and reused afterwards.
	 */
	private HashSet ports;
	/**
	 * Filled on the first getPort2NamespaceMap call.
	 */
	private Map port2NamespaceMap;
}
