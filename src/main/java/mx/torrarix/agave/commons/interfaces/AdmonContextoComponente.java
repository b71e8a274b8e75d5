package mx.torrarix.agave.commons.interfaces;

import mx.torrarix.agave.commons.exception.ConfiguracionException;

/**
 * Interfaz de administracion del contexto (inicializacion y destruccion) de un componente.
 */
public interface AdmonContextoComponente {

	/**
	 * Inicializa el contexto del componente.
	 *
	 * @throws ConfiguracionException error al inicializar
	 */
	void initContexto() throws ConfiguracionException;

	/**
	 * Destruye el contexto del componente.
	 *
	 * @throws ConfiguracionException error al destruir
	 */
	void destruyeContexto() throws ConfiguracionException;

	/**
	 * Indica si el contexto del componente ya fue inicializado.
	 *
	 * @return true si el contexto esta inicializado
	 */
	boolean isContextoInit();
}
