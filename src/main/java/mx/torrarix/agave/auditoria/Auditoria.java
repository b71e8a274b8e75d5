package mx.torrarix.agave.auditoria;

import mx.torrarix.agave.commons.architech.ArchitechLocalLogging;
import mx.torrarix.agave.commons.beans.AuditAdminBean;
import mx.torrarix.agave.commons.beans.AuditTransBean;
import mx.torrarix.agave.commons.beans.BitacoraBean;
import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.beans.MessageBean;
import mx.torrarix.agave.commons.exception.AuditoriaException;
import mx.torrarix.agave.commons.exception.MensajeClientException;
import mx.torrarix.agave.logging.Logging;
import mx.torrarix.agave.mensajeria.MensajeClient;

/**
 * Clase encargada de orquestar las peticiones del componente Auditoria.
 */
public class Auditoria extends ArchitechLocalLogging {
	/**
	 * CONFIGS Atributo de class AuditoriaConfigs.
	 */
	private static final AuditoriaConfigs CONFIGS = AuditoriaConfigs.getInstance();
	/**
	 * clazz Atributo de clase Class<Auditoria>.
	 */
	private static final Class<Auditoria> clazz = Auditoria.class;
	/**
	 * Metodo encargado de recibir las peticiones para realizar Auditorias
	 * transaccionales.
	 *
	 * @param auditT - Objeto de negocio AuditTransBean para agregar al contenedor
	 * @param loggingBean - bean con informacion relacionada al log.
	 * @throws AuditoriaException - Excepcion de uso exclusivo del componente auditoria.
	 */
	public static void grabaAuditoria(AuditTransBean auditT, LoggingBean loggingBean) throws AuditoriaException {
		// Passing 0L as the start time marks this as an opening entry; the closing entry passes
		// the real start time so the elapsed time can be measured from it.
		muestraMessageEnInfo("°°Inicia graba Auditoria de Transacciones: " + clazz.getName(), 0L, loggingBean);
		Long timeIni = System.currentTimeMillis();
		try {
			MessageBean bean = new MessageBean();
			bean.setObjetoEjecutor(auditT);
			// The executor DAO class name is looked up per call, so a value changed in
			// configuration applies to the next message without a restart.
			bean.setDaoEjecutor(CONFIGS.getConfig(AuditoriaConfig.CLASE_DAO_EJECUTOR_TRANS));
			bean.setLogginBean(loggingBean);
			// A new client is created for every call, bound to the caller's logging bean; no
			// client state is shared between audits.
			MensajeClient msgClient = new MensajeClient(loggingBean);
			msgClient.enviaMensaje(bean);
		} catch (MensajeClientException e) {
			// Client failures keep their own code and message, so callers see the messaging error
			// as it was raised, only wrapped.
			throw new AuditoriaException(e.getCode(), e.getMessage(), clazz.getSimpleName(), e);
		} catch (Exception e) {
			// Any other failure, including a missing configuration or an unchecked exception,
			// collapses into the generic GEN_UNKNOW code; the cause is kept as the chained
			// exception.
			throw new AuditoriaException(ErrorAuditoria.GEN_UNKNOW.getCodigo(),
					ErrorAuditoria.GEN_UNKNOW.getDescripcion(), clazz.getSimpleName(), e);
		} 
		// Reached only when sending succeeded; on any failure no closing entry is written.
		muestraMessageEnInfo("Termina grabaAuditoria de Transacciones: " + clazz.getName(), timeIni, loggingBean);
	}

	/**
	 * Metodo encargado de recibir las peticiones para realizar Auditorias
	 * de administracion.
	 *
	 * @param auditA - Objeto de negocio AuditAdminBean para agregar al contenedor
	 * @param loggingBean - bean con informacion relacionada al log.
	 * @throws AuditoriaException - Excepcion de uso exclusivo del componente auditoria.
	 */
	public static void grabaAuditoria(AuditAdminBean auditA, LoggingBean loggingBean) throws AuditoriaException {
		// Same flow as the transactional audit; only the payload type and the executor DAO key
		// differ.
		muestraMessageEnInfo("°°Inicia grabaAuditoria de Administracion: " + clazz.getName(), 0L, loggingBean);
		Long timeIni = System.currentTimeMillis();
		try {
			MessageBean bean = new MessageBean();
			bean.setObjetoEjecutor(auditA);
			bean.setDaoEjecutor(CONFIGS.getConfig(AuditoriaConfig.CLASE_DAO_EJECUTOR_ADMIN));
			bean.setLogginBean(loggingBean);
			MensajeClient msgClient = new MensajeClient(loggingBean);
			msgClient.enviaMensaje(bean);
		} catch (MensajeClientException e) {
			throw new AuditoriaException(e.getCode(), e.getMessage(), clazz.getSimpleName(), e);
		} catch (Exception e) {
			throw new AuditoriaException(ErrorAuditoria.GEN_UNKNOW.getCodigo(),
					ErrorAuditoria.GEN_UNKNOW.getDescripcion(), clazz.getSimpleName(), e);
		} 
		muestraMessageEnInfo("Termina grabaAuditoria de Administracion: " + clazz.getName(), timeIni, loggingBean);
	}
	/**
	 * Metodo encargado de recibir las peticiones para realizar las bitacoras del servicio.
	 *
	 * @param bitacora - Objeto de negocio BitacoraBean para agregar al contenedor
	 * @param loggingBean - bean con informacion relacionada al log.
	 * @throws AuditoriaException - Excepcion de uso exclusivo del componente auditoria.
	 */
	public static void guardaBitacora(BitacoraBean bitacora, LoggingBean loggingBean) throws AuditoriaException {
		// Same flow as the audits, using the bitacora executor DAO key.
		muestraMessageEnInfo("°°Inicia guardaBitacora de : " + clazz.getName(), 0L, loggingBean);
		Long timeIni = System.currentTimeMillis();
		try {
			MessageBean bean = new MessageBean();
			bean.setObjetoEjecutor(bitacora);
			bean.setDaoEjecutor(CONFIGS.getConfig(AuditoriaConfig.CLASE_DAO_EJECUTOR_BITAC));
			bean.setLogginBean(loggingBean);
			MensajeClient msgClient = new MensajeClient(loggingBean);
			msgClient.enviaMensaje(bean);
		} catch (MensajeClientException e) {
			throw new AuditoriaException(e.getCode(), e.getMessage(), clazz.getSimpleName(), e);
		} catch (Exception e) {
			throw new AuditoriaException(ErrorAuditoria.GEN_UNKNOW.getCodigo(),
					ErrorAuditoria.GEN_UNKNOW.getDescripcion(), clazz.getSimpleName(), e);
		} 
		muestraMessageEnInfo("Termina guardaBitacora de : " + clazz.getName(), timeIni, loggingBean);
	}
	/**
	 * Metodo para desplegar el logging del componente.
	 * 
	 * @param message   - mensaje relacionado al log.
	 * @param time      - tiempo del log
	 * @param loggingBean - bean con informacion relacionada al logging
	 */

	private static void muestraMessageEnInfo(String message, Long time, LoggingBean loggingBean) {
		// The caller's logging bean is changed in place: message, component and class are
		// overwritten on every call, so the caller must not rely on its earlier values.
		loggingBean.setMensaje(message);
		loggingBean.setComponente(AuditoriaConfigs.CMP_NAME);
		loggingBean.setPaqueteClaseServicio(clazz.getName());
		Logging.info(loggingBean, time);
	}
}
