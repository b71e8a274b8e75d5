/*
 * Sustituto del servicio web SusTux (el puente HTTP hacia los servicios Tuxedo): un servidor HTTP
 * en 127.0.0.1 que atiende la operacion tpCall y contesta en formato TSP, calculando la respuesta
 * a partir de la peticion.
 */
package mx.torrarix.agave.stubs;

import java.util.Map;

import org.w3c.dom.Element;

/**
 * Servidor SusTux de prueba. Recibe el sobre SOAP {@code <tpCall><arg0>trama</arg0></tpCall>} y
 * contesta {@code <tpCallResponse><return>trama</return></tpCallResponse>}.
 * <p>
 * Trama de peticion (separador U+FFFD): token, consecutivo, servicio, tipo de buffer de
 * entrada (C|F), tipo de buffer de salida (C|F) y los datos: el CARRAY, o pares id, valor de FML.
 * Trama de respuesta: token, consecutivo, codigo de retorno, codigo de error, tipo de buffer de
 * salida y los datos de salida, cada elemento seguido del separador:
 * <ul>
 * <li>salida C: el CARRAY de entrada (o los valores FML de entrada concatenados) en
 * mayusculas;</li>
 * <li>salida F: los mismos pares id, valor FML de la entrada (ninguno si la entrada es
 * CARRAY);</li>
 * <li>servicio {@value #SERVICIO_ERROR}: codigo de error 1 sin datos;</li>
 * <li>servicio {@value #SERVICIO_LENTO}: espera {@value #ESPERA_LENTO_MS} ms antes de contestar
 * como los demas.</li>
 * </ul>
 * Una peticion sin arg0 o con menos de cinco elementos recibe un SOAP Fault (HTTP 500).
 */
public class ServidorSusTux extends ServidorSoap {

	/** Separador de los elementos de la trama TSP */
	public static final String SEPARADOR = "\ufffd";

	/** Servicio que contesta con codigo de error distinto de cero */
	public static final String SERVICIO_ERROR = "ERROR";

	/** Servicio que tarda en contestar, para probar el tiempo de espera */
	public static final String SERVICIO_LENTO = "LENTO";

	/** Espera en ms del servicio LENTO */
	public static final long ESPERA_LENTO_MS = 5000L;

	/** Ruta del puerto ServiceLocatorCallPort */
	private static final String RUTA = "/SusTux/ServiceLocatorCall";

	/**
	 * Crea el servidor sin iniciarlo; no registra mensajes, solo contesta.
	 */
	public ServidorSusTux() {
		super(null, RUTA);
	}

	/**
	 * Atiende una llamada tpCall.
	 *
	 * @param operacion elemento tpCall
	 * @param parametros parametros de la llamada (arg0: la trama TSP)
	 * @param cuerpo Body del sobre de respuesta
	 */
	@Override
	protected void opera(Element operacion, Map<String, String> parametros, Element cuerpo) {
		String peticion = parametros.get("arg0");
		String[] trama = peticion == null ? new String[0] : peticion.split(SEPARADOR, -1);
		if (trama.length < 5) {
			throw new IllegalArgumentException("Peticion tpCall sin trama TSP valida");
		}
		if (SERVICIO_LENTO.equals(trama[2])) {
			try {
				Thread.sleep(ESPERA_LENTO_MS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		agrega(agrega(cuerpo, "", "tpCallResponse", null), "", "return", respuesta(trama));
	}

	/**
	 * Calcula la trama TSP de respuesta.
	 *
	 * @param trama elementos de la trama de peticion
	 * @return trama de respuesta
	 */
	private static String respuesta(String[] trama) {
		String tipoEntrada = trama[3];
		String tipoSalida = trama[4];
		StringBuilder sb = new StringBuilder();
		sb.append(trama[0]).append(SEPARADOR).append(trama[1]).append(SEPARADOR).append("0").append(SEPARADOR);
		if (SERVICIO_ERROR.equals(trama[2])) {
			return sb.append("1").append(SEPARADOR).append(tipoSalida).append(SEPARADOR).toString();
		}
		sb.append("0").append(SEPARADOR).append(tipoSalida).append(SEPARADOR);
		if ("C".equals(tipoSalida)) {
			StringBuilder carray = new StringBuilder();
			if ("C".equals(tipoEntrada)) {
				carray.append(trama.length > 5 ? trama[5] : "");
			} else {
				for (int i = 6; i < trama.length; i += 2) {
					carray.append(trama[i]);
				}
			}
			sb.append(carray.toString().toUpperCase()).append(SEPARADOR);
		} else if ("F".equals(tipoEntrada)) {
			// El elemento vacio que deja el separador final no forma par y se descarta.
			for (int i = 5; i + 1 < trama.length; i += 2) {
				sb.append(trama[i]).append(SEPARADOR).append(trama[i + 1]).append(SEPARADOR);
			}
		}
		return sb.toString();
	}
}
