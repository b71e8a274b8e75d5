/*
 * Stand-in de los servicios web de correo y de SMS que usa cmpSMSEmail: el servidor de
 * aplicaciones arranca aqui ServidorCorreo y ServidorSms en 127.0.0.1 y publica sus URLs en la
 * configuracion (URL_SERVICIO_MAIL, URL_SERVICIO_SMS), como lo haria el ambiente real.
 */
package mx.torrarix.agave.stubs;

import java.nio.file.Path;
import java.nio.file.Paths;

import mx.torrarix.agave.cmpSMSEmail.cliente.SMSEmailConfig;
import mx.torrarix.agave.cmpSMSEmail.cliente.SMSEmailConfigs;
import mx.torrarix.agave.configuracion.Configuracion;

/**
 * Arranca los servidores de correo y de SMS de prueba y publica sus URLs. Debe correr antes de
 * que se cargue SMSEmail, que lee las URLs una sola vez.
 */
public final class ServiciosSMSEmail {

	/** Carpeta donde quedan registrados los correos (correo_NNNNNN.txt) y SMS (sms_NNNNNN.txt) recibidos. */
	public static final Path CARPETA_MENSAJES = Paths.get("target/agave/correos");

	/**
	 * Constructor privado.
	 */
	private ServiciosSMSEmail() {
	}

	/**
	 * Inicia los servidores y asigna sus URLs en la configuracion del componente cmpSMSEmail.
	 * @throws Exception si no se puede abrir un puerto o leer la configuracion
	 */
	static void iniciar() throws Exception {
		Configuracion config = Configuracion.getInstance();
		String id = config.getId(SMSEmailConfigs.CMP_NAME);
		config.setParemetro(id, SMSEmailConfig.URL_SERVICIO_MAIL.name(), new ServidorCorreo(CARPETA_MENSAJES).start());
		config.setParemetro(id, SMSEmailConfig.URL_SERVICIO_SMS.name(), new ServidorSms(CARPETA_MENSAJES).start());
	}
}
