package mx.torrarix.agave.logging.utils;

import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.logging.Logging;

/**
 * Registra la version de los componentes usados por una aplicacion.
 */
public final class VersionadorUtils {

	/** Version cuando el paquete del componente no la declara */
	private static final String SIN_VERSION = "N/D";

	/**
	 * Constructor privado, clase de metodos estaticos.
	 */
	private VersionadorUtils() {
		super();
	}

	/**
	 * Registra en el log la version del componente para la aplicacion; la version es la
	 * Implementation-Version del paquete de la clase, o "N/D" si no la tiene.
	 *
	 * @param idAplicacion identificador de la aplicacion.
	 * @param clazz clase del componente.
	 * @param cmpName nombre del componente.
	 */
	public static void versionarComponente(final String idAplicacion, final Class<?> clazz, final String cmpName) {
		String version = null;
		// getPackage can return null, for example for classes in the default package. The version
		// is then "N/D".
		if (clazz.getPackage() != null) {
			// This is null when the package declares no Implementation-Version, for instance when
			// the jar manifest lacks it.
			version = clazz.getPackage().getImplementationVersion();
		}
		if (version == null) {
			version = SIN_VERSION;
		}
		final LoggingBean logBean = LogUtil.getLoggingBean(
				String.format("Componente %s version %s para la aplicacion %s", cmpName, version, idAplicacion),
				cmpName, clazz);
		// Set after the bean is built, so the line carries the given application id.
		logBean.setIdAplicacion(idAplicacion);
		// Logged as an opening entry (t0 = 0), so no elapsed time is recorded.
		Logging.info(logBean, 0L);
	}
}
