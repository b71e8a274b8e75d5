package mx.torrarix.agave.commons.interfaces;

/**
 * Interfaz de marca de los objetos que un DAO ejecutor de mensajeria puede procesar.
 */
public interface EjecutorObjeto {
}
