package mx.torrarix.agave.horarios;

import java.util.ArrayList;
import java.util.List;

import mx.torrarix.agave.commons.exception.ConfiguracionException;
import mx.torrarix.agave.configuracion.Configuracion;
import mx.torrarix.agave.configuracion.ConfiguracionUtil;

/**
 * Clase para acceso a configuración para componente de Horarios, se crea siguiendo el patrón SINGLETON, de tal forma que
 * asegura que el componente solo sera cargado una vez.
 * 
 *
 */
public class HorarioConfigs {

	/**
	 * Instancia unica del componente
	 */
	private static volatile HorarioConfigs instance;
	
	
	/** Clase utilizada para logging */
	private static final Class clazz = HorarioConfigs.class; 

	/** Constante para recuperar el id de configuracion para el componente */
	public static final String CMP_UNKNOW  = "cmpUnknow";
	/** Constante para recuperar el id de configuracion para el componente */
	public static final String CMP_NAME  = "cmpHorarios";

	/** Objeto para acceso a la configuración */
	private static Configuracion config;
	
	/** ID de Configuración para el componente de horarios */
	private static String idCmpHorario = "idCmpHorariosDefault";
						
	
	/**
	 * Instancia la clase para la configuración de horaios
	 */
	private HorarioConfigs() {
		try {
			// Configuracion.getInstance() does not fail; if the component has no id, getId throws
			// and idCmpHorario keeps its default.
			config = Configuracion.getInstance();
			idCmpHorario = config.getId(CMP_NAME);
		} catch (ConfiguracionException e) {
			System.out.println(ConfiguracionUtil.getTramaLog(String.format("No fue posible recuperar el valor de la configuraci\u00f3n %s, se obtendra el valor por default %s : %s", CMP_NAME, idCmpHorario, e.getMessage()), clazz ));//NOSONAR
			e.printStackTrace();//NOSONAR
		}
	}
	
	
	/**
	 * Obtiene la unica instancia de la configuración del componente de horaios
	 * @return Instancia unica del componente
	 */
	public static HorarioConfigs getInstance(){
		// Double-checked creation; the field is volatile, so no thread sees the instance before
		// its constructor finishes.
		if(instance == null){
			synchronized (HorarioConfigs.class) {
				if(instance == null) {
					instance = new HorarioConfigs();
				}
			}
		}
		return instance;
	}
	
	
	/**
	 * Obtiene el valor de configuración correspondiente a la propiedad recibida como parametro
	 * 
	 * @param configName Enum de configuración
	 * @return String con el valor de la configuración correspondiente a la propiedad recibida como parametro
	 */
	public String getConfig(HorarioConfig configName){
		String configValue = null;
		// Absent values fall back to the enum default, which is written back into the
		// configuration so later lookups find it; a failed write is only printed and the default
		// is still returned.
		configValue = getConfig(configName.name());
		if (configValue == null) {
			configValue = configName.getDefaultValue();
			try {
				config.setParemetro(idCmpHorario, configName.name(), configValue);
			} catch (ConfiguracionException e1) {
				e1.printStackTrace();//NOSONAR
			}
		}
		
		return configValue;
	}


	/**
	 * Obtiene el valor de configuración correspondiente a la propiedad recibida como parametro
	 * 
	 * @param configName nombre de la propiedad a recuperar
	 * @return String con el valor de la configuración correspondiente a la propiedad recibida como parametro
	 */
	public String getConfig(String configName){
		String configValue = null;
		try {
			configValue = config.getParametro(idCmpHorario, configName);
		} catch (ConfiguracionException e) {
			System.out.println(ConfiguracionUtil.getTramaLog(String.format("No fue posible recuperar el valor de la configuraci\u00f3n %s, se obtendra el valor por default : %s", configName, e.getMessage()), clazz ));//NOSONAR
			e.printStackTrace();//NOSONAR
		}
		return configValue;
	}
	
	
	/**
	 * Obtiene la lista de ids de aplicaciones dados de alta en el archivo de configuración
	 * @return Lista de ids de aplicaciones configuradas
	 */
	public List<String> getIdsAplicaciones(){
		List<String> idsApps = new ArrayList<>(0);
		// Returns an empty list rather than null when no applications are configured, so callers
		// may call isEmpty directly.
		if (config.getIdsAplicaciones()!=null && !config.getIdsAplicaciones().isEmpty()) {
			idsApps.addAll(config.getIdsAplicaciones().keySet());
		}
		
		return idsApps;
	}

}
