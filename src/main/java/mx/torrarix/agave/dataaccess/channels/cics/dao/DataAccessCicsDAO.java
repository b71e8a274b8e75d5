package mx.torrarix.agave.dataaccess.channels.cics.dao;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

import mx.torrarix.agave.commons.exception.ExceptionFactoryJMS;
import mx.torrarix.agave.dataaccess.DataAccessDAO;
import mx.torrarix.agave.dataaccess.ErrorDataAccess;
import mx.torrarix.agave.dataaccess.channels.cics.dto.RequestMessageCicsDTO;
import mx.torrarix.agave.dataaccess.channels.cics.utils.headers.HeaderPs7;
import mx.torrarix.agave.dataaccess.factories.jms.FactoryJMS;
import mx.torrarix.agave.dataaccess.util.parser.ConstantesHeaderEnum;

import org.apache.commons.lang.StringUtils;

/**
 * The Class DataAccessCicsDAO. Clase de acceso a datos para comunicarse con el CICS
 */
public class DataAccessCicsDAO extends DataAccessDAO {

	/** The factory JMS. */
	private FactoryJMS factoryJMS = null;
	

	/**
	 * Instantiates a new data access cics DAO.
	 *
	 * @param factoryJMS the factory JMS
	 */
	public DataAccessCicsDAO(FactoryJMS factoryJMS) {
		super();
		this.factoryJMS = factoryJMS;
	}

	

	
	/**
	 * Send and receive message.
	 *
	 * @param requestMessageCicsDTO the request message cics DTO
	 * @return the string
	 * @throws ExceptionFactoryJMS the exception JMS
	 */
	public String sendAndReceiveMessage(RequestMessageCicsDTO requestMessageCicsDTO) throws ExceptionFactoryJMS {
		String response = null;
		QueueConnection queueConnection = null;
		QueueSession queueSession = null;
		
		try{
			// Conexion a las Queue's JMS
			queueConnection = factoryJMS.getQueueConnectionFactory().createQueueConnection();
			// This creates a non-transacted session with automatic acknowledgement. Providers
			// reject acknowledge mode 0 when transacted is false.
			queueSession = queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			QueueSender queueSender = queueSession.createSender(factoryJMS.getQueueRequest());
			
			// The connection must be started before any consumer can receive. The reply is read
			// later in the same session, so this must happen before recibeMensajeDeMQ.
			queueConnection.start();
			
			//Construye el mensaje a enviar
			String msgOut = construyeMensajeOut(requestMessageCicsDTO);
			
			// Enviar Mensaje al JMS
			TextMessage textMessage = enviaMensajeAMQ(queueSession, queueSender, msgOut);
			
			// Recibir Mensaje del JMS
			Message jmsMessage = recibeMensajeDeMQ(requestMessageCicsDTO.getTimeout(), queueSession, textMessage);
			
			// Convertir Resultado
			response = interpretaResultado(jmsMessage);
			
		}catch(JMSException e){
			// The cause is not kept, so the JMS error code and text are lost for connection-level
			// failures.
			throw new ExceptionFactoryJMS(DataAccessCicsDAO.class.getName(), ErrorDataAccess.JMS_ERROR_CONEXION_JMS.getCodigo(),
					ErrorDataAccess.JMS_ERROR_CONEXION_JMS.getDescripcion());
		}finally{
			// Cerrar conexion JMS
			finalizaConexionMQ(queueConnection, queueSession);
		}
		
		// Returns null when the reply is not a TextMessage, and returns the literal "TIMEOUT" when
		// no reply arrives in time. Callers must check for both before parsing.
		return response;
	}
	
	/**
	 * Construye el mensaje out a enviar, con o sin header generado.
	 *
	 * @param requestMessageCicsDTO the request message cics DTO
	 * @return the string
	 */
	private String construyeMensajeOut(RequestMessageCicsDTO requestMessageCicsDTO){
		String msgOut = null;
		
		// When a reqDTO is present, the message is sent exactly as given and no header logic runs.
		if(requestMessageCicsDTO.getReqDTO() == null){
			//Verificar si se agregar header
			if(requestMessageCicsDTO.getHeaderPs7() == null && "TRUE".equals(this.factoryJMS.getConfigFactory().getValueConfig("ADD_HEADER"))){
				debug("Se creara header por compatibilidad con version pasada de IDA");
				requestMessageCicsDTO.setHeaderPs7(new HeaderPs7());
				if(requestMessageCicsDTO.getUser() != null && !requestMessageCicsDTO.getUser().isEmpty()){
					requestMessageCicsDTO.getHeaderPs7().setUser(requestMessageCicsDTO.getUser());
				}else{
					requestMessageCicsDTO.getHeaderPs7().setUser(this.factoryJMS.getConfigFactory().getValueConfig("USR_390"));
				}
	            requestMessageCicsDTO.getHeaderPs7().setTransaction(requestMessageCicsDTO.getTransaction());
			}
			
			// With ADD_HEADER=TRUE and a caller-supplied HeaderPs7, that header is used as is,
			// apart from the length and PS8 flag set below.
			if("TRUE".equals(this.factoryJMS.getConfigFactory().getValueConfig("ADD_HEADER"))){
					
				debug("Se agregara header automaticamente");
				
	            //Agregar longitud del mensaje al mensaje
				requestMessageCicsDTO.getHeaderPs7().setMessageLength(requestMessageCicsDTO.getMessage().length());
	            
	            //Verifica si se agrega PS8Header
	            if("TRUE".equals(this.factoryJMS.getConfigFactory().getValueConfig("ADD_PS8_HEADER"))
	            		||"AUTO".equals(this.factoryJMS.getConfigFactory().getValueConfig("ADD_PS8_HEADER")) && requestMessageCicsDTO.getHeaderPs8() != null){
	            	
	            	// The PS8 flag is set for TRUE even when HeaderPs8 is null. In that case 145
	            	// spaces stand in for it below, so the PS7 header still announces a PS8 block.
	            	requestMessageCicsDTO.getHeaderPs7().setAddedPs8(true);
	            }
	            
	            //Concatenar los mensajes al "msgOut"
	            msgOut = requestMessageCicsDTO.getHeaderPs7().getGeneratedHeader();
	            // The wire layout is PS7 header, then the PS8 header or padding, then the body.
	            // With AUTO and no HeaderPs8, nothing goes between PS7 and the body.
	            if(("AUTO".equals(this.factoryJMS.getConfigFactory().getValueConfig("ADD_PS8_HEADER")) && requestMessageCicsDTO.getHeaderPs8() != null
						|| "TRUE".equals(this.factoryJMS.getConfigFactory().getValueConfig("ADD_PS8_HEADER")) && requestMessageCicsDTO.getHeaderPs8() != null)
	            	) {
	            	msgOut += requestMessageCicsDTO.getHeaderPs8().getGeneratedHeader();
	            } else if("TRUE".equals(this.factoryJMS.getConfigFactory().getValueConfig("ADD_PS8_HEADER"))) {
	            	// The padding keeps the body at the same offset as if a PS8 header were
	            	// present.
	            	msgOut += StringUtils.repeat(" ", ConstantesHeaderEnum.CTE_PS8_TOTAL_LENGTH.getCodigo());
	            	warn("No se introdujo objeto HeaderPs8 a pesar de que se tiene parametrizado ADD_PS8_HEADER = TRUE. Se introduciran espacios en blanco en su lugar.");
	            }
	            msgOut += requestMessageCicsDTO.getMessage();
			}else{
				debug("NO se agregara header automaticamente");
				msgOut = requestMessageCicsDTO.getMessage();
			}
		}
		else{
			msgOut = requestMessageCicsDTO.getMessage();
		}
		
		
		return msgOut;
	}

	/**
	 * Envia el mensaje a la queue del AMQ.
	 *
	 * @param queueSession the queue session
	 * @param queueSender the queue sender
	 * @param msgOut the msg out
	 * @return the text message
	 * @throws ExceptionFactoryJMS the exception JMS
	 */
	private  TextMessage enviaMensajeAMQ(QueueSession queueSession, QueueSender queueSender, String msgOut) throws ExceptionFactoryJMS {
		TextMessage textMessage = null;
		try{
			textMessage = queueSession.createTextMessage();
			textMessage.setText(msgOut);
            textMessage.setJMSReplyTo(factoryJMS.getQueueResponse());
            // This yields "MQSTR" followed by three spaces, exactly 8 characters.
            textMessage.setStringProperty("JMS_IBM_Format", "MQSTR        ".substring(0, 8));
            textMessage.setIntProperty("JMS_IBM_MsgType", 8); //Tipo datagrama
            // TIME_TO_LIVE_MESSAGE must be a parseable long. Otherwise NumberFormatException
            // escapes, since it is not a JMSException.
            queueSender.setTimeToLive(Long.parseLong(factoryJMS.getConfigFactory().getValueConfig("TIME_TO_LIVE_MESSAGE")));
            
            // The message ID is assigned by the provider on send, so this logs the ID before it
            // exists and may print null.
            debug(String.format("Enviando mensaje con id [%s] a la Queue [%s] del JMS : MjsIn= [%s]",
					textMessage.getJMSMessageID(), queueSender.getQueue().getQueueName(), msgOut));
          
            //Envia mensaje
            if(!factoryJMS.getConfigFactory().getValueConfig("STRESS_MODE").equalsIgnoreCase("ON")){
            	queueSender.send(textMessage);
            }
            queueSender.close();
			
		}catch(JMSException e){
			throw new ExceptionFactoryJMS(DataAccessCicsDAO.class.getName(), ErrorDataAccess.JMS_ERROR_ENVIO_MSJ.getCodigo(),
					String.format("%s : %s - %s", ErrorDataAccess.JMS_ERROR_ENVIO_MSJ.getDescripcion(), e.getErrorCode(), e.getMessage()));
		}
		return textMessage;
	}
	
	/**
	 * Recibe el mensaje de la queue del AMQ
	 *
	 * @param timeout timeout
	 * @param queueSession the queue session
	 * @param textMessage the text message
	 * @return the message
	 * @throws ExceptionFactoryJMS the exception JMS
	 */
	private Message recibeMensajeDeMQ(long timeout, QueueSession queueSession, TextMessage textMessage) throws ExceptionFactoryJMS {
		Message jmsMessage = null;
		try{
			 // The message ID is read after send. The reply is expected to carry the request's
			 // message ID as its JMSCorrelationID.
			 String msgId = textMessage.getJMSMessageID();
	         String selector = "JMSCorrelationID = '" + msgId + "'";
	         QueueReceiver queueReceiver = queueSession.createReceiver(factoryJMS.getQueueResponse(),selector);
	          
	         //Recupera el tiempo de espera de la configuracion
	         if(timeout <= 0){
	        	 timeout = Long.parseLong(factoryJMS.getConfigFactory().getValueConfig("RECEIVE_MESSAGE_TIMEOUT"));
	         }
	          
	         debug(String.format("Recibiendo mensaje con id [%s] en la Queue [%s] del JMS",
						textMessage.getJMSMessageID(), queueReceiver.getQueue().getQueueName()));
	         
	         //Recibe el Mensaje
	         if(!factoryJMS.getConfigFactory().getValueConfig("STRESS_MODE").equalsIgnoreCase("ON")){
	        	 // receive returns null when the timeout elapses, which interpretaResultado turns
	        	 // into "TIMEOUT".
	        	 jmsMessage = queueReceiver.receive(timeout);
	         }else{
	        	 // In stress mode, the request message itself is reused as a fake reply.
	        	 textMessage.setText("MOCK de respuesta para stress");
	        	 jmsMessage = textMessage;
	         }
	         // The receiver is not closed if receive throws, but closing the connection in
	         // finalizaConexionMQ releases it.
	         queueReceiver.close();
	         
		}catch(JMSException e){
			throw new ExceptionFactoryJMS(DataAccessCicsDAO.class.getName(), ErrorDataAccess.JMS_ERROR_RECIBIR_MSJ.getCodigo(),
					String.format("%s : %s - %s", ErrorDataAccess.JMS_ERROR_RECIBIR_MSJ.getDescripcion(), e.getErrorCode(), e.getMessage()));
		}
		return jmsMessage;
	}
	
	/**
	 * Interpreta resultado obtenido desde el JMS
	 *
	 * @param jmsMessage the jms message
	 * @return the string
	 * @throws ExceptionFactoryJMS the exception JMS
	 */
	private String interpretaResultado(Message jmsMessage) throws ExceptionFactoryJMS {
		String response = null;
		
		if(jmsMessage == null){
			debug("Fue imposible recibir el mensaje del JMS, ya que se a sobrepasado el tiempo de espera.");
			return "TIMEOUT";
		}
		
		try{
			// Non-text replies are only logged, and the method returns null.
			if (jmsMessage instanceof TextMessage) {
				response = ((TextMessage) jmsMessage).getText();
			} else {
				error("El mensaje recibido [javax.jms.Message] no es del tipo: TextMessage");
			}

		}catch(JMSException e){
			throw new ExceptionFactoryJMS(DataAccessCicsDAO.class.getName(), ErrorDataAccess.JMS_ERROR_RECUPERAR_CONTENIDO.getCodigo(),
					String.format("%s : %s - %s", ErrorDataAccess.JMS_ERROR_RECUPERAR_CONTENIDO.getDescripcion(), e.getErrorCode(), e.getMessage()));
		}
		return response;
	}
	
	/**
	 * Cierra las conexiones al MQ.
	 *
	 * @param queueConnection the queue connection
	 * @param queueSession the queue session
	 */
	private void finalizaConexionMQ(QueueConnection queueConnection, QueueSession queueSession) {
		try {
			if (queueConnection != null) {
				// Closing the connection also closes its sessions, so the session close afterwards
				// is redundant but harmless.
				queueConnection.close();
			}
			if (queueSession != null) {
				queueSession.close();
			}
		} catch (JMSException e2) {
			// Close failures are logged and swallowed so they never mask the result or the
			// original exception.
			fatal("ERROR al cerrar conexion JMS : " + e2.getMessage());
		}
	}

	
}
