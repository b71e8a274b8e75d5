package mx.torrarix.agave.commons.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * Utilerias de formato de fechas y de armado de tramas.
 */
public final class Utils {

	/** Longitud del header PS7 */
	private static final int LONGITUD_PS7 = 32;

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
		return StringUtils.rightPad(valor == null ? "" : valor, longitud, relleno);
	}

	/**
	 * Arma la trama con header PS7 (32 caracteres, sin PS8) seguido del cuerpo: 4 espacios, usuario
	 * a 8 posiciones, transaccion alineada a la derecha en 4, longitud total (cuerpo + 32) con ceros
	 * a 4, "1123451O00", "N" (no sigue PS8) y "2".
	 *
	 * @param transaccion transaccion, por ejemplo "TGEA"
	 * @param cuerpo cuerpo de la trama
	 * @param usuario390 usuario 390
	 * @return header PS7 mas el cuerpo
	 */
	public static String armaTramaPS7(String transaccion, String cuerpo, String usuario390) {
		String body = cuerpo == null ? "" : cuerpo;
		StringBuilder trama = new StringBuilder();
		trama.append("    ");
		trama.append(StringUtils.left(StringUtils.rightPad(StringUtils.defaultString(usuario390), 8, ' '), 8));
		trama.append(StringUtils.left(StringUtils.leftPad(StringUtils.defaultString(transaccion), 4, ' '), 4));
		trama.append(StringUtils.leftPad(String.valueOf(body.length() + LONGITUD_PS7), 4, '0'));
		trama.append("1123451O00");
		trama.append("N");
		trama.append("2");
		trama.append(body);
		return trama.toString();
	}
}
