/*
 * Sustituto de la biblioteca de token OTP (biblioteca de firma que no se reconstruye): solo el
 * constructor que llama TokenService. Ver AAL2Wrap para el formato del DPData.
 */
package com.vasco.utils;

/**
 * Parametros del kernel de validacion. De los 19 valores, este sustituto solo usa el primero: la
 * ventana de busqueda de AAL2Wrap.AAL2SyncTokenAndHost (TokenService pasa 4 al verificar y 100 al
 * sincronizar).
 */
public class KernelParms {

	/** Ventana de busqueda de la sincronizacion, en eventos */
	private final int ventana;

	/**
	 * Crea los parametros del kernel.
	 *
	 * @param parametro1 ventana de busqueda de la sincronizacion, en eventos hacia atras y hacia adelante
	 * @param parametro2 no se usa en este sustituto
	 * @param parametro3 no se usa en este sustituto
	 * @param parametro4 no se usa en este sustituto
	 * @param parametro5 no se usa en este sustituto
	 * @param parametro6 no se usa en este sustituto
	 * @param parametro7 no se usa en este sustituto
	 * @param parametro8 no se usa en este sustituto
	 * @param parametro9 no se usa en este sustituto
	 * @param parametro10 no se usa en este sustituto
	 * @param parametro11 no se usa en este sustituto
	 * @param parametro12 no se usa en este sustituto
	 * @param parametro13 no se usa en este sustituto
	 * @param parametro14 no se usa en este sustituto
	 * @param parametro15 no se usa en este sustituto
	 * @param parametro16 no se usa en este sustituto
	 * @param parametro17 no se usa en este sustituto
	 * @param parametro18 no se usa en este sustituto
	 * @param parametro19 no se usa en este sustituto
	 */
	public KernelParms(int parametro1,
			int parametro2,
			int parametro3,
			int parametro4,
			int parametro5,
			int parametro6,
			int parametro7,
			int parametro8,
			int parametro9,
			int parametro10,
			int parametro11,
			int parametro12,
			int parametro13,
			int parametro14,
			int parametro15,
			int parametro16,
			int parametro17,
			int parametro18,
			int parametro19) {
		this.ventana = parametro1;
	}

	/**
	 * Regresa la ventana de busqueda de la sincronizacion.
	 *
	 * @return ventana en eventos
	 */
	int getVentana() {
		return ventana;
	}
}
