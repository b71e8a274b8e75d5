package mx.torrarix.agave.commons.beans;

import java.io.Serializable;

import mx.torrarix.agave.commons.interfaces.EjecutorObjeto;

/**
 * Datos de disponibilidad de una aplicacion en un host; MonitoreoDisponibilidadDAO los inserta en
 * ebe_dispo.
 */
public class DisponibilidadBean implements Serializable, EjecutorObjeto {

	/** Constante del serial version */
	private static final long serialVersionUID = 1L;

	/** Identificador de la aplicacion */
	private String strAplicacion;

	/** Descripcion del host */
	private String strHost;

	/** Numero de peticiones */
	private long peticiones;

	/** Uso de cpu */
	private double cpu;

	/** Uso de memoria */
	private double memoria;

	/**
	 * Regresa el valor de strAplicacion.
	 *
	 * @return identificador de la aplicacion
	 */
	public String getStrAplicacion() {
		// All fields are Strings or primitives, so default serialization covers the whole bean.
		return strAplicacion;
	}

	/**
	 * Asigna el valor de strAplicacion.
	 *
	 * @param strAplicacion identificador de la aplicacion
	 */
	public void setStrAplicacion(String strAplicacion) {
		this.strAplicacion = strAplicacion;
	}

	/**
	 * Regresa el valor de strHost.
	 *
	 * @return descripcion del host
	 */
	public String getStrHost() {
		return strHost;
	}

	/**
	 * Asigna el valor de strHost.
	 *
	 * @param strHost descripcion del host
	 */
	public void setStrHost(String strHost) {
		this.strHost = strHost;
	}

	/**
	 * Regresa el valor de peticiones.
	 *
	 * @return numero de peticiones
	 */
	public long getPeticiones() {
		// This is a primitive long, so a count that was never set reads as 0, not null.
		return peticiones;
	}

	/**
	 * Asigna el valor de peticiones.
	 *
	 * @param peticiones numero de peticiones
	 */
	public void setPeticiones(long peticiones) {
		this.peticiones = peticiones;
	}

	/**
	 * Regresa el valor de cpu.
	 *
	 * @return uso de cpu
	 */
	public double getCpu() {
		// cpu and memoria default to 0.0, and this bean fixes no unit or range for them. A reading
		// of 0.0 and one never set look the same.
		return cpu;
	}

	/**
	 * Asigna el valor de cpu.
	 *
	 * @param cpu uso de cpu
	 */
	public void setCpu(double cpu) {
		this.cpu = cpu;
	}

	/**
	 * Regresa el valor de memoria.
	 *
	 * @return uso de memoria
	 */
	public double getMemoria() {
		return memoria;
	}

	/**
	 * Asigna el valor de memoria.
	 *
	 * @param memoria uso de memoria
	 */
	public void setMemoria(double memoria) {
		this.memoria = memoria;
	}
}
