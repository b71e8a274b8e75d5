/*
 * Builds the client stub for the email web service port on top of the library's AgnosticService.
 * The default address comes from SMSEmail when the locator is constructed, but an overriding
 * endpoint in the service context takes precedence each time the address is resolved. The stub is
 * made through getStub with the port name, the SOAP binding namespace from a lazily built map, the
 * port interface and the binding stub class, and then receives the WSDD port name. getPort,
 * getPorts and getCalls expose this single port to generic callers.
 */
package mx.torrarix.agave.cmpSMSEmail.cliente.mail;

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

import javax.xml.rpc.Call;
import javax.xml.rpc.ServiceException;

import mx.torrarix.agave.cmpSMSEmail.cliente.SMSEmail;

@SuppressWarnings("rawtypes")
public class CommonEmailWSImplLocator extends AgnosticService implements GeneratedService, CommonEmailWSImpl {
    /**
     * Default endpoint, read once per locator instance and never changed afterwards.
     */
    private final String commonEmailServiceImplPort_address ;
    private final String commonEmailServiceImplPortPortName;
    /**
     * Only mutable naming field; setPortNamePrefix and its setter replace it, and each stub
     * created afterwards gets the new value.
     */
    private String commonEmailServiceImplPortWSDDPortName;
    private java.util.Map port2NamespaceMap = null;
    private java.util.HashSet ports = null;

    @SuppressWarnings("unchecked")
	public CommonEmailWSImplLocator() {
  	  // Both constructors resolve the default address the same way: an SMSEmail is created first,
  	  // then SMSEmail.getUrlServicioMail() supplies the address.
  	  super(QNameTable.createQName("http://ws.email.common.santander.com/", "CommonEmailWSImpl"));
  	  
      new SMSEmail();
      commonEmailServiceImplPort_address = SMSEmail.getUrlServicioMail();
      commonEmailServiceImplPortPortName = "CommonEmailServiceImplPort";
      commonEmailServiceImplPortWSDDPortName = "CommonEmailServiceImplPort";
  	  context.setLocatorName( "mx.torrarix.agave.cmpSMSEmail.cliente.mail.CommonEmailWSImplLocator" );
  	  
    }

    /**
     * Same setup as the no-argument constructor, except that the service context comes from the
     * caller instead of the service QName.
     */
    public CommonEmailWSImplLocator(ServiceContext ctx) {
  	  super(ctx);
  	  
      new SMSEmail();
      commonEmailServiceImplPort_address = SMSEmail.getUrlServicioMail();
      commonEmailServiceImplPortPortName = "CommonEmailServiceImplPort";
      commonEmailServiceImplPortWSDDPortName = "CommonEmailServiceImplPort";
  	  context.setLocatorName( "mx.torrarix.agave.cmpSMSEmail.cliente.mail.CommonEmailWSImplLocator" );
  	  
    }

  
    /**
     * Looks up the override under the port name; with no override map, or no entry for this port,
     * the address from construction is returned.
     */
    public String getCommonEmailServiceImplPortAddress() {
        if (context.getOverriddingEndpointURIs() == null)  {
            return commonEmailServiceImplPort_address;
        } else  {
            String overriddingEndpoint = (String)context.getOverriddingEndpointURIs().get( "CommonEmailServiceImplPort" );
            if (overriddingEndpoint != null)  {
                return overriddingEndpoint;
            } else  {
                return commonEmailServiceImplPort_address;
            }
        }
    }

    public String getCommonEmailServiceImplPortWSDDPortName() {
        return commonEmailServiceImplPortWSDDPortName;
    }

    public void setCommonEmailServiceImplPortWSDDPortName(String name) {
        commonEmailServiceImplPortWSDDPortName = name;
    }

    /**
     * A malformed address makes this return null rather than throw, so callers such as the proxy
     * end up with no port.
     */
    public CommonEmailServiceImpl getCommonEmailServiceImplPort()  throws ServiceException {
        URL endpoint;
        try {
            endpoint = new URL(getCommonEmailServiceImplPortAddress());
        } catch (MalformedURLException e) {
            return null; 
        }
        return getCommonEmailServiceImplPort(endpoint);
    }

    public CommonEmailServiceImpl getCommonEmailServiceImplPort(URL portAddress)  throws ServiceException {
        CommonEmailServiceImpl _stub;
        _stub =
               (CommonEmailServiceImpl)getStub(
            commonEmailServiceImplPortPortName, 
               (String)getPort2NamespaceMap().get( commonEmailServiceImplPortPortName ),
                   CommonEmailServiceImpl.class,
                   "mx.torrarix.agave.cmpSMSEmail.cliente.mail.CommonEmailServiceImplPortBindingStub",
                   portAddress.toString());

        // Only stubs of the engine's Stub type can carry the WSDD port name; any other stub is
        // returned unchanged.
        if (_stub instanceof Stub)  {
            ((Stub)_stub).setPortName(commonEmailServiceImplPortWSDDPortName);
        }

        return _stub;
    }

    /**
     * Serves the port for CommonEmailServiceImpl or any subtype; any failure while building it is
     * wrapped in a ServiceException, and other interfaces get the fixed error message.
     */
    public Remote getPort(Class serviceEndpointInterface)  throws ServiceException {
        try {
            if (mx.torrarix.agave.cmpSMSEmail.cliente.mail.CommonEmailServiceImpl
.class.isAssignableFrom(serviceEndpointInterface)) {
                return getCommonEmailServiceImplPort();
            }
        } catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("WSWS3273E: Error: No hay ninguna implementaci\ufffdn de ap\ufffdndice para la interfaz:  " + ((serviceEndpointInterface == null) ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * Only the local part of the QName is checked, so the name CommonEmailServiceImplPort matches
     * in any namespace.
     */
    public Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
      String inputPortName = portName.getLocalPart();
      if ("CommonEmailServiceImplPort".equals(inputPortName)) {
        return getCommonEmailServiceImplPort();
      }
      else  {
        throw new ServiceException();
      }
    }

    /**
     * For example, prefix "node" gives "node/CommonEmailServiceImplPort".
     */
    public void setPortNamePrefix(String prefix) {
        commonEmailServiceImplPortWSDDPortName = prefix + "/" + commonEmailServiceImplPortPortName;
    }

    public javax.xml.namespace.QName getServiceName() {
        return QNameTable.createQName("http://ws.email.common.santander.com/", "CommonEmailWSImpl");
    }

    /**
     * Synchronized so the single-entry map is built once even when several threads ask for it at
     * the same time.
     */
    protected synchronized java.util.Map getPort2NamespaceMap() {
        if (null == port2NamespaceMap) {
            port2NamespaceMap = new HashMap();
            port2NamespaceMap.put( "CommonEmailServiceImplPort" , "http://schemas.xmlsoap.org/wsdl/soap/" );
        }
        return port2NamespaceMap;
    }

    /**
     * Builds and caches one QName per key of the port map, all in the service namespace, so with
     * the current map it yields only CommonEmailServiceImplPort.
     */
    public Iterator getPorts() {
        if (null == ports) {
            ports = new HashSet();
            String serviceNamespace = getServiceName().getNamespaceURI();  
            Iterator i = getPort2NamespaceMap().keySet().iterator();
            while (i.hasNext()) {
                ports.add(QNameTable .createQName(serviceNamespace, (String)i.next()));
            }
        }
        return ports.iterator();
    }

    /**
     * Returns one call per operation of the port, sendHTMLMessage and sendHTMLMessageExt; a null
     * or any other port name raises ServiceException.
     */
    @Override
	public Call[] getCalls(javax.xml.namespace.QName portName) throws ServiceException {
        if (portName == null) {
            throw new ServiceException("WSWS3062E: Error: portName no debe ser nulo.");
        } else if (portName.getLocalPart().equals("CommonEmailServiceImplPort")){
            return new Call[] {
        		this.createCall(portName, "sendHTMLMessage"    , "null" ),
        		this.createCall(portName, "sendHTMLMessageExt", "null" ),
            };
        }
        throw new ServiceException("WSWS3062E: Error: portName no debe ser nulo.");
    }

}
