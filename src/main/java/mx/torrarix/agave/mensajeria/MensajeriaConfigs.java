package mx.torrarix.agave.mensajeria;

import mx.torrarix.agave.commons.exception.ConfiguracionException;
import mx.torrarix.agave.commons.utils.ComponenteDatosIni;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.configuracion.Configuracion;
import mx.torrarix.agave.logging.Logging;

/**
 * MensajeriaConfigs: Acceso a la configuracion del componente de MENSAJERIA.
 *
 */
public class MensajeriaConfigs {

	/**
     * Propiedad de tipo MensajeriaConfigs que almacena el valor util de instance
     */
	private static volatile MensajeriaConfigs instance;

	/**
     * Propiedad de tipo String Nombre del componente desconocido
     */
    public static final String CMP_UNKNOW = ComponenteDatosIni.CMP_UNKNOW.getNombreCmp(); 
    
    /**
     * Propiedad de tipo String Nombre del componente MENSAJERIA
     */
    public static final String CMP_NAME = ComponenteDatosIni.CMP_MENSAJERIA.getNombreCmp();
    
    /**
     * Propiedad del tipo Configuracion que almacena el valor de config
     */
	private static Configuracion config;
	
	/**
     * Propiedad del tipo String que almacena el valor de idCmpMensajeria
     */
	private static String idCmpMensajeria;
	
	static {
		// Set before any instance exists, so the id from ComponenteDatosIni is the fallback when
		// Configuracion.getId fails and is the default named in the constructor's error message.
		idCmpMensajeria =  ComponenteDatosIni.CMP_MENSAJERIA.getIdCmp().toString();
	}
	
	/**
	 * Constructor de la clase
	 */
	private MensajeriaConfigs(){
		// config is assigned before getId is called, so if only getId throws, config stays usable
		// and the static default id is kept.
		try {
			config = Configuracion.getInstance();
			idCmpMensajeria = config.getId(CMP_NAME);
		} catch (ConfiguracionException e) {
			Logging.error(LogUtil.getLoggingBean(String.format("No fue posible recuperar el valor del parametro de configuracion [%s], se obtendra su valor por default [%s] - Error %s", CMP_NAME, idCmpMensajeria, e.getMessage()), CMP_NAME, this.getClass()), Long.valueOf(0), e);
		}
	}
	
	/**
	 * Obtiene la instance
	 * @return MensajeriaConfigs devuelve MensajeriaConfigs
	 */
	public static MensajeriaConfigs getInstance(){
        // The second null check runs under the class lock, so racing threads build only one
        // instance; the volatile field lets a thread that skips the lock see a fully built object.
        if(instance == null){
            synchronized(MensajeriaConfigs.class){
                if(instance == null){
                	instance = new MensajeriaConfigs();
                }
            }
        }
        return instance;
    }
	
	/**
	 * Metodo para obtener un valor de configuracion.
	 * @param pConfig Objeto del tipo MensajeriaConfig
	 * @return String valor de la configuracion
	 */
	public String getConfig(MensajeriaConfig pConfig){
		// Only null falls back to the enum default, and an empty string is returned as is. The
		// default is written back with setParemetro so later reads find it; if that write fails,
		// the default is still returned.
		String configValue = getConfig(pConfig.name());
		if(configValue == null)	{
			configValue = pConfig.getDefaultValue();
			try {
				config.setParemetro(idCmpMensajeria, pConfig.name(), configValue);
			} catch (ConfiguracionException e1) {
				e1.printStackTrace();
			}
		}
		return configValue;
	}
	
	/**
	 * Metodo para obtener un valor de configuracion.
	 * @param pConfig Objeto del tipo String
	 * @return String valor de la configuracion
	 */
	public String getConfig(String pConfig){
		// Any ConfiguracionException yields null, which makes the enum overload use and store its
		// default.
		String configValue = null;
		try {
			configValue = config.getParametro(idCmpMensajeria, pConfig);
		} catch (ConfiguracionException e) {
			Logging.error(LogUtil.getLoggingBean(String.format("%s, se obtendra el valor por default.", e.getMessage()), CMP_NAME, this.getClass()), 0L, e);
		}
		return configValue;
	}
	
	/**
	 * Metodo que devuelve el valor de: componenteActivo
	 * @return boolean el valor devuelto
	 */
	public boolean isComponenteActivo() {
		// A read failure reports the component as inactive.
		boolean isCmpActivo = false;
		try {
			isCmpActivo = config.isComponenteActivo(idCmpMensajeria);
		} catch (ConfiguracionException e) {
			Logging.error(LogUtil.getLoggingBean(String.format("Fue imposible determinar si el componente %s esta activo o no lo esta.", CMP_NAME), CMP_NAME, this.getClass()), 0L, e);
		}
		return isCmpActivo;
	}
	
	/**
	 * Metodo que indica si se debe ejecutar el inicializador del componente
	 * @return boolean el valor devuelto
	 */
	public boolean isEjecInicializadorComponente() {
		// A read failure means the initializer is reported as not to be run.
		boolean isInitCmp = false;
		try {
			isInitCmp = config.isEjecInicializadorComponente(idCmpMensajeria);
		} catch (ConfiguracionException e) {
			Logging.error(LogUtil.getLoggingBean(String.format("Fue imposible determinar si el componente %s debe inicializarse o no.", CMP_NAME), CMP_NAME, this.getClass()), 0L, e);
		}
		return isInitCmp;
	}
	
	/**
	 * Metodo que devuelve el valor de: classInitComponente
	 * @return String el valor devuelto
	 */
	public String getClassInitComponente() {
		// A read failure returns an empty string, not null.
		String classInit = "";
		try {
			classInit = config.getClassInitComponente(idCmpMensajeria);
		} catch (ConfiguracionException e) {
			Logging.error(LogUtil.getLoggingBean(String.format("Fue imposible determinar el nombre de la clase inicializadora del componente %s.", CMP_NAME), CMP_NAME, this.getClass()), 0L, e);
		}
		return classInit;
	}
}
