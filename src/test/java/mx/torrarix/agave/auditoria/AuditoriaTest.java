package mx.torrarix.agave.auditoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.naming.InitialContext;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.log4j.Logger;

import org.junit.BeforeClass;
import org.junit.Test;

import mx.torrarix.agave.Entorno;
import mx.torrarix.agave.commons.beans.AuditAdminBean;
import mx.torrarix.agave.commons.beans.AuditTransBean;
import mx.torrarix.agave.commons.beans.BitacoraBean;
import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.exception.AuditoriaException;
import mx.torrarix.agave.commons.exception.MensajeClientException;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.configuracion.Configuracion;
import mx.torrarix.agave.mensajeria.AdmonContextoCmpMensajeria;
import mx.torrarix.agave.stubs.ServidorAplicaciones;

/**
 * Trabajos J11-J13: Auditoria graba la auditoria transaccional y la de administracion en sus
 * tablas y la bitacora en el host (transaccion TGEA), a traves de MensajeClient en modo SINCRONO
 * (sin bus), y entrega los errores como AuditoriaException.
 */
public class AuditoriaTest {

	/**
	 * Arranca el entorno y el contexto de mensajeria, como la aplicacion al iniciar.
	 * @throws Exception si algo no arranca
	 */
	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
		// Another test class in the same JVM may already have started the context, and it is
		// started only once.
		if (!AdmonContextoCmpMensajeria.getInstance().isContextoInit()) {
			AdmonContextoCmpMensajeria.getInstance().initContexto();
		}
	}

	/**
	 * Bean de log de la aplicacion que audita.
	 * @return bean de log
	 */
	private static LoggingBean loggingBean() {
		LoggingBean lb = LogUtil.getLoggingBean("", "appPrueba", AuditoriaTest.class);
		lb.setUsuario("usuario1");
		return lb;
	}

	/**
	 * Fecha sin milisegundos.
	 * @param texto fecha yyyy-MM-dd HH:mm:ss
	 * @return fecha
	 * @throws Exception si el texto no es fecha
	 */
	private static Date fecha(String texto) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(texto);
	}

	/**
	 * J11: grabaAuditoria(AuditTransBean) inserta la fila en EBE_AUDIT_TRANS con sus fechas,
	 * numeros y textos (incluida una comilla).
	 * @throws Exception no esperada
	 */
	@Test
	public void grabaAuditoriaTransaccionalInsertaFila() throws Exception {
		// The nanoTime suffix makes SERV_TRANS unique per run, so the query finds only the row
		// written here even if earlier runs left rows.
		String serv = "TRANS-" + System.nanoTime();
		AuditTransBean bean = new AuditTransBean();
		bean.setServTrans(serv);
		// The dates carry no milliseconds, so the Timestamp comparisons below can be exact.
		bean.setFecha(fecha("2024-01-05 13:04:09"));
		bean.setHora("13:04:09");
		bean.setUsuario("usuario1");
		bean.setIdOperacion(7);
		// The apostrophe checks that the text reaches the column unchanged.
		bean.setDescOperacion("Pago a O'Hara");
		bean.setCodCliente("C001");
		bean.setMonto(new BigDecimal("1500.25"));
		bean.setNumTitulos(3);
		bean.setTipoCambio(new BigDecimal("17.123456"));
		bean.setFechaProgramada(fecha("2024-01-06 00:00:00"));
		bean.setFechaAplicacion(fecha("2024-01-07 08:30:00"));
		bean.setReferencia(123456789L);
		bean.setEstatus("OK");

		Auditoria.grabaAuditoria(bean, loggingBean());

		try (Connection con = ServidorAplicaciones.conexion();
				PreparedStatement ps = con.prepareStatement(
						"SELECT FECHA, ID_OPER, DESC_OPER, MONTO, TIPO_CAMBIO, FECHA_APLIC, REFERENCIA FROM EBE_AUDIT_TRANS WHERE SERV_TRANS = ?")) {
			ps.setString(1, serv);
			try (ResultSet rs = ps.executeQuery()) {
				assertTrue(rs.next());
				assertEquals(new Timestamp(fecha("2024-01-05 13:04:09").getTime()), rs.getTimestamp("FECHA"));
				assertEquals(7, rs.getInt("ID_OPER"));
				assertEquals("Pago a O'Hara", rs.getString("DESC_OPER"));
				// compareTo ignores scale, so 1500.25 matches a column that returns 1500.2500.
				assertEquals(0, new BigDecimal("1500.25").compareTo(rs.getBigDecimal("MONTO")));
				assertEquals(0, new BigDecimal("17.123456").compareTo(rs.getBigDecimal("TIPO_CAMBIO")));
				assertEquals(new Timestamp(fecha("2024-01-07 08:30:00").getTime()), rs.getTimestamp("FECHA_APLIC"));
				assertEquals(123456789L, rs.getLong("REFERENCIA"));
				// Exactly one row must exist for this SERV_TRANS.
				assertFalse(rs.next());
			}
		}
	}

	/**
	 * J12: grabaAuditoria(AuditAdminBean) inserta la fila en EBE_AUDIT_ADMIN.
	 * @throws Exception no esperada
	 */
	@Test
	public void grabaAuditoriaAdministracionInsertaFila() throws Exception {
		String serv = "ADMIN-" + System.nanoTime();
		AuditAdminBean bean = new AuditAdminBean();
		bean.setServTrans(serv);
		bean.setFecha(fecha("2024-02-10 09:15:00"));
		bean.setUsuario("admin1");
		bean.setIdOperacion(11);
		bean.setCodOperacion(42);
		bean.setDatoAfectado("LIMITE");
		bean.setValAnterior("100");
		bean.setValNuevo("200");
		bean.setTablaAfectada("EBE_LIMITES");

		Auditoria.grabaAuditoria(bean, loggingBean());

		try (Connection con = ServidorAplicaciones.conexion();
				PreparedStatement ps = con.prepareStatement(
						"SELECT FECHA, USR, COD_OPER, VAL_ANT, VAL_NVO FROM EBE_AUDIT_ADMIN WHERE SERV_TRANS = ?")) {
			ps.setString(1, serv);
			try (ResultSet rs = ps.executeQuery()) {
				assertTrue(rs.next());
				assertEquals(new Timestamp(fecha("2024-02-10 09:15:00").getTime()), rs.getTimestamp("FECHA"));
				assertEquals("admin1", rs.getString("USR"));
				assertEquals(42, rs.getInt("COD_OPER"));
				assertEquals("100", rs.getString("VAL_ANT"));
				assertEquals("200", rs.getString("VAL_NVO"));
			}
		}
	}

	/**
	 * J13: guardaBitacora envia la transaccion TGEA por el canal CICS y AuditBitacDAO lee de la
	 * respuesta del host el folio (17 posiciones tras "@DCOCME201 P", aqui la hora de la peticion).
	 * @throws Exception no esperada
	 */
	@Test
	public void guardaBitacoraLeeElFolioDelHost() throws Exception {
		BitacoraBean bean = new BitacoraBean();
		bean.setUsuario("usuario1");
		bean.setContrato("12345678901");
		bean.setCodOperacion("0101");
		bean.setIdOperacion("7");
		bean.setUsuario390("USRAGAVE");
		Entorno.Captura captura = new Entorno.Captura();
		// The success message carrying the folio is logged under this package, so the appender
		// captures it.
		Logger.getLogger("mx.torrarix.agave").addAppender(captura);
		// antes and despues use the same 17-digit pattern as the folio, so plain string order is
		// time order. The folio must fall between them.
		String antes = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		try {
			Auditoria.guardaBitacora(bean, loggingBean());
		} finally {
			// Removed in finally so a failure does not leave the appender attached for other
			// tests.
			Logger.getLogger("mx.torrarix.agave").removeAppender(captura);
		}
		String despues = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		String folio = null;
		for (String texto : captura.textos()) {
			// If several messages match, the last folio wins.
			int pos = texto.indexOf("Ejecucion exitosa con folio: ");
			if (pos >= 0) {
				folio = texto.substring(pos + "Ejecucion exitosa con folio: ".length());
			}
		}
		// On failure the message shows every captured text.
		assertTrue(captura.textos().toString(), folio != null && folio.matches("[0-9]{17}"));
		assertTrue(folio.compareTo(antes) >= 0 && folio.compareTo(despues) <= 0);
	}

	/**
	 * Un error del acceso a datos (aqui, el bus de mensajeria caido en modo ASINCRONO, sin
	 * contingencia) llega al llamador como AuditoriaException con el codigo del acceso a datos,
	 * tras MAX_NUM_REINTENTOS intentos; no se graba nada.
	 * @throws Exception no esperada
	 */
	@Test
	public void errorDelAccesoADatosLlegaComoAuditoriaException() throws Exception {
		Configuracion config = Configuracion.getInstance();
		String modo = config.getParametro("MSJ", "MODO_ENVIO");
		String jndi = config.getParametro(config.getId("IsbanDataAccess"),
				"GENERICMQ." + config.getParametro("MSJ", "ID_CANAL") + ".JNDI_CONNECTION_FACTORY");
		// The factory is looked up under the JNDI name configured for the channel. Changing its
		// broker URL below is what cuts the bus for the call.
		ActiveMQConnectionFactory bus = (ActiveMQConnectionFactory) new InitialContext().lookup(jndi);
		String url = bus.getBrokerURL();
		String serv = "ADMIN-" + System.nanoTime();
		AuditAdminBean bean = new AuditAdminBean();
		bean.setServTrans(serv);
		bean.setFecha(new Date());
		// Only ASINCRONO sends through the bus, so the mode is switched for the broken URL to
		// matter.
		config.setParemetro("MSJ", "MODO_ENVIO", "ASINCRONO");
		// With create=false the vm transport does not start an embedded broker, so connecting
		// fails.
		bus.setBrokerURL("vm://busApagado?create=false");
		try {
			Auditoria.grabaAuditoria(bean, loggingBean());
			fail("se esperaba AuditoriaException");
		} catch (AuditoriaException e) {
			assertTrue(e.getCode(), e.getCode().startsWith("JMSE"));
			// The cause is the MensajeClientException and keeps the same code, so Auditoria passes
			// the data access code through.
			assertEquals(e.getCode(), ((MensajeClientException) e.getCause()).getCode());
		} finally {
			// Both the URL and the mode are restored in finally so later tests use the real broker
			// and mode.
			bus.setBrokerURL(url);
			config.setParemetro("MSJ", "MODO_ENVIO", modo);
		}
		// No row for this SERV_TRANS means the failed send wrote nothing.
		try (Connection con = ServidorAplicaciones.conexion();
				PreparedStatement ps = con.prepareStatement("SELECT COUNT(*) FROM EBE_AUDIT_ADMIN WHERE SERV_TRANS = ?")) {
			ps.setString(1, serv);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				assertEquals(0, rs.getInt(1));
			}
		}
	}

	/**
	 * Una clase DAO configurada que no existe termina en AuditoriaException con el codigo del
	 * cliente de mensajeria (MENS004); un modo de envio desconocido, en el codigo generico de
	 * auditoria.
	 * @throws Exception no esperada
	 */
	@Test
	public void erroresDeMensajeriaLleganComoAuditoriaException() throws Exception {
		Configuracion config = Configuracion.getInstance();
		AuditAdminBean bean = new AuditAdminBean();
		// A fixed SERV_TRANS is enough here because both calls are expected to fail before
		// writing.
		bean.setServTrans("ADMIN-ERR");
		// The configured class is kept so it can be restored in finally.
		String clase = AuditoriaConfigs.getInstance().getConfig(AuditoriaConfig.CLASE_DAO_EJECUTOR_ADMIN);
		config.setParemetro("AUD", "CLASE_DAO_EJECUTOR_ADMIN", "mx.torrarix.agave.auditoria.dao.NoExisteDAO");
		try {
			Auditoria.grabaAuditoria(bean, loggingBean());
			fail("se esperaba AuditoriaException");
		} catch (AuditoriaException e) {
			assertEquals("MENS004", e.getCode());
			assertTrue(e.getMessage().contains("NoExisteDAO"));
		} finally {
			config.setParemetro("AUD", "CLASE_DAO_EJECUTOR_ADMIN", clase);
		}
		String modo = config.getParametro("MSJ", "MODO_ENVIO");
		// DIFERIDO is not accepted as a mode. The test expects an IllegalArgumentException as the
		// cause, wrapped with the generic code.
		config.setParemetro("MSJ", "MODO_ENVIO", "DIFERIDO");
		try {
			Auditoria.grabaAuditoria(bean, loggingBean());
			fail("se esperaba AuditoriaException");
		} catch (AuditoriaException e) {
			assertEquals(ErrorAuditoria.GEN_UNKNOW.getCodigo(), e.getCode());
			assertTrue(e.getCause() instanceof IllegalArgumentException);
		} finally {
			config.setParemetro("MSJ", "MODO_ENVIO", modo);
		}
	}
}
