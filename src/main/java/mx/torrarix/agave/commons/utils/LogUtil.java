package mx.torrarix.agave.commons.utils;

import mx.torrarix.agave.commons.beans.LoggingBean;

/**
 * Utilerias para armar los beans de log.
 */
public final class LogUtil {

	/**
	 * Constructor privado: clase de utilerias.
	 */
	private LogUtil() {
	}

	/**
	 * Arma un bean de log con el mensaje, el componente y la clase que escribe, con la fecha y hora
	 * actual; los datos del cliente (sesion, ip, usuario, cuenta o contrato) quedan vacios.
	 *
	 * @param mensaje mensaje del log
	 * @param componente nombre del componente
	 * @param clazz clase que escribe el log
	 * @return bean de log
	 */
	public static LoggingBean getLoggingBean(String mensaje, String componente, Class<?> clazz) {
		LoggingBean bean = new LoggingBean();
		bean.setMensaje(mensaje);
		bean.setComponente(componente);
		// clazz must not be null, or getName() throws NullPointerException.
		bean.setPaqueteClaseServicio(clazz.getName());
		// Epoch milliseconds at the moment the bean is built.
		bean.setFechaHora(System.currentTimeMillis());
		// Client fields get empty strings, never null.
		bean.setIp("");
		bean.setIdSession("");
		bean.setUsuario("");
		bean.setCuentaOContrato("");
		return bean;
	}
}
