package mx.torrarix.agave.commons.security;

/**
 * Verificacion de autorizacion de los componentes de la arquitectura.
 */
public final class Security {

	/**
	 * Constructor privado: clase de utilerias.
	 */
	private Security() {
	}

	/**
	 * Verifica si la llave autoriza el uso del componente. Solo la llave vacia esta autorizada;
	 * cualquier otra llave (incluida null) se rechaza.
	 *
	 * @param key llave del componente
	 * @return true si la llave esta autorizada
	 */
	public static boolean authorized(String key) {
		return "".equals(key);
	}
}
