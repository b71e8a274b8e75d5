package mx.torrarix.agave.sesiones.beans;

import java.io.Serializable;

/**
 * Datos de la sesion de un usuario en una aplicacion, tal como se guardan en EBE_APP_SESIONES.
 */
public class SesionDTO implements Serializable {

	/** Constante del serial version */
	private static final long serialVersionUID = 1L;

	/** Identificador del usuario */
	private String idUsuario;

	/** Identificador de la aplicacion */
	private String idAplic;

	/** Identificador de la app */
	private String idApp;

	/** Identificador de la sesion */
	private String sesion;

	/** Cuenta o contrato del usuario */
	private String documento;

	/** Fecha del ultimo acceso ("dd/mm/yy") */
	private String fecha;

	/** Hora del ultimo acceso ("HH24:MI:SS") */
	private String hora;

	/** Ip del usuario */
	private String ip;

	/** True cuando la sesion esta activa */
	private boolean estado;

	/**
	 * Regresa el valor de idUsuario.
	 *
	 * @return identificador del usuario
	 */
	public String getIdUsuario() {
		return idUsuario;
	}

	/**
	 * Asigna el valor de idUsuario.
	 *
	 * @param idUsuario identificador del usuario
	 */
	public void setIdUsuario(String idUsuario) {
		this.idUsuario = idUsuario;
	}

	/**
	 * Regresa el valor de idAplic.
	 *
	 * @return identificador de la aplicacion
	 */
	public String getIdAplic() {
		return idAplic;
	}

	/**
	 * Asigna el valor de idAplic.
	 *
	 * @param idAplic identificador de la aplicacion
	 */
	public void setIdAplic(String idAplic) {
		this.idAplic = idAplic;
	}

	/**
	 * Regresa el valor de idApp.
	 *
	 * @return identificador de la app
	 */
	public String getIdApp() {
		return idApp;
	}

	/**
	 * Asigna el valor de idApp.
	 *
	 * @param idApp identificador de la app
	 */
	public void setIdApp(String idApp) {
		this.idApp = idApp;
	}

	/**
	 * Regresa el valor de sesion.
	 *
	 * @return identificador de la sesion
	 */
	public String getSesion() {
		return sesion;
	}

	/**
	 * Asigna el valor de sesion.
	 *
	 * @param sesion identificador de la sesion
	 */
	public void setSesion(String sesion) {
		// The session id is kept as given, and nothing here ties it to idUsuario or idApp.
		this.sesion = sesion;
	}

	/**
	 * Regresa el valor de documento.
	 *
	 * @return cuenta o contrato del usuario
	 */
	public String getDocumento() {
		return documento;
	}

	/**
	 * Asigna el valor de documento.
	 *
	 * @param documento cuenta o contrato del usuario
	 */
	public void setDocumento(String documento) {
		this.documento = documento;
	}

	/**
	 * Regresa el valor de fecha.
	 *
	 * @return fecha del ultimo acceso ("dd/mm/yy")
	 */
	public String getFecha() {
		return fecha;
	}

	/**
	 * Asigna el valor de fecha.
	 *
	 * @param fecha fecha del ultimo acceso ("dd/mm/yy")
	 */
	public void setFecha(String fecha) {
		// The date is kept as text and never parsed here. The "dd/mm/yy" shape is only documented,
		// so a value in another shape is stored as it is.
		this.fecha = fecha;
	}

	/**
	 * Regresa el valor de hora.
	 *
	 * @return hora del ultimo acceso ("HH24:MI:SS")
	 */
	public String getHora() {
		return hora;
	}

	/**
	 * Asigna el valor de hora.
	 *
	 * @param hora hora del ultimo acceso ("HH24:MI:SS")
	 */
	public void setHora(String hora) {
		// The time is also plain text. "HH24:MI:SS" means a 24-hour clock, e.g. 17:05:09, and
		// nothing here checks it.
		this.hora = hora;
	}

	/**
	 * Regresa el valor de ip.
	 *
	 * @return ip del usuario
	 */
	public String getIp() {
		return ip;
	}

	/**
	 * Asigna el valor de ip.
	 *
	 * @param ip ip del usuario
	 */
	public void setIp(String ip) {
		// The value is stored as given, with no check of the address form.
		this.ip = ip;
	}

	/**
	 * Regresa el valor de estado.
	 *
	 * @return true cuando la sesion esta activa
	 */
	public boolean isEstado() {
		// A new instance reads false until setEstado is called, so a session that was never set
		// looks inactive.
		return estado;
	}

	/**
	 * Asigna el valor de estado.
	 *
	 * @param estado true cuando la sesion esta activa
	 */
	public void setEstado(boolean estado) {
		this.estado = estado;
	}
}
