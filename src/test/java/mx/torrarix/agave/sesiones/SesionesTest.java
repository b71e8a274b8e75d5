package mx.torrarix.agave.sesiones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

import org.junit.BeforeClass;
import org.junit.Test;

import mx.torrarix.agave.Entorno;
import mx.torrarix.agave.sesiones.beans.ConsultaSesionDTO;
import mx.torrarix.agave.sesiones.beans.SesionDTO;
import mx.torrarix.agave.stubs.ServidorAplicaciones;

/**
 * Trabajo J23 "sesiones de usuario": a traves de Sesiones.getInstance() se crea, valida (activa,
 * inexistente, inactiva, sin actividad), consulta, actualiza y elimina la sesion de un usuario
 * en EBE_APP_SESIONES; un DTO sin sus campos requeridos termina como el codigo lo define.
 */
public class SesionesTest {

	/** Aplicacion de la configuracion (REF_ID_APP) */
	private static final String APP = "APPPRUEBA";

	/** ID_APLIC de la aplicacion */
	private static long idAplic;

	/** Arranca el entorno y asegura la aplicacion en EBE_APLIC */
	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
		// Stored sessions hold this numeric ID as text, while the DTOs are built with the APP
		// reference, so the read-back check compares against String.valueOf(idAplic).
		idAplic = Entorno.idAplicacion(APP);
	}

	/**
	 * Ciclo de una sesion: inexistente, creada y activa, consultada, con su ultimo acceso,
	 * sin actividad tras el tiempo de inactividad, activa de nuevo al actualizarla, inactiva al
	 * actualizarla con estado falso e inexistente tras eliminarla.
	 */
	@Test
	public void cicloDeUnaSesion() throws Exception {
		Sesiones sesiones = Sesiones.getInstance();
		ConsultaSesionDTO consulta = consulta(APP, "usrSesion1");
		SesionDTO sesion = sesion(APP, "usrSesion1");
		sesion.setDocumento("12345678");
		sesion.setSesion("ABC-001");
		sesion.setIp("127.0.0.1");
		// The test starts from no row for usrSesion1, and only the delete at its end removes that
		// row. A run that fails midway can leave a row that breaks this first check.
		assertEquals(Sesiones.CODE_SESION_NOEXISTE, sesiones.validarSesion(consulta));

		assertTrue(sesiones.crearSesion(sesion));
		assertEquals(Sesiones.CODE_SESION_ACTIVA, sesiones.validarSesion(consulta));
		SesionDTO guardada = sesiones.consultaSesion(consulta);
		assertEquals("usrSesion1", guardada.getIdUsuario());
		assertEquals("12345678", guardada.getDocumento());
		assertEquals("ABC-001", guardada.getSesion());
		assertEquals(String.valueOf(idAplic), guardada.getIdAplic());
		assertTrue(guardada.isEstado());
		assertEquals(guardada.getFecha() + " " + guardada.getHora(), sesiones.getUltimoAccesoUsr(consulta));

		// Sixty seconds past the timeout keep the last action clearly beyond the limit; with a 900
		// s timeout it lands 960 s back.
		ultimaAccion("usrSesion1", Sesiones.getTimeOut() + 60);
		assertEquals(Sesiones.CODE_SESION_SINACTIVIDAD, sesiones.validarSesion(consulta));
		// A new DTO with only user, app and active state is enough to renew the last action.
		assertTrue(sesiones.actualizarSesion(sesion(APP, "usrSesion1")));
		assertEquals(Sesiones.CODE_SESION_ACTIVA, sesiones.validarSesion(consulta));

		SesionDTO cerrada = sesion(APP, "usrSesion1");
		// A false state gives INACTIVA, a code distinct from the SINACTIVIDAD that the timeout
		// gives.
		cerrada.setEstado(false);
		assertTrue(sesiones.actualizarSesion(cerrada));
		assertEquals(Sesiones.CODE_SESION_INACTIVA, sesiones.validarSesion(consulta));

		assertTrue(sesiones.eliminaSesion(sesion(APP, "usrSesion1")));
		assertEquals(Sesiones.CODE_SESION_NOEXISTE, sesiones.validarSesion(consulta));
		// With no session the last access is an empty string, not null.
		assertEquals("", sesiones.getUltimoAccesoUsr(consulta));
	}

	/**
	 * Sin aplicacion o sin usuario la consulta no se hace: consultaSesion regresa null y
	 * validarSesion fuera de servicio; actualizar y eliminar sin usuario o aplicacion, y crear sin
	 * DTO, regresan false.
	 */
	@Test
	public void dtoSinCamposRequeridos() {
		Sesiones sesiones = Sesiones.getInstance();
		assertNull(sesiones.consultaSesion(consulta(null, "usrSesion2")));
		// An empty user counts as missing and gives FUERA_SERVICIO rather than NOEXISTE.
		assertEquals(Sesiones.CODE_FUERA_SERVICIO, sesiones.validarSesion(consulta(APP, "")));
		assertFalse(sesiones.crearSesion(null));
		assertFalse(sesiones.actualizarSesion(sesion(APP, null)));
		assertFalse(sesiones.actualizarSesion(sesion(null, "usrSesion2")));
		assertFalse(sesiones.eliminaSesion(sesion(APP, null)));
		assertFalse(sesiones.eliminaSesion(sesion(null, "usrSesion2")));
	}

	/** DTO de consulta */
	private static ConsultaSesionDTO consulta(String app, String usuario) {
		ConsultaSesionDTO dto = new ConsultaSesionDTO();
		dto.setIdAplic(app);
		dto.setIdUsuario(usuario);
		return dto;
	}

	/** DTO de sesion activa */
	private static SesionDTO sesion(String app, String usuario) {
		SesionDTO dto = new SesionDTO();
		dto.setIdAplic(app);
		dto.setIdUsuario(usuario);
		dto.setEstado(true);
		return dto;
	}

	/** Recorre la ultima accion del usuario al pasado, los segundos dados */
	private static void ultimaAccion(String usuario, int segundosAtras) throws Exception {
		try (Connection con = ServidorAplicaciones.conexion();
				PreparedStatement ps = con.prepareStatement("UPDATE EBE_APP_SESIONES SET TST_ULT_ACCION = ? WHERE USUARIO = ?")) {
			// The 1000L makes the product long, so 960 seconds become 960000 ms without int
			// overflow for large offsets.
			ps.setTimestamp(1, new Timestamp(System.currentTimeMillis() - segundosAtras * 1000L));
			ps.setString(2, usuario);
			ps.executeUpdate();
		}
	}
}
