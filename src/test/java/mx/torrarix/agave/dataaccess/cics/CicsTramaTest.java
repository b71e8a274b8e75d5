package mx.torrarix.agave.dataaccess.cics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

import mx.torrarix.agave.Entorno;
import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.exception.ExceptionDataAccess;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.channels.cics.dto.RequestMessageCicsDTO;
import mx.torrarix.agave.dataaccess.channels.cics.dto.ResponseMessageCicsDTO;
import mx.torrarix.agave.dataaccess.channels.cics.utils.headers.HeaderPs8;

/**
 * Trabajo J6: transaccion CICS sin template (el mensaje tal cual), llamada como la llama una
 * aplicacion: DataAccess.getInstance(peticion, loggingBean).execute(canal). El host CICS de prueba
 * (stubs/RespondedorCics) lee la transaccion, el usuario y la longitud del header PS7, salta el PS8
 * cuando el PS7 lo anuncia, y devuelve el cuerpo en un registro @DC con un aviso @AV.
 */
public class CicsTramaTest {

	/** Canal CICS que manda el mensaje tal cual (ADD_HEADER=FALSE). */
	private static final String CANAL_SIN_HEADER = "CANAL_CICS";

	/** Canal CICS que antepone el header PS7 (ADD_HEADER=TRUE, ADD_PS8_HEADER=AUTO). */
	private static final String CANAL_PS7 = "CANAL_CICS_PS7";

	/**
	 * Arranca el servidor de aplicaciones (con el host CICS) e inicializa DataAccess.
	 * @throws Exception si algo no arranca
	 */
	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
	}

	/**
	 * Ejecuta una peticion como lo hace una aplicacion.
	 * @param peticion la peticion
	 * @param canal canal CICS
	 * @return la respuesta
	 * @throws ExceptionDataAccess error de DataAccess
	 */
	private static ResponseMessageCicsDTO ejecuta(RequestMessageCicsDTO peticion, String canal) throws ExceptionDataAccess {
		LoggingBean bean = LogUtil.getLoggingBean("prueba", "cmpPrueba", CicsTramaTest.class);
		// The cast holds because CICS channels answer with a ResponseMessageCicsDTO.
		return (ResponseMessageCicsDTO) DataAccess.getInstance(peticion, bean).execute(canal);
	}

	/**
	 * Arma una peticion sin template.
	 * @param transaccion transaccion del header PS7
	 * @param mensaje mensaje (cuerpo)
	 * @return la peticion
	 */
	private static RequestMessageCicsDTO peticion(String transaccion, String mensaje) {
		RequestMessageCicsDTO peticion = new RequestMessageCicsDTO();
		peticion.setCodeOperation("PRUEBA_CICS");
		// The transaction is sent only when the channel builds the PS7 header; without it, only
		// the message goes out.
		peticion.setTransaction(transaccion);
		peticion.setMessage(mensaje);
		return peticion;
	}

	/**
	 * J6: con ADD_HEADER el canal arma el PS7 con el usuario y la transaccion de la peticion y la
	 * longitud total; la respuesta regresa como responseMessage con DAE000.
	 * @throws Exception error de DataAccess
	 */
	@Test
	public void transaccionConHeaderPs7() throws Exception {
		RequestMessageCicsDTO peticion = peticion("ABCD", "HOLA CICS");
		peticion.setUser("USUARIO1");
		ResponseMessageCicsDTO respuesta = ejecuta(peticion, CANAL_PS7);
		assertEquals("DAE000", respuesta.getCodeError());
		assertEquals("@AVTRANSACCION ABCD USUARIO USUARIO1 ATENDIDA: 9 POSICIONES RECIBIDAS\u00D3"
				+ "@DCABCD PHOLA CICS\u00D3", respuesta.getResponseMessage());
	}

	/**
	 * Sin ADD_HEADER el mensaje va tal cual; con ADD_HEADER y un HeaderPs8 (AUTO) va PS7 + PS8, y el
	 * usuario sin dar en la peticion es el USR_390 del canal.
	 * @throws Exception error de DataAccess
	 */
	@Test
	public void headerApagadoYPs8() throws Exception {
		// The request's transaction ABCD is not sent here, so the host takes the first four
		// characters, WXYZ, as the transaction and counts all 8 characters.
		ResponseMessageCicsDTO sinHeader = ejecuta(peticion("ABCD", "WXYZHOLA"), CANAL_SIN_HEADER);
		assertEquals("@AVTRANSACCION WXYZ ATENDIDA: 8 POSICIONES RECIBIDAS\u00D3@DCWXYZ PWXYZHOLA\u00D3",
				sinHeader.getResponseMessage());

		RequestMessageCicsDTO conPs8 = peticion("ABCD", "HOLA");
		HeaderPs8 ps8 = new HeaderPs8();
		ps8.setCodeChannel("WEB");
		conPs8.setHeaderPs8(ps8);
		ResponseMessageCicsDTO respuesta = ejecuta(conPs8, CANAL_PS7);
		assertEquals("DAE000", respuesta.getCodeError());
		// No user was set, so USRAGAVE comes from the channel. Only the 4 characters of "HOLA" are
		// counted because the host skipped the PS8 header.
		assertEquals("@AVTRANSACCION ABCD USUARIO USRAGAVE ATENDIDA: 4 POSICIONES RECIBIDAS\u00D3"
				+ "@DCABCD PHOLA\u00D3", respuesta.getResponseMessage());
	}

	/**
	 * Sin respuesta dentro del tiempo de espera de la peticion el resultado es DAE999, sin mensaje.
	 * @throws Exception error de DataAccess
	 */
	@Test
	public void sinRespuestaEsDae999() throws Exception {
		RequestMessageCicsDTO peticion = peticion("NORP", "HOLA");
		// NORP gets no reply. The short 500 ms wait keeps the test fast, and a timeout comes back
		// as a code, not as an exception.
		peticion.setTimeout(500);
		ResponseMessageCicsDTO respuesta = ejecuta(peticion, CANAL_PS7);
		assertEquals("DAE999", respuesta.getCodeError());
		assertNull(respuesta.getResponseMessage());
	}
}
