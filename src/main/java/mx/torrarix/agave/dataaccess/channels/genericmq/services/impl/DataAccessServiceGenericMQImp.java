package mx.torrarix.agave.dataaccess.channels.genericmq.services.impl;

import java.nio.charset.StandardCharsets;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;

import mx.torrarix.agave.commons.exception.ExceptionFactoryJMS;
import mx.torrarix.agave.dataaccess.ConfigFactory;
import mx.torrarix.agave.dataaccess.DataAccessServiceImp;
import mx.torrarix.agave.dataaccess.ErrorDataAccess;
import mx.torrarix.agave.dataaccess.Factory;
import mx.torrarix.agave.dataaccess.channels.genericmq.dto.RequestMessageGenericMQDTO;
import mx.torrarix.agave.dataaccess.channels.genericmq.dto.ResponseMessageGenericMQDTO;
import mx.torrarix.agave.dataaccess.channels.genericmq.services.DataAccessServiceGenericMQ;
import mx.torrarix.agave.dataaccess.factories.jmsgeneric.ConfigFactoryJMSGeneric;
import mx.torrarix.agave.dataaccess.factories.jmsgeneric.FactoryJMSGeneric;

/**
 * Servicio que envia mensajes de texto por JMS con la fabrica FactoryJMSGeneric
 * y, en la operacion de envio y recepcion, espera la respuesta cuyo
 * JMSCorrelationID es el JMSMessageID de la peticion.
 */
public class DataAccessServiceGenericMQImp extends DataAccessServiceImp implements DataAccessServiceGenericMQ {

	/** Texto de la respuesta simulada en modo stress. */
	private static final String MOCK_STRESS = "MOCK de respuesta para stress";

	/** Fabrica con la connection factory y los destinos de peticion y respuesta. */
	private final FactoryJMSGeneric factoryJMSGeneric;

	/**
	 * Crea el servicio con la fabrica indicada.
	 *
	 * @param factory fabrica del canal; debe ser una FactoryJMSGeneric (o subclase, como FactorySusTux)
	 */
	public DataAccessServiceGenericMQImp(Factory factory) {
		super();
		// The cast fails with ClassCastException for any factory that is not a FactoryJMSGeneric.
		// DataAccessGenericMQ checks the type before building the service.
		this.factoryJMSGeneric = (FactoryJMSGeneric) factory;
	}

	/**
	 * Envia el mensaje; en la operacion 2 espera tambien la respuesta.
	 *
	 * @param requestMessageGenericMQDTO la peticion
	 * @return la respuesta: DAE000, o DAE999 si no llego respuesta a tiempo
	 * @throws ExceptionFactoryJMS GEMQ002 tipo de operacion desconocido, JMSE00n error de JMS
	 */
	@Override
	public ResponseMessageGenericMQDTO sendMessage(RequestMessageGenericMQDTO requestMessageGenericMQDTO) throws ExceptionFactoryJMS {
		int typeOperation = requestMessageGenericMQDTO.getTypeOperation();
		// Only types 1 (send) and 2 (send and receive) are accepted, and the check comes before
		// any connection is opened.
		if (typeOperation != ConfigFactoryJMSGeneric.OPERATION_TYPE_SEND_MESSAGE
				&& typeOperation != ConfigFactoryJMSGeneric.OPERATION_TYPE_SEND_AND_RECEIVE_MESSAGE) {
			throw new ExceptionFactoryJMS(DataAccessServiceGenericMQImp.class.getName(), ErrorDataAccess.GENMQ_OPER_DESCONOCIDA.getCodigo(),
					ErrorDataAccess.GENMQ_OPER_DESCONOCIDA.getDescripcion() + typeOperation);
		}
		factoryJMSGeneric.setLoggingBean(getLoggingBean());
		ResponseMessageGenericMQDTO response = new ResponseMessageGenericMQDTO();
		// Both start as null so the finally block closes only what was actually created.
		Connection connection = null;
		Session session = null;
		try {
			connection = factoryJMSGeneric.getConnectionFactory().createConnection();
			session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// JMS delivers nothing to a consumer until the connection is started, so this must
			// come before recibeMensaje.
			connection.start();
			TextMessage textMessage = enviaMensaje(session, requestMessageGenericMQDTO.getMessage());
			if (typeOperation == ConfigFactoryJMSGeneric.OPERATION_TYPE_SEND_MESSAGE) {
				response.setCodeError("DAE000");
				response.setMessageError("EJECUCION EXITOSA");
			} else {
				Message jmsMessage = recibeMensaje(session, textMessage, requestMessageGenericMQDTO.getTimeout());
				// A timeout is not an error here: the response carries DAE999 and no reply text.
				if (jmsMessage == null) {
					debug(ErrorDataAccess.JMS_TIMEOUT_RECIBIR_MSJ.getDescripcion());
					response.setCodeError("DAE999");
					response.setMessageError(ErrorDataAccess.JMS_TIMEOUT_RECIBIR_MSJ.getDescripcion());
				} else {
					response.setResponseMessage(interpretaResultado(jmsMessage));
					response.setCodeError("DAE000");
					response.setMessageError("EJECUCION EXITOSA");
				}
			}
		} catch (JMSException e) {
			throw new ExceptionFactoryJMS(DataAccessServiceGenericMQImp.class.getName(), ErrorDataAccess.JMS_ERROR_CONEXION_JMS.getCodigo(),
					String.format("%s : %s - %s", ErrorDataAccess.JMS_ERROR_CONEXION_JMS.getDescripcion(), e.getErrorCode(), e.getMessage()), e);
		} finally {
			finalizaConexion(connection, session);
		}
		return response;
	}

	/**
	 * Envia el mensaje al destino de peticion. Con IS_REPLY_TO_QUEUE=TRUE el
	 * mensaje lleva como JMSReplyTo el destino de respuesta. En STRESS_MODE=ON
	 * no se envia.
	 *
	 * @param session sesion JMS
	 * @param msgOut texto a enviar
	 * @return el mensaje enviado (con su JMSMessageID)
	 * @throws ExceptionFactoryJMS JMSE001 si no se puede enviar
	 */
	private TextMessage enviaMensaje(Session session, String msgOut) throws ExceptionFactoryJMS {
		try {
			MessageProducer producer = session.createProducer(factoryJMSGeneric.getDestinationRequest());
			TextMessage textMessage = session.createTextMessage(msgOut);
			// Any value other than TRUE, ignoring case, sends without JMSReplyTo; a missing key
			// counts as not TRUE.
			if ("TRUE".equalsIgnoreCase(getValueConfig(ConfigFactoryJMSGeneric.KEY_IS_REPLY_TO_QUEUE))) {
				textMessage.setJMSReplyTo(factoryJMSGeneric.getDestinationResponse());
			}
			// TIME_TO_LIVE_MESSAGE must be a decimal number of milliseconds. A missing or
			// non-numeric value throws NumberFormatException, which is not converted to a JMSE
			// code.
			producer.setTimeToLive(Long.parseLong(getValueConfig(ConfigFactoryJMSGeneric.KEY_TIME_TO_LIVE_MESSAGE)));
			// In stress mode the message is built but never sent, so no JMSMessageID is assigned
			// to it.
			if (!isStressMode()) {
				producer.send(textMessage);
			}
			// If send throws, this close is skipped; closing the session in finalizaConexion also
			// closes its producers.
			producer.close();
			debug(String.format("Mensaje enviado con id [%s] : MjsIn= [%s]", textMessage.getJMSMessageID(), msgOut));
			return textMessage;
		} catch (JMSException e) {
			throw new ExceptionFactoryJMS(DataAccessServiceGenericMQImp.class.getName(), ErrorDataAccess.JMS_ERROR_ENVIO_MSJ.getCodigo(),
					String.format("%s : %s - %s", ErrorDataAccess.JMS_ERROR_ENVIO_MSJ.getDescripcion(), e.getErrorCode(), e.getMessage()), e);
		}
	}

	/**
	 * Espera en el destino de respuesta el mensaje cuyo JMSCorrelationID es el
	 * JMSMessageID de la peticion. En STRESS_MODE=ON regresa la peticion con un
	 * texto fijo de simulacion.
	 *
	 * @param session sesion JMS
	 * @param textMessage mensaje enviado
	 * @param timeout espera en milisegundos; si es menor o igual a 0 se usa RECEIVE_MESSAGE_TIMEOUT
	 * @return el mensaje de respuesta, o null si no llego a tiempo
	 * @throws ExceptionFactoryJMS JMSE003 si no se puede recibir
	 */
	private Message recibeMensaje(Session session, TextMessage textMessage, long timeout) throws ExceptionFactoryJMS {
		try {
			// The reply must carry the request's JMSMessageID as its JMSCorrelationID, or this
			// consumer will not see it.
			String selector = "JMSCorrelationID = '" + textMessage.getJMSMessageID() + "'";
			// receive(0) would wait without limit, so a timeout of 0 or less takes
			// RECEIVE_MESSAGE_TIMEOUT instead. For example, timeout 0 with a configured 30000
			// waits 30000 ms, and timeout 5000 waits 5000 ms. The key is parsed even in stress
			// mode when the timeout is 0 or less.
			long espera = timeout > 0 ? timeout : Long.parseLong(getValueConfig(ConfigFactoryJMSGeneric.KEY_RECEIVE_MESSAGE_TIMEOUT));
			if (isStressMode()) {
				// The unsent request itself is returned with its text replaced, so the caller
				// reads the mock text as the reply.
				textMessage.setText(MOCK_STRESS);
				return textMessage;
			}
			MessageConsumer consumer = session.createConsumer(factoryJMSGeneric.getDestinationResponse(), selector);
			debug(String.format("Esperando respuesta con selector [%s] durante %d ms", selector, espera));
			// receive returns null when the wait expires.
			Message jmsMessage = consumer.receive(espera);
			consumer.close();
			return jmsMessage;
		} catch (JMSException e) {
			throw new ExceptionFactoryJMS(DataAccessServiceGenericMQImp.class.getName(), ErrorDataAccess.JMS_ERROR_RECIBIR_MSJ.getCodigo(),
					String.format("%s : %s - %s", ErrorDataAccess.JMS_ERROR_RECIBIR_MSJ.getDescripcion(), e.getErrorCode(), e.getMessage()), e);
		}
	}

	/**
	 * Obtiene el texto de la respuesta (TextMessage, o BytesMessage leido como UTF-8).
	 *
	 * @param jmsMessage mensaje de respuesta
	 * @return el texto de la respuesta
	 * @throws ExceptionFactoryJMS JMSE004 si no se puede leer, JMSE008 si es de otro tipo
	 */
	private String interpretaResultado(Message jmsMessage) throws ExceptionFactoryJMS {
		try {
			if (jmsMessage instanceof TextMessage) {
				// A TextMessage with no body yields null, so the response has no reply text and
				// its JSON result is null.
				return ((TextMessage) jmsMessage).getText();
			}
			if (jmsMessage instanceof BytesMessage) {
				BytesMessage bytesMessage = (BytesMessage) jmsMessage;
				// The whole body is read and decoded as UTF-8, whatever charset the sender used.
				byte[] datos = new byte[(int) bytesMessage.getBodyLength()];
				bytesMessage.readBytes(datos);
				return new String(datos, StandardCharsets.UTF_8);
			}
		} catch (JMSException e) {
			throw new ExceptionFactoryJMS(DataAccessServiceGenericMQImp.class.getName(), ErrorDataAccess.JMS_ERROR_RECUPERAR_CONTENIDO.getCodigo(),
					String.format("%s : %s - %s", ErrorDataAccess.JMS_ERROR_RECUPERAR_CONTENIDO.getDescripcion(), e.getErrorCode(), e.getMessage()), e);
		}
		// Any other message type, such as MapMessage or ObjectMessage, is rejected here.
		throw new ExceptionFactoryJMS(DataAccessServiceGenericMQImp.class.getName(), ErrorDataAccess.JMS_TIPO_MSJ_RECI_INCOMPATIBLE_TXTMSJ_BYTEMSJ.getCodigo(),
				ErrorDataAccess.JMS_TIPO_MSJ_RECI_INCOMPATIBLE_TXTMSJ_BYTEMSJ.getDescripcion());
	}

	/**
	 * Lee un valor de la configuracion de la fabrica.
	 *
	 * @param key llave de configuracion
	 * @return el valor, o null si no existe
	 */
	private String getValueConfig(String key) {
		return factoryJMSGeneric.getConfigFactory().getValueConfig(key);
	}

	/**
	 * Indica si el canal esta en STRESS_MODE=ON (no se envia ni se espera nada).
	 *
	 * @return true en modo stress
	 */
	private boolean isStressMode() {
		// A missing key counts as off.
		return "ON".equalsIgnoreCase(getValueConfig(ConfigFactory.KEY_STRESS_MODE));
	}

	/**
	 * Cierra la conexion y la sesion JMS; las fallas solo se registran.
	 *
	 * @param connection conexion JMS
	 * @param session sesion JMS
	 */
	private void finalizaConexion(Connection connection, Session session) {
		// The session is closed before its connection. Close failures are only logged, so they
		// never replace the response or an exception already being thrown.
		try {
			if (session != null) {
				session.close();
			}
			if (connection != null) {
				connection.close();
			}
		} catch (JMSException e) {
			fatal("ERROR al cerrar conexion JMS : " + e.getMessage());
		}
	}

}
