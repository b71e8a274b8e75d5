package mx.torrarix.agave.cache.beans;

import java.io.Serializable;

/**
* Clase base para todos los pojos del sistema.
*/
public class BasePojo implements Serializable {

	/** Constante SerialVersionUID. */
	private static final long serialVersionUID = 5630197094619585189L;
	
	
}
