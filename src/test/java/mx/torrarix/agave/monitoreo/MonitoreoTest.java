package mx.torrarix.agave.monitoreo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.junit.BeforeClass;
import org.junit.Test;

import mx.torrarix.agave.Entorno;
import mx.torrarix.agave.cmpSMSEmail.cliente.SMSEmail;
import mx.torrarix.agave.commons.beans.DisponibilidadBean;
import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.beans.MessageBean;
import mx.torrarix.agave.commons.beans.MonitoreoBean;
import mx.torrarix.agave.commons.beans.NotificacionBean;
import mx.torrarix.agave.commons.interfaces.EjecutorObjeto;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.mensajeria.AdmonContextoCmpMensajeria;
import mx.torrarix.agave.mensajeria.MensajeClient;
import mx.torrarix.agave.monitoreo.dao.MonitoreoCDAO;
import mx.torrarix.agave.monitoreo.dao.MonitoreoDAO;
import mx.torrarix.agave.monitoreo.dao.MonitoreoDisponibilidadDAO;
import mx.torrarix.agave.monitoreo.dao.MonitoreoNotificacionDAO;
import mx.torrarix.agave.stubs.ServidorAplicaciones;

/**
 * Trabajos J14 (MonitoreoDAO y MonitoreoCDAO registran el monitoreo), J15
 * (MonitoreoDisponibilidadDAO registra la disponibilidad) y J16 (MonitoreoNotificacionDAO envia
 * por SMS y correo las notificaciones del monitor), cada uno por MensajeClient en modo SINCRONO.
 */
public class MonitoreoTest {

	/** Aplicacion monitoreada (EBE_APLIC) */
	private static final String APP = "APPMON801";

	/** Host monitoreado (EBE_HOST) */
	private static final String HOST = "HOSTMON801";

	/** Fecha y hora del bean de log: 05/03/2024 14:07:09 */
	private static final long FECHA_HORA = fechaHora("05/03/2024 14:07:09");

	/**
	 * Arranca el entorno y el contexto de mensajeria, inserta el catalogo de monitoreo y los
	 * mensajes de las notificaciones y corre SMSEmail.init(), como la aplicacion al iniciar.
	 * @throws Exception si algo no arranca
	 */
	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
		// The context may already be open from another test class in the same JVM.
		if (!AdmonContextoCmpMensajeria.getInstance().isContextoInit()) {
			AdmonContextoCmpMensajeria.getInstance().initContexto();
		}
		try (Connection con = ServidorAplicaciones.conexion()) {
			// The EBE_MENSAJE rows below are stored under the id of the SMSEmail application.
			long appPrueba = Entorno.idAplicacion(SMSEmail.getAplicativoCmpSMSEmail());
			// Application, host and their link all use id 801. The expected monitoring rows end in
			// 801|801 because of these ids.
			inserta(con, "INSERT INTO EBE_APLIC (ID_APLIC, IDENTIFICADOR, DESC_APLIC, TIPO) VALUES (?, ?, ?, ?)",
					801, APP, "Aplicacion monitoreada", 1);
			inserta(con, "INSERT INTO EBE_HOST (ID_HOST, DESC_HOST) VALUES (?, ?)", 801, HOST);
			inserta(con, "INSERT INTO EBE_APL_APP_HOST (ID_APL_APP_HOST, ID_APLIC, ID_HOST) VALUES (?, ?, ?)", 801, 801, 801);
			String operacion = "INSERT INTO EBE_OPERACION (ID_OPERACION, METODO, REGLA, IDENTIFICADOR, ID_TIPO, ID_NIVEL,"
					+ " ID_APLIC, ID_HOST, ESTATUS) VALUES (?, ?, 0, ?, 1, 1, 801, ?, ?)";
			// Operation 801 "transfiere" has a host and is active. Operation 802 "inactiva" has
			// status "0". Operation 803 "paga" is active but has no host.
			inserta(con, operacion, 801, "transfiere", APP, 801, "1");
			inserta(con, operacion, 802, "inactiva", APP, null, "0");
			inserta(con, operacion, 803, "paga", APP, null, "1");
			String notificacion = "INSERT INTO EBE_NOTIFICACION (ID_NOTI, TIPO_MENSAJE, DESTINATARIOS, MENSAJE, CARRIER_DEST_SMS)"
					+ " VALUES (?, ?, ?, ?, ?)";
			// Notification 801 uses TIPO_MENSAJE 1 and the SMS message MONSLASMS. The expected SMS
			// give the carrier only to the first of the two numbers.
			inserta(con, notificacion, 801, 1, "5580000801;5580000802", "MONSLASMS", "TELCEL");
			// Notification 802 uses TIPO_MENSAJE 0 and the mail message MONSLACORREO.
			inserta(con, notificacion, 802, 0, "ops801@localhost;ops802@localhost", "MONSLACORREO", null);
			// Both SLA rows tie operation 803 to the two notifications. Monitor 801 points to
			// operation 803, so notifying monitor 801 sends both.
			inserta(con, "INSERT INTO EBE_SLA (ID_OPERACION, TIME_OPTIMO, ID_NOTI) VALUES (?, ?, ?)", 803, 500, 801);
			inserta(con, "INSERT INTO EBE_SLA (ID_OPERACION, TIME_OPTIMO, ID_NOTI) VALUES (?, ?, ?)", 803, 500, 802);
			inserta(con, "INSERT INTO EBE_MONITOREO (ID_MONITOR, ID_OPERACION, METODO) VALUES (?, ?, ?)", 801, 803, "paga");
			String mensaje = "INSERT INTO EBE_MENSAJE (ASUNTO, TEMPLATE, IDENTIFICADOR, TIPO, CONTENIDO, ID_APL_EMAIL, ID_APLIC)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?)";
			// IDENTIFICADOR must equal the MENSAJE column of EBE_NOTIFICACION. The content is
			// stored in mixed case, while the expected output is upper case.
			inserta(con, mensaje, null, null, "MONSLASMS", "SMS", "Operacion fuera de SLA", null, appPrueba);
			inserta(con, mensaje, "SLA incumplido", "tplMonitoreo", "MONSLACORREO", "Email", "La operacion paga excedio su SLA",
					"appMonitoreo", appPrueba);
		}
		// Runs last, after the messages it serves have been inserted.
		SMSEmail.init();
	}

	/**
	 * J14: MonitoreoDAO inserta el registro con los datos del bean y los ids de la aplicacion y del
	 * host del bean de log; un apostrofo en un valor queda guardado tal cual.
	 * @throws Exception si falla el envio o la consulta
	 */
	@Test
	public void monitoreoInsertaRegistroDeLaAplicacionYHost() throws Exception {
		MonitoreoBean monitor = monitor("consultaSaldo", "SESMON01");
		monitor.setIdOperacion(7);
		envia(MonitoreoDAO.class, monitor, APP, HOST);
		// The 7 comes from setIdOperacion. SERVER and APLICACION hold 801, the ids of HOST and
		// APP. The apostrophe in the fingerprint is stored as it was given.
		assertEquals(Arrays.asList("7|2024-03-05|consultaSaldo|14:07:09|1|CVE01|SESMON01|C801|10.0.0.8|hue'lla|0|250|1|1|2|801|801"),
				monitoreos("SESMON01"));
	}

	/**
	 * J14: MonitoreoCDAO registra solo la operacion dada de alta y activa, con su id; una
	 * operacion no registrada o inactiva no deja registro.
	 * @throws Exception si falla el envio o la consulta
	 */
	@Test
	public void monitoreoCRegistraSoloOperacionesActivas() throws Exception {
		// The bean's operation id is left at 0, but the row gets 801, the id looked up in
		// EBE_OPERACION for "transfiere".
		envia(MonitoreoCDAO.class, monitor("transfiere", "SESMON02"), APP, HOST);
		envia(MonitoreoCDAO.class, monitor("noRegistrada", "SESMON03"), APP, HOST);
		envia(MonitoreoCDAO.class, monitor("inactiva", "SESMON04"), APP, HOST);
		assertEquals(Arrays.asList("801|2024-03-05|transfiere|14:07:09|1|CVE01|SESMON02|C801|10.0.0.8|hue'lla|0|250|1|1|2|801|801"),
				monitoreos("SESMON02"));
		assertEquals(0, monitoreos("SESMON03").size() + monitoreos("SESMON04").size());
	}

	/**
	 * J14: MonitoreoCDAO registra un monitor de tipo DAO sin host para una operacion activa que no
	 * tiene host, e ignora sin excepcion un monitor de otro tipo sin aplicacion ni host.
	 * @throws Exception si falla el envio o la consulta
	 */
	@Test
	public void monitoreoCRegistraMonitorDAOSinHost() throws Exception {
		MonitoreoBean monitor = monitor("paga", "SESMON07");
		// Operation 803 has no host, and here the monitor has none either.
		monitor.setDescripcionHost(null);
		MonitoreoBean otroTipo = monitor("paga", "SESMON08");
		// A type-2 monitor with no application or host is dropped. The captured log must not
		// contain "Excepcion:".
		otroTipo.setTipo(2);
		otroTipo.setIdentificadorAplicacion(null);
		otroTipo.setDescripcionHost(null);
		Entorno.Captura captura = new Entorno.Captura();
		Logger.getLogger("mx.torrarix.agave").addAppender(captura);
		try {
			envia(MonitoreoCDAO.class, monitor, APP, HOST);
			envia(MonitoreoCDAO.class, otroTipo, APP, HOST);
		} finally {
			Logger.getLogger("mx.torrarix.agave").removeAppender(captura);
		}
		assertEquals(Arrays.asList("803|2024-03-05|paga|14:07:09|1|CVE01|SESMON07|C801|10.0.0.8|hue'lla|0|250|1|1|2|801|801"),
				monitoreos("SESMON07"));
		assertEquals(0, monitoreos("SESMON08").size());
		assertFalse(captura.textos().toString(), captura.textos().toString().contains("Excepcion:"));
	}

	/**
	 * J15: MonitoreoDisponibilidadDAO inserta la disponibilidad de la aplicacion en el host.
	 * @throws Exception si falla el envio o la consulta
	 */
	@Test
	public void disponibilidadInsertaRegistro() throws Exception {
		envia(MonitoreoDisponibilidadDAO.class, disponibilidad(APP, 120), APP, HOST);
		// 801 is the application-host id. FECHA and ULTIMA_ENT both take the date from the log
		// bean.
		assertEquals(Arrays.asList("801|2024-03-05|120|2024-03-05|35.5|2048.25|14:07:09"), disponibilidades(120));
	}

	/**
	 * Una aplicacion o un host sin registro quedan con id -1 en el monitoreo, y la disponibilidad
	 * queda sin aplicacion-host.
	 * @throws Exception si falla el envio o la consulta
	 */
	@Test
	public void aplicacionOHostDesconocidosQuedanSinId() throws Exception {
		// The operation id is 0, the bean's default. The unknown host and application both become
		// -1.
		envia(MonitoreoDAO.class, monitor("consultaSaldo", "SESMON05"), "APPNOEXISTE", "HOSTNOEXISTE");
		// An unknown application leaves ID_APL_HOST as SQL NULL, which the row shows as "null".
		envia(MonitoreoDisponibilidadDAO.class, disponibilidad("APPNOEXISTE", 121), APP, HOST);
		assertEquals(Arrays.asList("0|2024-03-05|consultaSaldo|14:07:09|1|CVE01|SESMON05|C801|10.0.0.8|hue'lla|0|250|1|1|2|-1|-1"),
				monitoreos("SESMON05"));
		assertEquals(Arrays.asList("null|2024-03-05|121|2024-03-05|35.5|2048.25|14:07:09"), disponibilidades(121));
	}

	/**
	 * J16: MonitoreoNotificacionDAO envia cada notificacion del monitor: el SMS a cada numero (el
	 * que no tiene compania va sin ella) con la fecha del bean de log, y un correo a todos los
	 * destinatarios con el emisor EMISOR_NOTIFICACION.
	 * @throws Exception si falla el envio o la lectura de los registros
	 */
	@Test
	public void notificacionEnviaSMSYCorreo() throws Exception {
		// A snapshot of the existing records, so that only the records written by this send are
		// compared.
		Set<Path> antes = Entorno.registros();
		NotificacionBean notificacion = new NotificacionBean();
		notificacion.setIdMonitor(801);
		envia(MonitoreoNotificacionDAO.class, notificacion, APP, HOST);
		// The mail comes first, then one SMS per number. Bodies are upper case, the client is
		// empty, and the date is the log bean's date in dd-MM-yyyy HH:mm:ss.
		assertEquals(Arrays.asList(
				"correo: de=monitoreo@localhost|para=ops801@localhost,ops802@localhost|asunto=SLA incumplido"
						+ "|template=tplMonitoreo|appId=appMonitoreo|cuerpo=LA OPERACION PAGA EXCEDIO SU SLA",
				"sms: numero=5580000801|compania=TELCEL|cliente=|fecha=05-03-2024 14:07:09|mensaje=OPERACION FUERA DE SLA",
				"sms: numero=5580000802|compania=|cliente=|fecha=05-03-2024 14:07:09|mensaje=OPERACION FUERA DE SLA"),
				Entorno.nuevosRegistros(antes));
	}

	/**
	 * Un objeto ejecutor de otro tipo no registra ni envia nada, y un monitor sin notificaciones
	 * no envia nada.
	 * @throws Exception si falla el envio o la consulta
	 */
	@Test
	public void objetoDeOtroTipoOMonitorSinNotificacionesNoHaceNada() throws Exception {
		Set<Path> antes = Entorno.registros();
		NotificacionBean sinNotificaciones = new NotificacionBean();
		sinNotificaciones.setIdMonitor(999);
		// Each DAO here is given an object of a type it does not handle. Monitor 999 has no
		// notifications.
		envia(MonitoreoDAO.class, disponibilidad(APP, 122), APP, HOST);
		envia(MonitoreoCDAO.class, disponibilidad(APP, 122), APP, HOST);
		envia(MonitoreoDisponibilidadDAO.class, monitor("transfiere", "SESMON06"), APP, HOST);
		envia(MonitoreoNotificacionDAO.class, monitor("transfiere", "SESMON06"), APP, HOST);
		envia(MonitoreoNotificacionDAO.class, sinNotificaciones, APP, HOST);
		assertEquals(0, monitoreos("SESMON06").size() + disponibilidades(122).size());
		// Compared with an empty list instead of using isEmpty, so a failure message shows the
		// unexpected records.
		assertEquals(new ArrayList<String>(), Entorno.nuevosRegistros(antes));
	}

	/**
	 * Envia el objeto al DAO por MensajeClient, con un bean de log de la aplicacion y el host
	 * indicados y la fecha FECHA_HORA.
	 * @param dao clase del DAO ejecutor
	 * @param objeto objeto ejecutor
	 * @param aplicacion identificador de la aplicacion del bean de log
	 * @param host servidor del bean de log
	 * @throws Exception si falla el envio
	 */
	private static void envia(Class<?> dao, EjecutorObjeto objeto, String aplicacion, String host) throws Exception {
		// The application and host set by the log bean helper are overwritten just below with the
		// values this test needs.
		LoggingBean logBean = LogUtil.getLoggingBean("", "appMonitoreo", MonitoreoTest.class);
		logBean.setIdAplicacion(aplicacion);
		logBean.setIdServidor(host);
		logBean.setFechaHora(FECHA_HORA);
		MessageBean mensaje = new MessageBean();
		mensaje.setDaoEjecutor(dao.getName());
		mensaje.setObjetoEjecutor(objeto);
		mensaje.setLogginBean(logBean);
		// In SINCRONO mode the DAO has finished when this call returns, so the tables can be
		// queried right away.
		new MensajeClient(logBean).enviaMensaje(mensaje);
	}

	/**
	 * Arma un bean de monitoreo de un proceso de la aplicacion en el host.
	 * @param metodo metodo monitoreado
	 * @param sesion sesion (identifica el registro)
	 * @return bean
	 */
	private static MonitoreoBean monitor(String metodo, String sesion) {
		MonitoreoBean monitor = new MonitoreoBean();
		monitor.setTipo(1);
		monitor.setNivel(2);
		monitor.setInicioFin(1);
		monitor.setTiempoEjecucion(250L);
		monitor.setIdentificadorAplicacion(APP);
		monitor.setDescripcionHost(HOST);
		monitor.setMetodo(metodo);
		monitor.setCveError("CVE01");
		monitor.setIdSession(sesion);
		monitor.setCodigoCliente("C801");
		monitor.setIpCliente("10.0.0.8");
		monitor.setHuella("hue'lla");
		// These strings are stored as EST_NOTI 0 and SLA_INCUMPLIDO 1 in the expected rows.
		monitor.setEstNoti("0");
		monitor.setSlaIncumplido("1");
		return monitor;
	}

	/**
	 * Arma un bean de disponibilidad de la aplicacion en HOST.
	 * @param aplicacion identificador de la aplicacion
	 * @param peticiones peticiones (identifica el registro)
	 * @return bean
	 */
	private static DisponibilidadBean disponibilidad(String aplicacion, long peticiones) {
		DisponibilidadBean disponibilidad = new DisponibilidadBean();
		disponibilidad.setStrAplicacion(aplicacion);
		disponibilidad.setStrHost(HOST);
		disponibilidad.setPeticiones(peticiones);
		disponibilidad.setCpu(35.5);
		disponibilidad.setMemoria(2048.25);
		return disponibilidad;
	}

	/**
	 * Registros de EBE_MONITOREO de la sesion, con sus columnas separadas por '|'.
	 * @param sesion ID_SESION
	 * @return registros
	 * @throws Exception si falla la consulta
	 */
	private static List<String> monitoreos(String sesion) throws Exception {
		// TO_CHAR fixes the date and time format, so the rows do not depend on how the driver
		// renders dates.
		return consulta("SELECT ID_OPERACION, TO_CHAR(FECHA, 'YYYY-MM-DD'), METODO, TO_CHAR(HORA, 'HH24:MI:SS'), INI_FIN,"
				+ " CVE_ERROR, ID_SESION, COD_CLIENTE, IP_CLIENTE, HUELLA, EST_NOTI, TIME_EJECU, SLA_INCUMPLIDO, ID_TIPO,"
				+ " NIVEL, SERVER, APLICACION FROM EBE_MONITOREO WHERE ID_SESION = ?", sesion);
	}

	/**
	 * Registros de EBE_DISPO con las peticiones dadas, con sus columnas separadas por '|'.
	 * @param peticiones PETICIONES
	 * @return registros
	 * @throws Exception si falla la consulta
	 */
	private static List<String> disponibilidades(long peticiones) throws Exception {
		return consulta("SELECT ID_APL_HOST, TO_CHAR(FECHA, 'YYYY-MM-DD'), PETICIONES, TO_CHAR(ULTIMA_ENT, 'YYYY-MM-DD'),"
				+ " CPU, MEMORIA, TO_CHAR(HORA, 'HH24:MI:SS') FROM EBE_DISPO WHERE PETICIONES = ?", peticiones);
	}

	/**
	 * Ejecuta una consulta con un parametro.
	 * @param sql consulta
	 * @param parametro valor del parametro
	 * @return filas, con sus columnas separadas por '|'
	 * @throws Exception si falla la consulta
	 */
	private static List<String> consulta(String sql, Object parametro) throws Exception {
		List<String> filas = new ArrayList<String>();
		try (Connection con = ServidorAplicaciones.conexion(); PreparedStatement ps = con.prepareStatement(sql)) {
			// setObject lets the same helper take both the String session and the long request
			// count.
			ps.setObject(1, parametro);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					List<String> columnas = new ArrayList<String>();
					for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
						// String.valueOf turns SQL NULL into "null", and the expected rows rely on
						// that.
						columnas.add(String.valueOf(rs.getObject(i)));
					}
					filas.add(String.join("|", columnas));
				}
			}
		}
		return filas;
	}

	/**
	 * Ejecuta una insercion con sus parametros.
	 * @param con conexion
	 * @param sql insercion
	 * @param valores valores de los parametros
	 * @throws Exception si falla el SQL
	 */
	private static void inserta(Connection con, String sql, Object... valores) throws Exception {
		try (PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < valores.length; i++) {
				ps.setObject(i + 1, valores[i]);
			}
			ps.executeUpdate();
		}
	}

	/**
	 * Convierte una fecha dd/MM/yyyy HH:mm:ss a milisegundos.
	 * @param texto fecha
	 * @return milisegundos
	 */
	private static long fechaHora(String texto) {
		try {
			// The text is parsed in the JVM's default time zone, and dd/MM makes 05/03 mean 5
			// March. The expected 14:07:09 assumes the database formats the time in that same
			// zone.
			return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(texto).getTime();
		} catch (java.text.ParseException e) {
			// An unchecked exception is thrown because this method initializes a static constant.
			throw new IllegalArgumentException(e);
		}
	}
}
