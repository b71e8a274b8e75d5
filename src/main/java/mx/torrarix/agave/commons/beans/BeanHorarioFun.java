package mx.torrarix.agave.commons.beans;

import java.io.Serializable;

/**
 * Horario de una funcionalidad de una aplicacion: estatus general y horario de cada dia.
 */
public class BeanHorarioFun implements Serializable {

	/** Constante del serial version */
	private static final long serialVersionUID = 1L;

	/** Identificador de la aplicacion */
	private String idApp;

	/** Codigo de la funcionalidad */
	private String codeFun;

	/** True cuando la funcionalidad esta activa */
	private boolean funEstatus;

	/** Identificador de la funcionalidad */
	private int idFun;

	/** True cuando el lunes esta habilitado */
	private boolean lunesEstatus;

	/** Hora de inicio del lunes ("HH:MI") */
	private String lunesIni;

	/** Hora de fin del lunes ("HH:MI") */
	private String lunesFin;

	/** True cuando el martes esta habilitado */
	private boolean martesEstatus;

	/** Hora de inicio del martes ("HH:MI") */
	private String martesIni;

	/** Hora de fin del martes ("HH:MI") */
	private String martesFin;

	/** True cuando el miercoles esta habilitado */
	private boolean miercolesEstatus;

	/** Hora de inicio del miercoles ("HH:MI") */
	private String miercolesIni;

	/** Hora de fin del miercoles ("HH:MI") */
	private String miercolesFin;

	/** True cuando el jueves esta habilitado */
	private boolean juevesEstatus;

	/** Hora de inicio del jueves ("HH:MI") */
	private String juevesIni;

	/** Hora de fin del jueves ("HH:MI") */
	private String juevesFin;

	/** True cuando el viernes esta habilitado */
	private boolean viernesEstatus;

	/** Hora de inicio del viernes ("HH:MI") */
	private String viernesIni;

	/** Hora de fin del viernes ("HH:MI") */
	private String viernesFin;

	/** True cuando el sabado esta habilitado */
	private boolean sabadoEstatus;

	/** Hora de inicio del sabado ("HH:MI") */
	private String sabadoIni;

	/** Hora de fin del sabado ("HH:MI") */
	private String sabadoFin;

	/** True cuando el domingo esta habilitado */
	private boolean domingoEstatus;

	/** Hora de inicio del domingo ("HH:MI") */
	private String domingoIni;

	/** Hora de fin del domingo ("HH:MI") */
	private String domingoFin;

	/** True cuando el dia inhabil esta habilitado */
	private boolean inhabilEstatus;

	/** Hora de inicio del dia inhabil ("HH:MI") */
	private String inhabilIni;

	/** Hora de fin del dia inhabil ("HH:MI") */
	private String inhabilFin;

	/**
	 * Regresa el valor de idApp.
	 *
	 * @return identificador de la aplicacion
	 */
	public String getIdApp() {
		// A new instance has every boolean false and idFun 0, so the funcionalidad and every day
		// start disabled until they are set.
		return idApp;
	}

	/**
	 * Asigna el valor de idApp.
	 *
	 * @param idApp identificador de la aplicacion
	 */
	public void setIdApp(String idApp) {
		this.idApp = idApp;
	}

	/**
	 * Regresa el valor de codeFun.
	 *
	 * @return codigo de la funcionalidad
	 */
	public String getCodeFun() {
		// codeFun here is independent of the key it is stored under in BeanFunApp, and nothing
		// keeps the two equal.
		return codeFun;
	}

	/**
	 * Asigna el valor de codeFun.
	 *
	 * @param codeFun codigo de la funcionalidad
	 */
	public void setCodeFun(String codeFun) {
		this.codeFun = codeFun;
	}

	/**
	 * Regresa el valor de funEstatus.
	 *
	 * @return true cuando la funcionalidad esta activa
	 */
	public boolean isFunEstatus() {
		// funEstatus is kept apart from the day flags, so a day can be true while the
		// funcionalidad is false.
		return funEstatus;
	}

	/**
	 * Asigna el valor de funEstatus.
	 *
	 * @param funEstatus true cuando la funcionalidad esta activa
	 */
	public void setFunEstatus(boolean funEstatus) {
		this.funEstatus = funEstatus;
	}

	/**
	 * Regresa el valor de idFun.
	 *
	 * @return identificador de la funcionalidad
	 */
	public int getIdFun() {
		// The field is an int, so an unset idFun reads as 0 rather than null.
		return idFun;
	}

	/**
	 * Asigna el valor de idFun.
	 *
	 * @param idFun identificador de la funcionalidad
	 */
	public void setIdFun(int idFun) {
		this.idFun = idFun;
	}

	/**
	 * Regresa el valor de lunesEstatus.
	 *
	 * @return true cuando el lunes esta habilitado
	 */
	public boolean isLunesEstatus() {
		// The day flag and its hours are independent. Hours are kept even when the flag is false,
		// and a true flag may have null hours.
		return lunesEstatus;
	}

	/**
	 * Asigna el valor de lunesEstatus.
	 *
	 * @param lunesEstatus true cuando el lunes esta habilitado
	 */
	public void setLunesEstatus(boolean lunesEstatus) {
		this.lunesEstatus = lunesEstatus;
	}

	/**
	 * Regresa el valor de lunesIni.
	 *
	 * @return hora de inicio del lunes ("HH:MI")
	 */
	public String getLunesIni() {
		return lunesIni;
	}

	/**
	 * Asigna el valor de lunesIni.
	 *
	 * @param lunesIni hora de inicio del lunes ("HH:MI")
	 */
	public void setLunesIni(String lunesIni) {
		// Hours are plain strings. Nothing checks the "HH:MI" form or that the start comes before
		// the end, so "18:00" to "09:00" is accepted.
		this.lunesIni = lunesIni;
	}

	/**
	 * Regresa el valor de lunesFin.
	 *
	 * @return hora de fin del lunes ("HH:MI")
	 */
	public String getLunesFin() {
		// If hours are compared as text, they order correctly only with zero-padded two-digit
		// parts. For example, "09:00" sorts before "10:00", but "9:00" sorts after it.
		return lunesFin;
	}

	/**
	 * Asigna el valor de lunesFin.
	 *
	 * @param lunesFin hora de fin del lunes ("HH:MI")
	 */
	public void setLunesFin(String lunesFin) {
		this.lunesFin = lunesFin;
	}

	/**
	 * Regresa el valor de martesEstatus.
	 *
	 * @return true cuando el martes esta habilitado
	 */
	public boolean isMartesEstatus() {
		// The same rules as for lunes apply: the flag and the hours are set independently and none
		// of them is validated.
		return martesEstatus;
	}

	/**
	 * Asigna el valor de martesEstatus.
	 *
	 * @param martesEstatus true cuando el martes esta habilitado
	 */
	public void setMartesEstatus(boolean martesEstatus) {
		this.martesEstatus = martesEstatus;
	}

	/**
	 * Regresa el valor de martesIni.
	 *
	 * @return hora de inicio del martes ("HH:MI")
	 */
	public String getMartesIni() {
		return martesIni;
	}

	/**
	 * Asigna el valor de martesIni.
	 *
	 * @param martesIni hora de inicio del martes ("HH:MI")
	 */
	public void setMartesIni(String martesIni) {
		this.martesIni = martesIni;
	}

	/**
	 * Regresa el valor de martesFin.
	 *
	 * @return hora de fin del martes ("HH:MI")
	 */
	public String getMartesFin() {
		return martesFin;
	}

	/**
	 * Asigna el valor de martesFin.
	 *
	 * @param martesFin hora de fin del martes ("HH:MI")
	 */
	public void setMartesFin(String martesFin) {
		this.martesFin = martesFin;
	}

	/**
	 * Regresa el valor de miercolesEstatus.
	 *
	 * @return true cuando el miercoles esta habilitado
	 */
	public boolean isMiercolesEstatus() {
		return miercolesEstatus;
	}

	/**
	 * Asigna el valor de miercolesEstatus.
	 *
	 * @param miercolesEstatus true cuando el miercoles esta habilitado
	 */
	public void setMiercolesEstatus(boolean miercolesEstatus) {
		this.miercolesEstatus = miercolesEstatus;
	}

	/**
	 * Regresa el valor de miercolesIni.
	 *
	 * @return hora de inicio del miercoles ("HH:MI")
	 */
	public String getMiercolesIni() {
		return miercolesIni;
	}

	/**
	 * Asigna el valor de miercolesIni.
	 *
	 * @param miercolesIni hora de inicio del miercoles ("HH:MI")
	 */
	public void setMiercolesIni(String miercolesIni) {
		this.miercolesIni = miercolesIni;
	}

	/**
	 * Regresa el valor de miercolesFin.
	 *
	 * @return hora de fin del miercoles ("HH:MI")
	 */
	public String getMiercolesFin() {
		return miercolesFin;
	}

	/**
	 * Asigna el valor de miercolesFin.
	 *
	 * @param miercolesFin hora de fin del miercoles ("HH:MI")
	 */
	public void setMiercolesFin(String miercolesFin) {
		this.miercolesFin = miercolesFin;
	}

	/**
	 * Regresa el valor de juevesEstatus.
	 *
	 * @return true cuando el jueves esta habilitado
	 */
	public boolean isJuevesEstatus() {
		// Each day has its own flag and hours; setting one day never changes another.
		return juevesEstatus;
	}

	/**
	 * Asigna el valor de juevesEstatus.
	 *
	 * @param juevesEstatus true cuando el jueves esta habilitado
	 */
	public void setJuevesEstatus(boolean juevesEstatus) {
		this.juevesEstatus = juevesEstatus;
	}

	/**
	 * Regresa el valor de juevesIni.
	 *
	 * @return hora de inicio del jueves ("HH:MI")
	 */
	public String getJuevesIni() {
		return juevesIni;
	}

	/**
	 * Asigna el valor de juevesIni.
	 *
	 * @param juevesIni hora de inicio del jueves ("HH:MI")
	 */
	public void setJuevesIni(String juevesIni) {
		this.juevesIni = juevesIni;
	}

	/**
	 * Regresa el valor de juevesFin.
	 *
	 * @return hora de fin del jueves ("HH:MI")
	 */
	public String getJuevesFin() {
		return juevesFin;
	}

	/**
	 * Asigna el valor de juevesFin.
	 *
	 * @param juevesFin hora de fin del jueves ("HH:MI")
	 */
	public void setJuevesFin(String juevesFin) {
		this.juevesFin = juevesFin;
	}

	/**
	 * Regresa el valor de viernesEstatus.
	 *
	 * @return true cuando el viernes esta habilitado
	 */
	public boolean isViernesEstatus() {
		return viernesEstatus;
	}

	/**
	 * Asigna el valor de viernesEstatus.
	 *
	 * @param viernesEstatus true cuando el viernes esta habilitado
	 */
	public void setViernesEstatus(boolean viernesEstatus) {
		this.viernesEstatus = viernesEstatus;
	}

	/**
	 * Regresa el valor de viernesIni.
	 *
	 * @return hora de inicio del viernes ("HH:MI")
	 */
	public String getViernesIni() {
		return viernesIni;
	}

	/**
	 * Asigna el valor de viernesIni.
	 *
	 * @param viernesIni hora de inicio del viernes ("HH:MI")
	 */
	public void setViernesIni(String viernesIni) {
		this.viernesIni = viernesIni;
	}

	/**
	 * Regresa el valor de viernesFin.
	 *
	 * @return hora de fin del viernes ("HH:MI")
	 */
	public String getViernesFin() {
		return viernesFin;
	}

	/**
	 * Asigna el valor de viernesFin.
	 *
	 * @param viernesFin hora de fin del viernes ("HH:MI")
	 */
	public void setViernesFin(String viernesFin) {
		this.viernesFin = viernesFin;
	}

	/**
	 * Regresa el valor de sabadoEstatus.
	 *
	 * @return true cuando el sabado esta habilitado
	 */
	public boolean isSabadoEstatus() {
		return sabadoEstatus;
	}

	/**
	 * Asigna el valor de sabadoEstatus.
	 *
	 * @param sabadoEstatus true cuando el sabado esta habilitado
	 */
	public void setSabadoEstatus(boolean sabadoEstatus) {
		this.sabadoEstatus = sabadoEstatus;
	}

	/**
	 * Regresa el valor de sabadoIni.
	 *
	 * @return hora de inicio del sabado ("HH:MI")
	 */
	public String getSabadoIni() {
		return sabadoIni;
	}

	/**
	 * Asigna el valor de sabadoIni.
	 *
	 * @param sabadoIni hora de inicio del sabado ("HH:MI")
	 */
	public void setSabadoIni(String sabadoIni) {
		this.sabadoIni = sabadoIni;
	}

	/**
	 * Regresa el valor de sabadoFin.
	 *
	 * @return hora de fin del sabado ("HH:MI")
	 */
	public String getSabadoFin() {
		return sabadoFin;
	}

	/**
	 * Asigna el valor de sabadoFin.
	 *
	 * @param sabadoFin hora de fin del sabado ("HH:MI")
	 */
	public void setSabadoFin(String sabadoFin) {
		this.sabadoFin = sabadoFin;
	}

	/**
	 * Regresa el valor de domingoEstatus.
	 *
	 * @return true cuando el domingo esta habilitado
	 */
	public boolean isDomingoEstatus() {
		// Domingo follows the same rules; no day is enabled by default.
		return domingoEstatus;
	}

	/**
	 * Asigna el valor de domingoEstatus.
	 *
	 * @param domingoEstatus true cuando el domingo esta habilitado
	 */
	public void setDomingoEstatus(boolean domingoEstatus) {
		this.domingoEstatus = domingoEstatus;
	}

	/**
	 * Regresa el valor de domingoIni.
	 *
	 * @return hora de inicio del domingo ("HH:MI")
	 */
	public String getDomingoIni() {
		return domingoIni;
	}

	/**
	 * Asigna el valor de domingoIni.
	 *
	 * @param domingoIni hora de inicio del domingo ("HH:MI")
	 */
	public void setDomingoIni(String domingoIni) {
		this.domingoIni = domingoIni;
	}

	/**
	 * Regresa el valor de domingoFin.
	 *
	 * @return hora de fin del domingo ("HH:MI")
	 */
	public String getDomingoFin() {
		return domingoFin;
	}

	/**
	 * Asigna el valor de domingoFin.
	 *
	 * @param domingoFin hora de fin del domingo ("HH:MI")
	 */
	public void setDomingoFin(String domingoFin) {
		this.domingoFin = domingoFin;
	}

	/**
	 * Regresa el valor de inhabilEstatus.
	 *
	 * @return true cuando el dia inhabil esta habilitado
	 */
	public boolean isInhabilEstatus() {
		// The inhabil flag and hours are stored like any weekday; nothing in this class decides
		// which dates are inhabil.
		return inhabilEstatus;
	}

	/**
	 * Asigna el valor de inhabilEstatus.
	 *
	 * @param inhabilEstatus true cuando el dia inhabil esta habilitado
	 */
	public void setInhabilEstatus(boolean inhabilEstatus) {
		this.inhabilEstatus = inhabilEstatus;
	}

	/**
	 * Regresa el valor de inhabilIni.
	 *
	 * @return hora de inicio del dia inhabil ("HH:MI")
	 */
	public String getInhabilIni() {
		return inhabilIni;
	}

	/**
	 * Asigna el valor de inhabilIni.
	 *
	 * @param inhabilIni hora de inicio del dia inhabil ("HH:MI")
	 */
	public void setInhabilIni(String inhabilIni) {
		// null or any text is accepted as the inhabil start, just as for the weekdays.
		this.inhabilIni = inhabilIni;
	}

	/**
	 * Regresa el valor de inhabilFin.
	 *
	 * @return hora de fin del dia inhabil ("HH:MI")
	 */
	public String getInhabilFin() {
		return inhabilFin;
	}

	/**
	 * Asigna el valor de inhabilFin.
	 *
	 * @param inhabilFin hora de fin del dia inhabil ("HH:MI")
	 */
	public void setInhabilFin(String inhabilFin) {
		// Every field is a primitive or a String, so the whole bean can be serialized into the
		// Horarios contingency file inside BeanAppHorarios.
		this.inhabilFin = inhabilFin;
	}
}
