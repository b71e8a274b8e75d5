package mx.torrarix.agave.configuracion;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Utilerias del componente de configuracion.
 */
public final class ConfiguracionUtil {

	/**
	 * Constructor privado: clase de utilerias.
	 */
	private ConfiguracionUtil() {
	}

	/**
	 * Arma una linea de log para la salida estandar, para cuando no se puede usar el componente de
	 * logging (por ejemplo, al fallar la configuracion).
	 *
	 * @param mensaje mensaje a escribir
	 * @param clazz clase que escribe
	 * @return linea con fecha y hora, clase y mensaje
	 */
	public static String getTramaLog(String mensaje, Class<?> clazz) {
		// A new SimpleDateFormat on each call because it is not thread-safe; a null class leaves
		// the middle field empty, as "[...] [] mensaje".
		return String.format("[%s] [%s] %s", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()),
				clazz == null ? "" : clazz.getName(), mensaje);
	}
}
