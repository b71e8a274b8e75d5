/*
 * Service interface for the email web service: it hands out the service port, either at its
 * configured address or at a given URL, and reports that address.
 */
package mx.torrarix.agave.cmpSMSEmail.cliente.mail;

public interface CommonEmailWSImpl extends javax.xml.rpc.Service {
    public mx.torrarix.agave.cmpSMSEmail.cliente.mail.CommonEmailServiceImpl
 getCommonEmailServiceImplPort() throws javax.xml.rpc.ServiceException;

    public java.lang.String getCommonEmailServiceImplPortAddress();

    public mx.torrarix.agave.cmpSMSEmail.cliente.mail.CommonEmailServiceImpl
 getCommonEmailServiceImplPort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
