package mx.torrarix.agave.commons.beans;

import java.io.Serializable;

/**
 * Mensaje que el componente de mensajeria entrega a un DAO ejecutor: el objeto a procesar, la
 * clase del DAO que lo procesa y el bean de log del llamador.
 */
public class MessageBean implements Serializable {

	/** Constante del serial version */
	private static final long serialVersionUID = 1L;

	/** Objeto que procesara el DAO ejecutor */
	private Object objetoEjecutor;

	/** Nombre completo de la clase del DAO ejecutor */
	private String daoEjecutor;

	/** Bean de log del llamador */
	private LoggingBean logginBean;

	/**
	 * Regresa el objeto que procesara el DAO ejecutor.
	 *
	 * @return objeto ejecutor
	 */
	public Object getObjetoEjecutor() {
		return objetoEjecutor;
	}

	/**
	 * Asigna el objeto que procesara el DAO ejecutor.
	 *
	 * @param objetoEjecutor objeto ejecutor
	 */
	public void setObjetoEjecutor(Object objetoEjecutor) {
		// Typed as Object, so serializing the MessageBean throws NotSerializableException when
		// this object is not Serializable. The beans shown that implement EjecutorObjeto also
		// implement Serializable.
		this.objetoEjecutor = objetoEjecutor;
	}

	/**
	 * Regresa el nombre de la clase del DAO ejecutor.
	 *
	 * @return nombre de la clase del DAO
	 */
	public String getDaoEjecutor() {
		return daoEjecutor;
	}

	/**
	 * Asigna el nombre de la clase del DAO ejecutor.
	 *
	 * @param daoEjecutor nombre de la clase del DAO
	 */
	public void setDaoEjecutor(String daoEjecutor) {
		// This holds a fully qualified class name as text. Nothing here checks that the class
		// exists.
		this.daoEjecutor = daoEjecutor;
	}

	/**
	 * Regresa el bean de log del llamador.
	 *
	 * @return bean de log
	 */
	public LoggingBean getLogginBean() {
		return logginBean;
	}

	/**
	 * Asigna el bean de log del llamador.
	 *
	 * @param logginBean bean de log
	 */
	public void setLogginBean(LoggingBean logginBean) {
		this.logginBean = logginBean;
	}

	/**
	 * Regresa una descripcion del mensaje para el log.
	 *
	 * @return descripcion del mensaje
	 */
	@Override
	public String toString() {
		// The logging bean is left out. objetoEjecutor prints through its own toString, and null
		// fields print as "null".
		return String.format("MessageBean [daoEjecutor=%s, objetoEjecutor=%s]", daoEjecutor, objetoEjecutor);
	}
}
