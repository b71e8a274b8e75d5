package mx.torrarix.agave.logging;

import org.apache.log4j.Logger;

/**
 * Utilerias del componente de logging.
 */
public final class LoggingUtil {

	/**
	 * Constructor privado, clase de metodos estaticos.
	 */
	private LoggingUtil() {
		super();
	}

	/**
	 * Indica si el nivel esta permitido por el nivel de log configurado en log4j.
	 *
	 * @param level nivel a verificar.
	 * @return true si los mensajes de ese nivel se registran.
	 */
	public static boolean isNivelPermitido(final Level level) {
		// This is the same logger Logging writes to, so the file path and the database path share
		// one level.
		return Logger.getLogger(Logging.NOMBRE_LOGGER).isEnabledFor(Logging.aLog4j(level));
	}

	/**
	 * Indica si el paquete, clase o metodo contiene alguno de los valores del filtro, separados
	 * por coma; la comparacion no distingue mayusculas.
	 *
	 * @param paqueteClaseServicio paquete.clase (o paquete.clase.metodo) de la linea de log.
	 * @param filtro valores a buscar, separados por coma.
	 * @return true si contiene alguno de los valores.
	 */
	public static boolean containsAnyPackageOrClassOrMethod(final String paqueteClaseServicio, final String filtro) {
		// A null class name or a null filter never matches.
		if (paqueteClaseServicio == null || filtro == null) {
			return false;
		}
		final String nombre = paqueteClaseServicio.toLowerCase();
		// Example: filtro "Servicio, dao" matches "mx.app.ClienteDAO.consulta", because "dao"
		// appears once both are lowercased.
		for (String valor : filtro.split(",")) {
			final String buscado = valor.trim().toLowerCase();
			// Blank entries, such as those from ",," or a trailing comma, are skipped, so they
			// never match every name.
			if (!buscado.isEmpty() && nombre.contains(buscado)) {
				return true;
			}
		}
		return false;
	}
}
