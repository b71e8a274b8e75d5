package mx.torrarix.agave.commons.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import mx.torrarix.agave.commons.interfaces.EjecutorObjeto;

/**
 * Datos de una auditoria transaccional; AuditTransDAO los inserta en EBE_AUDIT_TRANS.
 */
public class AuditTransBean implements Serializable, EjecutorObjeto {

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

	/** Descripcion de la operacion */
	private String descOperacion;

	/** Codigo del cliente */
	private String codCliente;

	/** Contrato */
	private String contrato;

	/** Cuenta origen */
	private String cuentaOrigen;

	/** Cuenta destino */
	private String cuentaDestino;

	/** Monto de la operacion (null se graba como NULL) */
	private BigDecimal monto;

	/** Numero de titulos (null se graba como NULL) */
	private Integer numTitulos;

	/** Banco destino */
	private String bancoDestino;

	/** Tipo de cambio (null se graba como NULL) */
	private BigDecimal tipoCambio;

	/** Fecha programada */
	private Date fechaProgramada;

	/** Fecha de aplicacion */
	private Date fechaAplicacion;

	/** Referencia numerica (null se graba como NULL) */
	private Long referencia;

	/** Codigo de error */
	private String codError;

	/** Descripcion del error */
	private String descError;

	/** Estatus de la operacion */
	private String estatus;

	/** Nombre del archivo */
	private String nomArchivo;

	/** Tipo de moneda */
	private String tipoMoneda;

	/**
	 * Regresa el valor de servTrans.
	 *
	 * @return servicio o transaccion
	 */
	public String getServTrans() {
		// Setters keep values exactly as given. No field is validated, trimmed or required, so a
		// bean with only some fields set is accepted.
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
		// This returns the stored Date itself, so changing the returned object changes the bean's
		// fecha.
		return fecha;
	}

	/**
	 * Asigna el valor de fecha.
	 *
	 * @param fecha fecha de la operacion
	 */
	public void setFecha(Date fecha) {
		// The caller's Date is kept by reference, not copied.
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
		// The field is an Integer so an absent id stays null. Unboxing a null value into an int
		// throws NullPointerException.
		return idOperacion;
	}

	/**
	 * Asigna el valor de idOperacion.
	 *
	 * @param idOperacion identificador numerico de la operacion (null se graba como NULL)
	 */
	public void setIdOperacion(Integer idOperacion) {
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
	 * Regresa el valor de descOperacion.
	 *
	 * @return descripcion de la operacion
	 */
	public String getDescOperacion() {
		return descOperacion;
	}

	/**
	 * Asigna el valor de descOperacion.
	 *
	 * @param descOperacion descripcion de la operacion
	 */
	public void setDescOperacion(String descOperacion) {
		this.descOperacion = descOperacion;
	}

	/**
	 * Regresa el valor de codCliente.
	 *
	 * @return codigo del cliente
	 */
	public String getCodCliente() {
		return codCliente;
	}

	/**
	 * Asigna el valor de codCliente.
	 *
	 * @param codCliente codigo del cliente
	 */
	public void setCodCliente(String codCliente) {
		this.codCliente = codCliente;
	}

	/**
	 * Regresa el valor de contrato.
	 *
	 * @return contrato
	 */
	public String getContrato() {
		return contrato;
	}

	/**
	 * Asigna el valor de contrato.
	 *
	 * @param contrato contrato
	 */
	public void setContrato(String contrato) {
		this.contrato = contrato;
	}

	/**
	 * Regresa el valor de cuentaOrigen.
	 *
	 * @return cuenta origen
	 */
	public String getCuentaOrigen() {
		return cuentaOrigen;
	}

	/**
	 * Asigna el valor de cuentaOrigen.
	 *
	 * @param cuentaOrigen cuenta origen
	 */
	public void setCuentaOrigen(String cuentaOrigen) {
		this.cuentaOrigen = cuentaOrigen;
	}

	/**
	 * Regresa el valor de cuentaDestino.
	 *
	 * @return cuenta destino
	 */
	public String getCuentaDestino() {
		return cuentaDestino;
	}

	/**
	 * Asigna el valor de cuentaDestino.
	 *
	 * @param cuentaDestino cuenta destino
	 */
	public void setCuentaDestino(String cuentaDestino) {
		this.cuentaDestino = cuentaDestino;
	}

	/**
	 * Regresa el valor de monto.
	 *
	 * @return monto de la operacion (null se graba como NULL)
	 */
	public BigDecimal getMonto() {
		// BigDecimal keeps the exact decimal and its scale. For example, 10.50 and 10.5 have
		// different scales and are not equals(), though compareTo returns 0.
		return monto;
	}

	/**
	 * Asigna el valor de monto.
	 *
	 * @param monto monto de la operacion (null se graba como NULL)
	 */
	public void setMonto(BigDecimal monto) {
		// null is accepted and becomes NULL. Build amounts from strings such as new
		// BigDecimal("10.50"), because new BigDecimal(0.1) is not exactly 0.1.
		this.monto = monto;
	}

	/**
	 * Regresa el valor de numTitulos.
	 *
	 * @return numero de titulos (null se graba como NULL)
	 */
	public Integer getNumTitulos() {
		// A null numTitulos stays null rather than becoming zero; unboxing it into an int throws
		// NullPointerException.
		return numTitulos;
	}

	/**
	 * Asigna el valor de numTitulos.
	 *
	 * @param numTitulos numero de titulos (null se graba como NULL)
	 */
	public void setNumTitulos(Integer numTitulos) {
		this.numTitulos = numTitulos;
	}

	/**
	 * Regresa el valor de bancoDestino.
	 *
	 * @return banco destino
	 */
	public String getBancoDestino() {
		return bancoDestino;
	}

	/**
	 * Asigna el valor de bancoDestino.
	 *
	 * @param bancoDestino banco destino
	 */
	public void setBancoDestino(String bancoDestino) {
		this.bancoDestino = bancoDestino;
	}

	/**
	 * Regresa el valor de tipoCambio.
	 *
	 * @return tipo de cambio (null se graba como NULL)
	 */
	public BigDecimal getTipoCambio() {
		// The same BigDecimal rules as monto apply: compare rates with compareTo, since equals
		// also compares scale.
		return tipoCambio;
	}

	/**
	 * Asigna el valor de tipoCambio.
	 *
	 * @param tipoCambio tipo de cambio (null se graba como NULL)
	 */
	public void setTipoCambio(BigDecimal tipoCambio) {
		this.tipoCambio = tipoCambio;
	}

	/**
	 * Regresa el valor de fechaProgramada.
	 *
	 * @return fecha programada
	 */
	public Date getFechaProgramada() {
		// This returns the stored reference. fechaProgramada and fechaAplicacion are independent,
		// and no order between them is checked.
		return fechaProgramada;
	}

	/**
	 * Asigna el valor de fechaProgramada.
	 *
	 * @param fechaProgramada fecha programada
	 */
	public void setFechaProgramada(Date fechaProgramada) {
		// The caller's Date is stored without copying, so later changes to it show up here.
		this.fechaProgramada = fechaProgramada;
	}

	/**
	 * Regresa el valor de fechaAplicacion.
	 *
	 * @return fecha de aplicacion
	 */
	public Date getFechaAplicacion() {
		return fechaAplicacion;
	}

	/**
	 * Asigna el valor de fechaAplicacion.
	 *
	 * @param fechaAplicacion fecha de aplicacion
	 */
	public void setFechaAplicacion(Date fechaAplicacion) {
		this.fechaAplicacion = fechaAplicacion;
	}

	/**
	 * Regresa el valor de referencia.
	 *
	 * @return referencia numerica (null se graba como NULL)
	 */
	public Long getReferencia() {
		// The field is a Long rather than an Integer, so references above 2147483647 fit; null
		// stays null.
		return referencia;
	}

	/**
	 * Asigna el valor de referencia.
	 *
	 * @param referencia referencia numerica (null se graba como NULL)
	 */
	public void setReferencia(Long referencia) {
		this.referencia = referencia;
	}

	/**
	 * Regresa el valor de codError.
	 *
	 * @return codigo de error
	 */
	public String getCodError() {
		return codError;
	}

	/**
	 * Asigna el valor de codError.
	 *
	 * @param codError codigo de error
	 */
	public void setCodError(String codError) {
		this.codError = codError;
	}

	/**
	 * Regresa el valor de descError.
	 *
	 * @return descripcion del error
	 */
	public String getDescError() {
		return descError;
	}

	/**
	 * Asigna el valor de descError.
	 *
	 * @param descError descripcion del error
	 */
	public void setDescError(String descError) {
		this.descError = descError;
	}

	/**
	 * Regresa el valor de estatus.
	 *
	 * @return estatus de la operacion
	 */
	public String getEstatus() {
		// estatus, codError and descError are separate strings, and nothing keeps them consistent
		// with each other.
		return estatus;
	}

	/**
	 * Asigna el valor de estatus.
	 *
	 * @param estatus estatus de la operacion
	 */
	public void setEstatus(String estatus) {
		this.estatus = estatus;
	}

	/**
	 * Regresa el valor de nomArchivo.
	 *
	 * @return nombre del archivo
	 */
	public String getNomArchivo() {
		return nomArchivo;
	}

	/**
	 * Asigna el valor de nomArchivo.
	 *
	 * @param nomArchivo nombre del archivo
	 */
	public void setNomArchivo(String nomArchivo) {
		this.nomArchivo = nomArchivo;
	}

	/**
	 * Regresa el valor de tipoMoneda.
	 *
	 * @return tipo de moneda
	 */
	public String getTipoMoneda() {
		return tipoMoneda;
	}

	/**
	 * Asigna el valor de tipoMoneda.
	 *
	 * @param tipoMoneda tipo de moneda
	 */
	public void setTipoMoneda(String tipoMoneda) {
		// Every field type here is Serializable. Adding a field whose type is not would make
		// serializing the bean fail.
		this.tipoMoneda = tipoMoneda;
	}
}
