package mx.torrarix.agave.commons.beans;

import java.io.Serializable;

import mx.torrarix.agave.commons.interfaces.EjecutorObjeto;

/**
 * Datos de un registro de monitoreo; MonitoreoDAO los inserta en ebe_monitoreo y MonitoreoCDAO
 * los inserta solo para operaciones dadas de alta.
 */
public class MonitoreoBean implements Serializable, EjecutorObjeto {

	/** Constante del serial version */
	private static final long serialVersionUID = 1L;

	/** Tipo del registro (id de EBE_TIPO) */
	private int tipo;

	/** Nivel del registro (id de EBE_NIVEL) */
	private int nivel;

	/** Identificador de la operacion en ebe_operacion */
	private int idOperacion;

	/** Indicador de inicio o fin */
	private int inicioFin;

	/** Tiempo de ejecucion en ms (null se graba como NULL) */
	private Long tiempoEjecucion;

	/** Identificador de la aplicacion */
	private String identificadorAplicacion;

	/** Descripcion del host */
	private String descripcionHost;

	/** Metodo monitoreado */
	private String metodo;

	/** Clave de error */
	private String cveError;

	/** Identificador de la sesion */
	private String idSession;

	/** Codigo del cliente */
	private String codigoCliente;

	/** Ip del cliente */
	private String ipCliente;

	/** Huella */
	private String huella;

	/** Estatus de notificacion, numerico en texto (se graba sin comillas) */
	private String estNoti;

	/** Indicador de sla incumplido, numerico en texto (se graba sin comillas) */
	private String slaIncumplido;

	/**
	 * Regresa el valor de tipo.
	 *
	 * @return tipo del registro (id de EBE_TIPO)
	 */
	public int getTipo() {
		// tipo and nivel are primitives that stay 0 when never set. Nothing here checks them
		// against EBE_TIPO or EBE_NIVEL.
		return tipo;
	}

	/**
	 * Asigna el valor de tipo.
	 *
	 * @param tipo tipo del registro (id de EBE_TIPO)
	 */
	public void setTipo(int tipo) {
		// All fields are primitives, Strings or a Long, so default serialization covers the whole
		// bean.
		this.tipo = tipo;
	}

	/**
	 * Regresa el valor de nivel.
	 *
	 * @return nivel del registro (id de EBE_NIVEL)
	 */
	public int getNivel() {
		return nivel;
	}

	/**
	 * Asigna el valor de nivel.
	 *
	 * @param nivel nivel del registro (id de EBE_NIVEL)
	 */
	public void setNivel(int nivel) {
		this.nivel = nivel;
	}

	/**
	 * Regresa el valor de idOperacion.
	 *
	 * @return identificador de la operacion en ebe_operacion
	 */
	public int getIdOperacion() {
		// An int here, while BitacoraBean keeps a 17-position String under the same name. The two
		// do not convert implicitly.
		return idOperacion;
	}

	/**
	 * Asigna el valor de idOperacion.
	 *
	 * @param idOperacion identificador de la operacion en ebe_operacion
	 */
	public void setIdOperacion(int idOperacion) {
		this.idOperacion = idOperacion;
	}

	/**
	 * Regresa el valor de inicioFin.
	 *
	 * @return indicador de inicio o fin
	 */
	public int getInicioFin() {
		// The bean fixes no values for inicioFin. An unset indicator reads 0.
		return inicioFin;
	}

	/**
	 * Asigna el valor de inicioFin.
	 *
	 * @param inicioFin indicador de inicio o fin
	 */
	public void setInicioFin(int inicioFin) {
		this.inicioFin = inicioFin;
	}

	/**
	 * Regresa el valor de tiempoEjecucion.
	 *
	 * @return tiempo de ejecucion en ms (null se graba como NULL)
	 */
	public Long getTiempoEjecucion() {
		// A Long rather than a long, so a missing time can reach the column as NULL instead of 0.
		return tiempoEjecucion;
	}

	/**
	 * Asigna el valor de tiempoEjecucion.
	 *
	 * @param tiempoEjecucion tiempo de ejecucion en ms (null se graba como NULL)
	 */
	public void setTiempoEjecucion(Long tiempoEjecucion) {
		this.tiempoEjecucion = tiempoEjecucion;
	}

	/**
	 * Regresa el valor de identificadorAplicacion.
	 *
	 * @return identificador de la aplicacion
	 */
	public String getIdentificadorAplicacion() {
		// Named idAplicacion in LoggingBean and BitacoraBean, so matching properties by name does
		// not pair it with this field.
		return identificadorAplicacion;
	}

	/**
	 * Asigna el valor de identificadorAplicacion.
	 *
	 * @param identificadorAplicacion identificador de la aplicacion
	 */
	public void setIdentificadorAplicacion(String identificadorAplicacion) {
		this.identificadorAplicacion = identificadorAplicacion;
	}

	/**
	 * Regresa el valor de descripcionHost.
	 *
	 * @return descripcion del host
	 */
	public String getDescripcionHost() {
		return descripcionHost;
	}

	/**
	 * Asigna el valor de descripcionHost.
	 *
	 * @param descripcionHost descripcion del host
	 */
	public void setDescripcionHost(String descripcionHost) {
		this.descripcionHost = descripcionHost;
	}

	/**
	 * Regresa el valor de metodo.
	 *
	 * @return metodo monitoreado
	 */
	public String getMetodo() {
		return metodo;
	}

	/**
	 * Asigna el valor de metodo.
	 *
	 * @param metodo metodo monitoreado
	 */
	public void setMetodo(String metodo) {
		this.metodo = metodo;
	}

	/**
	 * Regresa el valor de cveError.
	 *
	 * @return clave de error
	 */
	public String getCveError() {
		return cveError;
	}

	/**
	 * Asigna el valor de cveError.
	 *
	 * @param cveError clave de error
	 */
	public void setCveError(String cveError) {
		this.cveError = cveError;
	}

	/**
	 * Regresa el valor de idSession.
	 *
	 * @return identificador de la sesion
	 */
	public String getIdSession() {
		// This name matches LoggingBean's idSession but not BitacoraBean's idSesion.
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
	 * Regresa el valor de codigoCliente.
	 *
	 * @return codigo del cliente
	 */
	public String getCodigoCliente() {
		return codigoCliente;
	}

	/**
	 * Asigna el valor de codigoCliente.
	 *
	 * @param codigoCliente codigo del cliente
	 */
	public void setCodigoCliente(String codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	/**
	 * Regresa el valor de ipCliente.
	 *
	 * @return ip del cliente
	 */
	public String getIpCliente() {
		return ipCliente;
	}

	/**
	 * Asigna el valor de ipCliente.
	 *
	 * @param ipCliente ip del cliente
	 */
	public void setIpCliente(String ipCliente) {
		this.ipCliente = ipCliente;
	}

	/**
	 * Regresa el valor de huella.
	 *
	 * @return huella
	 */
	public String getHuella() {
		return huella;
	}

	/**
	 * Asigna el valor de huella.
	 *
	 * @param huella huella
	 */
	public void setHuella(String huella) {
		this.huella = huella;
	}

	/**
	 * Regresa el valor de estNoti.
	 *
	 * @return estatus de notificacion, numerico en texto (se graba sin comillas)
	 */
	public String getEstNoti() {
		// Because it is written unquoted, it must hold only a number. The bean itself accepts any
		// text, or null.
		return estNoti;
	}

	/**
	 * Asigna el valor de estNoti.
	 *
	 * @param estNoti estatus de notificacion, numerico en texto (se graba sin comillas)
	 */
	public void setEstNoti(String estNoti) {
		this.estNoti = estNoti;
	}

	/**
	 * Regresa el valor de slaIncumplido.
	 *
	 * @return indicador de sla incumplido, numerico en texto (se graba sin comillas)
	 */
	public String getSlaIncumplido() {
		// The same rule as estNoti applies: digits only, since it is written without quotes.
		return slaIncumplido;
	}

	/**
	 * Asigna el valor de slaIncumplido.
	 *
	 * @param slaIncumplido indicador de sla incumplido, numerico en texto (se graba sin comillas)
	 */
	public void setSlaIncumplido(String slaIncumplido) {
		this.slaIncumplido = slaIncumplido;
	}
}
