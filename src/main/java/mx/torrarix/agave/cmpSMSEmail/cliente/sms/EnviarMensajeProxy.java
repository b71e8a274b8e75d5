package mx.torrarix.agave.cmpSMSEmail.cliente.sms;

import java.rmi.RemoteException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

/**
	EnviarMensajeProxy.
 */
public class EnviarMensajeProxy implements EnviarMensaje {
	/**
	 * atributo useJNDI.
	 */
	private boolean _useJNDI = true;
	/**
	 * atributo endpoint.
	 */
	private String _endpoint = null;
	/**
	 * atributo enviarMensaje.
	 */
	private EnviarMensaje __enviarMensaje = null;
	
	/** Constructor.*/
	public EnviarMensajeProxy() {
		_initEnviarMensajeProxy();
	}
	
	/** Metodo privado _initEnviarMensajeProxy.*/
	private void _initEnviarMensajeProxy() {
		// JNDI lookup is tried first; naming and service failures are swallowed so the locator
		// below can still be used as a fallback.
		if (_useJNDI) {
			try {
				final InitialContext ctx = new InitialContext();
				__enviarMensaje = ((EnviarMensajeService)ctx.lookup("java:comp/env/service/EnviarMensajeService")).getEnviarMensaje();
			} catch (NamingException e) {
				
			} catch (ServiceException e) {
				
			}
		}
		// Reached both when JNDI is off and when the lookup failed; if the locator also fails, the
		// field stays null.
		if (__enviarMensaje == null)
			try {
				__enviarMensaje = new EnviarMensajeServiceLocator().getEnviarMensaje();
			} catch (ServiceException e) {
				
			}
		// An endpoint set earlier wins over the stub's own address; otherwise the stub's address
		// is copied out so getEndpoint reports it.
		if (__enviarMensaje != null) {
			if (_endpoint != null)
				((Stub)__enviarMensaje)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
			else
				_endpoint = (String)((Stub)__enviarMensaje)._getProperty("javax.xml.rpc.service.endpoint.address");
		}
	}
	
	/** Metodo useJNDI.
	 * @param useJNDI Atributo.*/
	public void useJNDI(boolean useJNDI) {
		_useJNDI = useJNDI;
		// Dropping the stub makes the next call rebuild it with the new JNDI setting, keeping any
		// endpoint already set.
		__enviarMensaje = null;
	}
	
	/** Metodo getEndpoint.
	 * @return the _endpoint*/
	public String getEndpoint() {
		return _endpoint;
	}
	
	/** Metodo setEndpoint.
	 * @param endpoint the _endpoint to set*/
	public void setEndpoint(String endpoint) {
		_endpoint = endpoint;
		// Applied at once only if a stub exists; otherwise the init step applies it when the stub
		// is built.
		if (__enviarMensaje != null)
			((Stub)__enviarMensaje)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
	}
	
	/** Metodo getEnviarMensaje.
	 * @return EnviarMensaje Interfaz.*/
	public EnviarMensaje getEnviarMensaje() {
		if (__enviarMensaje == null) {
			_initEnviarMensajeProxy();
		}
		return __enviarMensaje;
	}
	
	/** Metodo enviarMensaje.
	 * @param destino Destino del mensaje.
	 * @param claveProveedor Clave del proveedor.
	 * @param numeroCliente Numero de cliente.
	 * @param cveMensaje Clave del mensaje.
	 * @param fecha Fecha.
	 * @param mensaje Mensaje a enviar.
	 * @return String respuesta del servicio
	 * @throws RemoteException Excepcion
	 */
	@Override
	public String enviarMensaje(String destino,
			String claveProveedor, String numeroCliente, String cveMensaje, String fecha, String mensaje) throws RemoteException {
		if (__enviarMensaje == null) {
			_initEnviarMensajeProxy();
		}
		// If both JNDI and the locator failed, the field is still null here and this call throws
		// NullPointerException instead of RemoteException.
		return __enviarMensaje.enviarMensaje(destino, claveProveedor, numeroCliente, cveMensaje,fecha,mensaje);
	}
	
	
}
