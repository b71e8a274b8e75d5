/*
 * Stand-in de los sistemas que contestan por JMS a los canales GENERICMQ y TUXEDO: el servicio
 * que atiende la cola de peticion del canal GENERICMQ por omision, y el puente Tuxedo por JMS
 * (canal TUXEDO con FactoryJMS y despachador GenericMQ). Contesta cada peticion en su cola
 * JMSReplyTo (o en la cola de respuesta configurada) con JMSCorrelationID = JMSMessageID de la
 * peticion, calculando la respuesta a partir de la peticion.
 */
package mx.torrarix.agave.stubs;

import java.util.Iterator;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.InitialContext;

import mx.torrarix.agave.configuracion.Configuracion;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

/**
 * Respondedor JMS de prueba. Atiende las colas de peticion de los canales
 * {@value #CANAL_GENERICMQ}, {@value #CANAL_TUX_JMS} y {@value #CANAL_TUX_DISPATCHER} de la
 * configuracion del acceso a datos (no el bus de mensajeria, que nadie consume).
 * <ul>
 * <li>Peticion en forma JSON de Tuxedo ({@code {"msgRec":{"fldsRec":{id:""}},"msgEnv":{"svc":s,
 * "fldsEnv":{id:valor}}}}): responde {@code {"msgRec":{"fldsRec":{id:VALOR}}}}, cada campo de
 * salida pedido con el campo de entrada del mismo id en mayusculas (uno sin campo de entrada se
 * omite).</li>
 * <li>Cualquier otro texto: responde el mismo texto en mayusculas.</li>
 * <li>Una peticion cuyo texto contiene {@value #SIN_RESPUESTA} (como mensaje o como servicio) no
 * recibe respuesta, para probar el tiempo de espera.</li>
 * </ul>
 */
public final class RespondedorGenericMQ {

	/** Texto que pide no contestar. */
	public static final String SIN_RESPUESTA = "SIN_RESPUESTA";

	/** Canal GENERICMQ que se atiende. */
	public static final String CANAL_GENERICMQ = "GENERICMQ.CANAL_GENERICMQ";

	/** Canal TUXEDO por JMS que se atiende. */
	public static final String CANAL_TUX_JMS = "TUXEDO.CANAL_TUX_JMS";

	/** Canal TUXEDO por despachador GenericMQ que se atiende. */
	public static final String CANAL_TUX_DISPATCHER = "TUXEDO.CANAL_TUX_DISPATCHER";

	/**
	 * Constructor privado.
	 */
	private RespondedorGenericMQ() {
	}

	/**
	 * Empieza a atender las colas de peticion de los canales; los nombres JNDI se leen de la
	 * configuracion del acceso a datos (llaves JNDI_DESTINATION_* o JNDI_QUEUE_*).
	 * @throws Exception si no se puede leer la configuracion o conectar al broker
	 */
	public static void iniciar() throws Exception {
		Configuracion config = Configuracion.getInstance();
		String id = config.getId("IsbanDataAccess");
		InitialContext ctx = new InitialContext();
		for (String canal : new String[] {CANAL_GENERICMQ, CANAL_TUX_JMS, CANAL_TUX_DISPATCHER}) {
			ConnectionFactory fabrica = (ConnectionFactory) ctx.lookup(valor(config, id, canal, "JNDI_CONNECTION_FACTORY", "JNDI_QUEUE_CONNECTION_FACTORY"));
			Destination peticiones = (Destination) ctx.lookup(valor(config, id, canal, "JNDI_DESTINATION_REQUEST", "JNDI_QUEUE_REQUEST"));
			Destination respuestas = (Destination) ctx.lookup(valor(config, id, canal, "JNDI_DESTINATION_RESPONSE", "JNDI_QUEUE_RESPONSE"));
			Connection conexion = fabrica.createConnection();
			Session sesion = conexion.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageProducer productor = sesion.createProducer(null);
			sesion.createConsumer(peticiones).setMessageListener(peticion -> contesta(sesion, productor, respuestas, peticion));
			conexion.start();
		}
	}

	/**
	 * Lee el primer parametro presente del canal.
	 * @param config configuracion
	 * @param id id del acceso a datos
	 * @param canal TIPO.NOMBRE del canal
	 * @param llaves parametros a buscar, en orden
	 * @return el valor, o null si ninguno esta
	 * @throws Exception si no se puede leer la configuracion
	 */
	private static String valor(Configuracion config, String id, String canal, String... llaves) throws Exception {
		for (String llave : llaves) {
			String valor = config.getParametro(id, canal + "." + llave);
			if (valor != null && !valor.trim().isEmpty()) {
				return valor.trim();
			}
		}
		return null;
	}

	/**
	 * Contesta una peticion.
	 * @param sesion sesion del consumidor
	 * @param productor productor sin destino fijo
	 * @param respuestas cola de respuesta configurada, para peticiones sin JMSReplyTo
	 * @param peticion mensaje recibido
	 */
	private static void contesta(Session sesion, MessageProducer productor, Destination respuestas, Message peticion) {
		try {
			if (!(peticion instanceof TextMessage)) {
				return;
			}
			String texto = ((TextMessage) peticion).getText();
			if (texto == null || texto.contains(SIN_RESPUESTA)) {
				return;
			}
			TextMessage respuesta = sesion.createTextMessage(respuesta(texto));
			respuesta.setJMSCorrelationID(peticion.getJMSMessageID());
			productor.send(peticion.getJMSReplyTo() != null ? peticion.getJMSReplyTo() : respuestas, respuesta);
		} catch (JMSException e) {
			System.err.println("RespondedorGenericMQ: no se pudo contestar: " + e.getMessage());
		}
	}

	/**
	 * Calcula el texto de la respuesta.
	 * @param texto texto de la peticion
	 * @return la respuesta JSON de Tuxedo, o el texto en mayusculas
	 */
	private static String respuesta(String texto) {
		JSONObject peticion;
		try {
			peticion = texto.trim().startsWith("{") ? JSONObject.fromObject(texto) : null;
		} catch (JSONException e) {
			peticion = null;
		}
		if (peticion == null || peticion.optJSONObject("msgEnv") == null || peticion.optJSONObject("msgRec") == null
				|| peticion.getJSONObject("msgRec").optJSONObject("fldsRec") == null) {
			return texto.toUpperCase();
		}
		JSONObject entrada = peticion.getJSONObject("msgEnv").optJSONObject("fldsEnv");
		JSONObject salida = new JSONObject();
		Iterator<?> ids = peticion.getJSONObject("msgRec").getJSONObject("fldsRec").keys();
		while (ids.hasNext()) {
			String idCampo = (String) ids.next();
			if (entrada != null && entrada.has(idCampo)) {
				salida.put(idCampo, entrada.getString(idCampo).toUpperCase());
			}
		}
		JSONObject msgRec = new JSONObject();
		msgRec.put("fldsRec", salida);
		JSONObject json = new JSONObject();
		json.put("msgRec", msgRec);
		return json.toString();
	}
}
