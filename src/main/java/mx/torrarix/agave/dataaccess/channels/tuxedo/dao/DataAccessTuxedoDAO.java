/*
 * Sends one text request to a backend and returns its text reply, either through JMS request and
 * reply queues or through a web service call. Which one is used depends on the factory given to
 * the constructor: a FactoryJMS means the JMS path, and any other factory means the web service
 * path. Both paths read their timeouts and the STRESS_MODE switch from that factory's
 * configuration. When STRESS_MODE is ON, the real exchange is skipped and a fixed mock reply is
 * returned. A timeout does not throw an exception; instead the literal string "TIMEOUT" is
 * returned.
 */
package mx.torrarix.agave.dataaccess.channels.tuxedo.dao;

import com.santander.susttux.server.ServiceLocatorCallPortBindingStub;
import com.santander.susttux.server.ServiceLocatorCall_PortType;
import com.santander.susttux.server.ServiceLocatorCall_ServiceLocator;

import java.rmi.RemoteException;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.xml.rpc.ServiceException;

import mx.torrarix.agave.commons.exception.ExceptionFactoryJMS;
import mx.torrarix.agave.commons.exception.ExceptionFactorySusTux;
import mx.torrarix.agave.dataaccess.DataAccessDAO;
import mx.torrarix.agave.dataaccess.Factory;
import mx.torrarix.agave.dataaccess.factories.jms.FactoryJMS;
import mx.torrarix.agave.dataaccess.factories.sustux.FactorySusTux;

/**
 * Clase de acceso a la TBM
 * 
 */
public class DataAccessTuxedoDAO extends DataAccessDAO{

    /**
     * Atributo que contiene la informacion de la factoria
     */
    private Factory factory = null;

    /**
     * Constructor. Requiere de la factoria para obtener las 
     * conexiones.
     */
    public DataAccessTuxedoDAO(Factory factory) {
	// The stored factory is later cast to FactoryJMS or FactorySusTux, depending on the path, so
	// it must be one of those two types.
	this.factory = factory;
    }


    /**
     * Funcion: Invoca el servicio por JMS si la factoria es FactoryJMS, si no por el canal WS
     * 
     * @param message			Mensaje que llega desde MB
     * @param timeout			Timeout en milisegundos.
     * @return					respuesta de la TBM
     * @throws ExceptionFactorySusTux 
     */
    public String callService(String message,long timeout) throws ExceptionFactorySusTux{	
	// Any factory that is not a FactoryJMS falls through to the web service path, which casts it
	// to FactorySusTux.
	return factory instanceof FactoryJMS ? sendAndReceiveMessageViaJMS(message, timeout) : sendAndReceiveMessageViaWS(message, timeout);
    }


    /**
     * Funcion: Atiende peticion por un canal WS
     * @param message			Mensaje que viene desde el MB
     * @param timeout			Timeout en milisegundos.
     * @return 					respuesta del mainframe
     */
    public String sendAndReceiveMessageViaWS(String message, long timeout) throws ExceptionFactorySusTux {
	String response = null;
	
	ServiceLocatorCall_ServiceLocator service = new ServiceLocatorCall_ServiceLocator();
	
	debug("\ufffd\ufffd\ufffdEndPoint:"+((FactorySusTux)factory).getEndPointWSSusTux());
	// The generated locator's default endpoint is replaced with the factory's endpoint before the
	// port is obtained, so every call goes to the configured address.
	service.setServiceLocatorCallPortEndpointAddress(((FactorySusTux)factory).getEndPointWSSusTux());
	try {
	    ServiceLocatorCall_PortType servicePort = service.getServiceLocatorCallPort();
	    
	    // The timeout is converted to an int. A value of 0 or less uses CONNECTION_TIMEOUT_SUSTUX,
	    // and a larger value is capped at Integer.MAX_VALUE. For example, 5000 stays 5000, while
	    // 3000000000 becomes 2147483647.
	    int timeoutInt = Integer.MAX_VALUE;
            
            if (timeout <= 0) 
        	timeoutInt = Integer.parseInt(factory.getConfigFactory().getValueConfig("CONNECTION_TIMEOUT_SUSTUX"));
            else 
        	if (timeout < timeoutInt) 
        	    timeoutInt = (int) timeout;   
            ((ServiceLocatorCallPortBindingStub)servicePort).setTimeout(timeoutInt);
            
            debug("Sending to WS: ["+message+"]");
        	    
            // The check uses equalsIgnoreCase, so "on" also turns on the mock reply. The
            // STRESS_MODE entry must be present, because the comparison is called on its value.
            if (!factory.getConfigFactory().getValueConfig("STRESS_MODE").equalsIgnoreCase("ON"))
        	response = servicePort.tpCall(message);
     
            else
        	response="00569538\ufffd05136000009\ufffd0\ufffd0\ufffdC\ufffdMOCK de respuesta para stress";

	    debug("Received from WS: ["+response+"]");
	    
	} catch (RemoteException e) {
	    showException(e);
	    // A remote failure whose message contains SocketTimeoutException becomes the "TIMEOUT"
	    // return value. Every other remote failure is wrapped with
	    // EXCEPTION_CODE_CALL_SERVICE_FAIL.
	    if(e.getMessage().indexOf("java.net.SocketTimeoutException") > -1) response = "TIMEOUT";
            else throw new ExceptionFactorySusTux(
		    DataAccessTuxedoDAO.class.getName(), 
		    ExceptionFactorySusTux.EXCEPTION_CODE_CALL_SERVICE_FAIL, 
		    "ERROR CALLING WS: " + e.getMessage(), e);
	} catch (ServiceException e) {
	    showException(e);
    	    // This catch handles a failure to create the port itself, which is reported with the
    	    // same code as a failed call.
    	    throw new ExceptionFactorySusTux(
    		    DataAccessTuxedoDAO.class.getName(), 
    		    ExceptionFactorySusTux.EXCEPTION_CODE_CALL_SERVICE_FAIL, 
    		    "ERROR CALLING WS: " + e.getMessage(), e);
	}
        return response;
    }


    /**
     * Funcion: Atiende peticion por un canal JMS
     * @param message			Mensaje que viene desde el MB
     * @param timeout			Timeout en milisegundos.
     * @return 					respuesta del mainframe
     */
    public String sendAndReceiveMessageViaJMS(String message, long timeout) throws ExceptionFactorySusTux {
        String response = null;
        
        QueueConnection queueConnection = null;
        QueueSession queueSession = null;
        
        try {			
            // Each call opens its own connection and a non-transacted, auto-acknowledge session,
            // and the finally block closes them.
            queueConnection = ((FactoryJMS)factory).getQueueConnectionFactory().createQueueConnection();
            queueSession = queueConnection.createQueueSession(
        	    false, 
        	    Session.AUTO_ACKNOWLEDGE
            );
            
            QueueSender queueSender = queueSession.createSender(((FactoryJMS)factory).getQueueRequest());
            
            info("Sending: ["+message+"]");
            
            TextMessage textMessage = queueSession.createTextMessage();
            textMessage.setText(message);
            // Reply-to names the response queue, and the same queue is read below for the
            // correlated reply.
            textMessage.setJMSReplyTo(((FactoryJMS)factory).getQueueResponse());
            // The format property is the first eight characters of the literal, which is "MQSTR"
            // followed by three spaces.
            textMessage.setStringProperty("JMS_IBM_Format", "MQSTR        ".substring(0, 8));
            textMessage.setIntProperty("JMS_IBM_MsgType", 8);
            // The message lifetime comes from TIME_TO_LIVE_MESSAGE, parsed as a long number of
            // milliseconds, and is applied before sending.
            queueSender.setTimeToLive(Long.parseLong(factory.getConfigFactory().getValueConfig("TIME_TO_LIVE_MESSAGE")));

            if (!factory.getConfigFactory().getValueConfig("STRESS_MODE").equalsIgnoreCase("ON"))
        	queueSender.send(textMessage);

            queueSender.close();
            
            // The connection is started only after the send, because messages are not delivered to
            // the receiver until the connection is started.
            queueConnection.start();             
            
            String msgId      = textMessage.getJMSMessageID();
            // The selector keeps only the reply whose correlation id equals the id that send gave
            // the request. For example, the id ID:42 gives the selector JMSCorrelationID =
            // 'ID:42'.
            String selector   = "JMSCorrelationID = '"+msgId+"'"; 
            
            QueueReceiver queueReceiver = queueSession.createReceiver(
        	    ((FactoryJMS)factory).getQueueResponse(),
        	    selector
            );
            // A timeout of 0 or less is replaced with RECEIVE_MESSAGE_TIMEOUT from the
            // configuration.
            if (timeout <= 0)
        	timeout = Long.parseLong(factory.getConfigFactory().getValueConfig("RECEIVE_MESSAGE_TIMEOUT"));
           
            Message jmsMessage = null;
            
            if (!factory.getConfigFactory().getValueConfig("STRESS_MODE").equalsIgnoreCase("ON"))
        	jmsMessage = queueReceiver.receive(timeout);
            else {
        	// In stress mode, the outgoing message object is reused as the reply, carrying a fixed
        	// JSON body.
        	textMessage.setText("{ \"msgRec\": { \"fldsRec\": { \"40974\": \"MOCK de respuesta para stress\" } } }");
        	jmsMessage = textMessage;
            }
            
            queueReceiver.close();
            
            // A null from receive means the wait ran out, so "TIMEOUT" is returned. A reply that
            // is not a TextMessage leaves the response null.
            if(jmsMessage != null){
                if(jmsMessage instanceof TextMessage){
                    response = ((TextMessage)jmsMessage).getText();                  
                } else {
            	    debug("ERROR[javax.jms.Message no es del tipo TextMessage]");
                }
                debug("Received: ["+response+"]");
            }else{
                debug("ERROR[TIMEOUT SUSTUX JMS]");
                response = "TIMEOUT";
            }
        } catch (JMSException e) {
            debug("Error al enviar/recibir mensaje JMS...:");
            showException(e);
            throw new ExceptionFactorySusTux(
        	    DataAccessTuxedoDAO.class.getName(), 
        	    ExceptionFactorySusTux.EXCEPTION_CODE_CALL_SERVICE_FAIL, 
        	    "Error al enviar/recibir mensaje JMS", e);	            
        } catch (ExceptionFactoryJMS e) {
            debug("Error al obtener referencia a un recurso del server...");
            showException(e);
            // Failures in obtaining the factory's queues are reported with the same code as send
            // and receive errors.
            throw new ExceptionFactorySusTux(
        	    DataAccessTuxedoDAO.class.getName(), 
        	    ExceptionFactorySusTux.EXCEPTION_CODE_CALL_SERVICE_FAIL, 
        	    "Error al obtener referencia a un recurso del server", e);	
        } finally {
            // Errors raised while closing are only logged, so they never replace the response or
            // an exception that is already propagating.
            try {
            	if(queueConnection != null){
            	    queueConnection.close();
                }
            	if(queueSession != null){
            		queueSession.close();
            	}
	    } catch (JMSException e) {
	            debug("ERROR al cerrar conexion JMS: "+e.getMessage(), e);
                }
        }
        return response;
    }
}
