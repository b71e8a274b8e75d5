package mx.torrarix.agave.sesiones.beans;

import java.io.Serializable;

/**
 * Datos para consultar la sesion de un usuario en una aplicacion.
 */
public class ConsultaSesionDTO implements Serializable {

	/** Constante del serial version */
	private static final long serialVersionUID = 1L;

	/** Identificador de la aplicacion (IDENTIFICADOR de EBE_APLIC) */
	private String idAplic;

	/** Identificador del usuario */
	private String idUsuario;

	/**
	 * Regresa el valor de idAplic.
	 *
	 * @return identificador de la aplicacion (IDENTIFICADOR de EBE_APLIC)
	 */
	public String getIdAplic() {
		return idAplic;
	}

	/**
	 * Asigna el valor de idAplic.
	 *
	 * @param idAplic identificador de la aplicacion (IDENTIFICADOR de EBE_APLIC)
	 */
	public void setIdAplic(String idAplic) {
		// The value is stored as given with no check, so null and empty ids are kept.
		this.idAplic = idAplic;
	}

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
		// The value is stored as given with no check, so null and empty ids are kept.
		this.idUsuario = idUsuario;
	}
}
