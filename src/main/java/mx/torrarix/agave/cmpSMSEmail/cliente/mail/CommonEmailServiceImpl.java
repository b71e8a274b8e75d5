package mx.torrarix.agave.cmpSMSEmail.cliente.mail;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interfaz del puerto CommonEmailServiceImplPort del servicio de correo.
 */
public interface CommonEmailServiceImpl extends Remote {

    /**
     * Envia un correo HTML.
     *
     * @param requestId identificador de la peticion
     * @param template template del correo
     * @param appId identificador de la aplicacion en el servicio de correo
     * @param from correo emisor
     * @param fromName nombre del emisor
     * @param to correos destinatarios separados por coma
     * @param toName nombre de los destinatarios
     * @param subject asunto
     * @param msgBody cuerpo del correo
     * @param sentDate fecha de envio
     * @param bounceAddress correo de rebote
     * @param codigoCliente codigo del cliente
     * @param centrCostos centro de costos
     * @param URLAttachment URL del adjunto
     * @param attachmentName nombre del adjunto
     * @return respuesta del servicio (codigoError, idMensaje, msgError)
     * @throws RemoteException si falla la llamada al servicio
     */
    CommonEmailWSResponseDTO sendHTMLMessage(String requestId, String template, String appId, String from,
            String fromName, String to, String toName, String subject, String msgBody, String sentDate,
            String bounceAddress, String codigoCliente, String centrCostos, String URLAttachment,
            String attachmentName) throws RemoteException;

    /**
     * Envia un correo HTML con copia, texto alterno, juego de caracteres y encabezados.
     *
     * @param requestId identificador de la peticion
     * @param template template del correo
     * @param appId identificador de la aplicacion en el servicio de correo
     * @param from correo emisor
     * @param fromName nombre del emisor
     * @param to correos destinatarios separados por coma
     * @param toName nombre de los destinatarios
     * @param cc correos en copia
     * @param subject asunto
     * @param msgBody cuerpo del correo
     * @param sentDate fecha de envio
     * @param alternativeMsg texto alterno
     * @param charset juego de caracteres
     * @param bounceAddress correo de rebote
     * @param headers encabezados, cada uno un arreglo de textos
     * @param codigoCliente codigo del cliente
     * @param costos centro de costos
     * @param URLAttachment URL del adjunto
     * @param attachmentName nombre del adjunto
     * @return respuesta del servicio (codigoError, idMensaje, msgError)
     * @throws RemoteException si falla la llamada al servicio
     */
    CommonEmailWSResponseDTO sendHTMLMessageExt(String requestId, String template, String appId, String from,
            String fromName, String to, String toName, String cc, String subject, String msgBody, String sentDate,
            String alternativeMsg, String charset, String bounceAddress, String[][] headers, String codigoCliente,
            String costos, String URLAttachment, String attachmentName) throws RemoteException;
}
