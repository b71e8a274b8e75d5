package mx.torrarix.agave.commons.beans;

import java.io.Serializable;

import mx.torrarix.agave.commons.interfaces.EjecutorObjeto;

/**
 * Datos de una notificacion de monitoreo; MonitoreoNotificacionDAO envia los avisos configurados
 * para el registro de monitoreo indicado.
 */
public class NotificacionBean implements Serializable, EjecutorObjeto {

	/** Constante del serial version */
	private static final long serialVersionUID = 1L;

	/** Identificador del registro en ebe_monitoreo */
	private int idMonitor;

	/**
	 * Regresa el valor de idMonitor.
	 *
	 * @return identificador del registro en ebe_monitoreo
	 */
	public int getIdMonitor() {
		return idMonitor;
	}

	/**
	 * Asigna el valor de idMonitor.
	 *
	 * @param idMonitor identificador del registro en ebe_monitoreo
	 */
	public void setIdMonitor(int idMonitor) {
		// The field stays 0 until this is called, so an unset bean refers to monitor id 0.
		this.idMonitor = idMonitor;
	}
}
