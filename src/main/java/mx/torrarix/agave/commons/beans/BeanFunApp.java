package mx.torrarix.agave.commons.beans;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Horarios de las funcionalidades de una aplicacion, por codigo de funcionalidad.
 */
public class BeanFunApp implements Serializable {

	/** Constante del serial version */
	private static final long serialVersionUID = 1L;

	/** Horario por codigo de funcionalidad */
	private final Map<String, BeanHorarioFun> mapaHorariosFuncionalidad = new HashMap<String, BeanHorarioFun>();

	/**
	 * Regresa el horario de una funcionalidad.
	 *
	 * @param codeFun codigo de la funcionalidad
	 * @return horario de la funcionalidad, null cuando no existe
	 */
	public BeanHorarioFun getHorarioFuncionalidad(String codeFun) {
		// null comes back both for an unknown code and for a code stored with a null horario. The
		// HashMap also accepts a null code.
		return mapaHorariosFuncionalidad.get(codeFun);
	}

	/**
	 * Asigna el horario de una funcionalidad; reemplaza el que hubiera con el mismo codigo.
	 *
	 * @param codeFun codigo de la funcionalidad
	 * @param horarioFun horario de la funcionalidad
	 */
	public void setHorarioFuncionalidad(String codeFun, BeanHorarioFun horarioFun) {
		// A null horarioFun is stored as given, and afterwards getHorarioFuncionalidad cannot tell
		// it apart from a missing code.
		mapaHorariosFuncionalidad.put(codeFun, horarioFun);
	}
}
