package mx.torrarix.agave.monitoreo.dao;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import mx.torrarix.agave.cmpSMSEmail.cliente.SMSEmail;
import mx.torrarix.agave.cmpSMSEmail.cliente.SMSEmailException;
import mx.torrarix.agave.commons.beans.MessageBean;
import mx.torrarix.agave.commons.beans.NotificacionBean;
import mx.torrarix.agave.commons.exception.ExceptionDataAccess;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.channels.database.OperacionDataBase;
import mx.torrarix.agave.dataaccess.channels.database.dto.RequestMessageDataBaseDTO;
import mx.torrarix.agave.dataaccess.channels.database.dto.ResponseMessageDataBaseDTO;
import mx.torrarix.agave.monitoreo.MonitoreoConfig;

/**
 *
 *	Clase DAO de Monitoreo para las llamadas a la notificacion
 *
 */
public class MonitoreoNotificacionDAO extends MonitoreoGenericoDAO {

	/**
	 * Serial
	 */
	private static final long serialVersionUID = 4028602042025393545L;

	/**
	 *
	 * Codigo de la operacion de consulta de notificacion
	 */
	private static final String CONNOT01 = "CONNOT01";

	/**
	 * Constante para identificar el tipo de mensaje Email
	 */
	private static final int TIPO_MENSAJE_EMAIL = 0;

	/**
	 * Constante para identificar el tipo de mensaje SMS
	 */
	private static final int TIPO_MENSAJE_SMS = 1;

	/**
	 * Constante para hacer la consulta de las notificaciones
	 */
	private static final String CONSULTA_NOTIFICACION = "SELECT * FROM ebe_notificacion noti, ebe_sla sla, ebe_operacion oper, ebe_monitoreo moni WHERE "
			+ "id_monitor = ? AND sla.id_operacion = oper.id_operacion AND moni.id_operacion = oper.id_operacion AND noti.id_noti = sla.id_noti";

	/**
	 * Constructor por omision
	 */
	public MonitoreoNotificacionDAO() {
		super(false, "cmpMonitoreoLib", MonitoreoNotificacionDAO.class);
	}

	/**
	 * Consulta las notificaciones configuradas para el monitor y las envia
	 *
	 * @param message
	 *            - MessageBean con el NotificacionBean como objeto ejecutor
	 */
	public void ejecuta(final MessageBean message) {
		super.setLoggingBean(message.getLogginBean());
		// The returned time is passed to the closing debug call so the method's duration can be
		// measured.
		final Long time = debug("°°Inicia el metodo ejecutor de " + this.getClass().getSimpleName(), Long.valueOf(0L));
		NotificacionBean notificacion = null;
		if (message.getObjetoEjecutor() instanceof NotificacionBean) {
			try {
				notificacion = (NotificacionBean) message.getObjetoEjecutor();
				final StringBuilder query = new StringBuilder(CONSULTA_NOTIFICACION);
				// Only the first "?" is replaced, and it becomes the monitor id as written, with
				// no quoting. The query has a single placeholder, so any added "?" would stay
				// unresolved.
				query.replace(query.indexOf("?"), query.indexOf("?") + 1, notificacion.getIdMonitor() + "");
				final RequestMessageDataBaseDTO requestDTO = new RequestMessageDataBaseDTO();
				requestDTO.setTypeOperation(OperacionDataBase.QUERY.getId());
				requestDTO.setCodeOperation(CONNOT01);
				requestDTO.setQuery(query.toString());
				final DataAccess datos = DataAccess.getInstance(requestDTO, this);
				final ResponseMessageDataBaseDTO responseMessageDataBaseDTO = (ResponseMessageDataBaseDTO) datos
						.execute(CONFIGS.getConfig(MonitoreoConfig.ID_CANAL));
				// Rows are only processed when the code is "DAE000". Any other code ends the
				// method quietly, with just the closing debug line.
				if (responseMessageDataBaseDTO.getCodeError().equals("DAE000")) {
					final List<HashMap<String, Object>> notificaciones = responseMessageDataBaseDTO.getResultQuery();
					// A null result means nothing is sent. An empty list also sends nothing,
					// because the loop never runs.
					if (notificaciones != null) {
						enviarNotificaciones(message, notificacion, notificaciones);
					}
				}
			} catch (final ExceptionDataAccess e) {
				showException(e);
			}
		} else {
			error("El objecto ejecutor no es del tipo NotificacionBean");
		}
		debug("Termina el metodo ejecutor de " + this.getClass().getSimpleName(), time);
	}

	/**
	 * Metodo para enviar las notificaciones
	 *
	 * @param message
	 *            - MessageBean
	 * @param notificacion
	 *            - NotificacionBean
	 * @param notificaciones
	 *            - List<HashMap<String, Object>>
	 */
	private void enviarNotificaciones(final MessageBean message, final NotificacionBean notificacion,
			final List<HashMap<String, Object>> notificaciones) {
		Iterator<HashMap<String, Object>> itNotificaciones = notificaciones.iterator();
		HashMap<String, Object> operacion = null;
		int tipoMensaje;
		String destinatarios = null;
		String idMensaje = null;
		String carriers = null;
		SimpleDateFormat sdf = null;
		while (itNotificaciones.hasNext()) {
			operacion = itNotificaciones.next();
			// TIPO_MENSAJE arrives as a BigDecimal. A row where it is null or of another numeric
			// type throws here, and the rows after it are not processed.
			tipoMensaje = ((BigDecimal) operacion.get("TIPO_MENSAJE")).intValue();
			destinatarios = (String) operacion.get("DESTINATARIOS");
			idMensaje = (String) operacion.get("MENSAJE");
			carriers = (String) operacion.get("CARRIER_DEST_SMS");
			// A row whose type is neither SMS (1) nor email (0) is skipped without any log entry.
			if (tipoMensaje == TIPO_MENSAJE_SMS) {
				// The timestamp comes from the logging bean, not from the current time, so every
				// SMS for one run carries the same date, for example "05-03-2024 14:07:09".
				sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
				enviaSMS(notificacion.getIdMonitor(), idMensaje, destinatarios, carriers,
						sdf.format(new Date(message.getLogginBean().getFechaHora())));
			} else if (tipoMensaje == TIPO_MENSAJE_EMAIL) {
				enviaMail(notificacion.getIdMonitor(), idMensaje, destinatarios);
			}
		}
	}

	/**
	 * Metodo para enviar el SMS de notificacion
	 *
	 * @param monitor
	 *            - Identificador del monitor
	 * @param idMensaje
	 *            - Identificador del mensaje
	 * @param destinatarios
	 *            - Destinatarios multiples separados por (;)
	 * @param carriers
	 *            - Carriers multiples separados por (;)
	 * @param fecha
	 *            - fecha
	 */
	private void enviaSMS(final int monitor, final String idMensaje, final String destinatarios, final String carriers,
			final String fecha) {
		final SMSEmail smsEmail = new SMSEmail();
		final HashMap<String, String> parametros = new HashMap<>();
		// DESTINATARIOS must not be null, since split would throw. "a;b;" gives two recipients,
		// because split drops trailing empty strings.
		final String[] destinatariosArray = destinatarios.split(";");
		// Carriers are matched to recipients by position. With recipients "a;b;c" and carriers
		// "x;y", recipient c is sent with a null carrier.
		final String[] carriersArray = carriers != null ? carriers.split(";") : new String[0];
		try {
			// The first failed send stops the loop, so the recipients after it in the list get no
			// SMS. The single warning covers the whole batch.
			for (int i = 0; i < destinatariosArray.length; i++) {
				// Destinatario sin carrier correspondiente se envia sin carrier
				smsEmail.enviarSMS(idMensaje, destinatariosArray[i], i < carriersArray.length ? carriersArray[i] : null,
						null, fecha, parametros);
			}
		} catch (final SMSEmailException e) {
			warn("El SMS de notificacion para la operacion: " + monitor + " NO se ha enviado", e);
			return;
		} catch (final ExceptionDataAccess e) {
			warn("El SMS de notificacion para la operacion: " + monitor + " NO se ha enviado", e);
			return;
		}
		info("El SMS de notificacion para la operacion: " + monitor + " se ha enviado correctamente");
	}

	/**
	 * Metodo para enviar el correo de notificacion
	 *
	 * @param monitor
	 *            - Identificador del monitor
	 * @param idMensaje
	 *            - Identificador del mensaje
	 * @param destinatarios
	 *            - Destinatarios multiples separados por (;)
	 */
	private void enviaMail(final int monitor, final String idMensaje, final String destinatarios) {
		final SMSEmail smsEmail = new SMSEmail();
		final HashMap<String, String> parametros = new HashMap<>();
		final String[] destinatariosArray = destinatarios.split(";");
		try {
			// All recipients go in one call, so email delivery succeeds or fails as a whole. The
			// sender address is read from configuration on every send.
			smsEmail.enviarEmail(idMensaje, CONFIGS.getConfig(MonitoreoConfig.EMISOR_NOTIFICACION), destinatariosArray,
					parametros);
		} catch (final SMSEmailException e) {
			warn("El Correo de notificacion para el monitor: " + monitor + " NO se ha enviado", e);
			return;
		} catch (final ExceptionDataAccess e) {
			warn("El Correo de notificacion para el monitor: " + monitor + " NO se ha enviado", e);
			return;
		}
		info("El Correo de notificacion para el monitor: " + monitor + " se ha enviado correctamente");
	}
}
