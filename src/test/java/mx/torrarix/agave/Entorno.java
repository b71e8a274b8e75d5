package mx.torrarix.agave;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.stubs.ServiciosSMSEmail;
import mx.torrarix.agave.stubs.ServidorAplicaciones;

/**
 * Arranque comun de las pruebas: lo que hace la aplicacion al iniciar, una sola vez por JVM.
 */
public final class Entorno {

	/** Indica si ya se arranco. */
	private static boolean iniciado;

	/**
	 * Constructor privado.
	 */
	private Entorno() {
	}

	/**
	 * Arranca el servidor de aplicaciones (stand-in) e inicializa el acceso a datos.
	 * @throws Exception si algo no arranca
	 */
	public static synchronized void iniciar() throws Exception {
		// The flag is read and set under the class lock, so test classes sharing a JVM start the
		// server and data access only once.
		if (iniciado) {
			return;
		}
		ServidorAplicaciones.iniciar();
		DataAccess.init();
		// The flag is set only after both calls return, so if either throws it stays false and the
		// next call retries the whole start.
		iniciado = true;
	}

	/**
	 * ID_APLIC de una aplicacion de EBE_APLIC; si no existe la da de alta con el siguiente id desde 100.
	 * @param identificador IDENTIFICADOR de la aplicacion
	 * @return ID_APLIC
	 * @throws Exception si falla el SQL
	 */
	public static long idAplicacion(String identificador) throws Exception {
		try (Connection con = ServidorAplicaciones.conexion()) {
			try (PreparedStatement ps = con.prepareStatement("SELECT ID_APLIC FROM EBE_APLIC WHERE IDENTIFICADOR = ?")) {
				ps.setString(1, identificador);
				try (ResultSet rs = ps.executeQuery()) {
					if (rs.next()) {
						return rs.getLong(1);
					}
				}
			}
			// The id is computed inside the INSERT from the current maximum and is never below
			// 100. On an empty table it is 100, and with a maximum of 150 it is 151.
			try (PreparedStatement ps = con.prepareStatement("INSERT INTO EBE_APLIC (ID_APLIC, IDENTIFICADOR, DESC_APLIC, TIPO)"
					+ " SELECT GREATEST(100, COALESCE(MAX(ID_APLIC), 0) + 1), ?, ?, 1 FROM EBE_APLIC")) {
				ps.setString(1, identificador);
				ps.setString(2, "Aplicacion de prueba");
				ps.executeUpdate();
			}
		}
		// Reads the row back with the same lookup, so the caller gets the id the database stored.
		// The existing row stops a second insert.
		return idAplicacion(identificador);
	}

	/**
	 * Registros que hay en la carpeta de los servicios de correo y SMS de prueba.
	 * @return archivos de la carpeta
	 * @throws IOException si no se puede listar
	 */
	public static Set<Path> registros() throws IOException {
		// Creating the folder first lets the listing succeed before any message exists, giving an
		// empty set.
		Files.createDirectories(ServiciosSMSEmail.CARPETA_MENSAJES);
		try (Stream<Path> lista = Files.list(ServiciosSMSEmail.CARPETA_MENSAJES)) {
			// A TreeSet keeps the paths in name order, which is the order nuevosRegistros reports
			// them in.
			return lista.collect(Collectors.toCollection(TreeSet::new));
		}
	}

	/**
	 * Registros nuevos desde antes, en orden de nombre: "correo: " o "sms: " y sus lineas
	 * separadas por '|'.
	 * @param antes registros previos
	 * @return registros nuevos
	 * @throws IOException si no se pueden leer
	 */
	public static List<String> nuevosRegistros(Set<Path> antes) throws IOException {
		List<String> nuevos = new ArrayList<String>();
		for (Path registro : registros()) {
			if (!antes.contains(registro)) {
				String nombre = registro.getFileName().toString();
				// The prefix is the file name up to the first '_', so "correo_..." gives "correo:
				// ". A name with no '_' makes substring throw.
				nuevos.add(nombre.substring(0, nombre.indexOf('_')) + ": "
						+ String.join("|", Files.readAllLines(registro, StandardCharsets.UTF_8)));
			}
		}
		return nuevos;
	}

	/** Appender que guarda los eventos de log4j. */
	public static class Captura extends AppenderSkeleton {
		/** eventos capturados */
		public final List<LoggingEvent> eventos = new ArrayList<LoggingEvent>();

		@Override
		protected void append(LoggingEvent evento) {
			eventos.add(evento);
		}

		/**
		 * Textos de los eventos capturados.
		 * @return los textos
		 */
		public List<String> textos() {
			List<String> textos = new ArrayList<String>();
			for (LoggingEvent evento : eventos) {
				textos.add(evento.getRenderedMessage());
			}
			return textos;
		}

		@Override
		public void close() {
		}

		@Override
		public boolean requiresLayout() {
			// Only the rendered message and the throwable are read from events, so no layout is
			// needed.
			return false;
		}
	}
}
