package mx.torrarix.agave.mensajeria;

import mx.torrarix.agave.commons.exception.ConfiguracionException;
import mx.torrarix.agave.commons.interfaces.AdmonContextoComponente;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.configuracion.ConfiguracionConfig;
import mx.torrarix.agave.configuracion.ConfiguracionConfigs;
import mx.torrarix.agave.logging.Logging;
import mx.torrarix.agave.logging.utils.VersionadorUtils;

/**
 * AdmonContextoCmpMensajeria:Implementacion del componente de MENSAJERIA
 * para la aplicacion.
 * 
 *
 */
public class AdmonContextoCmpMensajeria implements AdmonContextoComponente {
	
	/**
     * Propiedad del tipo AdmonContextoCmpMensajeria que almacena el valor de instance
     */
	private static AdmonContextoCmpMensajeria instance = new AdmonContextoCmpMensajeria();
	
	/**
     * Propiedad del tipo boolean que almacena el valor de initExitoso
     */
	private boolean initExitoso;
	
	/**
	 * Obtiene la instance
	 * @return AdmonContextoCmpMensajeria devuelve AdmonContextoCmpMensajeria
	 */
	public static AdmonContextoCmpMensajeria getInstance(){
		return instance;
	}
	
	/**
	 * Metodo de inicializacion del contexto del componente.
	 * @exception ConfiguracionException Thrown
	 */
	@Override
	public void initContexto() throws ConfiguracionException {
		// A repeated call only logs a warning and returns. It neither throws nor repeats the
		// versioning, so the first successful init stands.
		if(initExitoso) {
			Logging.warn(LogUtil.getLoggingBean("No es posible inicializar el contexto, ya ha sido inicializado anteriormente.", MensajeriaConfigs.CMP_NAME, this.getClass()), 0L);
			return;
		}
		try {
			Logging.info(LogUtil.getLoggingBean("°°Inicia initContexto de " + this.getClass().getName(), MensajeriaConfigs.CMP_NAME, this.getClass()), 0L);
			Long timeIni = System.currentTimeMillis();	
			ConfiguracionConfigs configuracionConfigs = ConfiguracionConfigs.getInstance();
			String idAplicacion = configuracionConfigs.getConfig(ConfiguracionConfig.ID_CONFIG_APP);
			VersionadorUtils.versionarComponente(idAplicacion, this.getClass(), MensajeriaConfigs.CMP_NAME);
			// Set only after versioning succeeds, so a failed init leaves the flag false and
			// initContexto can be called again.
			initExitoso = true;
			Logging.info(LogUtil.getLoggingBean("°°Termina initContexto de " + this.getClass().getName(), MensajeriaConfigs.CMP_NAME, this.getClass()), timeIni);
		} catch (Exception e) {
			// Any failure is logged and then rethrown as a ConfiguracionException with code
			// MENS000, with the cause's message appended to the description.
			Logging.error(LogUtil.getLoggingBean(String.format("Mensaje Error: %s : %s", MensajeriaError.GEN_UNKNOW.getCodigo(), e.getMessage()), MensajeriaConfigs.CMP_NAME, this.getClass()), 0L, e);
			throw new ConfiguracionException(this.getClass().getName(),MensajeriaError.GEN_UNKNOW.getCodigo(), String.format("%s - %s", MensajeriaError.GEN_UNKNOW.getDescripcion(), e.getMessage()), e);
		}
	}
	
	/**
	 * Metodo de destruccion del contexto del componente.
	 * @exception ConfiguracionException Thrown
	 */
	@Override
	public void destruyeContexto() throws ConfiguracionException {
		// Destroying before init logs an error and returns without throwing.
		if(!initExitoso) {
			Logging.error(LogUtil.getLoggingBean("No es posible destruir el contexto, pues aun no ha sido inicializado.", MensajeriaConfigs.CMP_NAME, this.getClass()), Long.valueOf(0L));
			return;
		}
		Logging.info(LogUtil.getLoggingBean("°°Inicia destruyeContexto de " + this.getClass().getName(), MensajeriaConfigs.CMP_NAME, this.getClass()), 0L);
		Long timeIni = System.currentTimeMillis();
		// Only the flag is reset here, which allows initContexto to run again afterwards.
		initExitoso = false;
		Logging.info(LogUtil.getLoggingBean("°°Termina destruyeContexto de " + this.getClass().getName(), MensajeriaConfigs.CMP_NAME, this.getClass()), timeIni);
	}

	/**
	 * Metodo que devuelve el valor de: isContextoInit
	 * @return boolean el valor devuelto
	 */
	@Override
	public boolean isContextoInit() {
		return initExitoso;
	}
}
