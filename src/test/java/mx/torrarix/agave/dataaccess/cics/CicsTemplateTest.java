package mx.torrarix.agave.dataaccess.cics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import mx.torrarix.agave.Entorno;
import mx.torrarix.agave.commons.exception.ExceptionDataAccess;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.channels.cics.dto.RequestMessageCicsDTO;
import mx.torrarix.agave.dataaccess.channels.cics.dto.ResponseMessageCicsDTO;
import mx.torrarix.agave.dataaccess.cics.dto.RequestTrxCommonDTO;
import mx.torrarix.agave.dataaccess.cics.dto.RequestTrxHeaderDTO;

/**
 * Trabajo J7: transaccion CICS desde el template src/test/resources/cics/CNSL-SALDO_template.xml
 * (CUENTA N(8) requerido, TITULAR X(20), FECHA D(10) AAAA-MM-DD; salida CNSLS01 con los mismos
 * campos), llamada como la llama una aplicacion. El host CICS de prueba devuelve el cuerpo en un
 * registro @DCCNSLS01 con un aviso @AV, o un bloque @ER si el cuerpo contiene "ERROR".
 */
public class CicsTemplateTest {

	/** Canal CICS por omision (carga los templates de src/test/resources/cics/). */
	private static final String CANAL = "CANAL_CICS";

	/** Cuerpo que arma el template con los valores de {@link #valores()}. */
	private static final String CUERPO = "00012345JUAN PEREZ          2024-01-05";

	/**
	 * Arranca el servidor de aplicaciones (con el host CICS) e inicializa DataAccess.
	 * @throws Exception si algo no arranca
	 */
	@BeforeClass
	public static void iniciar() throws Exception {
		// Every test in this class needs the application server and DataAccess running, so this
		// runs once before any of them.
		Entorno.iniciar();
	}

	/**
	 * Valores de entrada validos.
	 * @return mapa nuevo de campo a valor
	 */
	private static Map<String, String> valores() {
		// Each call builds a new map, so a test can remove or change entries without affecting
		// other tests. CUENTA "12345" is shorter than N(8), so it appears zero-padded as
		// "00012345" in CUERPO.
		Map<String, String> valores = new HashMap<>();
		valores.put("CUENTA", "12345");
		valores.put("TITULAR", "JUAN PEREZ");
		valores.put("FECHA", "2024-01-05");
		return valores;
	}

	/**
	 * Arma la peticion por template.
	 * @param idTemplate template
	 * @param valores valores de entrada
	 * @param header header de la peticion (puede ser null)
	 * @return la peticion
	 */
	private static RequestMessageCicsDTO peticion(String idTemplate, Map<String, String> valores, RequestTrxHeaderDTO header) {
		RequestTrxCommonDTO trx = new RequestTrxCommonDTO();
		trx.setCodOper("CONSULTA_CUENTA");
		trx.setIdTemplate(idTemplate);
		trx.setParamIn(valores);
		// A null header means the PS7 values come from the template alone.
		trx.setReqTrxHeader(header);
		RequestMessageCicsDTO peticion = new RequestMessageCicsDTO();
		peticion.setReqDTO(trx);
		return peticion;
	}

	/**
	 * Ejecuta una peticion como lo hace una aplicacion.
	 * @param peticion la peticion
	 * @return la respuesta
	 * @throws ExceptionDataAccess error de DataAccess
	 */
	private static ResponseMessageCicsDTO ejecuta(RequestMessageCicsDTO peticion) throws ExceptionDataAccess {
		// The cast holds because the CICS channel answers with a ResponseMessageCicsDTO.
		return (ResponseMessageCicsDTO) DataAccess.getInstance(peticion,
				LogUtil.getLoggingBean("prueba", "cmpPrueba", CicsTemplateTest.class)).execute(CANAL);
	}

	/**
	 * Codigo del error con el que termina una peticion.
	 * @param peticion la peticion
	 * @return el codigo de la ExceptionDataAccess
	 */
	private static String codigoError(RequestMessageCicsDTO peticion) {
		try {
			ejecuta(peticion);
		} catch (ExceptionDataAccess e) {
			return e.getCode();
		}
		// fail throws, so the return below is never reached; the compiler still requires it.
		fail("Se esperaba ExceptionDataAccess");
		return null;
	}

	/**
	 * J7: la peticion se arma a anchos fijos con el header PS7 del template, y la respuesta se
	 * separa en paramOut (valores convertidos por tipo), avisos y errores, tambien en su JSON.
	 * @throws Exception error de DataAccess
	 */
	@Test
	public void transaccionConTemplate() throws Exception {
		RequestMessageCicsDTO peticion = peticion("CNSL-SALDO", valores(), null);
		ResponseMessageCicsDTO respuesta = ejecuta(peticion);
		// The message is read from the request after execute, so the channel writes the built
		// message back into it. The PS7 header is 32 characters, and "0070" after the transaction
		// is the total length: 32 + 38, where 38 = CUERPO's 8 + 20 + 10.
		assertEquals("    USRAGAVECNSL00701123451O00N2" + CUERPO, peticion.getMessage());
		assertEquals("DAE000", respuesta.getCodeError());
		Map<String, String> registro = new HashMap<>();
		registro.put("CUENTA", "12345");
		registro.put("TITULAR", "JUAN PEREZ");
		registro.put("FECHA", "2024-01-05");
		// Values come back converted by type, so "00012345" returns as "12345" and the
		// 20-character TITULAR returns without its padding.
		assertEquals(Collections.singletonList(registro), respuesta.getParamOut());
		// The 38 reported positions are the body only; the 32-character header is not counted.
		assertEquals(Arrays.asList("TRANSACCION CNSL USUARIO USRAGAVE ATENDIDA: 38 POSICIONES RECIBIDAS"), respuesta.getAvisos());
		assertTrue(respuesta.getErrores().isEmpty());
		assertTrue(respuesta.getParsedJSONStringResponseMessage().contains("\"paramOut\":[{"));
	}

	/**
	 * Los valores del header de la peticion reemplazan a los del template, y el tipo PS8 agrega
	 * el header PS8 (145 posiciones) despues del PS7 (el PS7 lo anuncia con indPaperDoc "E").
	 * @throws Exception error de DataAccess
	 */
	@Test
	public void headerDeLaPeticionConPs8() throws Exception {
		RequestTrxHeaderDTO header = new RequestTrxHeaderDTO();
		header.setTypeHeader("PS8");
		header.setUsr390("USUARIO2");
		header.setIndPaperDoc("E");
		header.setCodCanal("WEB");
		RequestMessageCicsDTO peticion = peticion("CNSL-SALDO", valores(), header);
		ResponseMessageCicsDTO respuesta = ejecuta(peticion);
		// Compared with the template-only header, the user and the indicator change (N becomes E).
		// The length becomes 0215 = 32 + 145 + 38. "WEB " right after the 32 PS7 characters is the
		// start of the PS8 header.
		assertTrue(peticion.getMessage().startsWith("    USUARIO2CNSL02151123451O00E2WEB "));
		assertEquals(32 + 145 + CUERPO.length(), peticion.getMessage().length());
		assertEquals("JUAN PEREZ", respuesta.getParamOut().get(0).get("TITULAR"));
		// The host still reports 38 positions because it skips the PS8 header before reading the
		// body.
		assertEquals("TRANSACCION CNSL USUARIO USUARIO2 ATENDIDA: 38 POSICIONES RECIBIDAS", respuesta.getAvisos().get(0));
	}

	/**
	 * Una respuesta de error del host (bloque @ER) queda en errores, sin registros.
	 * @throws Exception error de DataAccess
	 */
	@Test
	public void respuestaDeError() throws Exception {
		Map<String, String> valores = valores();
		// "ERROR" in the body makes the test host answer with an @ER block. Position 9 is where
		// TITULAR starts, right after the eight CUENTA digits.
		valores.put("TITULAR", "ERROR");
		ResponseMessageCicsDTO respuesta = ejecuta(peticion("CNSL-SALDO", valores, null));
		// A host rejection still yields DAE000; it shows up only in errores, not as an error code
		// or an exception.
		assertEquals("DAE000", respuesta.getCodeError());
		assertEquals(Arrays.asList("TRANSACCION CNSL RECHAZADA: SE PIDIO ERROR EN LA POSICION 9"), respuesta.getErrores());
		assertTrue(respuesta.getAvisos().isEmpty());
		assertTrue(respuesta.getParamOut().isEmpty());
	}

	/**
	 * Un valor que rompe las reglas del template, un header invalido o un template no cargado
	 * terminan en el error que levanta el canal, sin enviar nada.
	 */
	@Test
	public void reglasDelTemplate() {
		// Each case starts from a fresh valores() map, so only one rule is broken at a time.
		Map<String, String> sinCuenta = valores();
		sinCuenta.remove("CUENTA");
		assertEquals("CICS013", codigoError(peticion("CNSL-SALDO", sinCuenta, null)));

		Map<String, String> titularLargo = valores();
		// This name is 23 characters, longer than TITULAR's X(20).
		titularLargo.put("TITULAR", "JUAN PEREZ DE LA CRUZ Y");
		assertEquals("CICS009", codigoError(peticion("CNSL-SALDO", titularLargo, null)));

		Map<String, String> minusculas = valores();
		minusculas.put("TITULAR", "juan");
		assertEquals("CICS039", codigoError(peticion("CNSL-SALDO", minusculas, null)));

		RequestTrxHeaderDTO header = new RequestTrxHeaderDTO();
		// Only the user is set in this header, and it is lowercase.
		header.setUsr390("usr");
		assertEquals("CICS048", codigoError(peticion("CNSL-SALDO", valores(), header)));

		// No template with this id is loaded.
		assertEquals("CICS006", codigoError(peticion("CNSL-OTRO", valores(), null)));
	}

	/**
	 * Decimales con el signo a la izquierda (template SIGN-IMPORTE, S(10)(2) con formato
	 * "-9999999.99"): un negativo y un positivo van al host y regresan sin cambio.
	 * @throws Exception error de DataAccess
	 */
	@Test
	public void decimalesConSignoALaIzquierda() throws Exception {
		Map<String, String> valores = new HashMap<>();
		valores.put("IMPORTE1", "-1234.56");
		valores.put("IMPORTE2", "250.75");
		ResponseMessageCicsDTO respuesta = ejecuta(peticion("SIGN-IMPORTE", valores, null));
		// Map.equals compares entries regardless of map class, so this passes only if each value
		// returns as exactly the same text, sign and two decimals included.
		assertEquals(Collections.singletonList(valores), respuesta.getParamOut());
	}

	/**
	 * Un decimal negativo con el signo a la izquierda tomado del valor por omision del template
	 * (DEFA-IMPORTE, "-12.5") conserva sus decimales.
	 * @throws Exception error de DataAccess
	 */
	@Test
	public void decimalNegativoPorOmision() throws Exception {
		// The input is empty, so IMPORTE takes the template default. The default must come back as
		// "-12.5", not padded to two decimals.
		ResponseMessageCicsDTO respuesta = ejecuta(peticion("DEFA-IMPORTE", new HashMap<>(), null));
		assertEquals(Collections.singletonList(Collections.singletonMap("IMPORTE", "-12.5")), respuesta.getParamOut());
	}

	/**
	 * Un layout de salida de un solo campo (template UNCA-CAMPO): ese campo es el primero y el
	 * ultimo del registro.
	 * @throws Exception error de DataAccess
	 */
	@Test
	public void salidaDeUnSoloCampo() throws Exception {
		ResponseMessageCicsDTO respuesta = ejecuta(peticion("UNCA-CAMPO", Collections.singletonMap("CLAVE", "ABCDE"), null));
		assertEquals(Collections.singletonList(Collections.singletonMap("CLAVE", "ABCDE")), respuesta.getParamOut());
	}

	/**
	 * Enteros de mas de nueve digitos (template LARG-NUMERO, N(12) y S(12)): sin signo y con signo
	 * regresan del host con todos sus digitos.
	 * @throws Exception error de DataAccess
	 */
	@Test
	public void enterosDeMasDeNueveDigitos() throws Exception {
		Map<String, String> valores = new HashMap<>();
		// Both values exceed the int maximum of 2,147,483,647 (123456789012 has 12 digits), so
		// they would not fit in an int.
		valores.put("CUENTA", "123456789012");
		valores.put("SALDO", "-98765432109");
		ResponseMessageCicsDTO respuesta = ejecuta(peticion("LARG-NUMERO", valores, null));
		assertEquals(Collections.singletonList(valores), respuesta.getParamOut());
	}
}
