package mx.torrarix.agave.horarios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

import mx.torrarix.agave.Entorno;
import mx.torrarix.agave.commons.beans.HorariosGlobalBean;
import mx.torrarix.agave.configuracion.Configuracion;
import mx.torrarix.agave.stubs.ServidorAplicaciones;

/**
 * Trabajo J22 "horarios": Horarios.init() carga de la base de datos los horarios de las
 * funcionalidades de la aplicacion (y escribe el archivo de contingencia; si la base falla, lo
 * lee); HorariosApp responde con sus codigos: en horario, fuera de horario, dia deshabilitado,
 * funcionalidad deshabilitada y funcionalidad desconocida.
 */
public class HorariosTest {

	/** Aplicacion de la configuracion (REF_ID_APP) */
	private static final String APP = "APPPRUEBA";

	/** Segunda aplicacion, para la carga de varias aplicaciones */
	private static final String APP_DOS = "APPHORDOS";

	/** Archivo de contingencia de la aplicacion (FILE_CONTINGENCY_PATH + id + .dat) */
	private static final File CONTINGENCIA = new File("target/agave/cmpHorarios/" + APP + ".dat");

	/** Un lunes y un sabado, dd/MM/yyyy */
	private static final String LUNES = "06/01/2025";
	/** Sabado */
	private static final String SABADO = "11/01/2025";

	/**
	 * Arranca el entorno, da de alta las funcionalidades de prueba y carga los horarios, como la
	 * aplicacion al iniciar. El directorio de contingencia lo provee la instalacion.
	 */
	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
		// The directory is created and any old file is deleted, so the isFile assertions prove
		// this run's init() wrote the file.
		CONTINGENCIA.getParentFile().mkdirs();
		CONTINGENCIA.delete();
		long idAplic = Entorno.idAplicacion(APP);
		// Lunes a viernes 08:30-18:00, sabado y domingo apagados
		altaFuncion(100, idAplic, "FUN_HORARIO", 1, "08:30", "18:00", 1, 0);
		// Todos los dias, todo el dia
		altaFuncion(101, idAplic, "FUN_SIEMPRE", 1, "00:00", "23:59", 1, 1);
		// Funcionalidad deshabilitada
		altaFuncion(102, idAplic, "FUN_APAGADA", 0, "00:00", "23:59", 1, 1);
		// This must run after the inserts, because init() loads what is in the database at that
		// moment.
		Horarios.init();
	}

	/**
	 * Tras init() se escribe el archivo de contingencia y HorariosApp responde para ahora, para
	 * una fecha y hora, y para un dia y hora dados; los extremos del horario son inclusivos.
	 */
	@Test
	public void initCargaHorariosYHorariosAppResponde() {
		HorariosApp horarios = HorariosApp.getInstance();
		assertTrue(CONTINGENCIA.isFile());
		assertEquals(HorariosApp.CODE_DIA_HORARIO, horarios.enHorarioAhora("FUN_SIEMPRE"));
		// 8:29 and 18:01 fall outside, while 8:30 and 18:00 fall inside, so both ends of the range
		// are inclusive.
		assertEquals(HorariosApp.CODE_DIA_FUERA_HORARIO, horarios.enHorario("FUN_HORARIO", LUNES, "8:29"));
		assertEquals(HorariosApp.CODE_DIA_HORARIO, horarios.enHorario("FUN_HORARIO", LUNES, "8:30"));
		assertEquals(HorariosApp.CODE_DIA_HORARIO, horarios.enHorario("FUN_HORARIO", LUNES, "18:00"));
		assertEquals(HorariosApp.CODE_DIA_FUERA_HORARIO, horarios.enHorario("FUN_HORARIO", LUNES, "18:01"));
		assertEquals(HorariosApp.CODE_DIA_HORARIO, horarios.verificaHorario(APP, "FUN_HORARIO", Calendar.FRIDAY, 12, 0));
	}

	/**
	 * Un dia apagado, una funcionalidad deshabilitada, una funcionalidad o aplicacion desconocida.
	 */
	@Test
	public void codigosDeDiaApagadoFuncionDeshabilitadaYDesconocida() {
		HorariosApp horarios = HorariosApp.getInstance();
		assertEquals(HorariosApp.CODE_DIA_DESHABILITADO, horarios.enHorario("FUN_HORARIO", SABADO, "12:00"));
		assertEquals(HorariosApp.CODE_FUNCIONALIDAD_DESHABILITADA, horarios.enHorario("FUN_APAGADA", LUNES, "12:00"));
		assertEquals(HorariosApp.CODE_FUERA_SERVICIO, horarios.enHorario("FUN_NO_EXISTE", LUNES, "12:00"));
		assertEquals(HorariosApp.CODE_FUERA_SERVICIO, horarios.verificaHorario("APP_NO_EXISTE", "FUN_HORARIO", Calendar.MONDAY, 12, 0));
	}

	/**
	 * Una hora fuera de rango o no numerica se rechaza, como una hora sin ":"; no se verifica el
	 * horario con otra hora.
	 */
	@Test
	public void enHorarioRechazaHoraFueraDeRangoONoNumerica() {
		HorariosApp horarios = HorariosApp.getInstance();
		// Hours run 0 to 23, so "24:00" is out of range. "12:3O" ends in the letter O, not a zero.
		// Both are thrown as IllegalArgumentException, not returned as a code.
		assertThrows(IllegalArgumentException.class, () -> horarios.enHorario("FUN_SIEMPRE", LUNES, "24:00"));
		assertThrows(IllegalArgumentException.class, () -> horarios.enHorario("FUN_SIEMPRE", LUNES, "12:3O"));
	}

	/**
	 * Si la base de datos falla al iniciar (proceso nuevo, sin horarios en memoria), init() carga
	 * los horarios del archivo de contingencia.
	 */
	@Test
	public void sinBaseDeDatosCargaElArchivoDeContingencia() throws Exception {
		// The file is written in @BeforeClass, so this test does not depend on the order in which
		// tests run.
		assertTrue(CONTINGENCIA.isFile());
		// Clearing the in-memory schedules makes a pass prove the schedules were read from the
		// file.
		HorariosGlobalBean.getInstance().setBeanAppHorarios(null);
		// Renaming the table makes the database load fail. The finally block restores the name so
		// later tests find the table.
		ejecuta("ALTER TABLE EBE_HORARIOS_FUN RENAME TO EBE_HORARIOS_FUN_OFF");
		try {
			Horarios.init();
		} finally {
			ejecuta("ALTER TABLE EBE_HORARIOS_FUN_OFF RENAME TO EBE_HORARIOS_FUN");
		}
		assertEquals(HorariosApp.CODE_DIA_HORARIO, HorariosApp.getInstance().enHorario("FUN_HORARIO", LUNES, "12:00"));
	}

	/**
	 * Con dos aplicaciones en la configuracion (APLICACIONES), init() deja en memoria los horarios
	 * de ambas, tanto de la base de datos como (en otro orden) de sus archivos de contingencia.
	 */
	@Test
	public void initConVariasAplicacionesConservaLosHorariosDeCadaUna() throws Exception {
		// ID 103 is unused by the other inserts; altaFuncion also uses it as ID_HORARIO.
		altaFuncion(103, Entorno.idAplicacion(APP_DOS), "FUN_DOS", 1, "00:00", "23:59", 1, 1);
		Configuracion.getInstance().setParemetro("APLICACIONES", "", APP + "," + APP_DOS);
		try {
			Horarios.init();
			assertEquals(HorariosApp.CODE_DIA_HORARIO, HorariosApp.getInstance().verificaHorario(APP, "FUN_HORARIO", Calendar.MONDAY, 12, 0));
			assertEquals(HorariosApp.CODE_DIA_HORARIO, HorariosApp.getInstance().verificaHorario(APP_DOS, "FUN_DOS", Calendar.MONDAY, 12, 0));
			HorariosGlobalBean.getInstance().setBeanAppHorarios(null);
			// The second load uses the reverse order and reads only files, so loading one app must
			// not drop the other's schedules.
			Configuracion.getInstance().setParemetro("APLICACIONES", "", APP_DOS + "," + APP);
			ejecuta("ALTER TABLE EBE_HORARIOS_FUN RENAME TO EBE_HORARIOS_FUN_OFF");
			try {
				Horarios.init();
			} finally {
				ejecuta("ALTER TABLE EBE_HORARIOS_FUN_OFF RENAME TO EBE_HORARIOS_FUN");
			}
			assertEquals(HorariosApp.CODE_DIA_HORARIO, HorariosApp.getInstance().verificaHorario(APP, "FUN_HORARIO", Calendar.MONDAY, 12, 0));
			assertEquals(HorariosApp.CODE_DIA_HORARIO, HorariosApp.getInstance().verificaHorario(APP_DOS, "FUN_DOS", Calendar.MONDAY, 12, 0));
		} finally {
			// Resetting APLICACIONES to null keeps the two-app setup out of other tests.
			Configuracion.getInstance().setParemetro("APLICACIONES", "", null);
		}
	}

	/** Ejecuta una sentencia sin parametros */
	private static void ejecuta(String sql) throws Exception {
		try (Connection con = ServidorAplicaciones.conexion(); Statement st = con.createStatement()) {
			st.execute(sql);
		}
	}

	/**
	 * Da de alta una funcionalidad (tipo 1) y su horario: de lunes a viernes con estatus
	 * entreSemana, sabado, domingo e inhabil con estatus finDeSemana, todos de ini a fin.
	 */
	private static void altaFuncion(int idFun, long idAplic, String codigo, int estatus, String ini, String fin,
			int entreSemana, int finDeSemana) throws Exception {
		try (Connection con = ServidorAplicaciones.conexion()) {
			try (PreparedStatement ps = con.prepareStatement(
					"INSERT INTO EBE_FUN_APLIC (ID_FUN, ID_APLIC, CODIGO, NOMBRE, DESCRIPCION, TIPO, METODO, ESTATUS) "
							+ "VALUES (?, ?, ?, ?, ?, 1, ?, ?)")) {
				ps.setInt(1, idFun);
				ps.setLong(2, idAplic);
				ps.setString(3, codigo);
				ps.setString(4, codigo);
				ps.setString(5, "Funcionalidad de prueba");
				ps.setString(6, "metodo");
				ps.setInt(7, estatus);
				ps.executeUpdate();
			}
			// The column order built here must match the parameter order below: ID_HORARIO and
			// ID_FUN, then a status, start and end for each of the 8 days.
			StringBuilder columnas = new StringBuilder("ID_HORARIO, ID_FUN");
			StringBuilder valores = new StringBuilder("?, ?");
			for (String dia : new String[] {"LUNES", "MARTES", "MIERCOLES", "JUEVES", "VIERNES", "SABADO", "DOMINGO", "INHABIL"}) {
				columnas.append(", ").append(dia).append("_ESTATUS, ").append(dia).append("_INI, ").append(dia).append("_FIN");
				valores.append(", ?, ?, ?");
			}
			try (PreparedStatement ps = con.prepareStatement(
					"INSERT INTO EBE_HORARIOS_FUN (" + columnas + ") VALUES (" + valores + ")")) {
				ps.setInt(1, idFun);
				ps.setInt(2, idFun);
				// Days 0 to 4 (Monday to Friday) take entreSemana; 5 to 7 (Saturday, Sunday,
				// holiday) take finDeSemana. Day 0 fills parameters 3, 4 and 5, and day 7 fills
				// 24, 25 and 26.
				for (int dia = 0; dia < 8; dia++) {
					ps.setInt(3 + dia * 3, dia < 5 ? entreSemana : finDeSemana);
					// Timestamp.valueOf needs "yyyy-mm-dd hh:mm:ss", so ini and fin must be given
					// as "HH:mm".
					ps.setTimestamp(4 + dia * 3, Timestamp.valueOf("2000-01-01 " + ini + ":00"));
					ps.setTimestamp(5 + dia * 3, Timestamp.valueOf("2000-01-01 " + fin + ":00"));
				}
				ps.executeUpdate();
			}
		}
	}
}
