package mx.torrarix.agave.mensajeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.InitialContext;

import net.sf.json.JSONObject;

import org.apache.activemq.ActiveMQConnectionFactory;

import org.apache.log4j.Logger;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import mx.torrarix.agave.Entorno;
import mx.torrarix.agave.commons.beans.AuditAdminBean;
import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.beans.MessageBean;
import mx.torrarix.agave.commons.exception.MensajeClientException;
import mx.torrarix.agave.commons.exception.MensajeServerException;
import mx.torrarix.agave.commons.interfaces.EjecutorDAO;
import mx.torrarix.agave.commons.interfaces.EjecutorObjeto;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.configuracion.Configuracion;

/**
 * Trabajo J10: MensajeClient entrega un MessageBean al DAO que nombra (SINCRONO, en el hilo del
 * llamador) o al bus (ASINCRONO), con los reintentos y la contingencia de MensajeriaConfig, y
 * AdmonContextoCmpMensajeria abre y cierra el contexto del componente.
 */
public class MensajeClientTest {

	/** Objeto ejecutor de la aplicacion. */
	public static class ObjetoPrueba implements EjecutorObjeto {
	}

	/** DAO ejecutor de la aplicacion: cuenta sus ejecuciones y falla las veces pedidas. */
	public static class DaoPrueba implements EjecutorDAO {
		/** Ejecuciones. */
		static int ejecuciones;
		/** Fallas que faltan por lanzar. */
		static int fallas;
		/** Hilo de la ultima ejecucion. */
		static Thread hilo;

		/**
		 * The counters are static because the message names the DAO only by its class name, so the
		 * test never holds the instance that runs.
		 */
		@Override
		public void ejecuta(MessageBean message) throws MensajeServerException {
			ejecuciones++;
			hilo = Thread.currentThread();
			// The decrement happens after the check. With fallas = 2, the first two calls throw
			// and the third succeeds. Once fallas goes negative it stays harmless, because the
			// check is > 0.
			if (fallas-- > 0) {
				throw new MensajeServerException("PRU001", "falla del DAO", DaoPrueba.class.getName(), null);
			}
		}
	}

	/**
	 * Arranca el entorno y el contexto de mensajeria, como la aplicacion al iniciar.
	 * @throws Exception si algo no arranca
	 */
	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
		// The context may already be open from another test class in the same JVM, so it is opened
		// only if needed.
		if (!AdmonContextoCmpMensajeria.getInstance().isContextoInit()) {
			AdmonContextoCmpMensajeria.getInstance().initContexto();
		}
	}

	/** Reinicia el DAO de prueba. */
	@Before
	public void antes() {
		// The static state is shared across tests, so each test starts from zero and with no
		// thread recorded.
		DaoPrueba.ejecuciones = 0;
		DaoPrueba.fallas = 0;
		DaoPrueba.hilo = null;
	}

	/**
	 * Mensaje para el DAO de prueba.
	 * @return mensaje
	 */
	private static MessageBean mensaje() {
		MessageBean m = new MessageBean();
		m.setDaoEjecutor(DaoPrueba.class.getName());
		m.setObjetoEjecutor(new ObjetoPrueba());
		m.setLogginBean(loggingBean());
		return m;
	}

	/**
	 * Bean de log de la aplicacion.
	 * @return bean de log
	 */
	private static LoggingBean loggingBean() {
		LoggingBean lb = LogUtil.getLoggingBean("", "appPrueba", MensajeClientTest.class);
		lb.setIdSession("SESION-1");
		return lb;
	}

	/**
	 * Envia el mensaje y regresa el codigo de la excepcion.
	 * @param m mensaje
	 * @return codigo de la MensajeClientException
	 */
	private static String codigoError(MessageBean m) {
		try {
			new MensajeClient(loggingBean()).enviaMensaje(m);
		} catch (MensajeClientException e) {
			return e.getCode();
		}
		// This return is never reached after fail, but the compiler needs it.
		fail("se esperaba MensajeClientException");
		return null;
	}

	/**
	 * J10 SINCRONO: el DAO nombrado en el mensaje corre una vez, en el hilo del llamador.
	 * @throws Exception no esperada
	 */
	@Test
	public void sincronoEjecutaElDaoEnElHiloDelLlamador() throws Exception {
		new MensajeClient(loggingBean()).enviaMensaje(mensaje());

		assertEquals(1, DaoPrueba.ejecuciones);
		// Running in the caller's thread is what shows that SINCRONO executes inline.
		assertSame(Thread.currentThread(), DaoPrueba.hilo);
	}

	/**
	 * initContexto registra la version del componente y abre el contexto; cerrado el contexto,
	 * cada envio termina en MENS013 sin llegar al DAO.
	 * @throws Exception no esperada
	 */
	@Test
	public void contextoSeAbreYSeCierra() throws Exception {
		AdmonContextoCmpMensajeria contexto = AdmonContextoCmpMensajeria.getInstance();
		// The finally block reopens the context even if an assertion fails, so later tests still
		// find it open.
		contexto.destruyeContexto();
		assertFalse(contexto.isContextoInit());
		try {
			assertEquals("MENS013", codigoError(mensaje()));
			assertEquals(0, DaoPrueba.ejecuciones);
		} finally {
			Entorno.Captura captura = new Entorno.Captura();
			// The log is captured only around initContexto, to find the component's version line.
			Logger.getLogger("mx.torrarix.agave").addAppender(captura);
			try {
				contexto.initContexto();
			} finally {
				Logger.getLogger("mx.torrarix.agave").removeAppender(captura);
			}
			assertTrue(captura.textos().toString(), captura.textos().stream().anyMatch(
					t -> t.contains("Componente cmpMensajeria version") && t.contains("APPPRUEBA")));
		}
		assertTrue(contexto.isContextoInit());
	}

	/**
	 * Con el componente inactivo el mensaje no se entrega y no hay error.
	 * @throws Exception no esperada
	 */
	@Test
	public void componenteInactivoNoEntregaElMensaje() throws Exception {
		Configuracion config = Configuracion.getInstance();
		// The component is reactivated in finally so other tests can still deliver messages.
		config.setParemetro("MSJ", "COMPONENTE_ACTIVO", "FALSE");
		try {
			new MensajeClient(loggingBean()).enviaMensaje(mensaje());
		} finally {
			config.setParemetro("MSJ", "COMPONENTE_ACTIVO", "TRUE");
		}
		assertEquals(0, DaoPrueba.ejecuciones);
	}

	/**
	 * Un mensaje sin DAO, sin objeto ejecutor o con tipos que no son EjecutorDAO /
	 * EjecutorObjeto se rechaza con su codigo.
	 */
	@Test
	public void mensajeInvalidoSeRechaza() {
		MessageBean sinDao = mensaje();
		// Each invalid field maps to its own code: an empty DAO gives MENS010, a null object gives
		// MENS011, an object that is not an EjecutorObjeto gives MENS008, and a DAO class that is
		// not an EjecutorDAO gives MENS007.
		sinDao.setDaoEjecutor("");
		assertEquals("MENS010", codigoError(sinDao));
		MessageBean sinObjeto = mensaje();
		sinObjeto.setObjetoEjecutor(null);
		assertEquals("MENS011", codigoError(sinObjeto));
		MessageBean objetoAjeno = mensaje();
		objetoAjeno.setObjetoEjecutor("texto");
		assertEquals("MENS008", codigoError(objetoAjeno));
		MessageBean daoAjeno = mensaje();
		daoAjeno.setDaoEjecutor(ObjetoPrueba.class.getName());
		assertEquals("MENS007", codigoError(daoAjeno));
		assertEquals(0, DaoPrueba.ejecuciones);
	}

	/**
	 * SINCRONO reintenta hasta MAX_NUM_REINTENTOS: un DAO que falla dos veces se entrega al
	 * tercer intento; uno que falla siempre termina, tras tres intentos, con el codigo del DAO.
	 * @throws Exception no esperada
	 */
	@Test
	public void sincronoReintentaHastaElMaximo() throws Exception {
		// Two failures lead to 3 executions. Ten failures stop after 3 executions as well, so the
		// configured retry limit allows three attempts in total.
		DaoPrueba.fallas = 2;
		new MensajeClient(loggingBean()).enviaMensaje(mensaje());
		assertEquals(3, DaoPrueba.ejecuciones);

		DaoPrueba.ejecuciones = 0;
		DaoPrueba.fallas = 10;
		// When the retries run out, the DAO's own code, PRU001, is what comes back.
		assertEquals("PRU001", codigoError(mensaje()));
		assertEquals(3, DaoPrueba.ejecuciones);
	}

	/**
	 * Nombre JNDI de un recurso del canal del bus (MensajeriaConfig.ID_CANAL).
	 * @param llave llave del canal GENERICMQ
	 * @return nombre JNDI
	 * @throws Exception si no se puede leer la configuracion
	 */
	private static String jndiBus(String llave) throws Exception {
		Configuracion config = Configuracion.getInstance();
		// The key has the form GENERICMQ.<channel>.<key> and is read from the IsbanDataAccess
		// component's parameters.
		return config.getParametro(config.getId("IsbanDataAccess"), "GENERICMQ."
				+ MensajeriaConfigs.getInstance().getConfig(MensajeriaConfig.ID_CANAL) + "." + llave);
	}

	/**
	 * J10 ASINCRONO: el mensaje no se ejecuta en el llamador; llega en JSON a la cola del bus,
	 * con el DAO, el objeto ejecutor y el bean de log.
	 * @throws Exception no esperada
	 */
	@Test
	public void asincronoDejaElMensajeEnJsonEnElBus() throws Exception {
		// The nanoTime value makes servTrans unique, so this message can be told apart from others
		// still waiting in the queue.
		String serv = "ADMIN-" + System.nanoTime();
		AuditAdminBean bean = new AuditAdminBean();
		bean.setServTrans(serv);
		bean.setIdOperacion(7);
		MessageBean m = mensaje();
		m.setDaoEjecutor("mx.torrarix.agave.auditoria.dao.AuditAdminDAO");
		m.setObjetoEjecutor(bean);
		Configuracion config = Configuracion.getInstance();
		String modo = config.getParametro("MSJ", "MODO_ENVIO");
		// The previous mode is saved here and restored in finally.
		config.setParemetro("MSJ", "MODO_ENVIO", "ASINCRONO");
		try {
			new MensajeClient(loggingBean()).enviaMensaje(m);
		} finally {
			config.setParemetro("MSJ", "MODO_ENVIO", modo);
		}

		InitialContext ctx = new InitialContext();
		ConnectionFactory fabrica = (ConnectionFactory) ctx.lookup(jndiBus("JNDI_CONNECTION_FACTORY"));
		Queue cola = (Queue) ctx.lookup(jndiBus("JNDI_DESTINATION_REQUEST"));
		JSONObject json = null;
		Connection con = fabrica.createConnection();
		try {
			Session sesion = con.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumidor = sesion.createConsumer(cola);
			// The connection must be started before receive will deliver any message.
			con.start();
			// The loop reads until it finds the message with this servTrans, or until 5 s pass
			// with no message. Other messages read along the way are acknowledged and dropped.
			for (TextMessage tm; json == null && (tm = (TextMessage) consumidor.receive(5000)) != null;) {
				JSONObject leido = JSONObject.fromObject(tm.getText());
				if (serv.equals(leido.getJSONObject("objetoEjecutor").optString("servTrans"))) {
					json = leido;
				}
			}
		} finally {
			con.close();
		}
		assertTrue("no llego el mensaje al bus", json != null);
		assertEquals("mx.torrarix.agave.auditoria.dao.AuditAdminDAO", json.getString("daoEjecutor"));
		assertEquals(7, json.getJSONObject("objetoEjecutor").getInt("idOperacion"));
		// The JSON key "logginBean" follows the spelling of the setter.
		assertEquals("SESION-1", json.getJSONObject("logginBean").getString("idSession"));
	}

	/**
	 * ASINCRONO con el bus caido y MODO_CONTINGENCIA_ACTIVA=TRUE: tras el ultimo intento fallido
	 * el mensaje se ejecuta en modo SINCRONO, una sola vez y sin error.
	 * @throws Exception no esperada
	 */
	@Test
	public void contingenciaEjecutaSincronoSiElBusFalla() throws Exception {
		Configuracion config = Configuracion.getInstance();
		String modo = config.getParametro("MSJ", "MODO_ENVIO");
		ActiveMQConnectionFactory bus = (ActiveMQConnectionFactory) new InitialContext()
				.lookup(jndiBus("JNDI_CONNECTION_FACTORY"));
		// The broker URL is saved so the finally block can restore it.
		String url = bus.getBrokerURL();
		config.setParemetro("MSJ", "MODO_ENVIO", "ASINCRONO");
		config.setParemetro("MSJ", "MODO_CONTINGENCIA_ACTIVA", "TRUE");
		// With create=false no embedded broker is created at this name, so every send to the bus
		// fails.
		bus.setBrokerURL("vm://busApagado?create=false");
		try {
			new MensajeClient(loggingBean()).enviaMensaje(mensaje());
		} finally {
			bus.setBrokerURL(url);
			// Contingency is set to FALSE, not to a saved value.
			config.setParemetro("MSJ", "MODO_CONTINGENCIA_ACTIVA", "FALSE");
			config.setParemetro("MSJ", "MODO_ENVIO", modo);
		}
		// After the last failed send, contingency runs the DAO exactly once, in the caller's
		// thread.
		assertEquals(1, DaoPrueba.ejecuciones);
		assertSame(Thread.currentThread(), DaoPrueba.hilo);
	}
}
