package mx.torrarix.agave.dataaccess.genericmq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

import mx.torrarix.agave.Entorno;
import mx.torrarix.agave.commons.exception.ExceptionDataAccess;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.channels.genericmq.dto.RequestMessageGenericMQDTO;
import mx.torrarix.agave.dataaccess.channels.genericmq.dto.ResponseMessageGenericMQDTO;

/**
 * Trabajo J8: un RequestMessageGenericMQDTO por execute(canal). Con tipo 1 el mensaje llega a la
 * cola de destino (el bus de mensajeria, que nadie consume); con tipo 2 regresa la respuesta
 * correlacionada (stubs/RespondedorGenericMQ contesta el texto en mayusculas); sin respuesta se
 * obtiene el codigo de tiempo agotado.
 */
public class GenericMQTest {

	/**
	 * Arranca el servidor de aplicaciones (con el respondedor) e inicializa DataAccess.
	 * @throws Exception si algo no arranca
	 */
	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
	}

	/**
	 * Envia un mensaje como lo hace una aplicacion.
	 * @param mensaje texto
	 * @param tipo tipo de operacion
	 * @param timeout espera en ms (0: la del canal)
	 * @param canal canal GENERICMQ (null: el de omision)
	 * @return la respuesta
	 * @throws ExceptionDataAccess error de DataAccess
	 */
	private static ResponseMessageGenericMQDTO ejecuta(String mensaje, int tipo, long timeout, String canal) throws ExceptionDataAccess {
		RequestMessageGenericMQDTO peticion = new RequestMessageGenericMQDTO();
		peticion.setCodeOperation("PRUEBA_GMQ");
		peticion.setMessage(mensaje);
		peticion.setTypeOperation(tipo);
		peticion.setTimeout(timeout);
		// A timeout of 0 uses the channel's wait, and a null channel uses the default GENERICMQ
		// channel.
		return (ResponseMessageGenericMQDTO) DataAccess.getInstance(peticion, LogUtil.getLoggingBean("prueba", "cmpPrueba", GenericMQTest.class)).execute(canal);
	}

	/**
	 * Tipo 1: solo envia; el mensaje queda en la cola de destino del canal.
	 * @throws Exception si falla
	 */
	@Test
	public void envioLlegaALaColaDeDestino() throws Exception {
		// Nothing consumes this queue, so old messages remain; the nanoTime suffix keeps earlier
		// messages from being taken as this one.
		String texto = "aviso " + System.nanoTime();
		assertEquals("DAE000", ejecuta(texto, 1, 0, "CANAL_ARQ_MENSAJERIA").getCodeError());
		InitialContext ctx = new InitialContext();
		Connection conexion = ((ConnectionFactory) ctx.lookup("jms/FactoryMensajeriaAgave")).createConnection();
		try {
			// A JMS connection delivers nothing to its consumers until start() is called.
			conexion.start();
			Session sesion = conexion.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumidor = sesion.createConsumer((Queue) ctx.lookup("jms/QueueSendMensajeria"));
			// This loop drains the queue until it finds the text or goes 2 s with no message,
			// discarding earlier messages along the way. Every message must be a TextMessage, or
			// the cast fails.
			for (Message m = consumidor.receive(2000); m != null; m = consumidor.receive(2000)) {
				if (texto.equals(((TextMessage) m).getText())) {
					return;
				}
			}
			fail("El mensaje no llego a la cola de destino");
		} finally {
			// Closing in finally also releases the connection when fail throws.
			conexion.close();
		}
	}

	/**
	 * Tipo 2 por el canal de omision (canal null): regresa la respuesta a esta peticion.
	 * @throws Exception si falla
	 */
	@Test
	public void envioYRespuesta() throws Exception {
		ResponseMessageGenericMQDTO respuesta = ejecuta("hola mundo", 2, 0, null);
		assertEquals("DAE000", respuesta.getCodeError());
		// The responder uppercases the text, so this proves the reply belongs to this request.
		assertEquals("HOLA MUNDO", respuesta.getResponseMessage());
	}

	/**
	 * Tipo 2 sin respuesta: codigo DAE999 al agotar la espera; un tipo de operacion desconocido
	 * termina en GEMQ002.
	 * @throws Exception si falla
	 */
	@Test
	public void sinRespuestaYTipoDesconocido() throws Exception {
		ResponseMessageGenericMQDTO respuesta = ejecuta("SIN_RESPUESTA", 2, 500, "CANAL_GENERICMQ");
		// A timeout comes back as a code in the response, while the unknown type below is thrown
		// as an exception.
		assertEquals("DAE999", respuesta.getCodeError());
		assertNull(respuesta.getResponseMessage());
		try {
			ejecuta("hola", 0, 0, "CANAL_GENERICMQ");
			fail("Se esperaba GEMQ002");
		} catch (ExceptionDataAccess e) {
			assertEquals("GEMQ002", e.getCode());
		}
	}
}
