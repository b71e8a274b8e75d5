/*
 * Wraps the email service port behind the CommonEmailServiceImpl interface, creating the stub
 * lazily and forwarding each send call to it. Initialization first tries a JNDI lookup of the
 * service and, if that yields nothing, builds the stub through CommonEmailWSImplLocator. The
 * endpoint is then kept in step between the proxy and the stub. useJNDI and setEndpoint change
 * this shared state, and any later call that finds no stub runs initialization again.
 */
package mx.torrarix.agave.cmpSMSEmail.cliente.mail;

public class CommonEmailServiceImplProxy implements CommonEmailServiceImpl {
  /**
   * When true, initialization tries the JNDI lookup before the locator; a change through useJNDI
   * only takes effect at the next initialization.
   */
  private boolean _useJNDI = true;
  /**
   * Null until it is set or read back from the stub; once set, every new stub receives it as its
   * endpoint address.
   */
  private String _endpoint = null;
  private CommonEmailServiceImpl
 __commonEmailServiceImpl = null;
  
  public CommonEmailServiceImplProxy() {
    _initCommonEmailServiceImplProxy();
  }
  
  /**
   * A NamingException or ServiceException from the lookup is swallowed so that the locator path
   * still runs.
   */
  private void _initCommonEmailServiceImplProxy() {
      // Look up the service through JNDI first.
    if (_useJNDI) {
        
      try {          
        javax.naming.InitialContext ctx = new javax.naming.InitialContext();
        __commonEmailServiceImpl = ((mx.torrarix.agave.cmpSMSEmail.cliente.mail.CommonEmailWSImpl)ctx.lookup("java:comp/env/service/CommonEmailWSImpl")).getCommonEmailServiceImplPort();
      }
      catch (javax.naming.NamingException namingEx) {
          // Absorb and drop through to alternative lookup
      }
      catch (javax.xml.rpc.ServiceException serviceEx) {
          // Absorb and drop through to alternative lookup
      }
    }
      
    // Reached when JNDI is off or the lookup failed; if this also throws, the stub stays null.
    if (__commonEmailServiceImpl == null) {
        // This one doesn't depend on a properly configured JNDI environment, as the Locator 
        // has all we need to resolve the service
      try {
          __commonEmailServiceImpl = (new mx.torrarix.agave.cmpSMSEmail.cliente.mail.CommonEmailWSImplLocator()).getCommonEmailServiceImplPort();
      }
      catch (javax.xml.rpc.ServiceException serviceEx) {
          // If we reach here, the service could not be resolved
      }
    }
      
    // An endpoint set by the caller wins over the stub's own address; otherwise the stub's address
    // is copied back so getEndpoint reports the one in use.
    if (__commonEmailServiceImpl != null) {
      if (_endpoint != null)
        ((javax.xml.rpc.Stub)__commonEmailServiceImpl)._setProperty("javax.xml.rpc.service.endpoint.address",_endpoint);
      else
        _endpoint = (String)((javax.xml.rpc.Stub)__commonEmailServiceImpl)._getProperty("javax.xml.rpc.service.endpoint.address");
    }
    
  }
  
  
  /**
   * Drops the cached stub so the next accessor or send call rebuilds it with the new lookup mode.
   */
  public void useJNDI(boolean useJNDI) {
    _useJNDI = useJNDI;
    __commonEmailServiceImpl = null;
    
  }
  
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  /**
   * If no stub exists yet, the value is still applied when initialization later runs.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (__commonEmailServiceImpl != null)
      ((javax.xml.rpc.Stub)__commonEmailServiceImpl)._setProperty("javax.xml.rpc.service.endpoint.address",_endpoint);
    
  }
  
  
  /**
   * Returns null if neither lookup could resolve the service.
   */
  public CommonEmailServiceImpl
 getCommonEmailServiceImpl() {
    if (__commonEmailServiceImpl == null)
      _initCommonEmailServiceImplProxy();
    return __commonEmailServiceImpl;
  }
  
  
  /**
   * Both send methods build the stub on first use, then pass every argument through unchanged and
   * return the remote result or its RemoteException as is.
   */
  public CommonEmailWSResponseDTO sendHTMLMessage(java.lang.String requestId, java.lang.String template, java.lang.String appId, java.lang.String from, java.lang.String fromName, java.lang.String to, java.lang.String toName, java.lang.String subject, java.lang.String msgBody, java.lang.String sentDate, java.lang.String bounceAddress, java.lang.String codigoCliente, java.lang.String centrCostos, java.lang.String URLAttachment, java.lang.String attachmentName) throws java.rmi.RemoteException{
    if (__commonEmailServiceImpl == null)
      _initCommonEmailServiceImplProxy();
    return __commonEmailServiceImpl.sendHTMLMessage(requestId, template, appId, from, fromName, to, toName, subject, msgBody, sentDate, bounceAddress, codigoCliente, centrCostos, URLAttachment, attachmentName);
  }
  
  public CommonEmailWSResponseDTO sendHTMLMessageExt(java.lang.String requestId, java.lang.String template, java.lang.String appId, java.lang.String from, java.lang.String fromName, java.lang.String to, java.lang.String toName, java.lang.String cc, java.lang.String subject, java.lang.String msgBody, java.lang.String sentDate, java.lang.String alternativeMsg, java.lang.String charset, java.lang.String bounceAddress, java.lang.String[][] headers, java.lang.String codigoCliente, java.lang.String costos, java.lang.String URLAttachment, java.lang.String attachmentName) throws java.rmi.RemoteException{
    if (__commonEmailServiceImpl == null)
      _initCommonEmailServiceImplProxy();
    return __commonEmailServiceImpl.sendHTMLMessageExt(requestId, template, appId, from, fromName, to, toName, cc, subject, msgBody, sentDate, alternativeMsg, charset, bounceAddress, headers, codigoCliente, costos, URLAttachment, attachmentName);
  }
  
  
}
