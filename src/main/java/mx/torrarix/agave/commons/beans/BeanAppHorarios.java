package mx.torrarix.agave.commons.beans;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Horarios cargados de las aplicaciones: por cada identificador de aplicacion, sus
 * funcionalidades con horario. Se guarda completo en el archivo de contingencia de Horarios.
 */
public class BeanAppHorarios implements Serializable {

	/** Constante del serial version */
	private static final long serialVersionUID = 1L;

	/** Funcionalidades con horario por identificador de aplicacion */
	private final Map<String, BeanFunApp> mapaHorariosAplicacion = new HashMap<String, BeanFunApp>();

	/**
	 * Regresa el mapa de funcionalidades con horario por identificador de aplicacion.
	 *
	 * @return mapa de horarios por aplicacion
	 */
	public Map<String, BeanFunApp> getMapaHorariosAplicacion() {
		// This returns the live map, not a copy, so callers add and remove entries directly. The
		// HashMap is not synchronized and accepts a null key.
		return mapaHorariosAplicacion;
	}
}
