package mx.torrarix.agave;

import mx.torrarix.agave.dataaccess.DataAccess;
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
		if (iniciado) {
			return;
		}
		ServidorAplicaciones.iniciar();
		DataAccess.init();
		iniciado = true;
	}
}
