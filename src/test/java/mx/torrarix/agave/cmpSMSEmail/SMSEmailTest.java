package mx.torrarix.agave.cmpSMSEmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import mx.torrarix.agave.Entorno;
import mx.torrarix.agave.cmpSMSEmail.cliente.SMSEmail;
import mx.torrarix.agave.cmpSMSEmail.cliente.SMSEmailConfigs;
import mx.torrarix.agave.cmpSMSEmail.cliente.SMSEmailException;
import mx.torrarix.agave.configuracion.Configuracion;
import mx.torrarix.agave.stubs.ServiciosSMSEmail;
import mx.torrarix.agave.stubs.ServidorAplicaciones;

/**
 * Trabajos J17 (SMSEmail.init carga los mensajes de la aplicacion de EBE_MENSAJE, o de archivos en
 * modo local o si falla la base), J18 (enviarEmail) y J19 (enviarSMS), con los servicios de correo y
 * de SMS de prueba, que registran cada mensaje en ServiciosSMSEmail.CARPETA_MENSAJES.
 */
public class SMSEmailTest {

	/** Aplicacion configurada (REF_ID_APP) */
	private static final String APP = "APPPRUEBA";

	/** Identificador del correo en EBE_MENSAJE */
	private static final String CORREO = "SMSEMAILBIENVENIDA";

	/** Identificador del SMS en EBE_MENSAJE */
	private static final String SMS = "SMSEMAILAVISO";

	/** Carpeta de los archivos de mensajes (URL_ARCHIVOS) */
	private static Path archivos;

	/**
	 * Arranca el entorno, inserta los mensajes de la aplicacion y corre SMSEmail.init() como la
	 * aplicacion al iniciar.
	 * @throws Exception si algo no arranca
	 */
	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
		try (Connection con = ServidorAplicaciones.conexion()) {
			long idAplic = Entorno.idAplicacion(APP);
			String sql = "INSERT INTO EBE_MENSAJE (ASUNTO, TEMPLATE, IDENTIFICADOR, TIPO, CONTENIDO, ID_APL_EMAIL, ID_APLIC)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?)";
			try (PreparedStatement ps = con.prepareStatement(sql)) {
				inserta(ps, "Bienvenida", "tplBienvenida", CORREO, "Email", "Hola {nombre}, tu folio es {folio}.", "appCorreo", idAplic);
				inserta(ps, null, null, SMS, "SMS", "Tu codigo es {codigo}", null, idAplic);
			}
		}
		archivos = Paths.get(SMSEmail.getRutaArchivos());
		Files.createDirectories(archivos);
		Files.deleteIfExists(archivos.resolve("dist_Email_" + CORREO + "_" + APP));
		Files.deleteIfExists(archivos.resolve("dist_SMS_" + SMS + "_" + APP));
		SMSEmail.init();
	}

	/**
	 * J17: en modo distribuido init deja en archivos dist_* los mensajes leidos de la base.
	 * @throws Exception si falla la lectura
	 */
	@Test
	public void initCargaDeLaBaseYEscribeArchivos() throws Exception {
		assertEquals("Bienvenida|Hola {nombre}, tu folio es {folio}.|tplBienvenida|appCorreo",
				lee(archivos.resolve("dist_Email_" + CORREO + "_" + APP)));
		assertEquals("Tu codigo es {codigo}", lee(archivos.resolve("dist_SMS_" + SMS + "_" + APP)));
	}

	/**
	 * J17: en modo local se leen solo los archivos local_*; si la base falla (sin la tabla
	 * EBE_MENSAJE), los dist_*. Un identificador con guion bajo se guarda completo.
	 * @throws Exception si falla la configuracion, la base o los archivos
	 */
	@Test
	public void initLeeArchivosEnModoLocalOSiFallaLaBase() throws Exception {
		Configuracion config = Configuracion.getInstance();
		String id = config.getId(SMSEmailConfigs.CMP_NAME);
		Path local = archivos.resolve("local_Email_SMSEMAILLOCAL_" + APP);
		Path dist = archivos.resolve("dist_SMS_SMSEMAILCONTING_" + APP);
		Path guion = archivos.resolve("local_SMS_SMSEMAIL_GUION_" + APP);
		Files.write(local, "Aviso local|Mensaje {x}|tplLocal|appLocal".getBytes(StandardCharsets.UTF_8));
		Files.write(guion, "Aviso con guion".getBytes(StandardCharsets.UTF_8));
		Files.write(dist, "Contingencia {x}".getBytes(StandardCharsets.UTF_8));
		try {
			config.setParemetro(id, "MODO", "local");
			SMSEmail.init();
			assertTrue(new SMSEmail().enviarEmail("SMSEMAILLOCAL", "a@localhost", new String[] {"b@localhost"}, parametros()));
			assertFalse(new SMSEmail().enviarSMS("SMSEMAILCONTING", "5500000000", "", "", "", parametros()));
			assertTrue(new SMSEmail().enviarSMS("SMSEMAIL_GUION", "5500000000", "", "", "", parametros()));

			config.setParemetro(id, "MODO", "distribuido");
			renombra("EBE_MENSAJE", "EBE_MENSAJE_FUERA");
			try {
				SMSEmail.init();
			} finally {
				renombra("EBE_MENSAJE_FUERA", "EBE_MENSAJE");
			}
			assertTrue(new SMSEmail().enviarSMS("SMSEMAILCONTING", "5500000000", "", "", "", parametros()));
			assertTrue(new SMSEmail().enviarSMS(SMS, "5500000000", "", "", "", parametros()));
			assertFalse(new SMSEmail().enviarEmail("SMSEMAILLOCAL", "a@localhost", new String[] {"b@localhost"}, parametros()));
		} finally {
			config.setParemetro(id, "MODO", "distribuido");
			Files.delete(local);
			Files.delete(dist);
			Files.delete(guion);
			SMSEmail.init();
		}
	}

	/**
	 * J18: enviarEmail llena los parametros y el servicio recibe asunto, cuerpo y destinatarios.
	 * @throws Exception si falla el envio
	 */
	@Test
	public void enviarEmailLlenaParametrosYEnvia() throws Exception {
		Set<Path> antes = Entorno.registros();
		assertTrue(new SMSEmail().enviarEmail(CORREO, "emisor@localhost",
				new String[] {"ana@localhost", "luis@localhost"}, parametros("nombre", "Ana", "folio", "77")));
		assertEquals(Arrays.asList("correo: de=emisor@localhost|para=ana@localhost,luis@localhost|asunto=Bienvenida"
				+ "|template=tplBienvenida|appId=appCorreo|cuerpo=HOLA ANA, TU FOLIO ES 77."), Entorno.nuevosRegistros(antes));
	}

	/**
	 * J19: enviarSMS llena los parametros y el servicio recibe numero, compania, cliente, fecha y texto.
	 * @throws Exception si falla el envio
	 */
	@Test
	public void enviarSMSLlenaParametrosYEnvia() throws Exception {
		Set<Path> antes = Entorno.registros();
		assertTrue(new SMSEmail().enviarSMS(SMS, "5512345678", "TELCEL", "C001", "2024-01-31", parametros("codigo", "1234")));
		assertEquals(Arrays.asList("sms: numero=5512345678|compania=TELCEL|cliente=C001|fecha=2024-01-31"
				+ "|mensaje=TU CODIGO ES 1234"), Entorno.nuevosRegistros(antes));
	}

	/**
	 * Un identificador desconocido no llega al servicio, y una respuesta sin exito del servicio
	 * (sin destinatarios, sin numero) da false.
	 * @throws Exception si falla el envio
	 */
	@Test
	public void sinMensajeOSinExitoRegresaFalse() throws Exception {
		Set<Path> antes = Entorno.registros();
		assertFalse(new SMSEmail().enviarEmail("NOEXISTE", "a@localhost", new String[] {"b@localhost"}, parametros()));
		assertFalse(new SMSEmail().enviarSMS("NOEXISTE", "5500000000", "", "", "", parametros()));
		assertFalse(new SMSEmail().enviarEmail(CORREO, "a@localhost", new String[0], parametros()));
		assertFalse(new SMSEmail().enviarSMS(SMS, "", "", "", "", parametros()));
		assertEquals(antes, Entorno.registros());
	}

	/**
	 * Un envio que falla termina en SMSEmailException, para correo y para SMS.
	 * @throws Exception si falla la preparacion
	 */
	@Test
	public void envioFallidoLanzaSMSEmailException() throws Exception {
		HashMap<String, String> invalido = parametros("nombre", "\u0001", "codigo", "\u0001");
		try {
			new SMSEmail().enviarEmail(CORREO, "a@localhost", new String[] {"b@localhost"}, invalido);
			fail("Se esperaba SMSEmailException");
		} catch (SMSEmailException e) {
			assertEquals("EMAI001", e.getCode());
		}
		try {
			new SMSEmail().enviarSMS(SMS, "5500000000", "", "", "", invalido);
			fail("Se esperaba SMSEmailException");
		} catch (SMSEmailException e) {
			assertEquals("SMS0001", e.getCode());
		}
	}

	/**
	 * Renombra una tabla.
	 * @param tabla nombre actual
	 * @param nuevo nombre nuevo
	 * @throws Exception si falla el SQL
	 */
	private static void renombra(String tabla, String nuevo) throws Exception {
		try (Connection con = ServidorAplicaciones.conexion(); Statement st = con.createStatement()) {
			st.execute("ALTER TABLE " + tabla + " RENAME TO " + nuevo);
		}
	}

	/**
	 * Inserta un mensaje en EBE_MENSAJE.
	 * @param ps sentencia preparada
	 * @param valores ASUNTO, TEMPLATE, IDENTIFICADOR, TIPO, CONTENIDO, ID_APL_EMAIL, ID_APLIC
	 * @throws Exception si falla el SQL
	 */
	private static void inserta(PreparedStatement ps, Object... valores) throws Exception {
		for (int i = 0; i < valores.length; i++) {
			ps.setObject(i + 1, valores[i]);
		}
		ps.executeUpdate();
	}

	/**
	 * Arma el mapa de parametros.
	 * @param pares nombre y valor alternados
	 * @return mapa
	 */
	private static HashMap<String, String> parametros(String... pares) {
		HashMap<String, String> mapa = new HashMap<String, String>();
		for (int i = 0; i < pares.length; i += 2) {
			mapa.put(pares[i], pares[i + 1]);
		}
		return mapa;
	}

	/**
	 * Lee un archivo completo.
	 * @param archivo archivo
	 * @return contenido
	 * @throws IOException si no se puede leer
	 */
	private static String lee(Path archivo) throws IOException {
		return new String(Files.readAllBytes(archivo), StandardCharsets.UTF_8);
	}
}
