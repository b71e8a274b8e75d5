package mx.torrarix.agave.commons.interfaces;

import mx.torrarix.agave.commons.beans.LoggingBean;

/**
 * Interfaz de los objetos que llevan un bean de log.
 */
public interface InterfaceLogging {

	/**
	 * Regresa el bean de log del objeto.
	 *
	 * @return bean de log
	 */
	LoggingBean getLoggingBean();
}
