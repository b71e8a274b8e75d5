package mx.torrarix.agave.horarios;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import mx.torrarix.agave.commons.architech.Architech;
import mx.torrarix.agave.commons.beans.BeanFunApp;
import mx.torrarix.agave.commons.beans.BeanHorarioFun;
import mx.torrarix.agave.commons.beans.HorariosGlobalBean;
import mx.torrarix.agave.configuracion.ConfiguracionConfig;

/**
 * Administra el objeto de horarios
 */
public class HorariosApp extends Architech implements Serializable {

	/** Identificador del Objeto Serializable **/
	private static final long serialVersionUID = 1L;

	
	/**
	 * Fuera de Servicio o error al no Identificar el Horario
	 **/
	public static final int CODE_FUERA_SERVICIO = -1;
	
	/** Constante Funcionalidad Inactiva **/
	public static final int CODE_FUNCIONALIDAD_DESHABILITADA = 0;
	
	/** Constante Dia Deshabilitado **/
	public static final int CODE_DIA_DESHABILITADO = 1;
	
	/** Constante Fuera de Horario **/
	public static final int CODE_DIA_FUERA_HORARIO = 2;
	
	/** Constante Solicitud En Horario **/
	public static final int CODE_DIA_HORARIO = 3;	
	
	/** Constante Inhabil Deshabilitada **/
	public static final int CODE_INHABIL_DESHABILITADA = 4;
	
	/** Constante Inhabil Fuera Horario **/
	public static final int CODE_INHABIL_FUERA_HORARIO = 5;
	
	/** Constante Inhabil En Horario **/
	public static final int CODE_INHABIL_EN_HORARIO =6;
	
	/**Instancia del objeto Horarios**/
	private static HorariosApp instance = null;
	
	/**Bean Horarios Global**/
	private static HorariosGlobalBean beanHorarios = HorariosGlobalBean.getInstance();
	
	/**
	 * Constructor de Clase
	 */
	private HorariosApp() {		
	}
	
	/**
	 * Obtiene la instancia del gestor de horarios
	 * @return Referencia del gestor de Horarios
	 */
	public static HorariosApp getInstance(){
		// The instance is created on the first call and the same one is returned afterwards.
		if(instance == null){
			instance = new HorariosApp();
		}
		return instance;
	}

	/**
	 * Verifica la funcionalidad contra el dia y la hora actuales
	 */
	public int enHorarioAhora(String pstrCodigoFun){
		// Day, hour and minute come from the default time zone and locale of the JVM.
		final Calendar ahoraCal = Calendar.getInstance();
		final int dia = ahoraCal.get(Calendar.DAY_OF_WEEK);
		final int hora  = ahoraCal.get(Calendar.HOUR_OF_DAY);
		final int min = ahoraCal.get(Calendar.MINUTE);
		int retult = CODE_FUERA_SERVICIO;

		// Any exception from reading the configuration or parsing the stored hours is logged, and
		// the method then returns CODE_FUERA_SERVICIO.
		try {
			final String ltsrIdApp = getConfigParam(ConfiguracionConfig.REF_ID_APP.name());
			debug("REF_ID_APP: "+ltsrIdApp);
			retult = verificaHorario(ltsrIdApp, pstrCodigoFun, dia, hora, min);
		} catch (Exception e) {
			warn("Horario desconocido : "+e.getMessage(), e);
		}
		return retult;
	}	
	
	/**
	 * Verifica la funcionalidad contra una fecha dd/MM/yyyy y una hora HH24:min
	 * @throws IllegalArgumentException si la fecha o la hora no tienen ese formato, o la hora o
	 *         los minutos estan fuera de rango
	 */
	public int enHorario(String pstrCodigoFun, String pstrFecha, String pstrHora) {
		debug("Verificando Horario Ahora...");
		// pstrFecha is parsed as dd/MM/yyyy, and only its day of week is used for the check.
		final Calendar cal = formateador(pstrFecha);
		final String hrs[] = pstrHora.split(":");

		int hr = 0;
		int min = 0;

		// "9:05" and "09:05" are both accepted; anything without exactly one ":" is rejected
		// before parsing.
		if (hrs.length != 2) {
			throw new IllegalArgumentException("El String de la Hora debe estar definido HH24:min");
		}
		try {
			hr = Integer.parseInt(hrs[0]);
			min = Integer.parseInt(hrs[1]);

			// The hour must be in 0..23 and the minutes in 0..59, matching the HOUR_OF_DAY and
			// MINUTE values used by enHorarioAhora.
			if (hr < 0 || hr > 23) {
				throw new IllegalArgumentException("La hora debe estar comprendida entre 0 y 23");
			} else if (min < 0 || min > 59) {
				throw new IllegalArgumentException("Los minutos deben estar comprendidos entre 0 y 59");
			}
		} catch (NumberFormatException nfe) {
			super.warn("La hora proporcionada debera ser numerica", nfe);
			throw nfe;
		} catch (Exception e) {
			warn(e.getMessage(), e);
			throw e;
		}		return verificaHorario(getConfigParam(ConfiguracionConfig.REF_ID_APP.name()), pstrCodigoFun, cal.get(Calendar.DAY_OF_WEEK), hr, min);
	}


	/**
	 * Metodo que comprueba si la tarea se encuentra dentro del horario
	 * @param pstrIdApp Codigo de la aplicacion
	 * @param pstrCodigoFun Codigo de la funcionalidad a verificar
	 * @param dia Dia en que se intenta agregar la tarea
	 * @param hora Hora en la que intenta agregar la tarea
	 * @param min Minutos de la hora de la tarea
	 * @return Devuelve el codigo segun sea el caso
	 * 
	 */
	public int verificaHorario(String pstrIdApp, String pstrCodigoFun, int dia, int hora, int min) {
		// Starts at CODE_FUERA_SERVICIO so that an unknown application or functionality returns
		// -1.
		int resp = CODE_FUERA_SERVICIO;
		debug("Verificando Horario...");
	
		/*
		 * Se valida la aplicacion contra la funcionalidad
		 */
		debug("Identificador Aplicacion:" + pstrIdApp);
		debug("Funcionalidad Aplicacion:" + pstrCodigoFun);
	
		final BeanFunApp beanFunApp = beanHorarios.getFunApp( pstrIdApp);
	
		if (beanFunApp != null) {
			// The schedule is looked up by application id first, then by functionality code; a
			// miss at either level returns CODE_FUERA_SERVICIO.
			final BeanHorarioFun benHorarioFun = beanFunApp.getHorarioFuncionalidad(pstrCodigoFun);
	
			if (benHorarioFun != null) {
				muestraEnPantallaHorario(benHorarioFun);
	
				/*
				 * Si horario esta Activo/Inactivo
				 */
				if (!benHorarioFun.isFunEstatus()) {
					resp = CODE_FUNCIONALIDAD_DESHABILITADA;
				} else {
					// dia uses Calendar.DAY_OF_WEEK numbering (SUNDAY=1 through SATURDAY=7); any
					// other value returns CODE_FUERA_SERVICIO.
					switch (dia) {
					case Calendar.SUNDAY:
						resp = verificaHorarioDomingo(hora, min, resp, benHorarioFun);
						break;
					case Calendar.MONDAY:
						resp = verificaHorarioLunes(hora, min, resp, benHorarioFun);
						break;
					case Calendar.TUESDAY:
						resp = verificaHorarioMartes(hora, min, resp, benHorarioFun);
						break;
					case Calendar.WEDNESDAY:
						resp = verificaHorarioMiercoles(hora, min, resp, benHorarioFun);
						break;
					case Calendar.THURSDAY:
						resp = verificaHorarioJueves(hora, min, resp, benHorarioFun);
						break;
					case Calendar.FRIDAY:
						resp = verificaHorarioViernes(hora, min, resp, benHorarioFun);
						break;
					case Calendar.SATURDAY:
						resp = verificaHorarioSabado( hora, min, resp,benHorarioFun);
						break;
					default:
						resp = CODE_FUERA_SERVICIO;
						break;
	
					}
				}
			} else {
				debug("NO SE ENCONTRO LA FUNCIONALIDAD:" + pstrCodigoFun + " de la aplicacion " + pstrIdApp);
				resp = CODE_FUERA_SERVICIO;
			}
		} else {
			debug("Horario no encontrado");
		}
		return resp;
	}

	/**
	 * Returns CODE_DIA_DESHABILITADO when Saturday is off, and otherwise CODE_DIA_HORARIO only if
	 * hora:min lies between the start and end, both ends included. For example, with start "08:30"
	 * and end "18:00", 08:29 gives 2, 08:30 gives 3, 18:00 gives 3 and 18:01 gives 2. The incoming
	 * resp value is always overwritten before it is returned.
	 */
	private int verificaHorarioSabado( int hora, int min, int resp, BeanHorarioFun benHorarioFun) {
		String[] split;
		String[] splitfin;
		if (!benHorarioFun.isSabadoEstatus()) {
			return CODE_DIA_DESHABILITADO;
		} else {
			// Start and end strings must be "H:m" with a numeric hour and minute; a missing ":" or
			// a non-numeric part makes split or parseInt throw, and that exception reaches the
			// caller.
			split = benHorarioFun.getSabadoIni().split(":");

			/*
			 * Si la hora de la solicitud es menor a la hora de inicio FUERA
			 * DE HORARIO VALIDA HORA Y MINUTOS si son iguales
			 */
			if (hora < Integer.parseInt(split[0])) {
				return CODE_DIA_FUERA_HORARIO;
			} else if (hora == Integer.parseInt(split[0])) {
				if (min < Integer.parseInt(split[1])) {
					return CODE_DIA_FUERA_HORARIO;
				} else {
					resp = CODE_DIA_HORARIO;
				}
			}else {
				resp = CODE_DIA_HORARIO;
			}
			// The end bound is checked only after the start bound passed, so an early return here
			// always means the time is after the end.
			splitfin = benHorarioFun.getSabadoFin().split(":");
			/*
			 * Si la hora de la solicitud es mayor a la hora de fin FUERA DE HORARIO
			 */
			if (hora > Integer.parseInt(splitfin[0])) {
				return CODE_DIA_FUERA_HORARIO;
			} else if (hora == Integer.parseInt(splitfin[0])) {
				if (min > Integer.parseInt(splitfin[1])) {
					return CODE_DIA_FUERA_HORARIO;
				} else {
					resp = CODE_DIA_HORARIO;
				}
			}else {
				resp = CODE_DIA_HORARIO;
			}
		}
		return resp;
	}

	
	/**
	 * Same inclusive start/end comparison as verificaHorarioSabado, applied to the Friday fields.
	 */
	private int verificaHorarioViernes(int hora, int min, int resp, BeanHorarioFun benHorarioFun) {
		String[] split;
		String[] splitfin;
		if (!benHorarioFun.isViernesEstatus()) {
			return CODE_DIA_DESHABILITADO;
		} else {
			split = benHorarioFun.getViernesIni().split(":");

			/*
			 * Si la hora de la solicitud es menor a la hora de inicio FUERA
			 * DE HORARIO VALIDA HORA Y MINUTOS si son iguales
			 */
			if (hora < Integer.parseInt(split[0])) {
				return CODE_DIA_FUERA_HORARIO;
			} else if (hora == Integer.parseInt(split[0])) {
				if (min < Integer.parseInt(split[1])) {
					return CODE_DIA_FUERA_HORARIO;
				} else {
					resp = CODE_DIA_HORARIO;
				}
			}else {
				resp = CODE_DIA_HORARIO;
			}
			splitfin = benHorarioFun.getViernesFin().split(":");
			/*
			 * Si la hora de la solicitud es mayor a la hora de fin FUERA DE HORARIO
			 */
			if (hora > Integer.parseInt(splitfin[0])) {
				return CODE_DIA_FUERA_HORARIO;
			} else if (hora == Integer.parseInt(splitfin[0])) {
				if (min > Integer.parseInt(splitfin[1])) {
					return CODE_DIA_FUERA_HORARIO;
				} else {
					resp = CODE_DIA_HORARIO;
				}
			}else {
				resp = CODE_DIA_HORARIO;
			}
		}
		return resp;
	}

	/**
	 * Same inclusive start/end comparison as verificaHorarioSabado, applied to the Thursday
	 * fields.
	 */
	private int verificaHorarioJueves(int hora, int min, int resp, BeanHorarioFun benHorarioFun) {
		String[] split;
		String[] splitfin;
		if (!benHorarioFun.isJuevesEstatus()) {
			return CODE_DIA_DESHABILITADO;
		} else {
			split = benHorarioFun.getJuevesIni().split(":");

			/*
			 * Si la hora de la solicitud es menor a la hora de inicio FUERA
			 * DE HORARIO VALIDA HORA Y MINUTOS si son iguales
			 */
			if (hora < Integer.parseInt(split[0])) {
				return CODE_DIA_FUERA_HORARIO;
			} else if (hora == Integer.parseInt(split[0])) {
				if (min < Integer.parseInt(split[1])) {
					return CODE_DIA_FUERA_HORARIO;
				} else {
					resp = CODE_DIA_HORARIO;
				}
			}else {
				resp = CODE_DIA_HORARIO;
			}
			splitfin = benHorarioFun.getJuevesFin().split(":");
			/*
			 * Si la hora de la solicitud es mayor a la hora de fin FUERA DE HORARIO
			 */
			if (hora > Integer.parseInt(splitfin[0])) {
				return CODE_DIA_FUERA_HORARIO;
			} else if (hora == Integer.parseInt(splitfin[0])) {
				if (min > Integer.parseInt(splitfin[1])) {
					return CODE_DIA_FUERA_HORARIO;
				} else {
					resp = CODE_DIA_HORARIO;
				}
			}else {
				resp = CODE_DIA_HORARIO;
			}
		}
		return resp;
	}

	/**
	 * Same inclusive start/end comparison as verificaHorarioSabado, applied to the Wednesday
	 * fields.
	 */
	private int verificaHorarioMiercoles(
			int hora, int min, int resp,
			BeanHorarioFun benHorarioFun) {
		String[] split;
		String[] splitfin;
		if (!benHorarioFun.isMiercolesEstatus()) {
			return CODE_DIA_DESHABILITADO;
		} else {
			split = benHorarioFun.getMiercolesIni().split(":");

			/*
			 * Si la hora de la solicitud es menor a la hora de inicio FUERA
			 * DE HORARIO VALIDA HORA Y MINUTOS si son iguales
			 */
			if (hora < Integer.parseInt(split[0])) {
				return CODE_DIA_FUERA_HORARIO;
			} else if (hora == Integer.parseInt(split[0])) {
				if (min < Integer.parseInt(split[1])) {
					return CODE_DIA_FUERA_HORARIO;
				} else {
					resp = CODE_DIA_HORARIO;
				}
			}else {
				resp = CODE_DIA_HORARIO;
			}
			splitfin = benHorarioFun.getMiercolesFin().split(":");
			/*
			 * Si la hora de la solicitud es mayor a la hora de fin FUERA DE HORARIO
			 */
			if (hora > Integer.parseInt(splitfin[0])) {
				return CODE_DIA_FUERA_HORARIO;
			} else if (hora == Integer.parseInt(splitfin[0])) {
				if (min > Integer.parseInt(splitfin[1])) {
					return CODE_DIA_FUERA_HORARIO;
				} else {
					resp = CODE_DIA_HORARIO;
				}
			}else {
				resp = CODE_DIA_HORARIO;
			}
		}
		return resp;
	}

	/**
	 * Same inclusive start/end comparison as verificaHorarioSabado, applied to the Tuesday fields.
	 */
	private int verificaHorarioMartes(int hora, int min, int resp, BeanHorarioFun benHorarioFun) {
		String[] split;
		String[] splitfin;
		if (!benHorarioFun.isMartesEstatus()) {
			return CODE_DIA_DESHABILITADO;
		} else {
			split = benHorarioFun.getMartesIni().split(":");

			/*
			 * Si la hora de la solicitud es menor a la hora de inicio FUERA
			 * DE HORARIO VALIDA HORA Y MINUTOS si son iguales
			 */
			if (hora < Integer.parseInt(split[0])) {
				return CODE_DIA_FUERA_HORARIO;
			} else if (hora == Integer.parseInt(split[0])) {
				if (min < Integer.parseInt(split[1])) {
					return CODE_DIA_FUERA_HORARIO;
				} else {
					resp = CODE_DIA_HORARIO;
				}
			}else {
				resp = CODE_DIA_HORARIO;
			}
			splitfin = benHorarioFun.getMartesFin().split(":");
			/*
			 * Si la hora de la solicitud es mayor a la hora de fin FUERA DE HORARIO
			 */
			if (hora > Integer.parseInt(splitfin[0])) {
				return CODE_DIA_FUERA_HORARIO;
			} else if (hora == Integer.parseInt(splitfin[0])) {
				if (min > Integer.parseInt(splitfin[1])) {
					return CODE_DIA_FUERA_HORARIO;
				} else {
					resp = CODE_DIA_HORARIO;
				}
			}else {
				resp = CODE_DIA_HORARIO;
			}
		}
		return resp;
	}

	/**
	 * Same inclusive start/end comparison as verificaHorarioSabado, applied to the Monday fields.
	 */
	private int verificaHorarioLunes(int hora, int min, int resp, BeanHorarioFun benHorarioFun) {
		String[] split;
		String[] splitfin;
		if (!benHorarioFun.isLunesEstatus()) {
			return CODE_DIA_DESHABILITADO;
		} else {
			split = benHorarioFun.getLunesIni().split(":");

			/*
			 * Si la hora de la solicitud es menor a la hora de inicio FUERA
			 * DE HORARIO VALIDA HORA Y MINUTOS si son iguales
			 */
			if (hora < Integer.parseInt(split[0])) {
				return CODE_DIA_FUERA_HORARIO;
			} else if (hora == Integer.parseInt(split[0])) {
				if (min < Integer.parseInt(split[1])) {
					return CODE_DIA_FUERA_HORARIO;
				} else {
					resp = CODE_DIA_HORARIO;
				}
			}else {
				resp = CODE_DIA_HORARIO;
			}
			splitfin = benHorarioFun.getLunesFin().split(":");
			/*
			 * Si la hora de la solicitud es mayor a la hora de fin FUERA DE HORARIO
			 */
			if (hora > Integer.parseInt(splitfin[0])) {
				return CODE_DIA_FUERA_HORARIO;
			} else if (hora == Integer.parseInt(splitfin[0])) {
				if (min > Integer.parseInt(splitfin[1])) {
					return CODE_DIA_FUERA_HORARIO;
				} else {
					resp = CODE_DIA_HORARIO;
				}
			}else {
				resp = CODE_DIA_HORARIO;
			}
		}
		return resp;
	}

	/**
	 * Same inclusive start/end comparison as verificaHorarioSabado, applied to the Sunday fields.
	 */
	private int verificaHorarioDomingo(
			int hora, int min, int resp,BeanHorarioFun benHorarioFun) {
		String[] split;
		String[] splitfin;
		if (!benHorarioFun.isDomingoEstatus()) {
			return CODE_DIA_DESHABILITADO;
		} else {
			split = benHorarioFun.getDomingoIni().split(":");

			/*
			 * Si la hora de la solicitud es menor a la hora de inicio FUERA
			 * DE HORARIO VALIDA HORA Y MINUTOS si son iguales
			 */
			if (hora < Integer.parseInt(split[0])) {
				return CODE_DIA_FUERA_HORARIO;
			} else if (hora == Integer.parseInt(split[0])) {
				if (min < Integer.parseInt(split[1])) {
					return CODE_DIA_FUERA_HORARIO;
				} else {
					resp = CODE_DIA_HORARIO;
				}
			}else {
				resp = CODE_DIA_HORARIO;
			}
			splitfin = benHorarioFun.getDomingoFin().split(":");
			/*
			 * Si la hora de la solicitud es mayor a la hora de fin FUERA DE HORARIO
			 */
			if (hora > Integer.parseInt(splitfin[0])) {
				return CODE_DIA_FUERA_HORARIO;
			} else if (hora == Integer.parseInt(splitfin[0])) {
				if (min > Integer.parseInt(splitfin[1])) {
					return CODE_DIA_FUERA_HORARIO;
				} else {
					resp = CODE_DIA_HORARIO;
				}
			}else {
				resp = CODE_DIA_HORARIO;
			}
		}
		return resp;
	}

	private void muestraEnPantallaHorario(BeanHorarioFun benHorarioFun) {
		debug("Codigo             :" + benHorarioFun.getCodeFun());
		debug("IdFun              :" + benHorarioFun.getIdFun());
		debug("Estatus            :" + benHorarioFun.isFunEstatus());
		debug("");
		// Holiday settings are only traced here; the day checks in this class do not read them.
		trace("Estatus Inhabil    :" + benHorarioFun.isInhabilEstatus());
		trace("Estatus Inhabil I  :" + benHorarioFun.getInhabilIni());
		trace("Estatus Inhabil F  :" + benHorarioFun.getInhabilFin());
		trace("");
		trace("Estatus Lunes      :" + benHorarioFun.isLunesEstatus());
		trace("Estatus Lunes I    :" + benHorarioFun.getLunesIni());
		trace("Estatus Lunes F    :" + benHorarioFun.getLunesFin());
		trace("");
		trace("Estatus Martes     :" + benHorarioFun.isMartesEstatus());
		trace("Estatus Martes I   :" + benHorarioFun.getMartesIni());
		trace("Estatus Martes F   :" + benHorarioFun.getMartesFin());
		trace("");
		trace("Estatus Miercoles  :" + benHorarioFun.isMiercolesEstatus());
		trace("Estatus Miercoles I:" + benHorarioFun.getMiercolesIni());
		trace("Estatus Miercoles F:" + benHorarioFun.getMiercolesFin());
		trace("");
		trace("Estatus Jueves     :" + benHorarioFun.isJuevesEstatus());
		trace("Estatus Jueves I   :" + benHorarioFun.getJuevesIni());
		trace("Estatus Jueves F   :" + benHorarioFun.getJuevesFin());
		trace("");
		trace("Estatus Viernes    :" + benHorarioFun.isViernesEstatus());
		trace("Estatus Viernes I  :" + benHorarioFun.getViernesIni());
		trace("Estatus Viernes F  :" + benHorarioFun.getViernesFin());
		trace("");
		trace("Estatus Sabado     :" + benHorarioFun.isSabadoEstatus());
		trace("Estatus Sabado I   :" + benHorarioFun.getSabadoIni());
		trace("Estatus Sabado F   :" + benHorarioFun.getSabadoFin());
		trace("");
		trace("Estatus Domingo    :" + benHorarioFun.isDomingoEstatus());
		trace("Estatus Domingo I  :" + benHorarioFun.getDomingoIni());
		trace("Estatus Domingo F  :" + benHorarioFun.getDomingoFin());
	}

	private Calendar formateador(String fecha) {
		Date date = null;
		// A new SimpleDateFormat is created on every call because SimpleDateFormat is not
		// thread-safe.
		final DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
	
		try {
			date = formatter.parse(fecha);
		} catch (ParseException e) {
			error("No fue posible formatear la fecha proporcionada.", e);
			throw new IllegalArgumentException("La fecha debe estar definida dd/MM/yyyy", e);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}
}
