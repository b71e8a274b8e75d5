package mx.torrarix.agave.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import mx.torrarix.agave.Entorno;
import mx.torrarix.agave.commons.architech.ArchitechLocalLogging;
import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.configuracion.ConfiguracionConfig;
import mx.torrarix.agave.configuracion.ConfiguracionConfigs;

/**
 * Trabajo J1 "log a traves de un componente": un componente que extiende ArchitechLocalLogging
 * (y las llamadas estaticas) escribe cada nivel con los datos del bean, respeta el nivel
 * configurado y regresa la hora de inicio o el tiempo transcurrido.
 */
public class LoggingTest {

	/** Componente de prueba */
	static class ComponentePrueba extends ArchitechLocalLogging {
		/** serial */
		private static final long serialVersionUID = 1L;
	}

	/** appender de la prueba */
	private Entorno.Captura captura;

	/** logger raiz de la libreria */
	private final Logger logger = Logger.getLogger("mx.torrarix.agave");

	/** Agrega el appender y deja el nivel en TRACE */
	@Before
	public void antes() {
		// The appender sits on the library's root logger, so it sees events from every logger
		// below it. TRACE lets every level reach it.
		captura = new Entorno.Captura();
		logger.addAppender(captura);
		Logging.cambiaNivelLog("TRACE");
	}

	/** Quita el appender y regresa el nivel a INFO */
	@After
	public void despues() {
		logger.removeAppender(captura);
		// Puts the level back to INFO so later tests do not inherit TRACE or WARN.
		Logging.cambiaNivelLog("INFO");
	}

	/** Texto del evento i */
	private String texto(int i) {
		// getRenderedMessage is the message without the layout, so the bracketed bean fields
		// checked here are part of the message text itself.
		return captura.eventos.get(i).getRenderedMessage();
	}

	/** Cada nivel sale con su nivel de log4j y con los datos del bean */
	@Test
	public void escribeCadaNivelConDatosDelBean() {
		ComponentePrueba cmp = new ComponentePrueba();
		cmp.setNameComponent("cmpPrueba");
		cmp.trace("m-trace");
		cmp.debug("m-debug");
		cmp.info("m-info");
		cmp.warn("m-warn");
		cmp.error("m-error");
		cmp.fatal("m-fatal");

		String[] niveles = { "TRACE", "DEBUG", "INFO", "WARN", "ERROR", "FATAL" };
		// One event per call. The checks below depend on the events arriving in call order.
		assertEquals(6, captura.eventos.size());
		String idApp = ConfiguracionConfigs.getInstance().getConfig(ConfiguracionConfig.REF_ID_APP);
		LoggingBean bean = cmp.getLoggingBean();
		assertEquals(idApp, bean.getIdAplicacion());
		assertFalse(bean.getIdServidor().isEmpty());
		for (int i = 0; i < niveles.length; i++) {
			assertEquals(niveles[i], captura.eventos.get(i).getLevel().toString());
			String linea = texto(i);
			// The bean fields come before the text, so each line ends with the text that was
			// passed in.
			assertTrue(linea, linea.endsWith("m-" + niveles[i].toLowerCase()));
			assertTrue(linea, linea.contains("[cmpPrueba]"));
			assertTrue(linea, linea.contains("[" + ComponentePrueba.class.getName() + "]"));
			assertTrue(linea, linea.contains("[" + idApp + "][" + bean.getIdServidor() + "]"));
		}

		// error con excepcion: la linea y el stacktrace
		cmp.error("falla", new IllegalStateException("causa"));
		// An error with an exception produces two events: 6 + 2 = 8. The second one, at index 7,
		// carries the throwable.
		assertEquals(8, captura.eventos.size());
		assertNotNull(captura.eventos.get(7).getThrowableInformation());
	}

	/** Solo salen los niveles permitidos por el nivel configurado */
	@Test
	public void respetaElNivelConfigurado() {
		Logging.cambiaNivelLog("WARN");
		assertEquals("WARN", Logging.getLevel());
		// The permission check follows the configured level: with WARN set, INFO is below it.
		assertFalse(LoggingUtil.isNivelPermitido(Level.INFO));
		assertTrue(LoggingUtil.isNivelPermitido(Level.WARN));

		ComponentePrueba cmp = new ComponentePrueba();
		cmp.debug("no sale");
		cmp.info("no sale");
		cmp.warn("si sale");
		assertEquals(1, captura.eventos.size());
		assertTrue(texto(0).endsWith("si sale"));
	}

	/** Con 0 regresa la hora de inicio; con esa hora regresa y guarda el tiempo transcurrido */
	@Test
	public void regresaInicioYTiempoTranscurrido() throws InterruptedException {
		ComponentePrueba cmp = new ComponentePrueba();
		long antes = System.currentTimeMillis();
		// A start of 0 returns the current time and does not set any execution time on the bean.
		Long inicio = cmp.info("inicia", Long.valueOf(0L));
		assertTrue(inicio.longValue() >= antes && inicio.longValue() <= System.currentTimeMillis());
		assertNull(cmp.getLoggingBean().getTiempoEjecucion());

		// Sleeping 30 ms guarantees an elapsed time of at least 30.
		Thread.sleep(30);
		Long transcurrido = cmp.info("termina", inicio);
		assertTrue(String.valueOf(transcurrido), transcurrido.longValue() >= 30);
		assertEquals(transcurrido, cmp.getLoggingBean().getTiempoEjecucion());
		// Index 1 is used because "inicia" is event 0.
		assertTrue(texto(1), texto(1).contains("termina [tiempo de ejecucion: " + transcurrido + " ms]"));

		// lo mismo directo con Logging
		LoggingBean bean = new LoggingBean();
		Long t0 = Logging.debug(bean, 0);
		Long t1 = Logging.debug(bean, t0.longValue());
		assertEquals(t1, bean.getTiempoEjecucion());
		// Under 1000 ms is only a loose bound for two calls in a row.
		assertTrue(t1.longValue() >= 0 && t1.longValue() < 1000);
	}

	/** Sin bean ni nombre de componente, y con las llamadas estaticas */
	@Test
	public void sinBeanYEstaticas() {
		ComponentePrueba cmp = new ComponentePrueba();
		// With a null bean and no component name, logging creates a bean whose component is
		// CMP_UNKNOW.
		cmp.setLoggingBean(null);
		cmp.info("sin bean");
		LoggingBean creado = cmp.getLoggingBean();
		assertNotNull(creado);
		assertEquals(LoggingConfigs.CMP_UNKNOW, creado.getComponente());
		assertTrue(texto(0).contains("[" + LoggingConfigs.CMP_UNKNOW + "]"));

		// un bean recibido se usa y se completa
		LoggingBean recibido = new LoggingBean();
		recibido.setUsuario("usuario1");
		cmp.setLoggingBean(recibido);
		cmp.setNameComponent("cmpPrueba");
		cmp.warn("con bean");
		// A bean that was handed in is kept as the same instance and filled in place with the
		// component name.
		assertSame(recibido, cmp.getLoggingBean());
		assertTrue(texto(1).contains("[usuario1]"));
		assertEquals("cmpPrueba", recibido.getComponente());

		ArchitechLocalLogging.info("estatico", 0L, "cmpEstatico", LoggingTest.class);
		assertTrue(texto(2).contains("[cmpEstatico][" + LoggingTest.class.getName() + "]"));
		// A fatal call with an exception also logs two events: the FATAL line at index 3 and the
		// throwable at index 4.
		ArchitechLocalLogging.fatal("estatico fatal", LoggingTest.class, new Exception("causa"));
		assertEquals("FATAL", captura.eventos.get(3).getLevel().toString());
		assertNotNull(captura.eventos.get(4).getThrowableInformation());
	}
}
