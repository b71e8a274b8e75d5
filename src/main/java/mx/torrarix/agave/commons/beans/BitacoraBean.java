package mx.torrarix.agave.commons.beans;

import java.io.Serializable;

import mx.torrarix.agave.commons.interfaces.EjecutorObjeto;

/**
 * Datos de un registro de bitacora; AuditBitacDAO los envia al host en la transaccion TGEA.
 */
public class BitacoraBean implements Serializable, EjecutorObjeto {

	/** Constante del serial version */
	private static final long serialVersionUID = 1L;

	/** Usuario (8 posiciones en la trama) */
	private String usuario;

	/** Contrato (20) */
	private String contrato;

	/** Ip de la terminal (20) */
	private String ipTerm;

	/** Tipo de operacion (2) */
	private String tipoOperacion;

	/** Codigo de operacion (4) */
	private String codOperacion;

	/** Identificador de la operacion (17) */
	private String idOperacion;

	/** Codigo del cliente (17) */
	private String codCliente;

	/** Estatus (2) */
	private String estatus;

	/** Tipo de documento (2) */
	private String tipoDocumento;

	/** Documento (20) */
	private String documento;

	/** Dato variable 1 (100) */
	private String varda1;

	/** Dato variable 2 (100) */
	private String varda2;

	/** Dato variable 3 (100) */
	private String varda3;

	/** Dato variable 4 (100) */
	private String varda4;

	/** Dato variable 5 (100) */
	private String varda5;

	/** Identificador de la sesion (100) */
	private String idSesion;

	/** Identificador del token (12) */
	private String idToken;

	/** Identificador de la instancia web (15) */
	private String idInstaWeb;

	/** Nombre del host (50) */
	private String hostName;

	/** Campo libre 1 (50) */
	private String campo1;

	/** Campo libre 2 (50) */
	private String campo2;

	/** Identificador de la aplicacion (2) */
	private String idAplicacion;

	/** Usuario 390 que va en la cabecera PS7 (8) */
	private String usuario390;

	/**
	 * Regresa el valor de usuario.
	 *
	 * @return usuario (8 posiciones en la trama)
	 */
	public String getUsuario() {
		// The widths in parentheses add up to 899 positions. The five varda fields take 500 of
		// them, and usuario390 (8) is the one marked for the PS7 header. Every field is a String,
		// so default serialization carries the whole record.
		return usuario;
	}

	/**
	 * Asigna el valor de usuario.
	 *
	 * @param usuario usuario (8 posiciones en la trama)
	 */
	public void setUsuario(String usuario) {
		// Like every setter in this bean, this stores the value as given. Null is accepted, and
		// nothing here trims, pads or checks the width, so keeping usuario within 8 positions is
		// up to the caller.
		this.usuario = usuario;
	}

	/**
	 * Regresa el valor de contrato.
	 *
	 * @return contrato (20)
	 */
	public String getContrato() {
		// contrato and documento share the 20-position width but are separate fields with separate
		// setters.
		return contrato;
	}

	/**
	 * Asigna el valor de contrato.
	 *
	 * @param contrato contrato (20)
	 */
	public void setContrato(String contrato) {
		this.contrato = contrato;
	}

	/**
	 * Regresa el valor de ipTerm.
	 *
	 * @return ip de la terminal (20)
	 */
	public String getIpTerm() {
		// A dotted IPv4 address is at most 15 characters, so it fits the 20 positions.
		return ipTerm;
	}

	/**
	 * Asigna el valor de ipTerm.
	 *
	 * @param ipTerm ip de la terminal (20)
	 */
	public void setIpTerm(String ipTerm) {
		this.ipTerm = ipTerm;
	}

	/**
	 * Regresa el valor de tipoOperacion.
	 *
	 * @return tipo de operacion (2)
	 */
	public String getTipoOperacion() {
		return tipoOperacion;
	}

	/**
	 * Asigna el valor de tipoOperacion.
	 *
	 * @param tipoOperacion tipo de operacion (2)
	 */
	public void setTipoOperacion(String tipoOperacion) {
		this.tipoOperacion = tipoOperacion;
	}

	/**
	 * Regresa el valor de codOperacion.
	 *
	 * @return codigo de operacion (4)
	 */
	public String getCodOperacion() {
		return codOperacion;
	}

	/**
	 * Asigna el valor de codOperacion.
	 *
	 * @param codOperacion codigo de operacion (4)
	 */
	public void setCodOperacion(String codOperacion) {
		this.codOperacion = codOperacion;
	}

	/**
	 * Regresa el valor de idOperacion.
	 *
	 * @return identificador de la operacion (17)
	 */
	public String getIdOperacion() {
		// idOperacion is a String here, while MonitoreoBean has an int with the same name, so
		// values do not move between them without conversion.
		return idOperacion;
	}

	/**
	 * Asigna el valor de idOperacion.
	 *
	 * @param idOperacion identificador de la operacion (17)
	 */
	public void setIdOperacion(String idOperacion) {
		this.idOperacion = idOperacion;
	}

	/**
	 * Regresa el valor de codCliente.
	 *
	 * @return codigo del cliente (17)
	 */
	public String getCodCliente() {
		// Called codigoCliente in MonitoreoBean, so matching properties by name does not pair the
		// two.
		return codCliente;
	}

	/**
	 * Asigna el valor de codCliente.
	 *
	 * @param codCliente codigo del cliente (17)
	 */
	public void setCodCliente(String codCliente) {
		this.codCliente = codCliente;
	}

	/**
	 * Regresa el valor de estatus.
	 *
	 * @return estatus (2)
	 */
	public String getEstatus() {
		return estatus;
	}

	/**
	 * Asigna el valor de estatus.
	 *
	 * @param estatus estatus (2)
	 */
	public void setEstatus(String estatus) {
		this.estatus = estatus;
	}

	/**
	 * Regresa el valor de tipoDocumento.
	 *
	 * @return tipo de documento (2)
	 */
	public String getTipoDocumento() {
		return tipoDocumento;
	}

	/**
	 * Asigna el valor de tipoDocumento.
	 *
	 * @param tipoDocumento tipo de documento (2)
	 */
	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	/**
	 * Regresa el valor de documento.
	 *
	 * @return documento (20)
	 */
	public String getDocumento() {
		return documento;
	}

	/**
	 * Asigna el valor de documento.
	 *
	 * @param documento documento (20)
	 */
	public void setDocumento(String documento) {
		this.documento = documento;
	}

	/**
	 * Regresa el valor de varda1.
	 *
	 * @return dato variable 1 (100)
	 */
	public String getVarda1() {
		// varda1 to varda5 are interchangeable 100-position slots. Which one carries what is
		// decided by the callers, not by this bean.
		return varda1;
	}

	/**
	 * Asigna el valor de varda1.
	 *
	 * @param varda1 dato variable 1 (100)
	 */
	public void setVarda1(String varda1) {
		this.varda1 = varda1;
	}

	/**
	 * Regresa el valor de varda2.
	 *
	 * @return dato variable 2 (100)
	 */
	public String getVarda2() {
		return varda2;
	}

	/**
	 * Asigna el valor de varda2.
	 *
	 * @param varda2 dato variable 2 (100)
	 */
	public void setVarda2(String varda2) {
		this.varda2 = varda2;
	}

	/**
	 * Regresa el valor de varda3.
	 *
	 * @return dato variable 3 (100)
	 */
	public String getVarda3() {
		return varda3;
	}

	/**
	 * Asigna el valor de varda3.
	 *
	 * @param varda3 dato variable 3 (100)
	 */
	public void setVarda3(String varda3) {
		this.varda3 = varda3;
	}

	/**
	 * Regresa el valor de varda4.
	 *
	 * @return dato variable 4 (100)
	 */
	public String getVarda4() {
		return varda4;
	}

	/**
	 * Asigna el valor de varda4.
	 *
	 * @param varda4 dato variable 4 (100)
	 */
	public void setVarda4(String varda4) {
		this.varda4 = varda4;
	}

	/**
	 * Regresa el valor de varda5.
	 *
	 * @return dato variable 5 (100)
	 */
	public String getVarda5() {
		return varda5;
	}

	/**
	 * Asigna el valor de varda5.
	 *
	 * @param varda5 dato variable 5 (100)
	 */
	public void setVarda5(String varda5) {
		this.varda5 = varda5;
	}

	/**
	 * Regresa el valor de idSesion.
	 *
	 * @return identificador de la sesion (100)
	 */
	public String getIdSesion() {
		// Spelled idSesion here but idSession in LoggingBean and MonitoreoBean, so matching
		// properties by name does not pair them.
		return idSesion;
	}

	/**
	 * Asigna el valor de idSesion.
	 *
	 * @param idSesion identificador de la sesion (100)
	 */
	public void setIdSesion(String idSesion) {
		this.idSesion = idSesion;
	}

	/**
	 * Regresa el valor de idToken.
	 *
	 * @return identificador del token (12)
	 */
	public String getIdToken() {
		return idToken;
	}

	/**
	 * Asigna el valor de idToken.
	 *
	 * @param idToken identificador del token (12)
	 */
	public void setIdToken(String idToken) {
		this.idToken = idToken;
	}

	/**
	 * Regresa el valor de idInstaWeb.
	 *
	 * @return identificador de la instancia web (15)
	 */
	public String getIdInstaWeb() {
		return idInstaWeb;
	}

	/**
	 * Asigna el valor de idInstaWeb.
	 *
	 * @param idInstaWeb identificador de la instancia web (15)
	 */
	public void setIdInstaWeb(String idInstaWeb) {
		this.idInstaWeb = idInstaWeb;
	}

	/**
	 * Regresa el valor de hostName.
	 *
	 * @return nombre del host (50)
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * Asigna el valor de hostName.
	 *
	 * @param hostName nombre del host (50)
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/**
	 * Regresa el valor de campo1.
	 *
	 * @return campo libre 1 (50)
	 */
	public String getCampo1() {
		return campo1;
	}

	/**
	 * Asigna el valor de campo1.
	 *
	 * @param campo1 campo libre 1 (50)
	 */
	public void setCampo1(String campo1) {
		this.campo1 = campo1;
	}

	/**
	 * Regresa el valor de campo2.
	 *
	 * @return campo libre 2 (50)
	 */
	public String getCampo2() {
		return campo2;
	}

	/**
	 * Asigna el valor de campo2.
	 *
	 * @param campo2 campo libre 2 (50)
	 */
	public void setCampo2(String campo2) {
		this.campo2 = campo2;
	}

	/**
	 * Regresa el valor de idAplicacion.
	 *
	 * @return identificador de la aplicacion (2)
	 */
	public String getIdAplicacion() {
		// idAplicacion is limited to 2 positions here, while DisponibilidadBean, LoggingBean and
		// MonitoreoBean give no width for their application identifier.
		return idAplicacion;
	}

	/**
	 * Asigna el valor de idAplicacion.
	 *
	 * @param idAplicacion identificador de la aplicacion (2)
	 */
	public void setIdAplicacion(String idAplicacion) {
		this.idAplicacion = idAplicacion;
	}

	/**
	 * Regresa el valor de usuario390.
	 *
	 * @return usuario 390 que va en la cabecera PS7 (8)
	 */
	public String getUsuario390() {
		// usuario390 is separate from usuario even though both are 8 positions. Setting one does
		// not set the other.
		return usuario390;
	}

	/**
	 * Asigna el valor de usuario390.
	 *
	 * @param usuario390 usuario 390 que va en la cabecera PS7 (8)
	 */
	public void setUsuario390(String usuario390) {
		this.usuario390 = usuario390;
	}
}
