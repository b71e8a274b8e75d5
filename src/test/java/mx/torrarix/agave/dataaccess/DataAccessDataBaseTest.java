package mx.torrarix.agave.dataaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.validation.Validation;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import mx.torrarix.agave.Entorno;
import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.exception.ExceptionDataAccess;
import mx.torrarix.agave.commons.exception.ExceptionFactoryJDBC;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.configuracion.ConfiguracionConfig;
import mx.torrarix.agave.configuracion.ConfiguracionConfigs;
import mx.torrarix.agave.dataaccess.channels.database.DataAccessDataBase;
import mx.torrarix.agave.dataaccess.channels.database.OperacionDataBase;
import mx.torrarix.agave.dataaccess.channels.database.dto.RequestMessageDataBaseDTO;
import mx.torrarix.agave.dataaccess.channels.database.dto.ResponseMessageDataBaseDTO;
import mx.torrarix.agave.dataaccess.cics.dto.RequestTrxHeaderDTO;
import mx.torrarix.agave.dataaccess.factories.jdbc.ConfigFactoryJDBC;
import mx.torrarix.agave.dataaccess.factories.jdbc.FactoryJDBC;
import mx.torrarix.agave.stubs.ServidorAplicaciones;

/**
 * Trabajos J4 (operaciones por el canal DATABASE, con DataSource por JNDI y con JDBC) y J5 (modo
 * profile y modo simulacion), llamados como los llama una aplicacion:
 * DataAccess.getInstance(peticion, loggingBean).execute(canal). Prueba tambien el canal por omision
 * y los codigos de error de la peticion, del bean y de una sentencia erronea.
 */
public class DataAccessDataBaseTest {

	/** Canal DATABASE por DataSource (JNDI). */
	private static final String CANAL_DS = "CANAL_ARQ_BD";

	/** Canal DATABASE por JDBC (DriverManager). */
	private static final String CANAL_JDBC = "CANAL_ARQ_BD_JDBC";

	/** Consulta de los renglones de prueba. */
	private static final String CONSULTA = "SELECT ID_NIVEL, DESC_NIVEL FROM EBE_NIVEL WHERE ID_NIVEL > 900 ORDER BY ID_NIVEL";

	/**
	 * Arranca el servidor de aplicaciones e inicializa DataAccess.
	 *
	 * @throws Exception si algo no arranca
	 */
	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
	}

	/**
	 * Borra los renglones de prueba.
	 *
	 * @throws Exception error de base de datos
	 */
	@After
	public void limpiar() throws Exception {
		// Every test row uses an ID_NIVEL above 900, so this cleanup after each test leaves the
		// rest of EBE_NIVEL untouched.
		try (Connection con = ServidorAplicaciones.conexion();
				PreparedStatement ps = con.prepareStatement("DELETE FROM EBE_NIVEL WHERE ID_NIVEL > ?")) {
			ps.setInt(1, 900);
			ps.executeUpdate();
		}
	}

	/**
	 * Logging bean de la aplicacion para una llamada.
	 *
	 * @return bean nuevo
	 */
	private static LoggingBean bean() {
		return LogUtil.getLoggingBean("prueba", "cmpPrueba", DataAccessDataBaseTest.class);
	}

	/**
	 * Arma una peticion al canal DATABASE.
	 *
	 * @param codigo codigo de operacion
	 * @param tipo tipo de operacion (0 consulta, 1 insert, 2 update, 3 delete)
	 * @param query sentencia
	 * @return la peticion
	 */
	private static RequestMessageDataBaseDTO peticion(String codigo, int tipo, String query) {
		RequestMessageDataBaseDTO peticion = new RequestMessageDataBaseDTO();
		peticion.setCodeOperation(codigo);
		peticion.setTypeOperation(tipo);
		peticion.setQuery(query);
		return peticion;
	}

	/**
	 * Ejecuta una peticion como lo hace una aplicacion.
	 *
	 * @param peticion la peticion
	 * @param canal canal DATABASE
	 * @return la respuesta
	 * @throws ExceptionDataAccess error de DataAccess
	 */
	private static ResponseMessageDataBaseDTO ejecuta(RequestMessageDTO peticion, String canal) throws ExceptionDataAccess {
		// The cast assumes the DATABASE channel answers with a ResponseMessageDataBaseDTO; any
		// other response type fails here with ClassCastException, not an assertion.
		return (ResponseMessageDataBaseDTO) DataAccess.getInstance(peticion, bean()).execute(canal);
	}

	/**
	 * Ejecuta una sentencia por el canal indicado.
	 *
	 * @param canal canal DATABASE
	 * @param tipo tipo de operacion
	 * @param query sentencia
	 * @return la respuesta
	 * @throws ExceptionDataAccess error de DataAccess
	 */
	private static ResponseMessageDataBaseDTO ejecuta(String canal, int tipo, String query) throws ExceptionDataAccess {
		return ejecuta(peticion("PRUEBA_BD", tipo, query), canal);
	}

	/**
	 * Codigo del error con el que termina una peticion.
	 *
	 * @param peticion la peticion
	 * @param bean logging bean que se entrega a getInstance
	 * @return el codigo de la ExceptionDataAccess
	 */
	private static String codigoError(RequestMessageDTO peticion, Object bean) {
		// The channel is always CANAL_DS here; only the request and the bean vary.
		try {
			DataAccess.getInstance(peticion, bean).execute(CANAL_DS);
		} catch (ExceptionDataAccess e) {
			return e.getCode();
		}
		// Reaching this point means no exception was thrown; the return after fail only satisfies
		// the compiler.
		fail("Se esperaba ExceptionDataAccess");
		return null;
	}

	/**
	 * J4: insert, update y delete responden DAE000 y la consulta regresa los renglones (llaves en
	 * mayusculas), tanto por el canal con DataSource como por el canal JDBC.
	 *
	 * @throws Exception no esperada
	 */
	@Test
	public void operacionesPorDataSourceYPorJdbc() throws Exception {
		// Both channels reach the same database, so a row inserted through one is visible through
		// the other.
		assertEquals("DAE000", ejecuta(CANAL_DS, 1, "INSERT INTO EBE_NIVEL (ID_NIVEL, DESC_NIVEL) VALUES (901, 'Por DataSource')").getCodeError());
		assertEquals("DAE000", ejecuta(CANAL_JDBC, 1, "INSERT INTO EBE_NIVEL (ID_NIVEL, DESC_NIVEL) VALUES (902, 'Por JDBC')").getCodeError());

		// The query is sent in lower case, yet the keys still come back as ID_NIVEL and
		// DESC_NIVEL.
		List<HashMap<String, Object>> filas = ejecuta(CANAL_JDBC, 0, CONSULTA.toLowerCase()).getResultQuery();
		assertEquals(2, filas.size());
		// The numeric column arrives as BigDecimal, so comparing it with the int 901 would fail.
		assertEquals(new BigDecimal(901), filas.get(0).get("ID_NIVEL"));
		assertEquals("Por JDBC", filas.get(1).get("DESC_NIVEL"));

		ResponseMessageDataBaseDTO actualiza = ejecuta(CANAL_DS, 2, "UPDATE EBE_NIVEL SET DESC_NIVEL = 'Cambiado' WHERE ID_NIVEL = 901");
		assertEquals("DAE000", actualiza.getCodeError());
		// An operation that is not a query gives an empty result list, not null.
		assertTrue(actualiza.getResultQuery().isEmpty());
		assertEquals("DAE000", ejecuta(CANAL_JDBC, 3, "DELETE FROM EBE_NIVEL WHERE ID_NIVEL = 902").getCodeError());

		// After the update of 901 and the delete of 902, only 901 remains, carrying the new
		// description.
		filas = ejecuta(CANAL_DS, 0, CONSULTA).getResultQuery();
		assertEquals(1, filas.size());
		assertEquals("Cambiado", filas.get(0).get("DESC_NIVEL"));
	}

	/**
	 * Las operaciones con parametros (5 a 8) ligan los valores a los ? del query, en orden.
	 *
	 * @throws Exception no esperada
	 */
	@Test
	public void operacionesConParametros() throws Exception {
		RequestMessageDataBaseDTO inserta = peticion("PRUEBA_BD", OperacionDataBase.INSERT_PARAMS.getId(), "INSERT INTO EBE_NIVEL (ID_NIVEL, DESC_NIVEL) VALUES (?, ?)");
		// The quotes are bound as a parameter value, not spliced into the SQL, so they reach the
		// table unchanged.
		inserta.setParametros(Arrays.<Object>asList(903, "Con 'comillas'"));
		assertEquals("DAE000", ejecuta(inserta, CANAL_DS).getCodeError());
		// Row 904 does not exist; deleting zero rows still answers DAE000.
		RequestMessageDataBaseDTO borra = peticion("PRUEBA_BD", OperacionDataBase.DELETE_PARAMS.getId(), "DELETE FROM EBE_NIVEL WHERE ID_NIVEL = ?");
		borra.setParametros(Arrays.<Object>asList(904));
		assertEquals("DAE000", ejecuta(borra, CANAL_JDBC).getCodeError());
		RequestMessageDataBaseDTO consulta = peticion("PRUEBA_BD", OperacionDataBase.QUERY_PARAMS.getId(), "SELECT DESC_NIVEL FROM EBE_NIVEL WHERE ID_NIVEL = ?");
		consulta.setParametros(Arrays.<Object>asList(903));
		assertEquals("Con 'comillas'", ejecuta(consulta, CANAL_DS).getResultQuery().get(0).get("DESC_NIVEL"));
	}

	/**
	 * Un canal nulo, en blanco o desconocido usa GENERAL.ID_DEFAULT_CONFIGURATION_DB; si ese canal
	 * tampoco existe la peticion termina en IDAE012.
	 *
	 * @throws Exception no esperada
	 */
	@Test
	public void canalNuloOVacioODesconocidoUsaElDeOmision() throws Exception {
		// Null and blank channels fall back to the default channel; the rows 903 and 904 they
		// insert are then counted through an unknown channel.
		assertEquals("DAE000", ejecuta(null, 1, "INSERT INTO EBE_NIVEL (ID_NIVEL, DESC_NIVEL) VALUES (903, 'Canal nulo')").getCodeError());
		assertEquals("DAE000", ejecuta(" ", 1, "INSERT INTO EBE_NIVEL (ID_NIVEL, DESC_NIVEL) VALUES (904, 'Canal vacio')").getCodeError());
		assertEquals(2, ejecuta("CANAL_NO_CONFIGURADO", 0, CONSULTA).getResultQuery().size());

		// The default is a shared static field, so it is restored in finally to keep the fallback
		// working for later tests.
		String omision = DataAccess.idFactoryDataBaseDafault;
		DataAccess.idFactoryDataBaseDafault = "CANAL_NO_CONFIGURADO";
		try {
			ejecuta("CANAL_NO_CONFIGURADO", 0, CONSULTA);
			fail("Se esperaba IDAE012");
		} catch (ExceptionDataAccess e) {
			assertEquals("IDAE012", e.getCode());
		} finally {
			DataAccess.idFactoryDataBaseDafault = omision;
		}
	}

	/**
	 * Una sentencia erronea termina en el codigo de su tipo de operacion, y un tipo desconocido en
	 * DBEX002.
	 */
	@Test
	public void sentenciaErroneaDaElCodigoDeSuOperacion() {
		// The array index is the operation type: 0 query DBEX003, 1 insert DBEX006, 2 update
		// DBEX008, 3 delete DBEX010.
		String[] codigos = {"DBEX003", "DBEX006", "DBEX008", "DBEX010"};
		for (int tipo = 0; tipo < codigos.length; tipo++) {
			assertEquals(codigos[tipo], codigoError(peticion("PRUEBA_BD", tipo, "SELEC * FROM TABLA_QUE_NO_EXISTE"), bean()));
		}
		// Type 9 matches no operation, so even a valid query fails with DBEX002.
		assertEquals("DBEX002", codigoError(peticion("PRUEBA_BD", 9, CONSULTA), bean()));
	}

	/**
	 * Sin logging bean IDAE007; un bean que no es LoggingBean ni InterfaceLogging IDAE009; una clase
	 * de canal que no existe IDAE008; una peticion que no es de base de datos DBEX001.
	 */
	@Test
	public void peticionOBeanInvalidosDanSuCodigo() {
		assertEquals("IDAE007", codigoError(peticion("PRUEBA_BD", 0, CONSULTA), null));
		assertEquals("IDAE009", codigoError(peticion("PRUEBA_BD", 0, CONSULTA), "no es un bean"));

		RequestMessageDTO sinCanal = new RequestMessageDTO();
		// CLASS_CHANNEL names the channel class that is loaded; a class that cannot be found gives
		// IDAE008.
		sinCanal.CLASS_CHANNEL = "mx.torrarix.agave.dataaccess.channels.CanalQueNoExiste";
		assertEquals("IDAE008", codigoError(sinCanal, bean()));

		RequestMessageDTO otroTipo = new RequestMessageDTO();
		otroTipo.CLASS_CHANNEL = DataAccessDataBase.class.getName();
		// A plain RequestMessageDTO sent to the database channel is rejected with DBEX001 because
		// it is not a database request.
		assertEquals("DBEX001", codigoError(otroTipo, bean()));
	}

	/**
	 * J5: en modo profile la respuesta se guarda en GENERAL.PATH_PROFILE; en modo simulacion la misma
	 * peticion se contesta desde ese archivo sin ir a la base (el renglon ya se borro).
	 *
	 * @throws Exception no esperada
	 */
	@Test
	public void profileGuardaLaRespuestaYSimulacionLaRepite() throws Exception {
		ejecuta(CANAL_DS, 1, "INSERT INTO EBE_NIVEL (ID_NIVEL, DESC_NIVEL) VALUES (905, 'Grabado')");
		// The profile folder may not exist yet.
		new File(DataAccess.pathProfile).mkdirs();
		// Name is pathProfile + REF_ID_APP + "_" + canal + "_" + codigo + ".sro", with no
		// separator added, so pathProfile must end with one; e.g.
		// APPPRUEBA_CANAL_ARQ_BD_PRUEBA_PERFIL.sro.
		File archivo = new File(DataAccess.pathProfile + ConfiguracionConfigs.getInstance().getConfig(ConfiguracionConfig.REF_ID_APP)
				+ "_" + CANAL_DS + "_PRUEBA_PERFIL.sro");
		// A file left by an earlier run is removed, so exists() proves that this run wrote it.
		archivo.delete();
		try {
			DataAccess.activeProfileMode();
			try {
				ejecuta(peticion("PRUEBA_PERFIL", 0, CONSULTA), CANAL_DS);
			} finally {
				// The mode is global; turning it off in finally keeps a failure from leaving every
				// later call in profile mode.
				DataAccess.deactivateProfileMode();
			}
			assertTrue(archivo.exists());

			// The row is deleted before simulating, so a correct answer can only come from the
			// file.
			ejecuta(CANAL_DS, 3, "DELETE FROM EBE_NIVEL WHERE ID_NIVEL = 905");
			DataAccess.activeSimulationMode();
			List<HashMap<String, Object>> filas;
			try {
				filas = ejecuta(peticion("PRUEBA_PERFIL", 0, CONSULTA), CANAL_DS).getResultQuery();
			} finally {
				DataAccess.deactivateSimulationMode();
			}
			assertEquals(1, filas.size());
			assertEquals("Grabado", filas.get(0).get("DESC_NIVEL"));
			// With simulation off, the real query no longer sees the row, which shows the earlier
			// answer was replayed.
			assertTrue(ejecuta(CANAL_DS, 0, CONSULTA).getResultQuery().isEmpty());
		} finally {
			archivo.delete();
		}
	}

	/**
	 * Un canal JDBC cuyo driver no esta en el classpath termina en ExceptionFactoryJDBC con el
	 * codigo de inicio de conexion, no en una conexion nula.
	 */
	@Test
	public void driverJdbcInexistenteDaErrorDeConexion() {
		// A copy is changed so the channel's shared configuration keeps its real driver.
		HashMap<String, String> config = new HashMap<>(DataAccess.getInfoIdCanalDataBase(CANAL_JDBC));
		config.put(ConfigFactoryJDBC.KEY_JDBC_DRIVER, "org.h2.DriverQueNoExiste");
		try {
			new FactoryJDBC(config).getConnection();
			fail("Se esperaba ExceptionFactoryJDBC");
		} catch (ExceptionFactoryJDBC e) {
			// A missing driver class must give the connection-start code instead of returning a
			// null connection.
			assertEquals(ErrorDataAccess.DB_ERROR_START_CONEXION.getCodigo(), e.getCode());
		}
	}

	/**
	 * El encabezado PS7/PS8 de una peticion CICS acepta en gstCmt la letra S que su patron permite.
	 */
	@Test
	public void encabezadoCicsAceptaGstCmtConLetra() {
		RequestTrxHeaderDTO encabezado = new RequestTrxHeaderDTO();
		// The letter S must pass the gstCmt pattern as well.
		encabezado.setGstCmt("S");
		assertTrue(Validation.buildDefaultValidatorFactory().getValidator().validate(encabezado).isEmpty());
	}
}
