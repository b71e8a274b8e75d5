package mx.torrarix.agave.token;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.BeforeClass;
import org.junit.Test;

import mx.torrarix.agave.Entorno;
import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.configuracion.Configuracion;
import mx.torrarix.agave.commons.exception.TokenServiceException;
import mx.torrarix.agave.stubs.ServidorAplicaciones;

/**
 * Trabajo J24 "token OTP": validaToken lee el DPData del usuario, verifica la contrasena con la
 * biblioteca de token, guarda el DPData actualizado y regresa 0 o el codigo de la biblioteca;
 * sincronizaToken revisa el numero de serie y resincroniza; sin token o con otra serie, excepcion.
 */
public class TokenServiceTest {

	/** Semilla de los tokens de prueba */
	private static final long SEMILLA = 123456L;

	/** Arranca el entorno */
	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
	}

	/** OTP que el DPData de la semilla acepta con el contador dado (formato del sustituto) */
	private static String otp(long contador) {
		// Counter 0 gives 123456 and counter 1 gives 123456 + 7919 = 131375. The modulo keeps six
		// digits and %06d pads smaller values with zeros. This must agree with the formula of the
		// token library substitute.
		return String.format("%06d", (SEMILLA + contador * 7919L) % 1000000L);
	}

	/** DPData del sustituto con el contador dado, sin errores */
	private static String dpData(long contador) {
		// Counter 1 gives DPD1, 0000000001, 0000 and 123456 run together: ten counter digits, a
		// four-digit zero error field and the six-digit seed.
		return String.format("DPD1%010d0000%06d", contador, SEMILLA);
	}

	/** Da de alta el token del usuario (ya rellenado a 8) con contador 0 */
	private static void altaToken(String usuario, String serie) throws Exception {
		try (Connection con = ServidorAplicaciones.conexion();
				PreparedStatement ps = con.prepareStatement(
						"INSERT INTO EBE_TOKEN (USUARIO, DPDATA, SERIALNUMBER) VALUES (?, ?, ?)")) {
			ps.setString(1, usuario);
			ps.setString(2, dpData(0));
			ps.setString(3, serie);
			ps.executeUpdate();
		}
	}

	/** DPData guardado del usuario */
	private static String dpDataGuardado(String usuario) throws Exception {
		try (Connection con = ServidorAplicaciones.conexion();
				PreparedStatement ps = con.prepareStatement("SELECT DPDATA FROM EBE_TOKEN WHERE USUARIO = ?")) {
			ps.setString(1, usuario);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getString(1);
			}
		}
	}

	/**
	 * Corre las dos llamadas en hilos propios mientras la prueba tiene el candado del servicio; cada
	 * hilo arranca cuando el anterior ya espera ese candado, y al soltarlo corren las dos.
	 */
	@SafeVarargs
	private static int[] aLaVez(TokenService servicio, Callable<Integer>... llamadas) throws Exception {
		FutureTask<?>[] tareas = new FutureTask<?>[llamadas.length];
		synchronized (servicio) {
			for (int i = 0; i < llamadas.length; i++) {
				tareas[i] = new FutureTask<Integer>(llamadas[i]);
				Thread hilo = new Thread(tareas[i]);
				hilo.start();
				// The isAlive check ends the wait when a call finishes without blocking on the
				// service. Such a call runs before the others, and the test then does not prove
				// the calls overlapped.
				while (hilo.isAlive() && !esperaCandado(hilo, servicio)) {
					Thread.sleep(5);
				}
			}
		}
		int[] resp = new int[tareas.length];
		for (int i = 0; i < tareas.length; i++) {
			// Each get() waits for its call. An exception in the call arrives wrapped in
			// ExecutionException and fails the test.
			resp[i] = (Integer) tareas[i].get();
		}
		return resp;
	}

	/** Indica si el hilo espera el candado del objeto */
	private static boolean esperaCandado(Thread hilo, Object objeto) {
		// getThreadInfo gives null for a thread that has ended. The lock is matched by identity
		// hash code because LockInfo holds no reference to the object.
		ThreadInfo info = ManagementFactory.getThreadMXBean().getThreadInfo(hilo.getId());
		return info != null && info.getThreadState() == Thread.State.BLOCKED && info.getLockInfo() != null
				&& info.getLockInfo().getIdentityHashCode() == System.identityHashCode(objeto);
	}

	/** Una OTP correcta regresa 0 y guarda el DPData con el contador avanzado */
	@Test
	public void validaTokenAceptaLaOtpYGuardaElDpData() throws Exception {
		altaToken("00001001", "0000000001");
		assertEquals(0, new TokenService().validaToken(new LoggingBean(), "1001", otp(0)));
		assertEquals(dpData(1), dpDataGuardado("00001001"));
	}

	/** Una OTP incorrecta regresa el codigo de la biblioteca y no guarda el DPData */
	@Test
	public void validaTokenRechazaOtraOtp() throws Exception {
		altaToken("00001002", "0000000002");
		// The OTP for counter 1 is refused while the stored counter is 0, so no look-ahead is
		// accepted and the DPData stays unchanged.
		assertEquals(1, new TokenService().validaToken(new LoggingBean(), "1002", otp(1)));
		assertEquals(dpData(0), dpDataGuardado("00001002"));
	}

	/** Con la serie (rellenada a 10) y dos OTP seguidas, resincroniza y guarda el DPData */
	@Test
	public void sincronizaTokenResincroniza() throws Exception {
		// The series is stored as 12345 but passed padded to ten digits, and the user is passed as
		// 1003 against 00001003, so both paddings are exercised.
		altaToken("00001003", "12345");
		assertEquals(0, new TokenService().sincronizaToken(new LoggingBean(), "1003", otp(0), otp(1), "0000012345"));
		// Two consecutive OTPs use counters 0 and 1, which leaves the counter at 2.
		assertEquals(dpData(2), dpDataGuardado("00001003"));
	}

	/** Con la segunda OTP incorrecta la resincronizacion no regresa 0 */
	@Test
	public void sincronizaTokenConSegundaOtpIncorrectaFalla() throws Exception {
		altaToken("00001005", "0000000005");
		assertNotEquals(0, new TokenService().sincronizaToken(new LoggingBean(), "1005", otp(0), otp(5), "0000000005"));
	}

	/** Dos llamadas a la vez sobre un mismo servicio verifican y guardan cada una el token de su usuario */
	@Test
	public void llamadasALaVezUsanCadaUnaSusDatos() throws Exception {
		// Each call gets its own user, so a result or saved DPData taken from the other call's
		// data shows up as a mismatch.
		altaToken("00001006", "0000000006");
		altaToken("00001007", "0000000007");
		altaToken("00001008", "0000000008");
		altaToken("00001009", "0000000009");
		TokenService servicio = new TokenService();
		assertArrayEquals(new int[] { 0, 0 }, aLaVez(servicio,
				() -> servicio.validaToken(new LoggingBean(), "1006", otp(0)),
				() -> servicio.validaToken(new LoggingBean(), "1007", otp(0))));
		assertEquals(dpData(1), dpDataGuardado("00001006"));
		assertEquals(dpData(1), dpDataGuardado("00001007"));
		assertArrayEquals(new int[] { 0, 0 }, aLaVez(servicio,
				() -> servicio.sincronizaToken(new LoggingBean(), "1008", otp(0), otp(1), "0000000008"),
				() -> servicio.sincronizaToken(new LoggingBean(), "1009", otp(0), otp(1), "0000000009")));
		assertEquals(dpData(2), dpDataGuardado("00001008"));
		assertEquals(dpData(2), dpDataGuardado("00001009"));
	}

	/** Un usuario sin token, una OTP vacia o una serie distinta terminan en TokenServiceException */
	@Test
	public void sinTokenOSerieDistintaEsExcepcion() throws Exception {
		altaToken("00001004", "0000000004");
		try {
			new TokenService().validaToken(new LoggingBean(), "9999", otp(0));
			fail("usuario sin token");
		} catch (TokenServiceException e) {
			assertEquals("Toke001", e.getCode());
		}
		try {
			new TokenService().validaToken(new LoggingBean(), "1004", "");
			fail("OTP vacia");
		} catch (TokenServiceException e) {
			assertEquals("Toke001", e.getCode());
		}
		try {
			new TokenService().sincronizaToken(new LoggingBean(), "1004", otp(0), otp(1), "0000000005");
			fail("serie distinta");
		} catch (TokenServiceException e) {
			assertEquals("Toke002", e.getCode());
		}
	}

	/** Una consulta con el texto null no deja arrancar el servicio: Toke001, una sola vez */
	@Test
	public void consultaNulaNoArranca() throws Exception {
		Configuracion config = Configuracion.getInstance();
		String original = config.getParametro("TKN", "QUERY_CONSULTA_SERIE");
		// This sets the literal text null, not a Java null. The finally block restores the
		// original so that later tests build the service normally.
		config.setParemetro("TKN", "QUERY_CONSULTA_SERIE", "null");
		try {
			new TokenService();
			fail("consulta nula");
		} catch (TokenServiceException e) {
			assertEquals("Toke001", e.getCode());
		} finally {
			config.setParemetro("TKN", "QUERY_CONSULTA_SERIE", original);
		}
	}
}
