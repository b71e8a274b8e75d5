package mx.torrarix.agave.commons.beans;

import java.io.Serializable;

/**
 * Bean con los datos de una linea de log.
 */
public class LoggingBean implements Serializable {

	/** Constante del serial version */
	private static final long serialVersionUID = 1L;

	/** Identificador de la sesion */
	private String idSession;

	/** Ip del cliente */
	private String ip;

	/** Usuario */
	private String usuario;

	/** Cuenta o contrato */
	private String cuentaOContrato;

	/** Nombre del componente que escribe el log */
	private String componente;

	/** Paquete, clase y servicio que escribe el log */
	private String paqueteClaseServicio;

	/** Mensaje del log */
	private String mensaje;

	/** Identificador del servidor */
	private String idServidor;

	/** Identificador de la aplicacion */
	private String idAplicacion;

	/** Tiempo de ejecucion en ms (null en entradas de inicio) */
	private Long tiempoEjecucion;

	/** Fecha y hora del log en ms desde epoch */
	private long fechaHora;

	/**
	 * Regresa el valor de idSession.
	 *
	 * @return identificador de la sesion
	 */
	public String getIdSession() {
		// Unlike the record beans, this one does not implement EjecutorObjeto. MessageBean carries
		// it as the caller's log data beside the object to execute. Its fields are Strings, a Long
		// and a long, so it serializes along with that MessageBean.
		return idSession;
	}

	/**
	 * Asigna el valor de idSession.
	 *
	 * @param idSession identificador de la sesion
	 */
	public void setIdSession(String idSession) {
		this.idSession = idSession;
	}

	/**
	 * Regresa el valor de ip.
	 *
	 * @return ip del cliente
	 */
	public String getIp() {
		// The client address is ip here, ipCliente in MonitoreoBean and ipTerm in BitacoraBean, so
		// matching properties by name does not pair them.
		return ip;
	}

	/**
	 * Asigna el valor de ip.
	 *
	 * @param ip ip del cliente
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * Regresa el valor de usuario.
	 *
	 * @return usuario
	 */
	public String getUsuario() {
		return usuario;
	}

	/**
	 * Asigna el valor de usuario.
	 *
	 * @param usuario usuario
	 */
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	/**
	 * Regresa el valor de cuentaOContrato.
	 *
	 * @return cuenta o contrato
	 */
	public String getCuentaOContrato() {
		return cuentaOContrato;
	}

	/**
	 * Asigna el valor de cuentaOContrato.
	 *
	 * @param cuentaOContrato cuenta o contrato
	 */
	public void setCuentaOContrato(String cuentaOContrato) {
		this.cuentaOContrato = cuentaOContrato;
	}

	/**
	 * Regresa el valor de componente.
	 *
	 * @return nombre del componente que escribe el log
	 */
	public String getComponente() {
		return componente;
	}

	/**
	 * Asigna el valor de componente.
	 *
	 * @param componente nombre del componente que escribe el log
	 */
	public void setComponente(String componente) {
		this.componente = componente;
	}

	/**
	 * Regresa el valor de paqueteClaseServicio.
	 *
	 * @return paquete, clase y servicio que escribe el log
	 */
	public String getPaqueteClaseServicio() {
		return paqueteClaseServicio;
	}

	/**
	 * Asigna el valor de paqueteClaseServicio.
	 *
	 * @param paqueteClaseServicio paquete, clase y servicio que escribe el log
	 */
	public void setPaqueteClaseServicio(String paqueteClaseServicio) {
		this.paqueteClaseServicio = paqueteClaseServicio;
	}

	/**
	 * Regresa el valor de mensaje.
	 *
	 * @return mensaje del log
	 */
	public String getMensaje() {
		return mensaje;
	}

	/**
	 * Asigna el valor de mensaje.
	 *
	 * @param mensaje mensaje del log
	 */
	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}

	/**
	 * Regresa el valor de idServidor.
	 *
	 * @return identificador del servidor
	 */
	public String getIdServidor() {
		return idServidor;
	}

	/**
	 * Asigna el valor de idServidor.
	 *
	 * @param idServidor identificador del servidor
	 */
	public void setIdServidor(String idServidor) {
		this.idServidor = idServidor;
	}

	/**
	 * Regresa el valor de idAplicacion.
	 *
	 * @return identificador de la aplicacion
	 */
	public String getIdAplicacion() {
		// The same identifier is called identificadorAplicacion in MonitoreoBean and strAplicacion
		// in DisponibilidadBean.
		return idAplicacion;
	}

	/**
	 * Asigna el valor de idAplicacion.
	 *
	 * @param idAplicacion identificador de la aplicacion
	 */
	public void setIdAplicacion(String idAplicacion) {
		this.idAplicacion = idAplicacion;
	}

	/**
	 * Regresa el valor de tiempoEjecucion.
	 *
	 * @return tiempo de ejecucion en ms (null en entradas de inicio)
	 */
	public Long getTiempoEjecucion() {
		// A Long rather than a long, so start entries can leave it null. Unboxing it into a long
		// without a null check throws NullPointerException.
		return tiempoEjecucion;
	}

	/**
	 * Asigna el valor de tiempoEjecucion.
	 *
	 * @param tiempoEjecucion tiempo de ejecucion en ms (null en entradas de inicio)
	 */
	public void setTiempoEjecucion(Long tiempoEjecucion) {
		this.tiempoEjecucion = tiempoEjecucion;
	}

	/**
	 * Regresa el valor de fechaHora.
	 *
	 * @return fecha y hora del log en ms desde epoch
	 */
	public long getFechaHora() {
		// A primitive, so an entry never stamped reads 0, the epoch itself. For example, 60000
		// here is one minute past the epoch.
		return fechaHora;
	}

	/**
	 * Asigna el valor de fechaHora.
	 *
	 * @param fechaHora fecha y hora del log en ms desde epoch
	 */
	public void setFechaHora(long fechaHora) {
		this.fechaHora = fechaHora;
	}
}
