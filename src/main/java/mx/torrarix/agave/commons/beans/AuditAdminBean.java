package mx.torrarix.agave.commons.beans;

import java.io.Serializable;
import java.util.Date;

import mx.torrarix.agave.commons.interfaces.EjecutorObjeto;

/**
 * Datos de una auditoria de administracion; AuditAdminDAO los inserta en EBE_AUDIT_ADMIN.
 */
public class AuditAdminBean implements Serializable, EjecutorObjeto {

	/** Constante del serial version */
	private static final long serialVersionUID = 1L;

	/** Servicio o transaccion */
	private String servTrans;

	/** Fecha de la operacion */
	private Date fecha;

	/** Hora de la operacion */
	private String hora;

	/** Ip de la terminal */
	private String ipTerm;

	/** Canal o aplicacion */
	private String canAplic;

	/** Usuario que opera */
	private String usuario;

	/** Identificador numerico de la operacion (null se graba como NULL) */
	private Integer idOperacion;

	/** Identificador de la sesion */
	private String idSesion;

	/** Identificador del token */
	private String idToken;

	/** Identificador de la instancia web */
	private String idInstaWeb;

	/** Nombre del host */
	private String hostName;

	/** Codigo numerico de la operacion (null se graba como NULL) */
	private Integer codOperacion;

	/** Dato afectado */
	private String datoAfectado;

	/** Valor anterior del dato */
	private String valAnterior;

	/** Valor nuevo del dato */
	private String valNuevo;

	/** Tabla afectada */
	private String tablaAfectada;

	/** Tipo de operacion */
	private String tipoOperacion;

	/** Dato fijo */
	private String datoFijo;

	/**
	 * Regresa el valor de servTrans.
	 *
	 * @return servicio o transaccion
	 */
	public String getServTrans() {
		// Setters store values exactly as given. No string is trimmed or checked, so an empty
		// string stays empty and does not turn into null.
		return servTrans;
	}

	/**
	 * Asigna el valor de servTrans.
	 *
	 * @param servTrans servicio o transaccion
	 */
	public void setServTrans(String servTrans) {
		this.servTrans = servTrans;
	}

	/**
	 * Regresa el valor de fecha.
	 *
	 * @return fecha de la operacion
	 */
	public Date getFecha() {
		// This returns the stored Date itself. Date is mutable, so changing the returned object
		// also changes this bean's fecha.
		return fecha;
	}

	/**
	 * Asigna el valor de fecha.
	 *
	 * @param fecha fecha de la operacion
	 */
	public void setFecha(Date fecha) {
		// The caller's Date reference is kept without copying, so later changes to that object
		// show up here.
		this.fecha = fecha;
	}

	/**
	 * Regresa el valor de hora.
	 *
	 * @return hora de la operacion
	 */
	public String getHora() {
		return hora;
	}

	/**
	 * Asigna el valor de hora.
	 *
	 * @param hora hora de la operacion
	 */
	public void setHora(String hora) {
		// hora is kept apart from fecha and its format is never checked, so the two can disagree.
		this.hora = hora;
	}

	/**
	 * Regresa el valor de ipTerm.
	 *
	 * @return ip de la terminal
	 */
	public String getIpTerm() {
		return ipTerm;
	}

	/**
	 * Asigna el valor de ipTerm.
	 *
	 * @param ipTerm ip de la terminal
	 */
	public void setIpTerm(String ipTerm) {
		// ipTerm is a plain String; neither an IPv4 nor an IPv6 form is checked.
		this.ipTerm = ipTerm;
	}

	/**
	 * Regresa el valor de canAplic.
	 *
	 * @return canal o aplicacion
	 */
	public String getCanAplic() {
		return canAplic;
	}

	/**
	 * Asigna el valor de canAplic.
	 *
	 * @param canAplic canal o aplicacion
	 */
	public void setCanAplic(String canAplic) {
		this.canAplic = canAplic;
	}

	/**
	 * Regresa el valor de usuario.
	 *
	 * @return usuario que opera
	 */
	public String getUsuario() {
		return usuario;
	}

	/**
	 * Asigna el valor de usuario.
	 *
	 * @param usuario usuario que opera
	 */
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	/**
	 * Regresa el valor de idOperacion.
	 *
	 * @return identificador numerico de la operacion (null se graba como NULL)
	 */
	public Integer getIdOperacion() {
		// The field is an Integer rather than an int, so an absent id stays null. Unboxing a null
		// value into an int throws NullPointerException.
		return idOperacion;
	}

	/**
	 * Asigna el valor de idOperacion.
	 *
	 * @param idOperacion identificador numerico de la operacion (null se graba como NULL)
	 */
	public void setIdOperacion(Integer idOperacion) {
		// null is accepted and means the column is written as NULL, not zero.
		this.idOperacion = idOperacion;
	}

	/**
	 * Regresa el valor de idSesion.
	 *
	 * @return identificador de la sesion
	 */
	public String getIdSesion() {
		return idSesion;
	}

	/**
	 * Asigna el valor de idSesion.
	 *
	 * @param idSesion identificador de la sesion
	 */
	public void setIdSesion(String idSesion) {
		this.idSesion = idSesion;
	}

	/**
	 * Regresa el valor de idToken.
	 *
	 * @return identificador del token
	 */
	public String getIdToken() {
		return idToken;
	}

	/**
	 * Asigna el valor de idToken.
	 *
	 * @param idToken identificador del token
	 */
	public void setIdToken(String idToken) {
		this.idToken = idToken;
	}

	/**
	 * Regresa el valor de idInstaWeb.
	 *
	 * @return identificador de la instancia web
	 */
	public String getIdInstaWeb() {
		return idInstaWeb;
	}

	/**
	 * Asigna el valor de idInstaWeb.
	 *
	 * @param idInstaWeb identificador de la instancia web
	 */
	public void setIdInstaWeb(String idInstaWeb) {
		this.idInstaWeb = idInstaWeb;
	}

	/**
	 * Regresa el valor de hostName.
	 *
	 * @return nombre del host
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * Asigna el valor de hostName.
	 *
	 * @param hostName nombre del host
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/**
	 * Regresa el valor de codOperacion.
	 *
	 * @return codigo numerico de la operacion (null se graba como NULL)
	 */
	public Integer getCodOperacion() {
		// The same null rule applies as for idOperacion: unboxing a null code into an int throws
		// NullPointerException.
		return codOperacion;
	}

	/**
	 * Asigna el valor de codOperacion.
	 *
	 * @param codOperacion codigo numerico de la operacion (null se graba como NULL)
	 */
	public void setCodOperacion(Integer codOperacion) {
		this.codOperacion = codOperacion;
	}

	/**
	 * Regresa el valor de datoAfectado.
	 *
	 * @return dato afectado
	 */
	public String getDatoAfectado() {
		return datoAfectado;
	}

	/**
	 * Asigna el valor de datoAfectado.
	 *
	 * @param datoAfectado dato afectado
	 */
	public void setDatoAfectado(String datoAfectado) {
		this.datoAfectado = datoAfectado;
	}

	/**
	 * Regresa el valor de valAnterior.
	 *
	 * @return valor anterior del dato
	 */
	public String getValAnterior() {
		// valAnterior and valNuevo are independent; nothing requires them to differ or to be set
		// together.
		return valAnterior;
	}

	/**
	 * Asigna el valor de valAnterior.
	 *
	 * @param valAnterior valor anterior del dato
	 */
	public void setValAnterior(String valAnterior) {
		this.valAnterior = valAnterior;
	}

	/**
	 * Regresa el valor de valNuevo.
	 *
	 * @return valor nuevo del dato
	 */
	public String getValNuevo() {
		return valNuevo;
	}

	/**
	 * Asigna el valor de valNuevo.
	 *
	 * @param valNuevo valor nuevo del dato
	 */
	public void setValNuevo(String valNuevo) {
		this.valNuevo = valNuevo;
	}

	/**
	 * Regresa el valor de tablaAfectada.
	 *
	 * @return tabla afectada
	 */
	public String getTablaAfectada() {
		return tablaAfectada;
	}

	/**
	 * Asigna el valor de tablaAfectada.
	 *
	 * @param tablaAfectada tabla afectada
	 */
	public void setTablaAfectada(String tablaAfectada) {
		this.tablaAfectada = tablaAfectada;
	}

	/**
	 * Regresa el valor de tipoOperacion.
	 *
	 * @return tipo de operacion
	 */
	public String getTipoOperacion() {
		return tipoOperacion;
	}

	/**
	 * Asigna el valor de tipoOperacion.
	 *
	 * @param tipoOperacion tipo de operacion
	 */
	public void setTipoOperacion(String tipoOperacion) {
		this.tipoOperacion = tipoOperacion;
	}

	/**
	 * Regresa el valor de datoFijo.
	 *
	 * @return dato fijo
	 */
	public String getDatoFijo() {
		return datoFijo;
	}

	/**
	 * Asigna el valor de datoFijo.
	 *
	 * @param datoFijo dato fijo
	 */
	public void setDatoFijo(String datoFijo) {
		// Every field type here is Serializable. A new field whose type is not would make
		// serializing the bean throw NotSerializableException.
		this.datoFijo = datoFijo;
	}
}
