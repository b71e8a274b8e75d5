package mx.torrarix.agave.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import mx.torrarix.agave.Entorno;
import mx.torrarix.agave.commons.architech.Architech;
import mx.torrarix.agave.commons.architech.ArchitechLocalLoggingDB;
import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.configuracion.Configuracion;
import mx.torrarix.agave.configuracion.ConfiguracionConfig;
import mx.torrarix.agave.configuracion.ConfiguracionConfigs;
import mx.torrarix.agave.stubs.ServidorAplicaciones;

/**
 * Trabajo J2 "log a la base de datos": con DB_LOGGING=TRUE la linea de log de un componente
 * (subclase de Architech) tambien se inserta en EBE_LOGGING por el DataSource de JNDI, y solo
 * cuando el bean pasa el filtro CAMPO_FILTRO/FILTRO si hay uno.
 */
public class LoggingDBTest {

	/** Componente de prueba, como los DAOs de la libreria */
	static class ComponentePrueba extends Architech {
		/** serial */
		private static final long serialVersionUID = 1L;
	}

	/** Llaves de LoggingConfig que cambia la prueba */
	private static final String[] LLAVES = {"DB_LOGGING", "CAMPO_FILTRO", "FILTRO"};

	/** Valores originales de las llaves */
	private final String[] originales = new String[LLAVES.length];

	/** Id del componente de logging en la configuracion */
	private String id;

	/**
	 * Arranca el servidor de aplicaciones (DataSource en JNDI y esquema).
	 *
	 * @throws Exception si algo no arranca
	 */
	@BeforeClass
	public static void iniciar() throws Exception {
		// Must run before any test, because every insert into EBE_LOGGING goes through the
		// DataSource this starts.
		Entorno.iniciar();
	}

	/**
	 * Guarda los valores de la configuracion de logging.
	 *
	 * @throws Exception error de configuracion
	 */
	@Before
	public void antes() throws Exception {
		// The three keys are read before each test so that despues can write them back.
		// Configuracion is a singleton, so a DB_LOGGING or filter value set here would otherwise
		// carry into later tests.
		id = Configuracion.getInstance().getId(LoggingConfigs.CMP_NAME);
		for (int i = 0; i < LLAVES.length; i++) {
			originales[i] = Configuracion.getInstance().getParametro(id, LLAVES[i]);
		}
	}

	/**
	 * Regresa la configuracion de logging a sus valores.
	 *
	 * @throws Exception error de configuracion
	 */
	@After
	public void despues() throws Exception {
		for (int i = 0; i < LLAVES.length; i++) {
			// Writes back every saved key, including ones the test never touched, so it does not
			// matter which keys a test changed.
			Configuracion.getInstance().setParemetro(id, LLAVES[i], originales[i]);
		}
	}

	/**
	 * Cambia un parametro de LoggingConfig.
	 *
	 * @param llave parametro
	 * @param valor valor nuevo
	 * @throws Exception error de configuracion
	 */
	private void config(String llave, String valor) throws Exception {
		Configuracion.getInstance().setParemetro(id, llave, valor);
	}

	/**
	 * Componente con un bean del usuario indicado.
	 *
	 * @param usuario usuario del bean
	 * @return el componente
	 */
	private static ComponentePrueba componente(String usuario) {
		ComponentePrueba cmp = new ComponentePrueba();
		cmp.setNameComponent("cmpPrueba");
		// The component name and class given here are what the test later expects in COMPONENTE
		// and PAQUETE_CLASE_SERVICIO.
		LoggingBean bean = LogUtil.getLoggingBean("", "cmpPrueba", ComponentePrueba.class);
		// The user may be null. The filter test relies on a bean with no user.
		bean.setUsuario(usuario);
		cmp.setLoggingBean(bean);
		return cmp;
	}

	/**
	 * Mensaje unico para buscarlo en la tabla.
	 *
	 * @param texto texto del mensaje
	 * @return el mensaje
	 */
	private static String mensaje(String texto) {
		// EBE_LOGGING is never cleared. The nanoTime suffix makes each message unique, so a count
		// by MENSAJE cannot pick up rows from other tests or earlier runs.
		return texto + " " + System.nanoTime();
	}

	/**
	 * Cuenta los renglones de EBE_LOGGING con el mensaje.
	 *
	 * @param mensaje mensaje buscado
	 * @return numero de renglones
	 * @throws Exception error de base de datos
	 */
	private static int renglones(String mensaje) throws Exception {
		try (Connection con = ServidorAplicaciones.conexion();
				PreparedStatement ps = con.prepareStatement("SELECT COUNT(*) FROM EBE_LOGGING WHERE MENSAJE = ?")) {
			ps.setString(1, mensaje);
			try (ResultSet rs = ps.executeQuery()) {
				// COUNT(*) always returns exactly one row, so the result of next() is not checked.
				rs.next();
				return rs.getInt(1);
			}
		}
	}

	/**
	 * Con DB_LOGGING=FALSE la linea solo va al archivo; con TRUE tambien se inserta en la tabla con
	 * los datos del bean, el nivel y la aplicacion.
	 *
	 * @throws Exception no esperada
	 */
	@Test
	public void lineaDelComponenteSeInsertaConDbLogging() throws Exception {
		// Clears any filter first, so that only DB_LOGGING decides whether the line is inserted.
		config("CAMPO_FILTRO", "");
		config("DB_LOGGING", "FALSE");
		String apagado = mensaje("sin BD");
		componente("ana").warn(apagado);
		assertEquals(0, renglones(apagado));

		// Lower-case "true" is used on purpose: the insert must still happen, so the flag is not
		// compared by case.
		config("DB_LOGGING", "true");
		String encendido = mensaje("con BD");
		componente("ana").warn(encendido);
		try (Connection con = ServidorAplicaciones.conexion();
				PreparedStatement ps = con.prepareStatement("SELECT * FROM EBE_LOGGING WHERE MENSAJE = ?")) {
			ps.setString(1, encendido);
			try (ResultSet rs = ps.executeQuery()) {
				assertTrue(rs.next());
				assertEquals("WARN", rs.getString("NIVEL"));
				assertEquals("ana", rs.getString("USUARIO"));
				assertEquals("cmpPrueba", rs.getString("COMPONENTE"));
				assertEquals(ComponentePrueba.class.getName(), rs.getString("PAQUETE_CLASE_SERVICIO"));
				assertEquals(ConfiguracionConfigs.getInstance().getConfig(ConfiguracionConfig.REF_ID_APP), rs.getString("ID_APLICACION"));
				// A warn with no start time leaves no execution time, so the column stays NULL.
				assertNull(rs.getObject("TIEMPO_EJECUCION"));
			}
		}
	}

	/**
	 * Con filtro solo se insertan las lineas cuyo bean coincide: por USUARIO (sin distinguir
	 * mayusculas; un bean sin usuario no pasa) y por CLASE (paquete o clase que contiene el
	 * valor), tambien en las llamadas estaticas.
	 *
	 * @throws Exception no esperada
	 */
	@Test
	public void soloSeInsertanLasLineasQuePasanElFiltro() throws Exception {
		config("DB_LOGGING", "TRUE");
		config("CAMPO_FILTRO", "USUARIO");
		// The filter "ANA" must match the user "ana", so the USUARIO comparison ignores case.
		config("FILTRO", "ANA");
		String deAna = mensaje("de ana");
		String deLuis = mensaje("de luis");
		componente("ana").warn(deAna);
		componente("luis").warn(deLuis);
		assertEquals(1, renglones(deAna));
		assertEquals(0, renglones(deLuis));
		String sinUsuario = mensaje("sin usuario");
		// A bean with a null user must not pass a USUARIO filter.
		componente(null).warn(sinUsuario);
		assertEquals(0, renglones(sinUsuario));

		config("CAMPO_FILTRO", "CLASE");
		// The class name of the nested test component contains "ComponentePrueba", so it matches.
		// LoggingDBTest's own name does not contain it, so that class does not match.
		config("FILTRO", "ComponentePrueba");
		String deLaClase = mensaje("de la clase");
		String deOtraClase = mensaje("de otra clase");
		// The static calls go through the same filter. 0L is passed as the start time.
		ArchitechLocalLoggingDB.warn(deLaClase, 0L, "cmpPrueba", ComponentePrueba.class);
		ArchitechLocalLoggingDB.warn(deOtraClase, LoggingDBTest.class);
		assertEquals(1, renglones(deLaClase));
		assertEquals(0, renglones(deOtraClase));
	}
}
