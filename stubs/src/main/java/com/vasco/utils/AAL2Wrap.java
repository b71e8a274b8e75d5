/*
 * Sustituto de la biblioteca de token OTP (biblioteca de firma que no se reconstruye): solo los
 * miembros que llama TokenService. Guarda el estado del token en el arreglo DPData que recibe.
 */
package com.vasco.utils;

import java.nio.charset.StandardCharsets;

/**
 * Validacion de contrasenas de un solo uso (OTP) contra el DPData del token.
 * <p>
 * Formato del DPData: 24 caracteres ASCII de longitud fija, sin separadores:
 * <pre>
 * posicion  0- 3  "DPD1"    marca de formato
 * posicion  4-13  contador  10 digitos, con ceros a la izquierda
 * posicion 14-17  errores   4 digitos: contrasenas rechazadas desde la ultima aceptada o reset
 * posicion 18-23  semilla   6 digitos
 * ejemplo: "DPD1" + "0000000000" + "0000" + "123456" = "DPD100000000000000123456"
 * </pre>
 * La OTP de un contador c es {@code String.format("%06d", (semilla + c * 7919L) % 1000000)}; el
 * DPData acepta solo la OTP de su contador (con el ejemplo, "123456"; despues, "131375").
 * <p>
 * Los metodos cambian el arreglo en su lugar (misma longitud) y regresan un codigo: {@value #OK}
 * correcto, {@value #OTP_RECHAZADA} contrasena rechazada, {@value #DPDATA_INVALIDO} DPData nulo o
 * con otro formato (el arreglo no se toca), {@value #SINCRONIZACION_FALLIDA} no se encontro el
 * par de contrasenas en la ventana.
 */
public class AAL2Wrap {

	/** Codigo de operacion correcta */
	public static final int OK = 0;

	/** Codigo de contrasena rechazada */
	public static final int OTP_RECHAZADA = 1;

	/** Codigo de DPData nulo o con formato distinto */
	public static final int DPDATA_INVALIDO = 2;

	/** Codigo de sincronizacion sin el par de contrasenas en la ventana */
	public static final int SINCRONIZACION_FALLIDA = 3;

	/** Marca de formato del DPData */
	private static final String MARCA = "DPD1";

	/** Longitud fija del DPData */
	private static final int LONGITUD = 24;

	/** Codigo de la ultima llamada */
	private int ultimoCodigo = OK;

	/**
	 * Verifica la contrasena contra el DPData. Si es la OTP del contador, avanza el contador y
	 * pone los errores en cero; si no, suma un error.
	 *
	 * @param dpData DPData del token; se actualiza en su lugar
	 * @param parms parametros del kernel (no se usan al verificar)
	 * @param password contrasena a verificar
	 * @param challenge reto; no se usa
	 * @return {@value #OK}, {@value #OTP_RECHAZADA} o {@value #DPDATA_INVALIDO}
	 */
	public int AAL2VerifyPassword(byte[] dpData, KernelParms parms, String password, String challenge) {
		long[] estado = lee(dpData);
		if (estado == null) {
			return termina(DPDATA_INVALIDO);
		}
		if (otp(estado[2], estado[0]).equals(password)) {
			escribe(dpData, estado[0] + 1, 0, estado[2]);
			return termina(OK);
		}
		escribe(dpData, estado[0], Math.min(estado[1] + 1, 9999), estado[2]);
		return termina(OTP_RECHAZADA);
	}

	/**
	 * Reinicia la informacion del token: pone los errores en cero.
	 *
	 * @param dpData DPData del token; se actualiza en su lugar
	 * @param parms parametros del kernel (no se usan)
	 * @return {@value #OK} o {@value #DPDATA_INVALIDO}
	 */
	public int AAL2ResetTokenInfo(byte[] dpData, KernelParms parms) {
		long[] estado = lee(dpData);
		if (estado == null) {
			return termina(DPDATA_INVALIDO);
		}
		escribe(dpData, estado[0], 0, estado[2]);
		return termina(OK);
	}

	/**
	 * Sincroniza el token con el host: busca un contador c, a no mas de la ventana de los
	 * parametros del contador actual, cuya OTP sea password1 y la de c + 1 sea password2; si lo
	 * encuentra deja el contador en c + 2 y los errores en cero.
	 *
	 * @param dpData DPData del token; se actualiza en su lugar
	 * @param parms parametros del kernel (su primer valor es la ventana)
	 * @param password1 primera contrasena
	 * @param challenge1 reto de la primera contrasena; no se usa
	 * @param password2 contrasena siguiente
	 * @param challenge2 reto de la segunda contrasena; no se usa
	 * @return {@value #OK}, {@value #SINCRONIZACION_FALLIDA} o {@value #DPDATA_INVALIDO}
	 */
	public int AAL2SyncTokenAndHost(byte[] dpData, KernelParms parms, String password1, String challenge1,
			String password2, String challenge2) {
		long[] estado = lee(dpData);
		if (estado == null) {
			return termina(DPDATA_INVALIDO);
		}
		for (long c = Math.max(0, estado[0] - parms.getVentana()); c <= estado[0] + parms.getVentana(); c++) {
			if (otp(estado[2], c).equals(password1) && otp(estado[2], c + 1).equals(password2)) {
				escribe(dpData, c + 2, 0, estado[2]);
				return termina(OK);
			}
		}
		return termina(SINCRONIZACION_FALLIDA);
	}

	/**
	 * Regresa el codigo de la ultima llamada como texto.
	 *
	 * @return codigo de la ultima llamada, p. ej. "0" o "1"
	 */
	public String getStringReturnHostCode() {
		return String.valueOf(ultimoCodigo);
	}

	/**
	 * Guarda el codigo de la llamada.
	 *
	 * @param codigo codigo de la llamada
	 * @return el mismo codigo
	 */
	private int termina(int codigo) {
		ultimoCodigo = codigo;
		return codigo;
	}

	/**
	 * Calcula la OTP de un contador.
	 *
	 * @param semilla semilla del token
	 * @param contador contador del token
	 * @return OTP de 6 digitos
	 */
	private static String otp(long semilla, long contador) {
		// This arithmetic OTP is specific to this stub; the real library checks OTPs
		// cryptographically, so values computed this way never pass there.
		return String.format("%06d", (semilla + contador * 7919L) % 1000000L);
	}

	/**
	 * Lee el estado del DPData.
	 *
	 * @param dpData DPData del token
	 * @return contador, errores y semilla; null si el DPData es nulo o tiene otro formato
	 */
	private static long[] lee(byte[] dpData) {
		if (dpData == null || dpData.length != LONGITUD) {
			return null;
		}
		String texto = new String(dpData, StandardCharsets.US_ASCII);
		if (!texto.startsWith(MARCA) || !texto.substring(MARCA.length()).matches("[0-9]{20}")) {
			return null;
		}
		return new long[] { Long.parseLong(texto.substring(4, 14)), Long.parseLong(texto.substring(14, 18)),
				Long.parseLong(texto.substring(18, 24)) };
	}

	/**
	 * Escribe el estado en el DPData, en su lugar.
	 *
	 * @param dpData DPData del token
	 * @param contador contador
	 * @param errores contrasenas rechazadas
	 * @param semilla semilla
	 */
	private static void escribe(byte[] dpData, long contador, long errores, long semilla) {
		byte[] nuevo = String.format("%s%010d%04d%06d", MARCA, contador, errores, semilla)
				.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(nuevo, 0, dpData, 0, LONGITUD);
	}
}
