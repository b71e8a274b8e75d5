package mx.torrarix.agave.dataaccess.tuxedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

import mx.torrarix.agave.Entorno;
import mx.torrarix.agave.commons.exception.ExceptionDataAccess;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.ResponseMessageDTO;
import mx.torrarix.agave.dataaccess.channels.genericmq.dto.ResponseMessageGenericMQDTO;
import mx.torrarix.agave.dataaccess.channels.tuxedo.dto.RequestMessageTuxedoDTO;
import mx.torrarix.agave.dataaccess.channels.tuxedo.dto.ResponseMessageTuxedoDTO;
import mx.torrarix.agave.dataaccess.channels.tuxedo.dto.TypeBuffer;

import net.sf.json.JSONObject;

/**
 * Trabajo J9: un RequestMessageTuxedoDTO por execute(canal) en cada transporte que la
 * configuracion puede elegir: servicio web SusTux (stubs/ServidorSusTux), JMS con FactoryJMS y el
 * despachador GenericMQ (stubs/RespondedorGenericMQ); regresan el buffer o los campos FML de
 * salida, y el tiempo agotado y el error del servicio terminan en sus codigos.
 */
public class TuxedoTest {

	/**
	 * Arranca el servidor de aplicaciones (SusTux y respondedor) e inicializa DataAccess.
	 * @throws Exception si algo no arranca
	 */
	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
	}

	/**
	 * Arma una peticion con buffers del mismo tipo.
	 * @param servicio servicio Tuxedo
	 * @param tipo tipo de los buffers de entrada y salida
	 * @return la peticion
	 */
	private static RequestMessageTuxedoDTO peticion(String servicio, TypeBuffer tipo) {
		RequestMessageTuxedoDTO peticion = new RequestMessageTuxedoDTO();
		peticion.setCodeOperation("PRUEBA_TUX");
		peticion.setService(servicio);
		peticion.setTypeInBuffer(tipo);
		peticion.setTypeOutBuffer(tipo);
		return peticion;
	}

	/**
	 * Ejecuta la peticion como lo hace una aplicacion.
	 * @param peticion la peticion
	 * @param canal canal TUXEDO (null: el de omision)
	 * @return la respuesta
	 * @throws ExceptionDataAccess error de DataAccess
	 */
	private static ResponseMessageDTO ejecuta(RequestMessageTuxedoDTO peticion, String canal) throws ExceptionDataAccess {
		// The return type is the base DTO because the dispatcher channel answers with a
		// ResponseMessageGenericMQDTO, not the Tuxedo one.
		return DataAccess.getInstance(peticion, LogUtil.getLoggingBean("prueba", "cmpPrueba", TuxedoTest.class)).execute(canal);
	}

	/**
	 * Servicio web SusTux (canal de omision): regresa el CARRAY y los campos FML de salida.
	 * @throws Exception si falla
	 */
	@Test
	public void servicioWebCarrayYFml() throws Exception {
		RequestMessageTuxedoDTO carray = peticion("ECO", TypeBuffer.CARRAY);
		carray.setTramaCarray("consulta saldo");
		// A null channel selects the default channel, the SusTux web service.
		ResponseMessageTuxedoDTO respuesta = (ResponseMessageTuxedoDTO) ejecuta(carray, null);
		assertEquals("DAE000", respuesta.getCodeError());
		assertEquals("CONSULTA SALDO", respuesta.getTramaCarray());

		RequestMessageTuxedoDTO fml = peticion("ECO", TypeBuffer.FML);
		fml.addInFldFML("100", "cuenta");
		fml.addInFldFML("200", "a");
		// Adding the same field twice builds an ordered list of values under that field.
		fml.addInFldFML("200", "b");
		respuesta = (ResponseMessageTuxedoDTO) ejecuta(fml, "CANAL_TUX_WS");
		assertEquals("DAE000", respuesta.getCodeError());
		assertEquals(Collections.singletonList("cuenta"), respuesta.getOutFldsFML().get("100"));
		assertEquals(Arrays.asList("a", "b"), respuesta.getOutFldsFML().get("200"));
	}

	/**
	 * Servicio web SusTux: una respuesta FML cuyo ultimo valor esta vacio lo regresa vacio.
	 * @throws Exception si falla
	 */
	@Test
	public void servicioWebFmlConUltimoValorVacio() throws Exception {
		RequestMessageTuxedoDTO fml = peticion("ECO", TypeBuffer.FML);
		fml.addInFldFML("100", "nombre");
		// The empty last value must come back as a list holding "", not as a missing field.
		fml.addInFldFML("200", "");
		ResponseMessageTuxedoDTO respuesta = (ResponseMessageTuxedoDTO) ejecuta(fml, "CANAL_TUX_WS");
		assertEquals("DAE000", respuesta.getCodeError());
		assertEquals(Collections.singletonList(""), respuesta.getOutFldsFML().get("200"));
	}

	/**
	 * Servicio web SusTux: el error del servicio termina en SUSTUX001 y el tiempo agotado en
	 * SUSTUX002.
	 * @throws Exception si falla
	 */
	@Test
	public void servicioWebErrorYTiempoAgotado() throws Exception {
		try {
			// A service error is thrown as SUSTUX001, but the timeout below comes back as a code
			// in the response.
			ejecuta(peticion("ERROR", TypeBuffer.CARRAY), "CANAL_TUX_WS");
			fail("Se esperaba SUSTUX001");
		} catch (ExceptionDataAccess e) {
			assertEquals("SUSTUX001", e.getCode());
		}
		RequestMessageTuxedoDTO lento = peticion("LENTO", TypeBuffer.CARRAY);
		// LENTO answers too slowly for this 1000 ms wait.
		lento.setTimeout(1000);
		assertEquals("SUSTUX002", ejecuta(lento, "CANAL_TUX_WS").getCodeError());
	}

	/**
	 * JMS (canal con FactoryJMS): los campos FML de salida vuelven en la forma JSON; sin respuesta
	 * termina en SUSTUX002.
	 * @throws Exception si falla
	 */
	@Test
	public void jms() throws Exception {
		RequestMessageTuxedoDTO fml = peticion("ECO", TypeBuffer.FML);
		fml.addInFldFML("40974", "hola tuxedo");
		// The output field to return must be declared; 40974 is used both as the input and the
		// output field.
		fml.addOutFldFML("40974");
		ResponseMessageTuxedoDTO respuesta = (ResponseMessageTuxedoDTO) ejecuta(fml, "CANAL_TUX_JMS");
		assertEquals("DAE000", respuesta.getCodeError());
		assertEquals(Collections.singletonList("HOLA TUXEDO"), respuesta.getOutFldsFML().get("40974"));

		RequestMessageTuxedoDTO sinRespuesta = peticion("SIN_RESPUESTA", TypeBuffer.FML);
		sinRespuesta.setTimeout(500);
		// SIN_RESPUESTA gets no reply, so the 500 ms wait expires.
		assertEquals("SUSTUX002", ejecuta(sinRespuesta, "CANAL_TUX_JMS").getCodeError());
	}

	/**
	 * Forma JSON de la peticion: los valores repetidos de un campo de entrada van todos, en orden.
	 */
	@Test
	public void formaJsonConCampoRepetido() {
		RequestMessageTuxedoDTO fml = peticion("ECO", TypeBuffer.FML);
		fml.addInFldFML("100", "cuenta");
		fml.addInFldFML("200", "a");
		fml.addInFldFML("200", "b");
		// A field with one value serializes as a plain string, and a repeated field serializes as
		// an array.
		JSONObject fldsEnv = JSONObject.fromObject(fml.getJSONFormat()).getJSONObject("msgEnv").getJSONObject("fldsEnv");
		assertEquals("cuenta", fldsEnv.getString("100"));
		assertEquals(Arrays.asList("a", "b"), fldsEnv.getJSONArray("200"));
	}

	/**
	 * Despachador GenericMQ (SUSTUX_ACTIVATE no ON): envia el mensaje de la peticion (aqui su
	 * forma JSON) y regresa el mensaje de respuesta.
	 * @throws Exception si falla
	 */
	@Test
	public void despachador() throws Exception {
		RequestMessageTuxedoDTO fml = peticion("ECO", TypeBuffer.FML);
		fml.addInFldFML("40974", "hola despachador");
		fml.addOutFldFML("40974");
		// The dispatcher sends the request's message text, so the JSON form is put there. Type 2
		// waits for a reply, as in GenericMQ.
		fml.setMessage(fml.getJSONFormat());
		fml.setTypeOperation(2);
		// The dispatcher returns the GenericMQ response type, with the reply JSON carrying
		// msgRec.fldsRec.
		ResponseMessageGenericMQDTO respuesta = (ResponseMessageGenericMQDTO) ejecuta(fml, "CANAL_TUX_DISPATCHER");
		assertEquals("DAE000", respuesta.getCodeError());
		assertEquals("HOLA DESPACHADOR",
				JSONObject.fromObject(respuesta.getResponseMessage()).getJSONObject("msgRec").getJSONObject("fldsRec").getString("40974"));
	}
}
