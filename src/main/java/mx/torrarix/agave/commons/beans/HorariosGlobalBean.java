package mx.torrarix.agave.commons.beans;

import java.io.Serializable;

/**
 * Contenedor unico en memoria de los horarios cargados por Horarios y consultados por
 * HorariosApp.
 */
public final class HorariosGlobalBean implements Serializable {

	/** Constante del serial version */
	private static final long serialVersionUID = 1L;

	/** Instancia unica */
	private static final HorariosGlobalBean INSTANCE = new HorariosGlobalBean();

	/** Horarios cargados de las aplicaciones; null mientras no se carga ninguno */
	private BeanAppHorarios beanAppHorarios;

	/**
	 * Constructor privado del singleton.
	 */
	private HorariosGlobalBean() {
		super();
	}

	/**
	 * Regresa la instancia unica.
	 *
	 * @return instancia de HorariosGlobalBean
	 */
	public static HorariosGlobalBean getInstance() {
		return INSTANCE;
	}

	/**
	 * Regresa los horarios cargados de las aplicaciones.
	 *
	 * @return horarios de las aplicaciones, null mientras no se carga ninguno
	 */
	public BeanAppHorarios getBeanAppHorarios() {
		// This returns the shared container, so any change made through it is seen by every user
		// of the singleton.
		return beanAppHorarios;
	}

	/**
	 * Reemplaza los horarios cargados de las aplicaciones.
	 *
	 * @param beanAppHorarios horarios de las aplicaciones
	 */
	public void setBeanAppHorarios(BeanAppHorarios beanAppHorarios) {
		// No method in this class is synchronized, so a replace that overlaps addHorarioFun needs
		// coordination by the callers.
		this.beanAppHorarios = beanAppHorarios;
	}

	/**
	 * Agrega el horario de una funcionalidad de una aplicacion; reemplaza el que hubiera con la
	 * misma aplicacion y codigo. Requiere que ya exista el contenedor de horarios
	 * (setBeanAppHorarios).
	 *
	 * @param idApp identificador de la aplicacion
	 * @param codeFun codigo de la funcionalidad
	 * @param horarioFun horario de la funcionalidad
	 */
	public void addHorarioFun(String idApp, String codeFun, BeanHorarioFun horarioFun) {
		// This throws NullPointerException when setBeanAppHorarios has not been called yet, unlike
		// getFunApp, which returns null in that case.
		BeanFunApp funApp = beanAppHorarios.getMapaHorariosAplicacion().get(idApp);
		// The first horario of an application creates its BeanFunApp and registers it in the map.
		if (funApp == null) {
			funApp = new BeanFunApp();
			beanAppHorarios.getMapaHorariosAplicacion().put(idApp, funApp);
		}
		funApp.setHorarioFuncionalidad(codeFun, horarioFun);
	}

	/**
	 * Regresa las funcionalidades con horario de una aplicacion.
	 *
	 * @param idApp identificador de la aplicacion
	 * @return funcionalidades de la aplicacion, null cuando no hay horarios cargados para ella
	 */
	public BeanFunApp getFunApp(String idApp) {
		if (beanAppHorarios == null) {
			return null;
		}
		return beanAppHorarios.getMapaHorariosAplicacion().get(idApp);
	}
}
