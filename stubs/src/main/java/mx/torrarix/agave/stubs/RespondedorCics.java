/*
 * Stand-in del host CICS: escucha la cola JMS de peticiones del canal CICS y contesta cada
 * peticion en su cola JMSReplyTo, con JMSCorrelationID = JMSMessageID de la peticion, en el
 * formato de respuesta que el canal CICS interpreta (bloques @AV / @ER y registros @DC<formato> P
 * terminados en "Ó"). La respuesta se calcula a partir de la peticion recibida.
 */
package mx.torrarix.agave.stubs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import mx.torrarix.agave.configuracion.Configuracion;

/**
 * Host CICS de prueba. Para cada peticion de texto:
 * <ul>
 * <li>la transaccion es la del header PS7 (posiciones 12 a 16) cuando el mensaje empieza con uno
 * (4 espacios y la longitud numerica en 16 a 20): el usuario esta en 4 a 12, el header mide 32,
 * o 32 + 145 cuando la posicion 30 es "E" (sigue un PS8), y el cuerpo llega hasta la longitud
 * total que declara el header. Sin header, la transaccion son los 4 primeros caracteres y el
 * cuerpo es todo el mensaje;</li>
 * <li>transaccion {@value #TRX_SIN_RESPUESTA}: no contesta (para probar el tiempo de espera);</li>
 * <li>cuerpo que contiene {@value #PIDE_ERROR}: contesta un bloque
 * {@code @ER<texto>Ó} con la transaccion y la posicion donde se pidio el error;</li>
 * <li>transaccion {@value #TRX_BITACORA} (bitacora): contesta {@code @DCOCME201 P<folio>Ó}, con
 * un folio de 17 posiciones tomado de la hora de la peticion (yyyyMMddHHmmssSSS);</li>
 * <li>otra transaccion: un aviso {@code @AV<texto>Ó} con la transaccion, el usuario del header y
 * las posiciones recibidas del cuerpo, y un registro
 * {@code @DC<formato> P<cuerpo>Ó} que devuelve el cuerpo tal cual; el formato es el formatOut del
 * layoutOut del template de la transaccion ({@code <TRX>-*_template.xml} en el PATH_XML_DEFINITIONS
 * del canal), o la transaccion misma si no tiene template.</li>
 * </ul>
 */
public final class RespondedorCics implements MessageListener {

	/** Transaccion a la que el host no contesta. */
	public static final String TRX_SIN_RESPUESTA = "NORP";

	/** Transaccion de la bitacora de auditoria. */
	public static final String TRX_BITACORA = "TGEA";

	/** Texto que, en el cuerpo de la peticion, pide una respuesta de error. */
	public static final String PIDE_ERROR = "ERROR";

	/** Fin de bloque o registro de la respuesta. */
	private static final String FIN = "\u00D3";

	/** Longitud del header PS7. */
	private static final int LARGO_PS7 = 32;

	/** Longitud del header PS8. */
	private static final int LARGO_PS8 = 145;

	/** Sesion JMS del escucha (una sola, los mensajes llegan en serie). */
	private final QueueSession sesion;

	/** Productor sin destino fijo para contestar a cada JMSReplyTo. */
	private final MessageProducer productor;

	/** Directorio de los templates de las transacciones. */
	private final File dirTemplates;

	/**
	 * Crea el respondedor.
	 * @param sesion sesion JMS
	 * @param dirTemplates directorio de los templates (puede ser null)
	 * @throws JMSException si no se puede crear el productor
	 */
	private RespondedorCics(QueueSession sesion, String dirTemplates) throws JMSException {
		this.sesion = sesion;
		this.productor = sesion.createProducer(null);
		this.dirTemplates = dirTemplates == null ? null : new File(dirTemplates);
	}

	/**
	 * Arranca el escucha sobre la cola de peticiones del canal CICS por omision (los nombres JNDI
	 * y el directorio de templates salen de su configuracion).
	 * @throws Exception si no se puede leer la configuracion o conectar al broker
	 */
	public static void iniciar() throws Exception {
		Configuracion cfg = Configuracion.getInstance();
		String id = cfg.getId("IsbanDataAccess");
		String canal = "CICS." + cfg.getParametro(id, "GENERAL.ID_DEFAULT_CONFIGURATION_CICS") + ".";
		InitialContext ctx = new InitialContext();
		QueueConnectionFactory fabrica = (QueueConnectionFactory) ctx
				.lookup(cfg.getParametro(id, canal + "JNDI_QUEUE_CONNECTION_FACTORY"));
		Queue peticiones = (Queue) ctx.lookup(cfg.getParametro(id, canal + "JNDI_QUEUE_REQUEST"));
		QueueConnection conexion = fabrica.createQueueConnection();
		QueueSession sesion = conexion.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
		sesion.createReceiver(peticiones)
				.setMessageListener(new RespondedorCics(sesion, cfg.getParametro(id, canal + "PATH_XML_DEFINITIONS")));
		conexion.start();
	}

	/**
	 * Atiende una peticion y, si corresponde, contesta.
	 * @param peticion mensaje recibido
	 */
	@Override
	public void onMessage(Message peticion) {
		try {
			if (!(peticion instanceof TextMessage) || peticion.getJMSReplyTo() == null) {
				return;
			}
			String respuesta = responde(((TextMessage) peticion).getText(), peticion.getJMSTimestamp());
			if (respuesta != null) {
				TextMessage mensaje = sesion.createTextMessage(respuesta);
				mensaje.setJMSCorrelationID(peticion.getJMSMessageID());
				productor.send(peticion.getJMSReplyTo(), mensaje);
			}
		} catch (JMSException e) {
			throw new IllegalStateException("No se pudo contestar la peticion CICS", e);
		}
	}

	/**
	 * Calcula la respuesta de una peticion.
	 * @param texto mensaje de la peticion
	 * @param hora hora de la peticion (ms)
	 * @return respuesta, o null si no se contesta
	 */
	private String responde(String texto, long hora) {
		boolean conHeader = texto.length() >= LARGO_PS7 && texto.startsWith("    ")
				&& texto.substring(16, 20).matches("[0-9]{4}");
		String trx = texto.substring(0, Math.min(4, texto.length()));
		String usuario = "";
		String cuerpo = texto;
		if (conHeader) {
			int fin = Math.min(texto.length(), Integer.parseInt(texto.substring(16, 20)));
			trx = texto.substring(12, 16).trim();
			usuario = " USUARIO " + texto.substring(4, 12).trim();
			cuerpo = texto.substring(Math.min(fin, texto.charAt(30) == 'E' ? LARGO_PS7 + LARGO_PS8 : LARGO_PS7), fin);
		}
		if (TRX_SIN_RESPUESTA.equals(trx)) {
			return null;
		}
		if (cuerpo.contains(PIDE_ERROR)) {
			return "@ERTRANSACCION " + trx + " RECHAZADA: SE PIDIO ERROR EN LA POSICION "
					+ (cuerpo.indexOf(PIDE_ERROR) + 1) + FIN;
		}
		if (TRX_BITACORA.equals(trx)) {
			return "@DCOCME201 P" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(hora)) + FIN;
		}
		return "@AVTRANSACCION " + trx + usuario + " ATENDIDA: " + cuerpo.length() + " POSICIONES RECIBIDAS" + FIN
				+ "@DC" + formatoSalida(trx) + " P" + cuerpo + FIN;
	}

	/**
	 * Formato de salida de una transaccion: el atributo formatOut del layoutOut de su template.
	 * @param trx transaccion
	 * @return formato de salida, o la transaccion si no tiene template
	 */
	private String formatoSalida(String trx) {
		File[] templates = dirTemplates == null ? null
				: dirTemplates.listFiles((dir, nombre) -> nombre.startsWith(trx + "-") && nombre.endsWith("_template.xml"));
		if (templates == null || templates.length == 0) {
			return trx;
		}
		try {
			return ((Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(templates[0])
					.getElementsByTagName("layoutOut").item(0)).getAttribute("formatOut");
		} catch (Exception e) {
			throw new IllegalStateException("Template ilegible: " + templates[0], e);
		}
	}
}
