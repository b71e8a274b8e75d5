package mx.torrarix.agave.commons.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

import mx.torrarix.agave.dataaccess.channels.cics.utils.headers.HeaderPs7;

/**
 * Utilerias de formato de fechas y de armado de tramas.
 */
public final class Utils {

	/**
	 * Constructor privado: clase de utilerias.
	 */
	private Utils() {
	}

	/**
	 * Da formato a una fecha.
	 *
	 * @param fecha fecha a formatear (puede ser null)
	 * @param formato patron de SimpleDateFormat, por ejemplo "yyyy-MM-dd HH:mm:ss"
	 * @return la fecha con formato, o cadena vacia si la fecha es null
	 */
	public static String formatDateToString(Date fecha, String formato) {
		if (fecha == null) {
			return "";
		}
		// A new SimpleDateFormat on each call because the class is not thread-safe; an invalid
		// pattern throws IllegalArgumentException.
		return new SimpleDateFormat(formato).format(fecha);
	}

	/**
	 * Rellena un valor por la derecha hasta la longitud indicada (no lo recorta).
	 *
	 * @param valor valor a rellenar (null se toma como vacio)
	 * @param relleno cadena de relleno, por ejemplo " "
	 * @param longitud longitud deseada
	 * @return el valor rellenado
	 */
	public static String rpad(String valor, String relleno, int longitud) {
		// Null becomes empty, so rpad(null, " ", 3) gives three spaces; a longer value is returned
		// whole, e.g. rpad("ABCD", " ", 2) gives "ABCD".
		return StringUtils.rightPad(valor == null ? "" : valor, longitud, relleno);
	}

	/**
	 * Arma la trama con header PS7 (sin PS8, el mismo que arma el canal CICS con HeaderPs7) seguido
	 * del cuerpo.
	 *
	 * @param transaccion transaccion, por ejemplo "TGEA"
	 * @param cuerpo cuerpo de la trama
	 * @param usuario390 usuario 390
	 * @return header PS7 mas el cuerpo
	 */
	public static String armaTramaPS7(String transaccion, String cuerpo, String usuario390) {
		// A null body becomes empty, so the length set below is 0 instead of a
		// NullPointerException.
		String body = StringUtils.defaultString(cuerpo);
		HeaderPs7 ps7 = new HeaderPs7();
		ps7.setUser(StringUtils.defaultString(usuario390));
		ps7.setTransaction(StringUtils.defaultString(transaccion));
		// The length counts only the body, in chars; a 12-char body sets 12.
		ps7.setMessageLength(body.length());
		// The header comes first, with nothing between it and the body.
		return ps7.getGeneratedHeader() + body;
	}
}
